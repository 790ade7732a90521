/*
 * When the user pastes into the monitored field, this reads the clipboard's first item and keeps
 * only a URL extracted from it. If that URL differs from the activity's pendingPlaceId, it stores
 * the URL and starts the activity's search for it. Copy and cut do nothing.
 */
package app.createpost;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.dialog.AppUtils;

import com.fenroza.app.custom.widgets.MonitoringEditText;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class PostLinkPasteListener implements MonitoringEditText.ContextMenuItemListener {

  public final CreatePostRecoActivity activity;

  public PostLinkPasteListener(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCopy() {
  }

  @Override
  public void onCut() {
  }

  @Override
  public void onPaste() {
    ClipboardManager clipboard = (ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = clipboard.getPrimaryClip();
    // Stays null when the clipboard is empty or its text is not a URL, so pasting plain text after
    // a URL resets pendingPlaceId to null and searches again.
    String pasteString = null;
    if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
      String text = clip.getItemAt(0).getText().toString();
      this.activity.hasPendingFlag = AppUtils.isUrl(text);
      if (this.activity.hasPendingFlag) {
        pasteString = AppUtils.extractUrl(text);
      }
    }
    // TextUtils.equals treats two nulls as equal, so repeated plain-text pastes start no search.
    if (!TextUtils.equals(this.activity.pendingPlaceId, pasteString)) {
      this.activity.pendingPlaceId = pasteString;
      CreatePostRecoActivity.searchByQueryFor(this.activity, pasteString);
      this.activity.hasPendingFlag = true;
    }
  }
}
