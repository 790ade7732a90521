/*
 * Backs a list of text suggestions held in a Gson JsonArray. Each row is drawn by an
 * AutoSuggestSelectionView that highlights the current query, and a tapped row's text goes to the
 * SuggestionSelectionListener given to the constructor. The query sits in a mutable field, so
 * setQuery can change the highlight for rows drawn later without rebuilding the adapter.
 */
package app.mcp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class AutoSuggestAdapter extends BaseAdapter {
    public String query;
    public Context context;
    public com.google.gson.JsonArray results;
    public SuggestionSelectionListener listener;

    public interface SuggestionSelectionListener {
        void onSuggestionSelected(String suggestion);
    }

    public AutoSuggestAdapter(Context context, String query, com.google.gson.JsonArray results, SuggestionSelectionListener listener) {
        this.query = "";
        this.context = context;
        this.query = query;
        this.results = results;
        this.listener = listener;
    }

    /**
     * Static accessor that AutoSuggestSelectionView uses to reach the listener when a row is
     * tapped.
     */
    public static SuggestionSelectionListener getListener(AutoSuggestAdapter adapter) {
        return adapter.listener;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getCount() {
        return this.results.size();
    }

    public Object getItem(int position) {
        return this.results.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * convertView is reused by casting it, so every view in this list must be an
     * AutoSuggestPersonView. Each entry is cast to JsonPrimitive, so results must hold primitives
     * only, such as strings.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoSuggestPersonView personView;
        if (convertView != null) {
            personView = (AutoSuggestPersonView) convertView;
        } else {
            personView = new AutoSuggestSelectionView(this, this.context);
        }
        personView.showSuggestion(this.query, (com.google.gson.JsonPrimitive) this.results.get(position));
        return personView;
    }
}
