/*
 * Base header card for the post detail screen. It inflates the card layout into itself, finds its
 * child views and sends taps on several of them to a single onClick. Callers fill post, postId and
 * postType after loading, and every onClick branch reads from post, so taps before that point
 * would hit a null post. The card also shows the comment count label, and it swaps the
 * previous-comments button for a spinner while older comments load.
 */
package app.postdetail.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.base.HomeActivity;
import app.model.PostCategory;
import app.session.UserPrefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public abstract class PostDetailCardBase extends LinearLayout implements View.OnClickListener{
    public TextView postText;
    public View linkPreview;

    /**
     * @return null until the post has been set.
     */
    public static JsonObject getPost(PostDetailCardBase card) {
        return card.post;
    }

    public JsonObject post;
    public String postType;
    public String postId;
    public Context context;
    public CircularImageView profilePic;
    public TextView opName;
    public TextView opInfo;
    public TextView numLikes;
    public TextView numComments;
    public View previousCommentsButton;
    public TextView likeLabel;
    public View rootView;

    public PostDetailCardBase(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so both rootView.findViewById and findViewById find them.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.cardview_post_details, this);
        postText = (TextView) rootView.findViewById(R.id.textview_post_detail_text);
        profilePic = (CircularImageView) rootView.findViewById(R.id.activity_post_detail_user_profile_pic);
        opName = (TextView) findViewById(R.id.activity_post_detail_op_name);
        numLikes = (TextView) rootView.findViewById(R.id.activity_post_detail_num_likes);
        numComments = (TextView) rootView.findViewById(R.id.activity_post_detail_num_comments);
        linkPreview = rootView.findViewById(R.id.post_details_link_preview);
        previousCommentsButton = rootView.findViewById(R.id.show_previous_comments);
        likeLabel = (TextView) rootView.findViewById(R.id.textview_activity_postdetail_like);
        opInfo = (TextView) rootView.findViewById(R.id.op_info);
        // Each of these views sends its clicks to this card's onClick, which branches on the view
        // id. The load callback registers the image frames and the play icon later in the same
        // way.
        profilePic.setOnClickListener(this);
        linkPreview.setOnClickListener(this);
        numLikes.setOnClickListener(this);
        previousCommentsButton.setOnClickListener(this);
        likeLabel.setOnClickListener(this);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar13);
        AppUtils.tintProgressBar(context,progressBar);

        // Older comments stay hidden until a caller calls setPreviousCommentsVisible(true).
        setPreviousCommentsVisible(false);
    }

    public void setPreviousCommentsVisible(boolean visible) {
        if (this.previousCommentsButton != null) {
            if (visible) {
                previousCommentsButton.setVisibility(View.VISIBLE);
            } else {
                previousCommentsButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_activity_postdetail_like:
            case R.id.activity_post_detail_num_likes:
                // Only a nonzero num_likes opens the list of users, so with zero likes the tap
                // does nothing. The cast on the next statement needs the card's context to be a
                // HomeActivity.
                if (((JsonPrimitive)post.get("num_likes")).getAsInt() != 0) {
                    Intent intent = new Intent(context, ListUserFollowingPostActivity.class);
                    intent.putExtra("launchedFromPostDetial", true);
                    intent.putExtra("postId", postId);
                    ((HomeActivity) getContext()).startActivity(intent);
                }
                break;
            case R.id.activity_post_detail_user_profile_pic:
                // The author id comes from created_by.id. When it belongs to the signed-in user,
                // the account tab opens instead of a profile screen.
                String authorId = ((JsonPrimitive)((JsonObject)post.get("created_by")).get("id")).getAsString();
                HomeActivity activity = (HomeActivity) getContext();
                if (UserPrefs.isCurrentUser(authorId)) {
                    UserAccountTabScreen.openTab(getContext());
                    break;
                }
                UserProfileActivity.start(getContext(), authorId);
                break;
            case R.id.imageview_post_details_video_play_icon_large:
            case R.id.imageview_post_details_video_play_icon:
                // After the analytics event is sent, control falls through with no break into the
                // preview link cases.
                FenrozaApp.sendEvent("POST_DETAILS", "VIDEO_PLAY_ICON");
                // video icons also open the preview link
            case R.id.post_details_link_preview:
            case R.id.framelayout_post_details_psot_image_layout:
            case R.id.framelayout_post_details_post_image_layout_large:
                String link = ((JsonPrimitive) post.get("preview_link")).getAsString();
                // An empty preview_link makes the tap a no-op.
                if (link.length() > 0)
                    AppUtils.openLink(getContext(), link);
                break;
            case R.id.show_previous_comments:
                FenrozaApp.sendEvent("POST_DETAILS", "LOAD_PREVIOUS_COMMENTS");
                // The button is swapped for the spinner before the request, and only a later
                // setLoading(false) brings it back. Casting this to PostDetailWidget means this
                // case throws ClassCastException on any other subclass.
                setLoading(true);
                // Loading continues one past the highest comment position already held. For
                // example, a maximum of 19 requests position 20, with no comment id to scroll to
                // and false as the last flag.
                PostDetailActivity.getCommentsAdapter(((PostDetailWidget)this).activity).onLoadPreviousComments();
                ((PostDetailWidget)this).activity.loadCommentsPage(PostDetailActivity.getMaxCommentPosition(((PostDetailWidget)this).activity) + 1, null, false);
        }
    }

    /**
     * For example, total 25 with serverLoaded 10 gives "COMMENTS (10/25)", and serverLoaded 25
     * gives "COMMENTS (25)". Question posts say "ANSWERS" instead.
     */
    public void updateCommentCount(int total, int serverLoaded) {
        // When serverLoaded is zero the label is hidden, though its text is still updated below.
        if (serverLoaded == 0) {
            numComments.setVisibility(View.GONE);
        } else {
            numComments.setVisibility(View.VISIBLE);
        }
        String commentText = "COMMENTS";
        if (PostCategory.QUESTION.equals(postType)) {
            commentText = "ANSWERS";
        }

        if (serverLoaded < total) {
            numComments.setText(commentText + " (" + serverLoaded + "/" + total + ")");
        } else {
            numComments.setText(commentText + " (" + serverLoaded + ")");
        }
    }

    /**
     * The loading view is looked up on every call, and if it or the button is missing nothing
     * changes. Ending loading always shows the button again, even if it was hidden before.
     */
    public void setLoading(boolean loading) {
        View loading_view = rootView.findViewById(R.id.loading);
        if ((previousCommentsButton == null) || (loading_view == null))
            return;
        if (loading) {
            loading_view.setVisibility(View.VISIBLE);
            previousCommentsButton.setVisibility(View.GONE);
        } else {
            loading_view.setVisibility(View.GONE);
            previousCommentsButton.setVisibility(View.VISIBLE);
        }
    }
}
