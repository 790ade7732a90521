/*
 * Task that shows the third onboarding hint in the text switcher, formatted through
 * AppUtils.formatHint.
 */
package app.chat.listeners;

import android.widget.TextSwitcher;

import app.dialog.AppUtils;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class OnboardingThirdMessageTask implements Runnable {

    public final TextSwitcher switcher;
    public final String[] hints;

    public OnboardingThirdMessageTask(final InteractTabScreen screen,
                             final TextSwitcher switcher,
                             final String[] hints) {
        this.switcher = switcher;
        this.hints = hints;
    }

    @Override
    public void run() {
        // The hints array must hold at least three entries.
        switcher.setText(AppUtils.formatHint(hints[2]));
    }
}
