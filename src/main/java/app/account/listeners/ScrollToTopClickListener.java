package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.UserAccountSettingFragment;

/**
 * Scrolls the settings fragment's scroll view to its very top on click.
 */
public class ScrollToTopClickListener implements View.OnClickListener {

    public final UserAccountSettingFragment fragment;

    public ScrollToTopClickListener(UserAccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 33 is View.FOCUS_UP
        this.fragment.scrollView.fullScroll(33);
    }
}
