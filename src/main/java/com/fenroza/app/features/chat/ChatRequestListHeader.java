/*
 * Header shown above chat conversations that summarises pending requests. It shows an overlapping
 * row of up to five requester avatars followed by a bubble with the total count. It can be filled
 * either from raw request JSON (`bind`) or from chat-request rooms (`update`), and both rebuild
 * the row from scratch. Any tap on the header, its avatars or its show-all action opens
 * ChatRequestListActivty with the stored count.
 */
package com.fenroza.app.features.chat;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.datamodel.ChatUserModel;
import com.fenroza.app.datamodel.User;

import app.image.ImageLoader;
import app.model2.ChatRoom;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ChatRequestListHeader extends FrameLayout implements View.OnClickListener {

    // layout objects.
    public OverlappingQueueLayout peopleList;

    /**
     * Total sent to the request list on tap. `bind` takes it from its argument, while `update`
     * takes it from the number of rooms.
     */
    public int requestsCount = 0;

    public ChatRequestListHeader(Context context) {
        super(context);
        initView(context);
    }

    public ChatRequestListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatRequestListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. Being final, subclasses cannot override it while it runs
     * inside a constructor.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.caht_request_list_header, this);
        peopleList = (OverlappingQueueLayout) findViewById(R.id.people_list);
        peopleList.setOnClickListener(this);
        peopleList.setOverlap(getResources().getDimensionPixelSize(R.dimen.vertical_margin_8dp));
        findViewById(R.id.action_show_all).setOnClickListener(this);
        // The header itself is clickable too, so taps anywhere on it reach the same `onClick`.
        setOnClickListener(this);
    }

    public int getRequestsCount() {
        return this.requestsCount;
    }

    /**
     * The count shown need not equal the number of requests passed in. For example, 8 requests
     * with `requestsCount` 12 gives five avatars followed by a bubble reading "12". Unlike
     * `update`, this method does not change the header's visibility.
     */
    public void bind(JsonArray data, int requestsCount) {
        this.requestsCount = requestsCount;
        ArrayList<User> users = new ArrayList<>();
        // show at most five users
        peopleList.removeAllViews();
        for (int i = 0, size = Math.min(data.size(), 5); i < size; i++) {
            JsonObject request = (JsonObject) data.get(i);
            users.add(new User((JsonObject) request.get("user")));
        }
        for (User user : users) {
            // Inflated without a parent, so the bubble's root layout params are not applied and
            // `addView` gives it the row's default params.
            View userBubble = LayoutInflater.from(getContext()).inflate(R.layout.chat_request_user_bubble, null);
            CircularImageView profilePicture = (CircularImageView) userBubble.findViewById(R.id.user_pic);
            profilePicture.setBorderWidth(2);
            profilePicture.setOnClickListener(this);
            peopleList.addView(userBubble);
            ImageLoader.loadUrl(getContext(), user.profilePicture, profilePicture);
        }
        // The count bubble is always added last, after the avatars, and vertically centred in the
        // row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.user_request_count_view, null);
        TextView textView = (TextView) view.findViewById(R.id.requests_count);
        textView.setText(String.valueOf(requestsCount));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        peopleList.addView(view, layoutParams);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void setChatRequestText(String text) {
        ((TextView) findViewById(R.id.request_info_text)).setText(text);
    }

    /**
     * Same display as bind, from chat-request rooms: up to five avatars of the requesting users,
     * then the number of rooms.
     */
    public void update(ArrayList<ChatRoom> rooms) {
        this.requestsCount = rooms.size();
        peopleList.removeAllViews();
        // Rooms without a chat user are skipped but not replaced. For example, with 6 rooms where
        // the second has no user, four avatars show while the count still reads 6.
        for (int i = 0, size = Math.min(rooms.size(), 5); i < size; i++) {
            ChatUserModel chatUser = rooms.get(i).getChatUser();
            if (chatUser == null) {
                continue;
            }
            View userBubble = LayoutInflater.from(getContext()).inflate(R.layout.chat_request_user_bubble, null);
            CircularImageView profilePicture = (CircularImageView) userBubble.findViewById(R.id.user_pic);
            profilePicture.setBorderWidth(2);
            profilePicture.setOnClickListener(this);
            peopleList.addView(userBubble);
            ImageLoader.loadUrl(getContext(), chatUser.getProfilePic(), profilePicture);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.user_request_count_view, null);
        TextView textView = (TextView) view.findViewById(R.id.requests_count);
        textView.setText(String.valueOf(requestsCount));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        peopleList.addView(view, layoutParams);
        // With no rooms, the header is hidden entirely; otherwise it is shown.
        setVisibility(rooms.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every click target on the header opens the same list, carrying the stored count as
        // "keyRequestCount".
        getContext().startActivity(new Intent(getContext(), ChatRequestListActivty.class).putExtra("keyRequestCount", requestsCount));

    }
}
