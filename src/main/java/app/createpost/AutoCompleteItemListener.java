/*
 * Receives a tapped auto-suggest entry through the RecoSuggestionCallback that built the adapter,
 * and reaches the activity through that callback's field.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.mcp.AutoSuggestAdapter;

public class AutoCompleteItemListener implements AutoSuggestAdapter.SuggestionSelectionListener {
    public final RecoSuggestionCallback parent;

    public AutoCompleteItemListener(RecoSuggestionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuggestionSelected(String suggestion) {
        // The current search box text is appended before the chosen suggestion, so each selection
        // adds two entries to this list; a search within the topic then runs for the suggestion.
        CreatePostRecoActivity.getSelectedImageUrls(parent.activity).add(CreatePostRecoActivity.getSearchEditText(parent.activity).getText().toString());
        CreatePostRecoActivity.getSelectedImageUrls(parent.activity).add(suggestion);
        CreatePostRecoActivity.searchWithinTopicFor(parent.activity, suggestion);
    }
}
