/*
 * Displays one incoming chat request: the requester's avatar, name, optional message and relative
 * time, with accept and decline actions. `bind` fills the card from a request JSON object and
 * records its list position. `onClick` then routes taps. Decline removes the card from the list
 * adapter at once, lowers the shown count, and calls the ignore endpoint. Accept shows a loader
 * and calls the approve endpoint. Every other wired tap opens the requester's profile.
 */
package com.fenroza.app.features.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.chat.ui.ChatRequestAcceptCallback;
import app.chat.ui.ChatRequestDeclineCallback;
import app.chat.ui.ChatRequestCountUpdater;
import app.chat.ui.ChatRequestAcceptListener;
import app.chat.ui.ChatRequestListFragment;
import app.api.ApiClient;
import app.image.ImageLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ChatRequestCardView extends FrameLayout implements View.OnClickListener {

    // callback for chat request card actions
    public interface ChatRequestCallback {
        void onRequestAccepted(String userId, int position);
    }
    /**
     * On decline this is cast to ChatRequestAcceptListener to reach its fragment and adapter, so a
     * callback of any other type fails at that cast.
     */
    public ChatRequestCallback callback;


    public JsonObject cardData;
    public CircularImageView profilePicture;
    public TextView userNameText, customMessageText, timeStampText;

    public String userId;
    public User user;

    /**
     * Adapter index set by `bind`; the decline path removes the item at this index.
     */
    public int position;

    /**
     * The picture, container and message text all share this listener with the two action buttons,
     * so any tap that is neither accept nor decline falls through to opening the profile.
     */
    public ChatRequestCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.chat_request_card, this);
        profilePicture = (CircularImageView) findViewById(R.id.profile_picture);
        profilePicture.setBorderWidth(4);
        profilePicture.setBorderShadow(1f, 0f, 0f, Color.WHITE);
        profilePicture.setOnClickListener(this);
        userNameText = (TextView) findViewById(R.id.user_name);
        timeStampText = (TextView) findViewById(R.id.time_stamp);
        findViewById(R.id.accept_chat_request_action).setOnClickListener(this);
        findViewById(R.id.decline_chat_request_action).setOnClickListener(this);
        findViewById(R.id.container).setOnClickListener(this);
        customMessageText = (TextView) findViewById(R.id.custom_message);
        customMessageText.setOnClickListener(this);
    }

    public static ChatRequestCallback getCallback(ChatRequestCardView view) {
        return view.callback;
    }

    public void setChatRequestCallBack(ChatRequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Expects `data` to hold a "user" object plus "timestamp" and "urlized_message" primitives; a
     * missing or differently typed entry fails at the casts. For example, a message of "" hides
     * the message view, while "hi" shows it as spanned text.
     */
    public void bind(JsonObject data, int position) {
        this.position = position;
        JsonObject userJson = (JsonObject) data.get("user");
        this.cardData = data;
        user = new User(userJson);
        userId = user.id;
        userNameText.setText(user.firstName + " " + user.lastName);
        ImageLoader.loadUrl(getContext(), user.profilePicture, profilePicture);

        String timestamp = ((JsonPrimitive) cardData.get("timestamp")).getAsString();
        String customMessage = ((JsonPrimitive) cardData.get("urlized_message")).getAsString();
        // An empty message hides the message view and clears its text.
        if (customMessage.length() > 0) {
            customMessageText.setVisibility(View.VISIBLE);
            customMessageText.setText(AppUtils.toSpanned(customMessage));
        } else {
            customMessageText.setText("");
            customMessageText.setVisibility(View.GONE);
        }
        // The raw timestamp string is parsed and then shown as time elapsed, not as a date.
        timeStampText.setText(AppUtils.formatTimeAgo(AppUtils.parseTimestamp(timestamp)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.decline_chat_request_action) {
            AppUtils.logEvent("Reject Friend Request");
            FenrozaApp.showShortToast(getContext().getApplicationContext(), "Connection request declined...");
            // The row is removed and the count lowered before the server call is made, so the list
            // updates whether or not the ignore request succeeds.
            if (callback != null) {
                // remove the declined request from the list and update the count
                int requestPosition = position;
                ChatRequestAcceptListener listener = (ChatRequestAcceptListener) callback;
                listener.fragment.adapter.removeAt(requestPosition);
                // The count listener is optional; when the fragment has none, only the row is
                // removed.
                if (ChatRequestListFragment.getListener(listener.fragment) != null) {
                    ((ChatRequestCountUpdater) ChatRequestListFragment.getListener(listener.fragment)).decrementCount();
                }
            }
            ApiClient.apiService.ignoreChat(userId, new ChatRequestDeclineCallback(this));
        } else if (v.getId() == R.id.accept_chat_request_action) {
            AppUtils.logEvent("Accept Friend Request");
            FenrozaApp.logFacebookEvent(getContext().getApplicationContext(), "Accept Friend Request");
            // The loader is made visible before the request, and its view is handed to the accept
            // callback together with this card.
            final FenrozaLoaderView loaderView = (FenrozaLoaderView) findViewById(R.id.progress_bar_approve_loader);
            loaderView.setVisibility(View.VISIBLE);
            ApiClient.apiService.approveChat(userId, new ChatRequestAcceptCallback(this, loaderView));
        } else {
            // Reached from the picture, the container and the message text; it passes the
            // requester's id under "argUserID".
            getContext().startActivity(new Intent(getContext(), UserProfileActivity.class).putExtra("argUserID", userId));
        }
    }
}
