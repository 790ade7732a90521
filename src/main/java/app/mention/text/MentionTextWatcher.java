/*
 * Watches edits in a MentionEditText and reports each single-character insertion or deletion to
 * MentionEditText.handleTextInput. Android calls beforeTextChanged, onTextChanged and
 * afterTextChanged in that order for each edit; the first two record in shared fields the length
 * change, the affected index, the character and whether it was a deletion, and the third acts on
 * them and resets. Changes of more than one character are flagged and not reported.
 */
package app.mention.text;

import android.text.Editable;
import android.text.TextWatcher;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.custom.mention.MentionEditText;

public class MentionTextWatcher implements TextWatcher {

    public boolean isDeleting;
    public int lengthDelta;
    public int changeIndex;
    public final MentionEditText editText;
    public boolean isMultiCharChange;
    public char lastChar;

    public MentionTextWatcher(MentionEditText editText) {
        this.editText = editText;
    }

    public final boolean isTrackable(
            CharSequence text,
            int start,
            int oldLength,
            int newLength) {

        if (MentionEditText.getMentionCallback(editText) == null
                || !MentionEditText.isDetectEnabled(editText)) {
            return false;
        }

        // 1. Find a char to detect under.
        if (start == 0 && oldLength == 0 && text.length() == 0) {
            return false;
        }

        // 2. Make sure that we are allowed to insert.
        return MentionEditText.isInsertAllowed(editText);
    }


    @Override
    public void afterTextChanged(final Editable s) {

        if (MentionEditText.getMentionCallback(editText) == null
                || !MentionEditText.isDetectEnabled(editText)) {
            return;
        }

        // Handle the single changed char. With none recorded (lastChar 0) there is nothing to
        // detect, but the state below is still reset.
        if (lastChar != 0 && MentionEditText.isInsertAllowed(editText)
                && !isMultiCharChange) {
            MentionEditText.handleTextInput(editText, s, lastChar, changeIndex, isDeleting);
        }

        // Reset.
        MentionEditText.setInsertAllowed(editText, true);
        lengthDelta = 0;
        isMultiCharChange = false;
        lastChar = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        if (!isTrackable(s, start, count, after)) {
            return;
        }

        lengthDelta = after - count;
        if (lengthDelta == -1) {
            // A char is deleted.
            isDeleting = true;
            // For a plain delete of one char count is 1, so the index equals start and the char is
            // read before removal: deleting at 4 records s.charAt(4).
            changeIndex = start + count - 1;
            try {
                lastChar = s.charAt(changeIndex);
            } catch (IndexOutOfBoundsException e) {
                String log = "beforeTextChanged() called with: text = [" + s + "], start = [" + start + "], before = [" +
                        count + "], after = [" + after + "]" +
                        e.getMessage();

                Crashlytics.logException(new IndexOutOfBoundsException(log));
            }

        } else if (lengthDelta < -1) {
            // Multiple chars deleted.
            isMultiCharChange = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!isTrackable(s, start, before, count)) {
            return;
        }

        // Typing 'a' into an empty field: beforeTextChanged sees empty text at 0 with count 0, so
        // isTrackable rejects it and nothing is recorded; here the text is 'a', so lengthDelta
        // becomes 1 - 0 = 1.
        if (lengthDelta == 0) {
            // No length change was recorded before the change.
            lengthDelta = count - before;
        }
        if (lengthDelta == 1) {
            // If a char is inserted.
            isDeleting = false;
            // A gain of one also covers replacements such as 1 char becoming 2; the index then
            // points at the last new char, read from the text after the change.
            changeIndex = start + count - 1;

            try {
                lastChar = s.charAt(changeIndex);
            } catch (IndexOutOfBoundsException e) {
                String log = "onTextChanged() called with: text = [" + s + "], start = [" + start + "], before = [" +
                        before + "], current = [" + count + "]" +
                        e.getMessage();
                Crashlytics.logException(new IndexOutOfBoundsException(log));
            }

        } else if (lengthDelta > 1) {
            // Multiple chars inserted, e.g. pasted.
            isMultiCharChange = true;
        }
    }
}
