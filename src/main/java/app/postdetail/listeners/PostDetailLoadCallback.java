/*
 * Handles the response to a single post's detail request and builds the post header from it. On
 * failure, or on a response that ApiClient.isSuccessResponse rejects, the activity's loading page
 * shows an error. Otherwise it dismisses that page, copies post fields into the activity, fills
 * the header card (text with hashtag and mention spans, media, author line) and then starts the
 * comments. Each field is cast to JsonPrimitive or JsonObject and read directly, so a missing or
 * differently typed field throws rather than being skipped.
 */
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.MessageFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * restoreScroll decides whether the intent extras may move the first comments page to a saved
 * comment.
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

        // The response body is cast to JsonElement before it is checked.
        JsonElement jsonResponse = (JsonElement) o;
        // The loading page switches to content only for responses isSuccessResponse accepts,
        // and shows its error state otherwise.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            PostDetailActivity.getLoadingPage(activity).dismiss();
            JsonObject jsonObject = jsonResponse.getAsJsonObject();
            JsonArray posts = (JsonArray) jsonObject.get("posts");
            // posts.get(0) requires a nonempty posts array. The stored object then backs the
            // getPostData calls below.
            PostDetailActivity.setPostData(activity, posts.get(0).getAsJsonObject());
            PostDetailActivity.setPostType(activity, ((JsonPrimitive) PostDetailActivity.getPostData(activity).get("type")).getAsString());
            boolean showRateUs = ((JsonPrimitive) jsonObject.get("show_rate_us")).getAsBoolean();
            JsonObject authorObject = (JsonObject) PostDetailActivity.getPostData(activity).get("created_by");
            PostDetailActivity.setAuthorName(activity, ((JsonPrimitive) authorObject.get("first_name")).getAsString());
            activity.authorId = ((JsonPrimitive) authorObject.get("id")).getAsString();
            // Both counts are read as long and narrowed to int.
            PostDetailActivity.setLikeCount(activity, (int) ((JsonPrimitive) PostDetailActivity.getPostData(activity).get("num_likes")).getAsLong());
            PostDetailActivity.setCommentCount(activity, (int) ((JsonPrimitive) PostDetailActivity.getPostData(activity).get("num_comments")).getAsLong());
            if (PostCategory.QUESTION.equals(PostDetailActivity.getPostType(activity))) {
                activity.commentEditText.setHint(R.string.ask_reco_comment_hint);
            } else {
                activity.commentEditText.setHint(R.string.reco_comment_hint);
            }
            boolean commentsEnabled = ((JsonPrimitive) PostDetailActivity.getPostData(activity).get("comments_enabled")).getAsBoolean();
            // A nonempty blocked_by or disabled comments takes the first branch. The
            // join-community state is applied only when neither holds.
            if ((((JsonPrimitive) PostDetailActivity.getPostData(activity).get("blocked_by")).getAsString().length() > 0) || !commentsEnabled) {
                PostDetailActivity.requestApplyCommentsAllowed(activity, true);
            } else {
                PostDetailActivity.updateJoinCommunityState(activity);
            }

            // By default the first page loads with no target comment.
            int page = 1;
            Bundle bundle = activity.getIntent().getExtras();
            String commentId = null;
            // All three conditions must hold. The saved index and the total comment count give the
            // page through requestFindPagePosition, and commentId is later passed to
            // loadCommentsPage.
            if (restoreScroll && (bundle != null) && bundle.containsKey("commentIndex") && bundle.containsKey("commentId")) {
                int commentIndex = bundle.getInt("commentIndex");
                page = PostDetailActivity.requestFindPagePosition(activity, commentIndex, PostDetailActivity.getCommentCount(activity));
                commentId = bundle.getString("commentId");
            }

            PostDetailActivity.bindPostHeader(activity);

            PostDetailCardBase headerView = PostDetailActivity.getPostHeader(activity);
            JsonObject postData = PostDetailActivity.getPostData(activity);
            // The card's onClick reads post, postId and postType, so its taps only work once these
            // are set.
            headerView.post = postData;
            headerView.postId = ((JsonPrimitive) postData.get("id")).getAsString();
            headerView.postType = ((JsonPrimitive) postData.get("type")).getAsString();
            ((JsonPrimitive) headerView.post.get("title")).getAsString();

            String text = AppUtils.prepareUrlizedText(
                ((JsonPrimitive) headerView.post.get("urlized_text")).getAsString().trim()
            );
            // Hashtag ranges are found in the plain text of the fromHtml result, and the spans go
            // onto a SpannableString built from the same fromHtml output, so the offsets line up.
            ArrayList<int[]> tagRanges = ClickableTagSpan.findTagRanges(AppUtils.fromHtml(text).toString(), '#');
            SpannableString textContent = new SpannableString(AppUtils.fromHtml(text));
            for (int i = 0; i < tagRanges.size(); i++) {
                int[] range = tagRanges.get(i);
                ClickableTagSpan tagSpan = new ClickableTagSpan(headerView.context);
                textContent.setSpan(tagSpan, range[0], range[1], 0);
            }
            String postTitle = " post ";
            // Mention spans are added on top of the tag spans, using the post id and the
            // user_mentions array. The result is what the text view shows.
            SpannableString spannableString = MentionSpan.linkifyLegacy(headerView.getContext(), textContent, postTitle, ((JsonPrimitive)headerView.post.get("id")).getAsString(), (JsonArray)headerView.post.get("user_mentions"));


            // When the prepared text trims to nothing, the whole text container is hidden and the
            // linkified text is not used.
            if (TextUtils.getTrimmedLength(text) == 0) {
                headerView.findViewById(R.id.post_text_container).setVisibility(View.GONE);
            } else {
                AppUtils.setLinkText(headerView.context, headerView.postText, spannableString);
                headerView.postText.setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.post_text_container).setVisibility(View.VISIBLE);
            }
            final String postCreator = ((JsonPrimitive)((JsonObject)headerView.post.get("created_by")).get("id")).getAsString();

            if (PostCategory.QUESTION.equals(headerView.postType)) {
                // Question posts label their like count "Followers", and other posts label it
                // "Likes".
                headerView.likeLabel.setText("Followers");
            } else {
                headerView.likeLabel.setText("Likes");
            }

            Long num_comments = ((JsonPrimitive) headerView.post.get("num_comments")).getAsLong();
            final String image_path = ((JsonPrimitive) headerView.post.get("image")).getAsString();
            String article_link = ((JsonPrimitive) headerView.post.get("preview_link")).getAsString();
            String article_image_path = ((JsonPrimitive) headerView.post.get("preview_image")).getAsString();

            final View imageLayout = headerView.findViewById(R.id.framelayout_post_details_post_image_layout_large);
            final View thumbImageLayout = headerView.findViewById(R.id.framelayout_post_details_psot_image_layout);

            // Both image frames and the large image start hidden. Only the media branch below that
            // matches this post shows one of them.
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

            // Clears any image left in the view before a new one loads.
            imageView.setImageResource(android.R.color.transparent);

            //source
            final ImageView sourceLogo = (ImageView) headerView.findViewById(R.id.source_logo);
            final String previewSource = ((JsonPrimitive) headerView.post.get("preview_source")).getAsString();
            final View sourceLink = headerView.findViewById(R.id.source_link);
            // The source row shows only for a post with a preview source and no uploaded image.
            // Otherwise it is made INVISIBLE, which keeps its space in the layout.
            if (!TextUtils.isEmpty(previewSource) && TextUtils.isEmpty(image_path)) {

                String icon_path = ((JsonPrimitive) headerView.post.get("preview_source_icon")).getAsString();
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


            // Media priority runs as follows: an uploaded image first, then a link preview image,
            // then a bare link with the no-preview layout. With none of these, all image frames
            // stay hidden.
            if (!TextUtils.isEmpty(image_path)) {

                float height = ((JsonPrimitive) headerView.post.get("image_height")).getAsFloat();
                float width = ((JsonPrimitive) headerView.post.get("image_width")).getAsFloat();

                // If either dimension is zero, the default ratio of 1.25 is used.
                if (height == 0 || width == 0) {
                    propLayout.setRatio(1.25f);
                } else {
                    // Width over height. For example, 1200 by 800 gives 1.5.
                    float imageRatio = width / height;

                    // Anything wider than 3 to 1, such as 1600 by 400 (ratio 4), gets ratio 0.
                    if (imageRatio > 3) {
                        propLayout.setRatio(0f);
                    } else if (imageRatio > 1) {
                        // For example, 1.5 becomes 1/1.5, about 0.667. Exactly 3 still lands here
                        // and gives about 0.333.
                        propLayout.setRatio(1f / imageRatio);

                    } else if (imageRatio > 3) {
                        propLayout.setRatio(1.1f);

                    } else {
                        // A ratio of 1 or less reaches here. For example, 800 by 1000 gives 0.8
                        // and sets 1.25.
                        propLayout.setRatio(1.25f);

                    }

                }

                propLayout.requestLayout();

                imageLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(headerView.getContext(), image_path, imageView);
                // A tap on the uploaded image goes to ImageClickListener with its path and view.
                imageView.setOnClickListener(new ImageClickListener(headerView, image_path, imageView));

            } else if (!article_image_path.isEmpty()) {
                // Preview images use a fixed 9/16, which is 0.5625, in the same form as 1f /
                // imageRatio above.
                propLayout.setRatio(9f / 16f);
                propLayout.requestLayout();
                imageLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(headerView.getContext(), article_image_path, imageView);
                imageView.setVisibility(View.VISIBLE);
                // For video previews the play icon appears. Its tap reaches the card's onClick,
                // which logs an event and then opens preview_link.
                final boolean is_video = ((JsonPrimitive) headerView.post.get("is_video")).getAsBoolean();
                if (is_video) {
                    imageView_play_icon.setVisibility(View.VISIBLE);
                }
            } else if (!article_link.isEmpty()) {
                View noPreviewLayout = headerView.findViewById(R.id.linearlayout_no_preview_image_layout);
                // The layout may not contain this view, in which case nothing is shown for the
                // link.
                if (noPreviewLayout != null) {
                    noPreviewLayout.setVisibility(View.VISIBLE);
                    TextView sourceView = (TextView) headerView.findViewById(R.id.textview_no_preview_source);
                    sourceView.setText(((JsonPrimitive) headerView.post.get("preview_source")).getAsString());
                    noPreviewLayout.setOnClickListener(new ArticleLinkListener(headerView));
                }
            }

            JsonObject author = (JsonObject) headerView.post.get("created_by");
            String profile_img_url = ((JsonPrimitive) author.get("profile_picture")).getAsString();
            String firstName = ((JsonPrimitive) author.get("first_name")).getAsString();
            String lastName = ((JsonPrimitive) author.get("last_name")).getAsString();
            // Joins first and last name with a single space.
            headerView.opName.setText(MessageFormat.format("{0} {1}", firstName, lastName));
            ImageLoader.loadUrl(headerView.getContext(), profile_img_url, headerView.profilePic);

            String apartmentTower = ((JsonPrimitive) author.get("apartment_tower")).getAsString();
            String apartmentFlatNumber = ((JsonPrimitive) author.get("apartment_flat_number")).getAsString();

            if (AppUtils.isApartmentCommunity()) {
                // Apartment communities show the flat and tower, for example flat 402 in tower B
                // gives "#402, B".
                String apartment = MessageFormat.format("#{0}, {1}", apartmentFlatNumber, apartmentTower);
                headerView.opInfo.setText(apartment);
            } else if (AppUtils.isCampusCommunity()) {
                // Campus communities show "Batch" followed by the year_of_admission and
                // college_branch values.
                String campusInfo = MessageFormat.format("Batch {0}, {1}",
                        ((JsonPrimitive) author.get("year_of_admission")).getAsString(),
                        ((JsonPrimitive) author.get("college_branch")).getAsString());
                headerView.opInfo.setText(campusInfo);
            } else {
                // Otherwise an area and a location give "area, location". An empty area falls back
                // to location alone, and an empty location leaves the area alone.
                String location = ((JsonPrimitive) author.get("area")).getAsString();
                String city = ((JsonPrimitive) author.get("location")).getAsString();
                if (TextUtils.isEmpty(location)) {
                    location = ((JsonPrimitive) author.get("location")).getAsString();
                } else if (!TextUtils.isEmpty(city)) {
                    location = location + ", " + city;
                }
                headerView.opInfo.setText(location);
            }

            PostDetailActivity.requestUpdateLikeCountView(activity, true);
            activity.showPostMenu();
            PostDetailActivity.listenForTyping(activity);
            // The comments adapter is created for this post type here. getCommentsAdapter below
            // relies on that, so this call has to come first.
            PostDetailActivity.requestInitCommentsAdapter(activity, PostDetailActivity.getPostType(activity));
            // Uses the page and commentId chosen above, which is page 1 and null unless a saved
            // comment was restored.
            activity.loadCommentsPage(page, commentId, true);
            PostDetailActivity.getCommentsAdapter(activity).setPosts(new JsonArray());
            PostDetailActivity.getCommentsAdapter(activity).notifyDataSetChanged();
            // Hides the loading page view once the header is filled.
            activity.findViewById(R.id.loading_page).setVisibility(View.GONE);
            PostDetailActivity.requestUpdateSaveIcon(activity);

            PostDetailActivity.requestScheduleLikePrompt(activity);
            activity.saveIcon.setOnClickListener(activity);
        } else {
            // Any response that ApiClient.isSuccessResponse rejects shows the same error state as
            // a network failure.
            PostDetailActivity.getLoadingPage(activity).showError();
        }
    }
}
