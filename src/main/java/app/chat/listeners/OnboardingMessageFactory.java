/*
 * View factory for the onboarding text switcher: each view it makes is a centred grey TextView at
 * size 14 on the tab's context.
 */
package app.chat.listeners;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class OnboardingMessageFactory implements ViewSwitcher.ViewFactory {

    public final InteractTabScreen screen;

    public OnboardingMessageFactory(InteractTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(screen.getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#666666"));
        return textView;
    }
}
