/*
 * ListView adapter that renders a Gson JsonArray of feed results as post cards, comment cards, an
 * end-of-results row or an empty placeholder, chosen by each item's "obj_type". getItemViewType
 * gives rows of one card class the same code, which getView relies on when it casts a recycled
 * view. For posts, getView fills a PostSearchCard from the JSON with linkified text, hashtags and
 * mentions, title, author, match percentage, topic label, counts and an image or link preview
 * sized by aspect ratio. Comment rows are bound by CommentCardView, which receives the shared
 * PostDetailListener.
 */
package app.feed.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.comments.card.CommentCardView;
import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.mention.text.MentionSpan;
import app.model.FeedItemType;
import app.model.PostCategory;
import app.postdetail.listeners.PostDetailAdapter;
import app.session.UserPrefs;
import app.ui.grid.ClickableTagSpan;

import java.util.ArrayList;

public class FeedAdapter extends BaseAdapter {

    /**
     * The caller's array is kept by reference, so changes to it reach getCount and getView
     * directly.
     */
    public JsonArray items = null;

    public Context context = null;

    public PostDetailAdapter.PostDetailListener callback;

    private static final String TAG = FeedAdapter.class.getSimpleName();

    public FeedAdapter(Context context, JsonArray feedPosts, PostDetailAdapter.PostDetailListener postDetailListener) {
        this.context = context;
        items = feedPosts;
        callback = postDetailListener;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, in line with hasStableIds returning false.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each element must be a JSON object, or the cast throws ClassCastException.
        JsonObject jsonObject = (JsonObject) items.get(position);
        JsonElement objType = jsonObject.get("obj_type");
        // Codes 0 to 3 stand for post, comment, end of results and everything else, including a
        // missing or null obj_type, and they must stay below getViewTypeCount.
        if (objType == null || objType instanceof JsonNull) {
            return 3;
        }

        String resultType = ((JsonPrimitive) jsonObject.get("obj_type")).getAsString();
        if (FeedItemType.POST.equalsIgnoreCase(resultType)) {
            return 0;
        } else if (FeedItemType.POST_COMMENT.equalsIgnoreCase(resultType)) {
            return 1;
        } else if (FeedItemType.RESULTS_END.equals(resultType)) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct codes that getItemViewType can return.
        return 4;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        JsonObject jsonObject = (JsonObject) items.get(pos);
        // Stays empty when obj_type is missing or JSON null.
        String resultType = "";
        if (jsonObject.has("obj_type") && !jsonObject.get("obj_type").isJsonNull()) {
            resultType = ((JsonPrimitive) jsonObject.get("obj_type")).getAsString();
        }

        if (FeedItemType.POST.equalsIgnoreCase(resultType)) {
            PostSearchCard psc;
            // The recycled view is cast directly, relying on getItemViewType returning only post
            // rows' views here.
            if (view != null) {
                psc = (PostSearchCard) view;
            } else {
                psc = new PostSearchCard(context);
            }

            final Context context = psc.getContext();

            // data is set before the early returns below, so even a card without an author or
            // topic holds the current row's JSON.
            psc.data = jsonObject;
            if (!jsonObject.has("created_by") || jsonObject.get("created_by").isJsonNull()) {
                return psc;
            }

            if (!jsonObject.has("topic") || jsonObject.get("topic").isJsonNull()) {
                return psc;
            }

            final JsonObject user = ((JsonObject) jsonObject.get("created_by"));
            final JsonObject topic = ((JsonObject) jsonObject.get("topic"));
            // From here on every field read is required: a missing key makes the cast yield null
            // and getAsString throw NullPointerException.
            String postText = ((JsonPrimitive) jsonObject.get("urlized_text")).getAsString().trim();
            postText = AppUtils.replaceUrlTokens(postText);

            String text = AppUtils.toDisplayText(postText).toString();
            // Ranges are found in the same display text the spannable is built from, and each pair
            // is the start and end offset of one hashtag span.
            ArrayList<int[]> tagRanges = ClickableTagSpan.findTagRanges(text, '#');

            SpannableString spannableString = new SpannableString(AppUtils.toDisplayText(postText));
            for (int i = 0; i < tagRanges.size(); ++i) {
                int[] tagRange = tagRanges.get(i);
                spannableString.setSpan(
                        new ClickableTagSpan(context), tagRange[0], tagRange[1], 0);
            }
            // Mentions are linked after the hashtags, on the already tagged spannable, using the
            // post id and its user_mentions array.
            spannableString = MentionSpan.linkifyLegacy(psc.getContext(), spannableString, " post ", ((JsonPrimitive) jsonObject.get("id")).getAsString(), (JsonArray) jsonObject.get("user_mentions"));
            AppUtils.setLinkifiedText(context, psc.postTextView, spannableString);

            // Setting post title
            String postTitle = ((JsonPrimitive) jsonObject.get("title")).getAsString();
            if (psc.postTitleView != null) {
                // A blank or whitespace-only title hides the view.
                if (postTitle.trim().length() > 0) {
                    psc.postTitleView.setText(postTitle);
                    psc.postTitleView.setVisibility(View.VISIBLE);
                } else {
                    psc.postTitleView.setVisibility(View.GONE);
                }
            }

            // Setting likes
            psc.timeStampView.setText(AppUtils.formatTimestamp(((JsonPrimitive) jsonObject.get("timestamp")).getAsString()));
            psc.likeCountView.setText(((JsonPrimitive) jsonObject.get("num_likes")).getAsString());
            final boolean isPostLiked = ((JsonPrimitive) jsonObject.get("liked_by_user")).getAsBoolean();
            psc.likeIcon.setImageResource(isPostLiked ? R.drawable.feed_post_following_pink : R.drawable.feed_post_follow);

            // Setting comments
            psc.commentCountView.setText(((JsonPrimitive) jsonObject.get("num_comments")).getAsString());

            psc.userNameView.setText(((JsonPrimitive) user.get("first_name")).getAsString() + " " + ((JsonPrimitive) user.get("last_name")).getAsString());

            // Setting user info
            psc.userId = user.get("id").getAsString();
            // The match is a fraction: 0.42 shows as (42% ...), and the int cast truncates, so
            // 0.429 also shows 42. A zero or negative value hides the label.
            Float matchPercentage = jsonObject.get("percentage_match_in_topic").getAsFloat();
            if (matchPercentage > 0) {
                // When the card's currentUserId equals the author id, the logged-in-user text
                // replaces the percentage.
                String matchPercentageText = !psc.currentUserId.equals(psc.userId) ? "(" + Integer.toString((int) (matchPercentage * 100)) + "% " + context.getString(R.string.similar_to_you) + ")"
                        : "(" + context.getString(R.string.activity_follow_user_loggedin_user_text) + ")";
                psc.userMatchView.setText(matchPercentageText);
                psc.userMatchView.setVisibility(View.VISIBLE);
            } else {
                psc.userMatchView.setVisibility(View.GONE);
            }

            // The blank placeholder is set first, so a recycled card does not keep the previous
            // author's picture while the new one loads.
            psc.userPicture.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
            ImageLoader.loadUrl(context, ((JsonPrimitive) user.get("profile_picture")).getAsString(), psc.userPicture);

            // Setting topic/post type category
            String topicString = ((JsonPrimitive) topic.get("topic")).getAsString();
            String postType = ((JsonPrimitive) jsonObject.get("type")).getAsString();
            // A type that matches none of the five categories leaves topicView unset.
            if (postType.equals(PostCategory.DISCUSS)) {
                psc.topicView.setText(context.getString(R.string.c_fragment_feed_activity_post_type_discuss) + " " + topicString);
            } else if (postType.equals(PostCategory.QUESTION)) {
                // Questions use different wording when UserPrefs reports the author as the current
                // user.
                int askedByStringRes = UserPrefs.isCurrentUser(psc.userId) ? R.string.c_fragment_feed_activity_post_type_question_by_op : R.string.c_fragment_feed_activity_post_type_question;
                psc.topicView.setText(context.getString(askedByStringRes) + " " + topicString);
            } else if (postType.equals(PostCategory.RECOMMEND)) {
                psc.topicView.setText(context.getString(R.string.c_fragment_feed_activity_post_type_recommend) + " " + topicString);
            } else if (postType.equals(PostCategory.SHARE)) {
                psc.topicView.setText(context.getString(R.string.c_fragment_feed_activity_post_type_share) + " " + topicString);
            } else if (postType.equals(PostCategory.LOOKING_TO_MEET)) {
                psc.topicView.setText(context.getString(R.string.c_fragment_feed_activity_post_type_looking_to_meet) + " " + topicString);
            }

            // Link preview
            String linkTargetUrl = ((JsonPrimitive) jsonObject.get("preview_link")).getAsString();
            String previewImage = ((JsonPrimitive) jsonObject.get("preview_image")).getAsString();
            String previewTitle = ((JsonPrimitive) jsonObject.get("preview_title")).getAsString();
            String imageUrl = ((JsonPrimitive) jsonObject.get("image")).getAsString();

            View shadow = psc.rootView.findViewById(R.id.image_gradient);

            // An uploaded image takes priority, and preview_title and preview_link are checked
            // only when image is empty.
            if (!imageUrl.isEmpty()) {
                float imageHeight = ((JsonPrimitive) jsonObject.get("image_height")).getAsFloat();
                float imageWidth = ((JsonPrimitive) jsonObject.get("image_width")).getAsFloat();
                // If either dimension is 0, the container falls back to a ratio of 1.25, the same
                // as a very tall image.
                if (imageHeight == 0 || imageWidth == 0) {
                    psc.imageContainer.setRatio(1.25f);
                } else {
                    // The container ratio is height over width. A 1200x600 image (2.0) gets 0.5,
                    // anything wider than 3:1 is capped at one third, portraits down to 4:9 get
                    // 1.1, and taller ones get 1.25.
                    float imageRatio = imageWidth / imageHeight;
                    if (imageRatio > 3f) {
                        psc.imageContainer.setRatio(0.33333334f);
                    } else if (imageRatio > 1f) {
                        psc.imageContainer.setRatio(1f / imageRatio);
                    } else if (imageRatio > 4f / 9f) {
                        psc.imageContainer.setRatio(1.1f);
                    } else {
                        psc.imageContainer.setRatio(1.25f);
                    }
                }

                // requestLayout makes the container measure again with the ratio just set.
                psc.imageContainer.requestLayout();
                ImageLoader.loadUrl(psc.getContext(), imageUrl, psc.linkPreviewImage);
                psc.linkPreviewImage.setTag(imageUrl);
                psc.linkPreviewImage.setVisibility(View.VISIBLE);
                psc.linkPreviewView.setOnClickListener(new ImageClickListener(psc, imageUrl));
                psc.linkPreviewView.setVisibility(View.VISIBLE);
            } else if (!previewTitle.isEmpty() && !linkTargetUrl.isEmpty()) {
                // The gradient is made fully opaque for link previews.
                shadow.setAlpha(1.0f);

                if (!previewImage.isEmpty()) {
                    psc.linkPreviewView.setVisibility(View.VISIBLE);
                    psc.linkPreviewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    psc.linkPreviewImage.setVisibility(View.VISIBLE);
                    // Cleared to transparent first, so a recycled card does not show its old image
                    // while the preview loads.
                    psc.linkPreviewImage.setImageResource(android.R.color.transparent);
                    // Link preview images always get a ratio of 0.5, whatever their real size.
                    psc.imageContainer.setRatio(0.5f);
                    psc.imageContainer.requestLayout();

                    ImageLoader.loadUrl(context, previewImage, psc.linkPreviewImage);
                } else {
                    psc.linkPreviewImage.setVisibility(View.GONE);
                }

                psc.linkPreviewTitle.setText(previewTitle);
                psc.linkPreviewSource.setText(((JsonPrimitive) jsonObject.get("preview_source")).getAsString());
                psc.linkPreviewView.setOnClickListener(new OpenLinkClickListener(psc, context, linkTargetUrl));
                // is_video is required whenever a link preview is shown, and it toggles the play
                // button.
                boolean isVideo = ((JsonPrimitive) jsonObject.get("is_video")).getAsBoolean();
                psc.videoButton.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            } else {
                // With no image and no complete title-and-link pair, the whole preview area and
                // the video button are hidden.
                psc.linkPreviewView.setVisibility(View.GONE);
                psc.videoButton.setVisibility(View.GONE);
            }

            return psc;
        } else if (FeedItemType.POST_COMMENT.equalsIgnoreCase(resultType)) {
            // A comment row needs created_by.id and post_id, and a missing one throws before any
            // view is built.
            final String postUserId = ((JsonPrimitive)((JsonObject) jsonObject.get("created_by")).get("id")).getAsString();
            final String postId = ((JsonPrimitive)jsonObject.get("post_id")).getAsString();

            CommentCardView comment;
            if (view != null) {
                comment = (CommentCardView) view;
            } else {
                comment = new CommentCardView(context, callback, postId, postUserId);
            }
            // The constructor gets the ids only for a new card, so this call refreshes them on
            // recycled cards as well.
            comment.setPostInfo(postId, postUserId);
            comment.bindComment(jsonObject);
            return comment;
        } else if (FeedItemType.RESULTS_END.equalsIgnoreCase(resultType)) {
            // Layout rows are inflated fresh on every call, and the recycled view is not reused.
            return LayoutInflater.from(context).inflate(R.layout.view_search_end, null);
        } else {
            // Also reached when obj_type is missing, null or of an unrecognised type.
            return LayoutInflater.from(context).inflate(R.layout.view_all_empty, null);
        }
    }
}
