/*
 * Runnable that sets the given view's minimum height to the activity_vertical_margin dimension,
 * resolved in pixels from the activity's resources when it runs.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.chat.ChatActivity;

public class MinHeightRunnable implements Runnable {

    public final ChatActivity activity;
    public final View view;

    public MinHeightRunnable(ChatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setMinimumHeight(this.activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
    }
}
