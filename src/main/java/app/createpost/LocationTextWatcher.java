/*
 * After each edit, records whether the text is a URL in hasPendingFlag. When the extracted URL
 * differs from the last one seen, it stores the URL in pendingPlaceId and starts a search for it.
 * The post buttons are refreshed on every edit.
 */
package app.createpost;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.dialog.AppUtils;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class LocationTextWatcher implements TextWatcher {

  public final CreatePostRecoActivity activity;

  public LocationTextWatcher(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {

    String text = editable.toString();
    this.activity.hasPendingFlag = AppUtils.isUrl(text);
    if (this.activity.hasPendingFlag) {
      String url = AppUtils.extractUrl(text);

      // TextUtils.equals treats two nulls as equal and compares by content, so further edits that
      // keep the same URL do not start another search.
      if (!TextUtils.equals(this.activity.pendingPlaceId, url)) {
        this.activity.pendingPlaceId = url;

        CreatePostRecoActivity.searchByQueryFor(this.activity, url);
        this.activity.hasPendingFlag = true;
      }
    }


    // This runs whether or not the text is a URL.
    CreatePostRecoActivity.refreshPostButtons(this.activity);
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
  }
}
