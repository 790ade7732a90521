package app.postdetail.listeners;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.ProportionalLayout;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import app.image.ImageLoader;
import app.model.PostCategory;
import app.mention.text.MentionSpan;
import app.ui.grid.ClickableTagSpan;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import java.text.MessageFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Binds the post header and starts comment loading once the post request returns. restoreScroll
 * lets the intent's commentIndex and commentId pick the first comment page.
 */
public class PostDetailLoadCallback implements Callback {
    public final PostDetailActivity activity;
    public final boolean restoreScroll;

    public PostDetailLoadCallback(PostDetailActivity activity, boolean restoreScroll) {
        this.activity = activity;
        this.restoreScroll = restoreScroll;
    }

    @Override
    public void failure(RetrofitError error) {
        PostDetailActivity.getLoadingPage(activity).showError();
    }

    @Override
    public void success(Object o, Response response) {

        v jr = (v) o;
        // The loading page switches to content for any response that arrives, including ones
        // isSuccessResponse then rejects.
        PostDetailActivity.getLoadingPage(activity).showContent();
        if (ApiClient.isSuccessResponse(jr, response)) {
            x jsonObject = jr.f();
            s posts = (s) jsonObject.a.get("posts");
            // Only the first entry of posts is used.
            PostDetailActivity.setPostData(activity, posts.get(0).f());
            PostDetailActivity.setPostType(activity, ((z) PostDetailActivity.getPostData(activity).a.get("type")).h());
            boolean showRateUs = ((z) jsonObject.a.get("show_rate_us")).o();
            x authorObject = (x) PostDetailActivity.getPostData(activity).a.get("created_by");
            PostDetailActivity.setAuthorName(activity, ((z) authorObject.a.get("first_name")).h());
            activity.authorId = ((z) authorObject.a.get("id")).h();
            PostDetailActivity.setLikeCount(activity, (int) ((z) PostDetailActivity.getPostData(activity).a.get("num_likes")).q());
            PostDetailActivity.setCommentCount(activity, (int) ((z) PostDetailActivity.getPostData(activity).a.get("num_comments")).q());
            if (PostCategory.QUESTION.equals(PostDetailActivity.getPostType(activity))) {
                activity.commentEditText.setHint(R.string.ask_reco_comment_hint);
            } else {
                activity.commentEditText.setHint(R.string.reco_comment_hint);
            }
            boolean commentsEnabled = ((z) PostDetailActivity.getPostData(activity).a.get("comments_enabled")).o();
            if ((((z) PostDetailActivity.getPostData(activity).a.get("blocked_by")).h().length() > 0) || !commentsEnabled) {
                PostDetailActivity.setCommentsAllowed(activity, true);
            } else {
                PostDetailActivity.updateJoinCommunityState(activity);
            }

            int page = 1;
            Bundle bundle = activity.getIntent().getExtras();
            String commentId = null;
            // Scroll restore needs both extras. If either is missing, page stays 1 and commentId
            // stays null.
            if (restoreScroll && (bundle != null) && bundle.containsKey("commentIndex") && bundle.containsKey("commentId")) {
                int commentIndex = bundle.getInt("commentIndex");
                page = PostDetailActivity.findPagePositionFor(activity, commentIndex, PostDetailActivity.getCommentCount(activity));
                commentId = bundle.getString("commentId");
            }

            PostDetailActivity.bindPostHeader(activity);

            PostDetailCardBase headerView = PostDetailActivity.getPostHeader(activity);
            x postData = PostDetailActivity.getPostData(activity);
            headerView.post = postData;
            headerView.postId = ((z) postData.a.get("id")).h();
            headerView.postType = ((z) postData.a.get("type")).h();
            ((z) headerView.post.a.get("title")).h();

            String text = AppUtils.prepareUrlizedText(
                ((z) headerView.post.a.get("urlized_text")).h().trim()
            );
            // Tag ranges are found on the HTML-rendered string, the same text the SpannableString
            // wraps, so the offsets line up with the spanned characters.
            ArrayList<int[]> tagRanges = ClickableTagSpan.findTagRanges(AppUtils.fromHtml(text).toString(), '#');
            SpannableString textContent = new SpannableString(AppUtils.fromHtml(text));
            for (int i = 0; i < tagRanges.size(); i++) {
                int[] range = tagRanges.get(i);
                ClickableTagSpan tagSpan = new ClickableTagSpan(headerView.context);
                textContent.setSpan(tagSpan, range[0], range[1], 0);
            }
            String postTitle = " post ";
            SpannableString spannableString = MentionSpan.linkifyLegacy(headerView.getContext(), textContent, postTitle, ((z)headerView.post.a.get("id")).h(), (s)headerView.post.a.get("user_mentions"));


            // Emptiness is judged on the prepared text before HTML rendering. Text that is only
            // markup still counts as non-empty.
            if (TextUtils.getTrimmedLength(text) == 0) {
                headerView.findViewById(R.id.post_text_container).setVisibility(View.GONE);
            } else {
                AppUtils.setLinkText(headerView.context, headerView.postText, spannableString);
                headerView.postText.setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.post_text_container).setVisibility(View.VISIBLE);
            }
            final String postCreator = ((z)((x)headerView.post.a.get("created_by")).a.get("id")).h();

            if (PostCategory.QUESTION.equals(headerView.postType)) {
                headerView.likeLabel.setText("Followers");
            } else {
                headerView.likeLabel.setText("Likes");
            }

            Long num_comments = ((z) headerView.post.a.get("num_comments")).q();
            final String image_path = ((z) headerView.post.a.get("image")).h();
            String article_link = ((z) headerView.post.a.get("preview_link")).h();
            String article_image_path = ((z) headerView.post.a.get("preview_image")).h();

            final View imageLayout = headerView.findViewById(R.id.framelayout_post_details_post_image_layout_large);
            final View thumbImageLayout = headerView.findViewById(R.id.framelayout_post_details_psot_image_layout);

            // Both image frames start hidden. Only the matching branch below shows the large one,
            // and the thumbnail frame is never shown here.
            thumbImageLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);

            thumbImageLayout.setOnClickListener(headerView);
            imageLayout.setOnClickListener(headerView);

            final ProportionalLayout propLayout =
                    (ProportionalLayout) headerView.findViewById(R.id.proportion_layout_post_image_container);


            propLayout.setMinHeight(160);
            propLayout.setMaxHeight(240);
            final ImageView imageView = (ImageView) headerView.findViewById(R.id.imageview_post_details_post_image_large);
            imageView.setVisibility(View.GONE);
            final ImageView imageView_play_icon = (ImageView) headerView.findViewById(R.id.imageview_post_details_video_play_icon_large);
            imageView_play_icon.setOnClickListener(headerView);
            imageView_play_icon.setVisibility(View.GONE);

            // Clears any earlier picture so it isn't visible while the new URL loads.
            imageView.setImageResource(android.R.color.transparent);

            //source
            final ImageView sourceLogo = (ImageView) headerView.findViewById(R.id.source_logo);
            final String previewSource = ((z) headerView.post.a.get("preview_source")).h();
            final View sourceLink = headerView.findViewById(R.id.source_link);
            // The source line appears only for link posts without an uploaded image. INVISIBLE
            // keeps its space in the layout when hidden.
            if (!TextUtils.isEmpty(previewSource) && TextUtils.isEmpty(image_path)) {

                String icon_path = ((z) headerView.post.a.get("preview_source_icon")).h();
                if (!TextUtils.isEmpty(icon_path)) {
                    ImageLoader.loadUrl(headerView.getContext(), icon_path, sourceLogo);
                }

                TextView sourceView = (TextView) headerView.findViewById(R.id.textview_feed_post_preview_source);
                if (previewSource.length() > 0) {
                    sourceView.setText(previewSource);
                    sourceView.setVisibility(View.VISIBLE);
                }
                sourceLink.setVisibility(View.VISIBLE);
            } else {
                sourceLink.setVisibility(View.INVISIBLE);
            }


            // Priority order is uploaded image, then preview image, then a no-preview box for a
            // bare link.
            if (!TextUtils.isEmpty(image_path)) {

                float height = (float) ((z) headerView.post.a.get("image_height")).c();
                float width = (float) ((z) headerView.post.a.get("image_width")).c();

                // Missing or zero dimensions fall back to ratio 1.25.
                if (height == 0 || width == 0) {
                    propLayout.setRatio(1.25f);
                } else {
                    // For example, 1200×600 gives imageRatio 2 and setRatio(0.5). 4000×1000 gives
                    // 4 and setRatio(0). 600×900 gives about 0.67 and setRatio(1.25).
                    float imageRatio = width / height;

                    if (imageRatio > 3) {
                        propLayout.setRatio(0f);
                    } else if (imageRatio > 1) {
                        propLayout.setRatio(1f / imageRatio);

                    } else if (imageRatio > 3) {
                        propLayout.setRatio(1.1f);

                    } else {
                        propLayout.setRatio(1.25f);

                    }

                }

                propLayout.requestLayout();

                imageLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(headerView.getContext(), image_path, imageView);
                imageView.setOnClickListener(new ImageClickListener(headerView, image_path, imageView));

            } else if (!article_image_path.isEmpty()) {
                // Preview images always use 9/16, whatever the source size. The play icon appears
                // only when is_video is true.
                propLayout.setRatio(9f / 16f);
                propLayout.requestLayout();
                imageLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(headerView.getContext(), article_image_path, imageView);
                imageView.setVisibility(View.VISIBLE);
                final boolean is_video = ((z) headerView.post.a.get("is_video")).o();
                if (is_video) {
                    imageView_play_icon.setVisibility(View.VISIBLE);
                }
            } else if (!article_link.isEmpty()) {
                View noPreviewLayout = headerView.findViewById(R.id.linearlayout_no_preview_image_layout);
                // Layouts without the no-preview box skip this branch silently.
                if (noPreviewLayout != null) {
                    noPreviewLayout.setVisibility(View.VISIBLE);
                    TextView sourceView = (TextView) headerView.findViewById(R.id.textview_no_preview_source);
                    sourceView.setText(((z) headerView.post.a.get("preview_source")).h());
                    noPreviewLayout.setOnClickListener(new ArticleLinkListener(headerView));
                }
            }

            x author = (x) headerView.post.a.get("created_by");
            String profile_img_url = ((z) author.a.get("profile_picture")).h();
            String firstName = ((z) author.a.get("first_name")).h();
            String lastName = ((z) author.a.get("last_name")).h();
            // An empty last name leaves a trailing space after the first name.
            headerView.opName.setText(MessageFormat.format("{0} {1}", firstName, lastName));
            ImageLoader.loadUrl(headerView.getContext(), profile_img_url, headerView.profilePic);

            String apartmentTower = ((z) author.a.get("apartment_tower")).h();
            String apartmentFlatNumber = ((z) author.a.get("apartment_flat_number")).h();

            if (AppUtils.isApartmentCommunity()) {
                // Flat "402" in tower "B" shows as "#402, B".
                String apartment = MessageFormat.format("#{0}, {1}", apartmentFlatNumber, apartmentTower);
                headerView.opInfo.setText(apartment);
            } else if (AppUtils.isCampusCommunity()) {
                String campusInfo = MessageFormat.format("Batch {0}, {1}",
                        ((z) author.a.get("year_of_admission")).h(),
                        ((z) author.a.get("college_branch")).h());
                headerView.opInfo.setText(campusInfo);
            } else {
                // Area comes first, joined with location: area "North" and location "City" give
                // "North, City". An empty area shows location alone.
                String location = ((z) author.a.get("area")).h();
                String city = ((z) author.a.get("location")).h();
                if (TextUtils.isEmpty(location)) {
                    location = ((z) author.a.get("location")).h();
                } else if (!TextUtils.isEmpty(city)) {
                    location = location + ", " + city;
                }
                headerView.opInfo.setText(location);
            }

            PostDetailActivity.updateLikeCount(activity, true);
            activity.showPostMenu();
            PostDetailActivity.setupTypingListener(activity);
            PostDetailActivity.setupCommentsAdapter(activity, PostDetailActivity.getPostType(activity));
            activity.loadCommentsPage(page, commentId, true);
            PostDetailActivity.getCommentsAdapter(activity).setComments(new s());
            PostDetailActivity.getCommentsAdapter(activity).notifyDataSetChanged();
            activity.findViewById(R.id.loading_page).setVisibility(View.GONE);
            PostDetailActivity.refreshSaveState(activity);

            PostDetailActivity.schedulePromptAnimation(activity);
            // The save icon responds only after a successful load has bound the post.
            activity.saveIcon.setOnClickListener(activity);
        }
    }
}
