package app.feed.adapter;

import android.text.Editable;
import android.view.View;

import com.fenroza.app.features.search.SearchActivity;

import app.image.SimpleTextWatcher;

/**
 * While the box holds text, the autosuggest list is shown, whose header row runs the search; an
 * empty box hides it again.
 */
public class SearchTextWatcher extends SimpleTextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean hasQuery = editable.toString().trim().length() > 0;
        activity.autosuggestLayout.setVisibility(hasQuery ? View.VISIBLE : View.GONE);
    }
}
