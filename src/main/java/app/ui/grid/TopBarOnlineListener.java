/*
 * Runs when a top bar animation finishes and switches the SmartTopBar to its "Currently Online"
 * view. The ribbon is hidden, the online icon is shown, and the viewing layout is set to white and
 * fully transparent, then faded in. With refreshList set, it rebuilds the user list from the bar's
 * onlineUsers map. Otherwise, it makes the viewing layout visible itself.
 */
package app.ui.grid;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;

import com.fenroza.app.custom.widgets.SmartTopBar;

import java.util.ArrayList;
import java.util.Collection;

public class TopBarOnlineListener implements Animator.AnimatorListener {

    public final SmartTopBar topBar;
    public final boolean refreshList;

    public TopBarOnlineListener(SmartTopBar topBar, boolean refreshList) {
        this.topBar = topBar;
        this.refreshList = refreshList;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        topBar.ribbonLayout.setVisibility(View.GONE);
        topBar.onlineIcon.setVisibility(View.VISIBLE);
        topBar.viewingLayout.setBackgroundColor(Color.WHITE);
        // Alpha 0 is the starting point for the fade at the end of the method.
        topBar.viewingLayout.setAlpha(0);
        topBar.currentlyViewingText.setText("Currently Online");
        if (refreshList) {
            // The values view is copied into a new list so setOnlineUsers gets a list that is
            // independent of the map.
            Collection users = topBar.onlineUsers.values();
            ArrayList userList = new ArrayList<>(users);
            // In this branch the viewing layout is not made visible here.
            topBar.setOnlineUsers(userList);
        } else {
            topBar.viewingLayout.setVisibility(View.VISIBLE);
        }
        // The fade to full opacity runs in both branches. A null listener clears any listener left
        // on this view's animator.
        topBar.viewingLayout.animate().setDuration(SmartTopBar.animationDuration).setListener(null).alpha(1).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
