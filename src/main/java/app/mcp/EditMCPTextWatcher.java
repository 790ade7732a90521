/*
 * Keeps the edit screen's character counter, header and post button in step with the text typed
 * into the post field.
 */
package app.mcp;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.mcp.EditMCPActivity;

public class EditMCPTextWatcher implements TextWatcher {
    public final EditMCPActivity activity;

    public EditMCPTextWatcher(EditMCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so leading and trailing spaces count neither toward the length nor as content.
        String postText = s.toString().trim();
        // Shows the characters left: with a max of 140 and "hello" typed, it shows 135. The
        // watcher itself does not cap the text, so the number can go negative.
        EditMCPActivity.getCharCountView(activity).setText(Integer.toString(EditMCPActivity.getMaxLength(activity) - postText.length()));
        // Header alpha and hint change only when text is present. Clearing the field leaves them
        // as they were.
        if (postText.length() > 0) {
            EditMCPActivity.getPostHeaderView(activity).setAlpha(1.0f);
            EditMCPActivity.getPostEditText(activity).setHint("");
        }
        // A field holding only spaces leaves the post button disabled.
        if (postText.length() > 0) {
            EditMCPActivity.getPostActionView(activity).setEnabled(true);
        } else {
            EditMCPActivity.getPostActionView(activity).setEnabled(false);
        }
    }
}
