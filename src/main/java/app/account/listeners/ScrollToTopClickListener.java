/*
 * Click handler that scrolls the fragment's scrollView to its top with fullScroll(View.FOCUS_UP),
 * which also moves focus toward the top.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.UserAccountSettingFragment;

public class ScrollToTopClickListener implements View.OnClickListener {

    public final UserAccountSettingFragment fragment;

    public ScrollToTopClickListener(UserAccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.scrollView.fullScroll(View.FOCUS_UP);
    }
}
