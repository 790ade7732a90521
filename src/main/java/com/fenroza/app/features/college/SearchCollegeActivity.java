/*
 * Searches colleges by name with paged server requests, with a suggest button for a college that
 * is not in the results. Text changes, list scrolling and the search button are handled by helper
 * listeners that call searchColleges, and SearchResultsCallback receives each page.
 */
package com.fenroza.app.features.college;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fenroza.app.R;

import app.base.HomeActivity;
import app.api.ApiClient;
import app.college.listeners.CollegeSearchAdapter;
import app.college.listeners.SearchPagingListener;
import app.college.listeners.SearchResultsCallback;
import app.college.listeners.SearchRetryClickListener;
import app.college.listeners.SearchTextWatcher;
import app.college.listeners.SuggestCollegeClickListener;
import com.google.gson.JsonArray;

public class SearchCollegeActivity extends HomeActivity {
    /**
     * Last page requested; 0 means the next search is a new query.
     */
    public int page = 0;
    public ListView resultsList;
    public EditText searchInput;
    public String currentQuery;
    public Button suggestButton;
    /**
     * Holds this activity for the helper listeners.
     */
    public Activity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_college);
        hostActivity = this;
        resultsList = (ListView) findViewById(R.id.search_college_list_view);

        suggestButton = (Button) findViewById(R.id.activity_search_suggest_button);
        suggestButton.setTransformationMethod(null);
        suggestButton.setOnClickListener(new SuggestCollegeClickListener(this));

        searchInput = (EditText) findViewById(R.id.activity_search_college_name);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        resultsList.setOnScrollListener(new SearchPagingListener(this));
        findViewById(R.id.activity_college_search_button).setOnClickListener(new SearchRetryClickListener(this));

        setupBackButton();
    }

    public void searchColleges(String query) {
        // a new search starts from an empty list
        if (page == 0) {
            // Callers reset page to 0 for a new query, so the old results are cleared before the
            // first page arrives.
            CollegeSearchAdapter adapter = (CollegeSearchAdapter) resultsList.getAdapter();
            if (adapter != null) {
                adapter.colleges = new JsonArray();
                adapter.notifyDataSetChanged();
            }
        }
        // Pre-increment, so a new query requests page 1 and each later call requests the next
        // page.
        ApiClient.apiService.searchCollege(query, ++page, new SearchResultsCallback(this));
    }

}
