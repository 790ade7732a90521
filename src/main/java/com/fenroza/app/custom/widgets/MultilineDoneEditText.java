/*
 * Makes the keyboard for this multiline editor show a Done action on the enter key, by rewriting
 * the EditorInfo that the superclass filled in.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.fenroza.app.custom.mention.MentionEditText;

public class MultilineDoneEditText extends MentionEditText {

    public MultilineDoneEditText(Context context) {
        super(context);
    }

    public MultilineDoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilineDoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Isolates the action bits. XOR with them below clears exactly those bits, since every one
        // of them is set in imeOptions.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        // The test matches any action that shares a bit with DONE (6). For example, NEXT (5)
        // matches because 5 & 6 = 4, so it is replaced too.
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            // clear the existing action
            outAttrs.imeOptions ^= imeActions;
            // set the DONE action
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        // Multiline text views set this flag so that enter inserts a newline; clearing it makes
        // the keyboard show the action instead.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }

}
