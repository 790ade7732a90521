/*
 * Renders one comment from its JSON object and turns taps on it into calls on the post-detail
 * listener. bindComment fills every widget from commentData and must run before any click, because
 * onClick and showOptionsMenu read the comment id and author from that object. setPostType should
 * be called before binding, since it decides whether likes show as Like or Thank. The view also
 * registers a Firebase listener on the author's status node in bindComment and removes it on
 * rebind or detach; that listener drives the online indicator. Per-comment actions go through
 * small listener classes that hold this view and call back into it.
 */
package app.comments.card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.api.ApiClient;
import app.base.HomeActivity;
import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.mention.text.MentionSpan;
import app.model.PostCategory;
import app.postdetail.listeners.PostDetailAdapter;
import app.session.UserPrefs;
import app.ui.grid.ClickableTagSpan;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class CommentView extends LinearLayout implements View.OnClickListener {
	/**
	 * Receives every action the card triggers: like toggles, replies, edits, and confirmed deletes
	 * or removals.
	 */
	public final PostDetailAdapter.PostDetailListener actionHandler;
	public final String postId;
	/**
	 * Compared with the logged-in user's id in bindComment and showOptionsMenu. When they match
	 * but that user did not write the comment, only delete or remove is offered.
	 */
	public final String currentUserId;
	
	public TextView commentText;
	public ImageView likeButton;
	public LinearLayout likeLayout;
	public TextView likesCountView;
	public LinearLayout replyLayout;
	public TextView timestampView;
	public CircularImageView userPicture;
	public LinearLayout menuButton;
	/**
	 * Set by bindComment. Like clicks rewrite num_likes and liked_by_user in this object, so a
	 * later bind with the same object shows the updated count.
	 */
	public JsonObject commentData;
	public TextView userNameView;
	public TextView userMatchView;
	public View linkPreviewView;
	public ImageView linkPreviewImage;
	public TextView linkPreviewTitle;
	public ImageView linkPreviewVideoIcon;
	public TextView linkPreviewSource;
	public LinearLayout reportLayout;
	public ImageView deleteButton;
	public ImageView editButton;
	public TextView likeTextView;
	public ImageView onlineIndicator;
	public LinearLayout userLayout;
	public View bottomLine;
	/**
	 * The adapter position captured at bind time and passed to the edit and delete callbacks.
	 */
	public int position;
	/**
	 * The mention array from the bound comment, handed to onPostReply when the comment is edited.
	 */
	public JsonArray userMentions;
	public String postType;

	/**
	 * isPostReplyComment selects the compact layout. Every view given a listener or a border here
	 * must exist in both layouts; only bottomLine is null-checked later.
	 */
	public CommentView(final Context context, final PostDetailAdapter.PostDetailListener actionHandler, final String postId, final String currentUserId, final boolean isPostReplyComment) {
		super(context);
		this.actionHandler = actionHandler;
		this.postId = postId;
		this.currentUserId = currentUserId;

		final int layoutId = isPostReplyComment ? R.layout.comment_card_search : R.layout.cardview_comment_layout;
		final View v = LayoutInflater.from(getContext()).inflate(layoutId, this);
		commentText = (TextView) v.findViewById(R.id.activity_post_detail_comment_text);
		likeButton = (ImageView) v.findViewById(R.id.activity_post_detail_comment_like_button);
		likeLayout = (LinearLayout) v.findViewById(R.id.activity_post_detail_comment_like);
		likesCountView = (TextView) v.findViewById(R.id.activity_post_detail_comment_likes);
		replyLayout = (LinearLayout) v.findViewById(R.id.activity_post_detail_comment_reply);
		timestampView = (TextView) v.findViewById(R.id.activity_post_detail_comment_ts);
		userPicture = (CircularImageView) v.findViewById(R.id.activity_post_detail_comment_user_picture);
		menuButton = (LinearLayout) v.findViewById(R.id.comment_menu);
		userNameView = (TextView) v.findViewById(R.id.activity_post_detail_comment_user_name);
		userMatchView = (TextView) v.findViewById(R.id.activity_post_detail_comment_user_match);
		linkPreviewView = v.findViewById(R.id.comment_link_preview);
		linkPreviewImage = (ImageView) v.findViewById(R.id.comment_link_preview_image);
		linkPreviewTitle = (TextView) v.findViewById(R.id.comment_link_preview_title);
		linkPreviewSource = (TextView) v.findViewById(R.id.comment_link_preview_source);
		linkPreviewVideoIcon = (ImageView) v.findViewById(R.id.comment_link_preview_is_video);
		reportLayout = (LinearLayout) v.findViewById(R.id.linearlayout_report_comment);
		deleteButton = (ImageView) v.findViewById(R.id.imageview_comment_delete);
		editButton = (ImageView) v.findViewById(R.id.imageview_comment_edit);
		// inflate with a root returns that root, so looking up through this finds the same child
		// as looking up through v.
		likeTextView = (TextView) this.findViewById(R.id.activity_post_detail_comment_like_text);
		onlineIndicator = (ImageView) v.findViewById(R.id.user_online_status_indicator);
		userLayout = (LinearLayout) v.findViewById(R.id.activity_post_detail_comment_user_layout);
		userPicture.setBorderWidth(1);
		bottomLine = v.findViewById(R.id.bottom_line);
		// All six of these clicks are handled in onClick, which switches on the clicked view's id.
		linkPreviewView.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		replyLayout.setOnClickListener(this);
		userPicture.setOnClickListener(this);
		userLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// The author id is read before the switch, so every click needs a bound commentData with
		// created_by.id. The host must also be a HomeActivity for this cast to succeed.
		final HomeActivity context = (HomeActivity) getContext();
		final JsonObject jAuthor = (JsonObject) commentData.get("created_by");
		final String userID = ((JsonPrimitive) (jAuthor.get("id"))).getAsString();
		switch (v.getId()) {
			// click "like" (upvote)
			case R.id.activity_post_detail_comment_like: {
				final boolean isPostTypeQuestion = PostCategory.QUESTION.equals(postType);

				final String commentId = ((JsonPrimitive) commentData.get("id")).getAsString();
				// Updates the JSON, the count and the icon at once, then reports the new state
				// through onPostToggle. For example, a liked comment with 3 likes becomes unliked
				// with 2, while a count of 0 stays at 0.
				if (((JsonPrimitive) commentData.get("liked_by_user")).getAsBoolean()) {

					int numLikes = ((JsonPrimitive) commentData.get("num_likes")).getAsInt();
					if (numLikes > 0) {
						--numLikes;
					}
					commentData.addProperty("num_likes", numLikes);
					commentData.addProperty("liked_by_user", false);
					likesCountView.setText(Integer.toString(numLikes));
					likeButton.setImageResource(isPostTypeQuestion ? R.drawable.thank_grey : R.drawable.like_comment);
					actionHandler.onPostToggle(commentId, false);
					likeTextView.setText(isPostTypeQuestion ? "Thank" : "Like");
				} else {

					// An unliked comment with 3 likes becomes liked with 4. The label reads
					// Thanked for question posts and Liked otherwise.
					int numLikes = ((JsonPrimitive) commentData.get("num_likes")).getAsInt();
					++numLikes;
					commentData.addProperty("num_likes", numLikes);
					commentData.addProperty("liked_by_user", true);
					likesCountView.setText(Integer.toString(numLikes));
					likeButton.setImageResource(isPostTypeQuestion ? R.drawable.thank_pink : R.drawable.like_comment_pink);
					likeTextView.setText(isPostTypeQuestion ? "Thanked" : "Liked");
					actionHandler.onPostToggle(commentId, true);
				}
				AppUtils.animateView(likeButton);
			}
			break;

			// click "reply"
			case R.id.activity_post_detail_comment_reply: {
				final GsonBuilder gson = new GsonBuilder();
				// The author JSON is mapped onto User with default Gson rules, so only the keys
				// whose names match User's fields are filled.
				final User user = gson.create().fromJson(jAuthor, User.class);
				actionHandler.onUserSelected(user);
			}
			break;

			case R.id.activity_post_detail_comment_user_picture:
			case R.id.activity_post_detail_comment_user_layout: {

				// The logged-in user goes to their own account tab instead of a profile page.
				if (UserPrefs.isCurrentUser(userID)) {
					UserAccountTabScreen.openTab(v.getContext());
				} else {
					UserProfileActivity.start(v.getContext(), userID);
				}
				break;
			}
			case R.id.comment_link_preview: {
				// bindComment hides the preview whenever preview_link is empty, and hidden views
				// get no clicks, so a tap here always has a non-empty link.
				final String previewLink = ((JsonPrimitive) commentData.get("preview_link")).getAsString();
				AppUtils.openUrl(context, previewLink);
			}
			break;

			case R.id.comment_menu:
				showOptionsMenu(v);
				break;

		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (statusRef != null) {
			statusRef.removeEventListener(statusListener);
		}
	}

	/**
	 * The status node and listener currently registered for this comment's author. Both stay null
	 * until bindComment runs with online status enabled.
	 */
	public DatabaseReference statusRef;
	public ValueEventListener statusListener;

	/**
	 * True shows the indicator; false removes it from the layout entirely.
	 */
	public void setOnlieStatus(boolean isOnline) {
		onlineIndicator.setVisibility(isOnline ? VISIBLE : GONE);
	}

	public void setPostTopicObj(final JsonObject jTopicData) {

	}

	public void onTextUpdated(final String userId) {

	}


	public void setPostType(final String postType) {
		this.postType = postType;
	}

	/**
	 * Static so that the menu listener and the delete button can share it. DELETE or REMOVE picks
	 * the dialog's title and message, and any other action keeps the layout's own text. Yes
	 * forwards the same action string to onPostAction.
	 */
	public static void showDeleteConfirmation(Context context, String commentId, int position, String action, PostDetailAdapter.PostDetailListener actionHandler) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_comment_delete);

		final TextView tv = (TextView) dialog.findViewById(R.id.p_comment_delete_popup_message);
		final TextView title = (TextView) dialog.findViewById(R.id.p_comment_delete_popup_title);

		if ("DELETE".equals(action)) {
			tv.setText(R.string.p_comment_delete_popup_delete_comment);
			title.setText(R.string.p_comment_delete_popup_delete_comment_title);
		} else if ("REMOVE".equals(action)) {
			tv.setText(R.string.p_comment_delete_popup_remove_comment);
			title.setText(R.string.p_comment_delete_popup_remove_comment_title);
		}

		final Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		final Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		btnYes.setOnClickListener(new DeleteConfirmListener(actionHandler, commentId, position, action, dialog));
		btnNo.setOnClickListener(new DeleteCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Yes sends the report through reportComment and closes the dialog; No only closes it.
	 */
	public void showReportDialog(final String commentId) {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_comment_report);

		final Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		final Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		btnYes.setOnClickListener(new ReportConfirmListener(this, commentId, dialog));
		btnNo.setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();

	}

	/**
	 * Starts the profile screen for any user id, including the logged-in user. Tapping the
	 * author's picture instead opens the account tab for that user.
	 */
	public void openUserProfile(String userID) {
		HomeActivity context = (HomeActivity) getContext();
		Intent i = new Intent(context, UserProfileActivity.class);
		i.putExtra("argUserID", userID);
		context.startActivity(i);

	}

	/**
	 * The toast is shown before the request is sent, so it appears whatever the server answers.
	 */
	public static void reportComment(CommentView vh, String commentId) {

		FenrozaApp.showShortToast(vh.getContext(), "Comment reported for moderation");
		ApiClient.apiService.reportSpamPostComment(commentId, new ReportCallback(vh));
	}

	/**
	 * Two different ids drive this method. The name gets the blue badge when the author matches
	 * the id given to the constructor, while the logged-in label appears when the author matches
	 * the id stored in the user info map.
	 */
	public void bindAuthor() {
		// get the user who posted the comment
		final JsonObject jCreatedBy = (JsonObject) commentData.get("created_by");
		final String firstName = ((JsonPrimitive) jCreatedBy.get("first_name")).getAsString();
		final String lastName = ((JsonPrimitive) jCreatedBy.get("last_name")).getAsString();
		final String userId = ((JsonPrimitive) jCreatedBy.get("id")).getAsString();
		final String currentUserId = UserPrefs.getUserInfoMap().get("id").toString();
		final String profilePicture = ((JsonPrimitive) jCreatedBy.get("profile_picture")).getAsString();

		userNameView.setText(firstName);
		if (userId.equals(this.currentUserId)) {
			userNameView.setBackgroundResource(R.drawable.circular_bg_blue_00b7d8);
			userNameView.setPadding(16, 0, 16, 0);
			userNameView.setTextColor(Color.parseColor("#ffffff"));
		} else {
			userNameView.setBackground(null);
			userNameView.setPadding(4, 0, 0, 0);
			userNameView.setTextColor(Color.parseColor("#4a434e"));
		}
		// The blank placeholder is set first, so a reused card does not keep the previous author's
		// photo before loadUrl fills in the new one.
		userPicture.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
		ImageLoader.loadUrl(getContext(), profilePicture, userPicture);

		if (currentUserId.equals(userId)) {
			StringBuilder msg = new StringBuilder("(").append(getContext().getString(R.string.activity_post_detail_loggedin_user_text)).append(")");
			userMatchView.setText(msg.toString());
		} else {
			userMatchView.setText("");
		}
	}

	/**
	 * Every key read below must be present, with a primitive value except created_by (an object)
	 * and user_mentions (an array). A missing key makes the following cast or getAs call throw.
	 */
	public void bindComment(final JsonObject commentData, int position) {
		this.position = position;
		this.commentData = commentData;

		bindAuthor();

		// display the comment text
		final String urlizedText = ((JsonPrimitive) this.commentData.get("urlized_text")).getAsString().trim();
		String text = AppUtils.normalizeText(urlizedText);
		userMentions = (JsonArray) this.commentData.get("user_mentions");

		// Hashtag ranges are found in one formatText result and applied to a second one.
		// formatText must therefore return the same text for the same input, or the spans land at
		// the wrong offsets.
		final ArrayList<int[]> ranges = ClickableTagSpan.findTagRanges(AppUtils.formatText(text).toString(), '#');
		SpannableString spannableString = new SpannableString(AppUtils.formatText(text));

		for (int i = 0; i < ranges.size(); i++) {
			int[] range = ranges.get(i);
			int start = range[0];
			int end = range[1];
			spannableString.setSpan(new ClickableTagSpan(getContext()), start, end, 0);
		}
		
		// Mention links are added on top of the hashtag spans, using the comment id and the
		// user_mentions array.
		SpannableString formattedText = MentionSpan.linkifyLegacy(
				getContext(),
				spannableString,
				" post comment ",
				((JsonPrimitive) this.commentData.get("id")).getAsString(),
				userMentions);

		AppUtils.applyText(getContext(), commentText, formattedText);
		// Web URL links are added to the text already set on the view.
		Linkify.addLinks(commentText, Linkify.WEB_URLS);

		// display the time stamp
		final String timestamp = ((JsonPrimitive) this.commentData.get("timestamp")).getAsString();

		timestampView.setText(AppUtils.formatTimestamp(timestamp));

		// display the number of likes
		final String numLikes = ((JsonPrimitive) this.commentData.get("num_likes")).getAsString();
		final boolean isLikedByUser = ((JsonPrimitive) this.commentData.get("liked_by_user")).getAsBoolean();
		likesCountView.setText(numLikes);

		// Uses the same icon and label choice as onClick, so a fresh bind and a toggle show the
		// same state.
		if (PostCategory.QUESTION.equals(postType)) {
			likeButton.setImageResource(isLikedByUser ? R.drawable.thank_pink : R.drawable.thank_grey);
			likeTextView.setText(isLikedByUser ? "Thanked" : "Thank");
		} else {
			likeButton.setImageResource(isLikedByUser ? R.drawable.like_comment_pink : R.drawable.like_comment);
			likeTextView.setText(isLikedByUser ? "Liked" : "Like");
		}
		
		final String previewLink = ((JsonPrimitive) this.commentData.get("preview_link")).getAsString();
		final String previewImage = ((JsonPrimitive) this.commentData.get("preview_image")).getAsString();
		final String previewTitle = ((JsonPrimitive) this.commentData.get("preview_title")).getAsString();
		final String previewSource = ((JsonPrimitive) this.commentData.get("preview_source")).getAsString();
		final boolean isVideo = ((JsonPrimitive) this.commentData.get("is_video")).getAsBoolean();

		// A preview needs both a title and a link; without either, the whole preview is hidden. An
		// empty image URL hides only the image.
		if (previewTitle.isEmpty() || previewLink.isEmpty()) {
			linkPreviewView.setVisibility(GONE);
		} else {
			linkPreviewView.setVisibility(View.VISIBLE);
			linkPreviewTitle.setText(previewTitle);
			linkPreviewSource.setText(previewSource);
			if (!previewImage.isEmpty()) {
				linkPreviewImage.setVisibility(VISIBLE);
				ImageLoader.loadUrl(getContext(), previewImage, linkPreviewImage);
			} else {
				linkPreviewImage.setVisibility(GONE);
			}
			linkPreviewVideoIcon.setVisibility(isVideo ? VISIBLE : GONE);
		}

		// Author of the comment
		final String commentAuthorId = ((JsonPrimitive) ((JsonObject) this.commentData.get("created_by")).get("id")).getAsString();

		// Delete and edit options
		final String commentId = ((JsonPrimitive) this.commentData.get("id")).getAsString();
		final String commentTxt = ((JsonPrimitive) this.commentData.get("text")).getAsString().trim();

		// Initialization
		reportLayout.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);

		// The author gets edit and delete. Otherwise, the user whose id was passed to the
		// constructor gets delete only, and everyone else gets report.
		if (UserPrefs.getUserId().equals(commentAuthorId)) {
			editButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		} else if (UserPrefs.getUserId().equals(currentUserId)) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			reportLayout.setVisibility(View.VISIBLE);
		}

		// Listeners are attached even to hidden controls, and each captures this bind's comment id
		// and trimmed text.
		editButton.setOnClickListener(new EditClickListener(this, commentId, commentTxt));
		reportLayout.setOnClickListener(new ReportClickListener(this, commentId));
		deleteButton.setOnClickListener(new DeleteClickListener(this, commentId));
		if (UserPrefs.isOnlineStatusShown()) {
			// Any earlier listener is removed before a new one is registered, so a rebound card
			// follows only its current author's status node.
			if (statusRef != null) {
				statusRef.removeEventListener(statusListener);
			}
			// The node path is a fixed base followed by the author id and a trailing status
			// segment.
			statusRef = FirebaseDatabase.getInstance().getReferenceFromUrl(new StringBuilder("https://chat-status.example/users/").append(((JsonPrimitive) ((JsonObject) this.commentData.get("created_by")).get("id")).getAsString()).append("/status").toString());
			statusListener = new OnlineStatusListener(this);
			statusRef.addValueEventListener(statusListener);
		} else {
			// With status display turned off, no listener is attached and the indicator stays
			// hidden.
			onlineIndicator.setVisibility(View.GONE);
		}
	}


	/**
	 * bottomLine can be null when the chosen layout lacks it, hence the check.
	 */
	public void setBottomLineVisible(boolean visible) {
		if (bottomLine != null) {
			bottomLine.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	/**
	 * Builds a fresh popup from the bound comment on each tap. Among these five items, the author
	 * keeps edit and delete, the constructor's user keeps remove and view profile, and everyone
	 * else keeps view profile and report.
	 */
	public void showOptionsMenu(View anchor) {
		final String commentId = ((JsonPrimitive) commentData.get("id")).getAsString();
		final String commentTxt = ((JsonPrimitive) commentData.get("text")).getAsString().trim();

		// Author of the comment
		final String commentAuthorId = ((JsonPrimitive) ((JsonObject) commentData.get("created_by")).get("id")).getAsString();
		// Reads the id from the user info map, while bindComment uses UserPrefs.getUserId for the
		// matching button check.
		final String loggedInUserId = UserPrefs.getUserInfoMap().get("id").toString();
		ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), R.style.MenuStyle);
		final PopupMenu popup = new PopupMenu(ctw, anchor);
		popup.inflate(R.menu.menu_comments_options_menu);

		final Menu menu = popup.getMenu();
		MenuItem menuItemEdit = menu.findItem(R.id.edit);
		MenuItem menuItemDelete = menu.findItem(R.id.delete);
		MenuItem menuItemRemove = menu.findItem(R.id.remove_comment);
		MenuItem menuItemViewProfile = menu.findItem(R.id.view_profile);
		MenuItem menuItemReport = menu.findItem(R.id.report);


		if (loggedInUserId.equals(commentAuthorId)) {
			menuItemViewProfile.setVisible(false);
			menuItemRemove.setVisible(false);
			menuItemReport.setVisible(false);
		} else if (loggedInUserId.equals(currentUserId)) {
			menuItemReport.setVisible(false);
			menuItemEdit.setVisible(false);
			menuItemDelete.setVisible(false);
		} else {
			menuItemEdit.setVisible(false);
			menuItemDelete.setVisible(false);
			menuItemRemove.setVisible(false);
		}

		popup.setOnMenuItemClickListener(new CommentMenuListener(this, commentId, commentTxt, commentAuthorId));

		popup.show();
	}
}
