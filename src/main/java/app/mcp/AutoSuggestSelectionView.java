/*
 * Concrete suggestion row that forwards a tapped suggestion to the listener of the adapter that
 * created it.
 */
package app.mcp;

import android.content.Context;

public class AutoSuggestSelectionView extends AutoSuggestPersonView {
    public final AutoSuggestAdapter adapter;

    public AutoSuggestSelectionView(AutoSuggestAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public void onSuggestionSelected(String value) {
        // The listener is read at tap time, not when the view is built.
        AutoSuggestAdapter.getListener(adapter).onSuggestionSelected(value);
    }
}
