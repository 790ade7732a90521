/*
 * Shows one post in search results: the card inflates its layout into itself, keeps references to
 * the child views and routes taps to other screens. Tapping the like count opens the list of users
 * on the post. Tapping the text, body or follow action opens post detail. Tapping the name or
 * picture opens either the viewer's own account tab or the author's profile. The public fields
 * data and userId must be filled in before any tap, because onClick reads them.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.UserPrefs;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.OffsetCircularImageView;
import com.fenroza.app.custom.widgets.ProportionalLayout;
import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class PostSearchCard extends LinearLayout implements View.OnClickListener {
    public String userId;
    public View rootView;
    public View activityLayout;
    public TextView userNameView;
    public TextView userMatchView;
    public TextView topicView;
    public TextView timeStampView;
    public ImageView likeIcon;
    public TextView likeCountView;
    public TextView commentCountView;
    public TextView postTextView;
    public TextView postTitleView;
    public CircularImageView userPicture;
    public View linkPreviewView;
    public ImageView linkPreviewImage;
    public TextView linkPreviewTitle;
    public TextView linkPreviewSource;
    public View videoButton;
    /**
     * onClick reads "id" from this post JSON, so taps on the likes, text or body throw
     * NullPointerException while it is null or has no id.
     */
    public JsonObject data;
    public ProportionalLayout imageContainer;
    /**
     * This is read once for each card when it is built, and it throws NullPointerException if the
     * stored user info has no "id".
     */
    public String currentUserId = UserPrefs.getUserInfoMap().get("id").toString();

    public PostSearchCard(Context context) {
        super(context);

        // Because the card is passed as root, inflate attaches the layout as its children and
        // returns the card itself, so r and findViewById on this search the same tree.
        final View r = rootView = LayoutInflater.from(context).inflate(R.layout.cardview_search_post, this);
        activityLayout = r.findViewById(R.id.fragment_feed_activity_layout);
        userNameView = (TextView) r.findViewById(R.id.fragment_feed_user_name);
        userMatchView = (TextView) r.findViewById(R.id.fragment_feed_user_match);
        topicView = (TextView) r.findViewById(R.id.fragment_feed_post_topic);
        timeStampView = (TextView) r.findViewById(R.id.time_stamp);
        // The time stamp is forced visible whatever the layout declares.
        timeStampView.setVisibility(VISIBLE);
        likeIcon = (ImageView) r.findViewById(R.id.like_icon);
        likeCountView = (TextView) r.findViewById(R.id.fragment_feed_num_like);
        commentCountView = (TextView) r.findViewById(R.id.fragment_feed_num_comments);
        postTextView = (TextView) r.findViewById(R.id.fragment_feed_post_text);
        postTitleView = (TextView) r.findViewById(R.id.fragment_feed_post_title);
        postTitleView.setTypeface(null, Typeface.BOLD);
        userPicture = (CircularImageView) r.findViewById(R.id.feed_post_user_picture);

        linkPreviewView = r.findViewById(R.id.feed_activity_post_link_preview);
        imageContainer = (ProportionalLayout) r.findViewById(R.id.post_image_container);
        // The image container's height is bounded between 160 and 240 in ProportionalLayout's own
        // terms.
        imageContainer.setMinHeight(160);
        imageContainer.setMaxHeight(240);
        linkPreviewImage = (ImageView) r.findViewById(R.id.feed_activity_post_link_preview_image);
        linkPreviewTitle = (TextView) r.findViewById(R.id.feed_activity_post_link_preview_title);
        linkPreviewSource = (TextView) r.findViewById(R.id.feed_activity_post_link_preview_source);
        videoButton = r.findViewById(R.id.feed_activity_post_video_button);

        final OffsetCircularImageView offsetCircularImage = (OffsetCircularImageView) findViewById(R.id.offset_circular_image);
        offsetCircularImage.setRectPaintColor("#eaeaea");

        // Every listener here is this card, and onClick dispatches on view id, so a view wired
        // here without a matching case ignores taps.
        likeCountView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        userPicture.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        postTextView.setOnClickListener(this);
        // The follow action leads to the same post detail screen as the body, not to a follow
        // request.
        r.findViewById(R.id.follow_action).setOnClickListener(this);
    }

    /**
     * ImageClickListener uses this static accessor to get the view the shared-element transition
     * starts from.
     */
    public static ImageView getLinkPreviewImage(PostSearchCard searchCard) {
        return searchCard.linkPreviewImage;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fragment_feed_num_like: {
                final Intent intent = new Intent(getContext(), ListUserFollowingPostActivity.class);
                // The post id is passed under "postId" here but under "argPostId" for post detail,
                // because each screen reads its own key.
                intent.putExtra("postId", ((JsonPrimitive) data.get("id")).getAsString());
                getContext().startActivity(intent);
            }
            break;

            case R.id.fragment_feed_post_text:
            case R.id.follow_action:
            case R.id.fragment_feed_activity_layout: {
                final Intent intent = new Intent(getContext(), PostDetailActivity.class);
                intent.putExtra("argPostId", ((JsonPrimitive) data.get("id")).getAsString());
                getContext().startActivity(intent);
            }
            break;

            case R.id.fragment_feed_user_name:
            case R.id.feed_post_user_picture: {
                final Context c = getContext();
                final String userId = this.userId;
                // When the author is the signed-in user, the account tab opens instead of a public
                // profile page.
                if (UserPrefs.isCurrentUser(userId)) {
                    UserAccountTabScreen.openTab(c);
                } else {
                    UserProfileActivity.start(c, userId);
                }
                break;
            }

        }
    }
}
