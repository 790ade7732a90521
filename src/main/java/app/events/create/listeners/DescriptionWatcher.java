/*
 * Keeps the description counter current by writing maxLength minus the current text length on
 * every change. Unlike the title watcher, it triggers no button re-validation.
 */
package app.events.create.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fenroza.app.features.events.create.CreateEventActivity;

/**
 * To update description length count
 */
public class DescriptionWatcher implements TextWatcher {

    public final int maxLength;
    public final TextView counterView;

    public DescriptionWatcher(
            final CreateEventActivity activity,
            final int maxLength,
            final TextView counterView
    ) {
        this.maxLength = maxLength;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With a 200-character limit and 150 characters typed, this shows DESCRIPTION (50); longer
        // text gives a negative count.
        int remaining = maxLength - s.length();
        counterView.setText("DESCRIPTION (" + Integer.toString(remaining) + ")");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
