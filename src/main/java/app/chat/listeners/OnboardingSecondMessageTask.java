/*
 * Task that shows the second onboarding hint in the text switcher, formatted through
 * AppUtils.formatHint.
 */
package app.chat.listeners;

import android.widget.TextSwitcher;

import app.dialog.AppUtils;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class OnboardingSecondMessageTask implements Runnable {

    public final TextSwitcher switcher;
    public final String[] hints;

    public OnboardingSecondMessageTask(final InteractTabScreen screen,
                            final TextSwitcher switcher,
                            final String[] hints) {
        this.switcher = switcher;
        this.hints = hints;
    }

    @Override
    public void run() {
        // The hints array must hold at least two entries.
        switcher.setText(AppUtils.formatHint(hints[1]));
    }
}
