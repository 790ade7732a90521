/*
 * Lets the user search for a city and returns the chosen place to the caller as an activity
 * result. onCreate wires the search box to a text watcher, the result list to a scroll handler and
 * the search button to a click listener. A query reaches queryPlaces through runPlaceQuery and is
 * sent to the places autocomplete service with the key kept in UserPrefs. LocationAdapter renders
 * a JSON array of predictions as rows, and tapping a row returns its place id and description with
 * RESULT_OK, then finishes the activity.
 */
package com.fenroza.app.features.posts.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.HomeActivity;
import app.createpost.PlacePredictionsCallback;
import app.createpost.SearchButtonClickListener;
import app.createpost.SearchLocationCallbacks;
import app.createpost.SearchLocationTextWatcher;
import app.api.SearchApi;
import app.session.UserPrefs;
import com.fenroza.app.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class SearchLocationActivity extends HomeActivity {

    public String searchText;
    public Activity activity;
    public ListView resultsList;
    public EditText searchEditText;

    // Entry point used by the listener classes.
    public static void runPlaceQuery(SearchLocationActivity activity, String query) {
        activity.queryPlaces(query);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        activity = this;
        resultsList = (ListView) findViewById(R.id.activity_search_location_listview);
        searchEditText = (EditText) findViewById(R.id.activity_search_location_edittext);
        searchEditText.addTextChangedListener(new SearchLocationTextWatcher(this));
        resultsList.setOnScrollListener(new SearchLocationCallbacks(this));
        findViewById(R.id.activity_college_search_button).setOnClickListener(new SearchButtonClickListener(this));
        setupBackButton();
    }

    /**
     * Each element of predictions must be a JsonObject with string description and place_id
     * members, or the casts in getView fail.
     */
    public class LocationAdapter extends BaseAdapter {

        public JsonArray predictions;

        public LocationAdapter(Context context, JsonArray predictions) {
            this.predictions = predictions;
        }

        public int getCount() {
            return predictions.size();
        }

        public Object getItem(int position) {
            return predictions.get(position);
        }

        /**
         * Positions serve as ids and change whenever the array does, so they are not stable.
         */
        public long getItemId(int position) {
            return position;
        }

        public boolean hasStableIds() {
            return (false);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LocationItemView itemView;
            // Recycled rows are reused as they are, and only their text and stored ids are bound
            // again.
            if (convertView == null) {
                itemView = new LocationItemView(SearchLocationActivity.this);
            } else {
                itemView = (LocationItemView) convertView;
            }
            JsonObject location = (JsonObject) predictions.get(position);
            // A missing member yields null and fails at getAsString.
            String locationDesc = ((JsonPrimitive) location.get("description")).getAsString();
            String placeId = ((JsonPrimitive) location.get("place_id")).getAsString();
            itemView.nameView.setText(locationDesc);
            itemView.locationDesc = locationDesc;
            itemView.placeId = placeId;
            return itemView;
        }

        class LocationItemView extends LinearLayout implements View.OnClickListener {

            public View rootView;
            public TextView nameView;
            public String locationDesc, placeId;

            public LocationItemView(Context context) {
                super(context);
                rootView = LayoutInflater.from(context).inflate(R.layout.cardview_search_college, this);
                nameView = (TextView) rootView.findViewById(R.id.search_college_text);
                rootView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The tapped row's place id and description go back under PLACE_ID and
                // LOCATION_DESC, and the search screen closes.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("PLACE_ID", placeId);
                returnIntent.putExtra("LOCATION_DESC", locationDesc);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }

    }

    /**
     * Each call sends the whole query with the Google API key from UserPrefs, and the city
     * predictions go to PlacePredictionsCallback.
     */
    public final void queryPlaces(String query) {
        String apiKey = UserPrefs.getGoogleApiKey();
        SearchApi.mapsService.autocompleteCities(apiKey, query, new PlacePredictionsCallback(this));
    }

}
