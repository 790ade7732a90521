/*
 * Reacts to each edit of the title/search field. It stores the trimmed query, updates the
 * remaining-character counter (red when over the limit) and decides which search to run. Queries
 * shorter than 3 characters hide the auto-suggest container and return early. Longer ones turn
 * suggestions on and either reload the search results for plain text or run a query search for a
 * URL. The post buttons are refreshed only on that longer path.
 */
package app.createpost;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class TitleTextWatcher implements TextWatcher {

  public final CreatePostRecoActivity activity;

  public TitleTextWatcher(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    int length = editable.length();
    // A trailing space adds the whole untrimmed text to the selected-image-URL list. For example,
    // "pizza " is added as "pizza ".
    if ((length > 0) && (' ' == editable.charAt(length - 1))) {
      CreatePostRecoActivity.getSelectedImageUrls(this.activity).add(editable.toString());
    }
    CreatePostRecoActivity.setSearchQuery(this.activity, editable.toString().trim());
    // From here the length is that of the trimmed query: "  ab " counts as 2.
    length = CreatePostRecoActivity.getSearchQuery(this.activity).length();
    int remainingChars = CreatePostRecoActivity.getTitleCharLimit(this.activity) - length;
    this.activity.titleCharLimitText.setText(String.valueOf(remainingChars));
    if (remainingChars < 0) {
      this.activity.titleCharLimitText.setTextColor(Color.RED);
    } else {
      this.activity.titleCharLimitText.setTextColor(Color.parseColor("#ff888888"));
    }
    // With fewer than 3 characters, such as "ab", the early return also skips the post-button
    // refresh at the end.
    if (length < 3) {
      CreatePostRecoActivity.getAutoSuggestContainer(this.activity).setVisibility(View.GONE);
      return;
    } else {
      // The URL flag is recomputed on every query of 3 or more characters.
      this.activity.hasPendingFlag = AppUtils.isUrl(CreatePostRecoActivity.getSearchQuery(this.activity));
      this.activity.shouldShowSuggestions = true;
      if (!this.activity.hasPendingFlag) {
        CreatePostRecoActivity.reloadSearchResults(this.activity);
      } else if (!this.activity.isAnimating) {
        CreatePostRecoActivity.searchByQueryFor(this.activity,
                                                CreatePostRecoActivity.getSearchQuery(this.activity));
      }
    }
    CreatePostRecoActivity.refreshPostButtons(this.activity);
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
  }
}
