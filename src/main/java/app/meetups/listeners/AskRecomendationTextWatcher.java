/*
 * Keeps the remaining-character counter in step with the text field and refreshes the submit
 * buttons after every edit. Only afterTextChanged does any work; the other two callbacks are
 * empty.
 */
package app.meetups.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecomendationTextWatcher implements TextWatcher {
    public final AskRecomendationActivity activity;

    public AskRecomendationTextWatcher(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable edittext) {
        // Goes negative once the text passes the limit: with maxCharacters 100 and 103 characters
        // typed, this gives -3, which is shown in red.
        int charLeft = activity.maxCharacters - edittext.length();
        activity.characterLimitText.setText(String.valueOf(charLeft));
        if (charLeft < 0) {
            activity.characterLimitText.setTextColor(Color.RED);
        } else {
            activity.characterLimitText.setTextColor(Color.parseColor("#888888"));
        }
        // Called on every edit, whether or not the limit was crossed.
        AskRecomendationActivity.runUpdateSubmitButtons(activity);
    }
}
