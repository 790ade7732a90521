/*
 * Watches context-menu actions on a monitored edit text and reacts only to paste. It reads the
 * first item of the primary clip and records in the activity's hasPendingFlag whether that text is
 * a link; cut and copy do nothing.
 */
package app.createpost;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenroza.app.custom.widgets.MonitoringEditText;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.dialog.AppUtils;

public class ClipboardPasteListener implements MonitoringEditText.ContextMenuItemListener {
    public final CreatePostRecoActivity activity;

    public ClipboardPasteListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCut() {
    }

    @Override
    public void onCopy() {
    }

    @Override
    public void onPaste() {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData pasteData = clipboardManager.getPrimaryClip();
        // An empty or absent clip leaves hasPendingFlag at its previous value rather than clearing
        // it.
        if (pasteData != null && pasteData.getItemCount() > 0) {
            // Clip items holding only a URI or intent have no text
            CharSequence clipText = pasteData.getItemAt(0).getText();
            if (clipText != null) {
                String pastedText = clipText.toString();
                activity.hasPendingFlag = AppUtils.isLink(pastedText);
            }
        }
    }
}
