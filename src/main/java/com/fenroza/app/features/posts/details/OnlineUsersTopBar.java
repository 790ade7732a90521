/*
 * A horizontal bar that inflates the ribbon layout and shows a count of online users, a label, an
 * optional icon and a queue of overlapping user circles. setOnlineUsers rebuilds the queue from a
 * list and skips nulls and repeated ids, with circles made by OnlineUserCircleFactory. A click
 * listener set on the bar is also stored on the factory so the user circles can use it. Every
 * constructor runs initView, so all view fields are bound after construction.
 */
package com.fenroza.app.features.posts.details;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.datamodel.User;

import app.postdetail.listeners.OnlineUserCircleFactory;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OnlineUsersTopBar extends LinearLayout {

    /**
     * Keyed by user.id; it lets setOnlineUsers skip repeated users and gives the count returned by
     * getOnLineUserViewCount.
     */
    public HashMap<String, User> usersById = new HashMap<>();
    public TextView currentlyViewingText;
    public OverlappingQueueLayout queueLayout;
    public TextView onlineUserCountText;
    public ImageView onlineIcon;
    public View bottomShadow;
    public OnlineUserCircleFactory itemFactory;

    public OnlineUsersTopBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the ribbon layout into this view and binds the children; the queue is limited to 5
     * items until setMaxItemCount changes it.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.notifications_ribbon_layout, this);

        onlineUserCountText = (TextView) findViewById(R.id.online_user_count);
        currentlyViewingText = (TextView) findViewById(R.id.currently_viewing_text);
        queueLayout = (OverlappingQueueLayout) findViewById(R.id.online_users_queue);
        onlineIcon = (ImageView) findViewById(R.id.online_image);
        bottomShadow = findViewById(R.id.view_bottom_shadow);
        // Passing the current typeface keeps its font family and only makes it bold.
        onlineUserCountText.setTypeface(onlineUserCountText.getTypeface(), Typeface.BOLD);
        queueLayout.setMaxItemCount(5);
        itemFactory = new OnlineUserCircleFactory();
    }

    public OnlineUsersTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OnlineUsersTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OnlineUsersTopBar(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * Clears the map and the queue before rebuilding, so each call replaces the previous users.
     * For example, [A, null, A, B] adds two circles, for A and B, and the first A is the one kept.
     */
    public void setOnlineUsers(List<User> list) {
        usersById.clear();
        queueLayout.removeAllViews();
        for (User user : list) {
            if (user == null)
                continue;
            if (!usersById.containsKey(user.id)) {
                usersById.put(user.id, user);
                queueLayout.addItem(itemFactory.createUserView(getContext(), user));
            }

        }
    }

    /**
     * The number of distinct non-null users from the last setOnlineUsers call, whatever limit the
     * queue applies.
     */
    public int getOnLineUserViewCount() {
        return usersById.size();
    }

    public void setOnlineUserCount(long number) {
        if (onlineUserCountText != null) {
            // Formats with US grouping whatever the device locale is, so 12345 shows as "12,345".
            onlineUserCountText.setText(NumberFormat.getNumberInstance(Locale.US).format(number));
        }
    }

    public void setOnlineCountVisible(boolean visible) {
        if (onlineUserCountText != null) {
            onlineUserCountText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCurrentlyViewingText(String text) {
        if (currentlyViewingText != null) {
            currentlyViewingText.setText(text);
        }
    }

    public void setOnlineIcon(int imageRes) {
        onlineIcon.setVisibility(VISIBLE);
        onlineIcon.setImageResource(imageRes);
    }

    public void setMaxItemCount(int count) {
        if (queueLayout != null) {
            queueLayout.setMaxItemCount(count);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // The factory keeps l so the user circles it builds can share this listener; the null
        // check covers calls made before initView has created the factory.
        if (itemFactory != null) {
            itemFactory.clickListener = l;
        }
    }

    /**
     * Lays the user circles out again after the users or the item limit changed.
     */
    public void refresh() {
        queueLayout.requestLayout();
    }

    public void hideBottomShadow() {
        bottomShadow.setVisibility(GONE);
    }
}
