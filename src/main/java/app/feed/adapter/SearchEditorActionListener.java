/*
 * Starts a search from the keyboard's search action, but only when the box holds at least three
 * characters.
 */
package app.feed.adapter;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.search.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int action, KeyEvent event) {
        boolean accepted = false;
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            final SearchActivity a = this.activity;
            final Editable edit = SearchActivity.getSearchBox(a).getText();
            // The query must be longer than 2: "ab" is ignored and false is returned so the editor
            // handles the action itself, while "abc" passes.
            if (edit != null && edit.length() > 2) {
                // Tab -1 means no tab has been picked, which lets SearchResponseCallback bring tab
                // 1 forward when its first page has results.
                SearchActivity.setCurrentTab(a, -1);
                SearchActivity.triggerSearch(a);
                SearchActivity.resetResults(a);
                // Returning true consumes the action.
                accepted = true;
            }
        }
        return accepted;
    }

}
