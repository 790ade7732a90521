/*
 * Hometown entry screen with three modes chosen by the ARG_VIEW_TYPE extra. Typing three or more
 * characters sends the text to a city autocomplete service, and setPredictions on
 * SuggestionAdapter then swaps the loader for a list of results in a suggestion overlay. Picking a
 * row stores the prediction and enables Next; typing again disables it. The flags
 * skipNextTextChange, suggestionsVisible and hasValidSelection carry this state between the text
 * handler, the overlay helpers and the click handler. Next sends the place id and name to the
 * server, then returns a result or advances onboarding, depending on the mode.
 */
package com.fenroza.app.features.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.api.ApiClient;
import app.api.SearchApi;
import app.base.HomeActivity;
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.HomeTownPredictionCallback;
import app.onboarding.listeners.HomeTownSaveCallback;
import app.onboarding.listeners.HomeTownTextWatcher;
import app.session.AppPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class CollectHomeTownActivity extends HomeActivity implements View.OnClickListener {

    static {
        CollectHomeTownActivity.class.getSimpleName();
    }

    public LinearLayout nextAction;
    public EditText homeTownEditText;
    public FrameLayout hometownSuggestionContainer;
    public FenrozaLoaderView hometownLoader;
    public ListView hometownSuggestionList;
    public TextView title1;
    public TextView title2;
    /**
     * One of VIEW_ADD, VIEW_EDIT or TYPE_PROFILE_INFO_COLLECTION; it picks the analytics event,
     * the button label and what happens after saving.
     */
    public String viewType = "VIEW_ADD";
    public SuggestionAdapter suggestionAdapter;
    /**
     * The last picked autocomplete prediction. It stays null when the text came only from stored
     * preferences, and onClick then sends an empty id and name.
     */
    public JsonObject selectedPrediction;
    public String selectedHometown;
    /**
     * When true, a text change may start a search; when false, the next change is swallowed and
     * the flag returns to true, which lets setText calls made by this class pass without a search.
     */
    public boolean skipNextTextChange = true;
    /**
     * Mirrors whether the suggestion container is shown; the back key and the show helpers read
     * it.
     */
    public boolean suggestionsVisible = false;
    /**
     * True only after a prediction is picked or a stored hometown is prefilled; any edit clears it
     * and disables Next.
     */
    public boolean hasValidSelection = false;

    /**
     * Static forwarders for code that holds the activity, such as the text watcher and the
     * callbacks built with it.
     */
    public static void onHometownTextChangedFor(CollectHomeTownActivity activity, Editable editable) {
        activity.onHometownTextChanged(editable);
    }

    public static SuggestionAdapter getSuggestionAdapter(CollectHomeTownActivity activity) {
        return activity.suggestionAdapter;
    }

    public static void setListVisibleFor(CollectHomeTownActivity activity, boolean visible) {
        activity.setListVisible(visible);
    }

    public static String getViewType(CollectHomeTownActivity activity) {
        return activity.viewType;
    }

    public static void setLoaderVisibleFor(CollectHomeTownActivity activity, boolean visible) {
        activity.setLoaderVisible(visible);
    }

    public static void openLiveMeetupFor(CollectHomeTownActivity activity, String slug) {
        activity.openLiveMeetup(slug);
    }

    public static void setSuggestionsModeFor(CollectHomeTownActivity activity, boolean shouldShowSuggestions) {
        activity.setSuggestionsMode(shouldShowSuggestions);
    }

    /**
     * True shows the container with only the loader, ready for results; false hides the container,
     * list and loader.
     */
    public final void setSuggestionsMode(boolean shouldShowSuggestions) {

        if (shouldShowSuggestions) {
            // Set before calling the show helpers below. They call back into this method while the
            // flag is false, so setting it first stops that loop.
            suggestionsVisible = true;
            hometownSuggestionContainer.setVisibility(View.VISIBLE);
            setListVisible(false);
            setLoaderVisible(true);
        } else {
            suggestionsVisible = false;
            hometownSuggestionContainer.setVisibility(View.GONE);
            setListVisible(false);
            setLoaderVisible(false);
        }

    }

    /**
     * Showing the list first opens the container if it is hidden. Because opening it shows the
     * loader, a caller wanting only the list must hide the loader after this call, as
     * setPredictions does.
     */
    public final void setListVisible(boolean visible) {
        if (visible) {
            if (!suggestionsVisible) {
                setSuggestionsMode(true);
            }
            hometownSuggestionList.setVisibility(View.VISIBLE);
        } else {
            hometownSuggestionList.setVisibility(View.GONE);
        }
    }

    public final void setLoaderVisible(boolean visible) {
        if (visible) {
            if (!suggestionsVisible) {
                setSuggestionsMode(true);
            }
            hometownLoader.setVisibility(View.VISIBLE);
        } else {
            hometownLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open suggestion overlay; only a second press leaves the screen.
        if (suggestionsVisible) {
            setSuggestionsMode(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == nextAction.getId()) {

            // The stored name is compared with the typed text so an unchanged hometown skips the
            // server call. For example, stored Pune and typed Pune go straight to
            // finishWithResult.
            String existingHomeTownName = AppPrefs.prefs.getString("hometown_name", null);
            String location = homeTownEditText.getText().toString();

            if (viewType.equals("VIEW_ADD")) {
                HashMap<String, String> params = new HashMap<>();
                params.put("Hometown", TextUtils.isEmpty(location) ? "EMPTY" : "FILLED");
                AppUtils.logEvent("Next_WhatsYourHometown", params);
            } else {
                AppUtils.logEvent("Updated Hometown");
            }

            if (existingHomeTownName != null && existingHomeTownName.equals(location)) {
                finishWithResult();
                return;
            }

            String placeId = "";
            String mainText = "";

            // Without a picked prediction, both values are sent as empty strings.
            if (selectedPrediction != null) {
                placeId = selectedPrediction.getAsJsonPrimitive("place_id").getAsString();
                mainText = selectedPrediction.getAsJsonObject("structured_formatting")
                        .getAsJsonPrimitive("main_text").getAsString();
            }

            // The save runs asynchronously, and the callback receives the short city name rather
            // than the full description shown in the field.
            ApiClient.apiService.updateHometown(placeId,
                    mainText, new HomeTownSaveCallback(CollectHomeTownActivity.this, mainText));

            // In profile info collection, the screen neither finishes nor advances here.
            if (!viewType.equals("TYPE_PROFILE_INFO_COLLECTION")) {
                finishWithResult();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_hometown);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int progress;
            if (extras.get("ARG_PROGESS") != null) {
                progress = extras.getInt("ARG_PROGESS");
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
            if (extras.containsKey("ARG_VIEW_TYPE")) {
                viewType = extras.getString("ARG_VIEW_TYPE");
            }
        }

        homeTownEditText.addTextChangedListener(new HomeTownTextWatcher(this));

        suggestionAdapter = new SuggestionAdapter(new JsonArray());
        hometownSuggestionList.setAdapter(suggestionAdapter);
        // Picking a row first clears the flag so the setText below does not start a new search.
        hometownSuggestionList.setOnItemClickListener((adapterView, view, position, id) -> {
            skipNextTextChange = false;

            selectedPrediction = (JsonObject) suggestionAdapter.predictions.get(position);
            selectedHometown = selectedPrediction.getAsJsonPrimitive("description").getAsString();
            homeTownEditText.setText(selectedHometown);
            homeTownEditText.clearFocus();
            setSuggestionsMode(false);

            // Set after setText, because the text change handler clears this flag and disables
            // Next.
            hasValidSelection = true;
            hideKeyboard();

            if (hasValidSelection) {
                nextAction.setEnabled(true);
            } else {
                nextAction.setEnabled(false);
            }

        });

        // Cleared so the prefilled hometown below is not sent to autocomplete.
        skipNextTextChange = false;

        title1.setText("What's Your Hometown?");
        title2.setText(R.string.onboard_description_hometown);

        String homeTownName = AppPrefs.prefs.getString("hometown_name", null);
        // A stored hometown counts as a valid selection, so Next starts enabled.
        if (homeTownName != null && !homeTownName.isEmpty()) {
            homeTownEditText.setText(homeTownName);
            nextAction.setEnabled(true);
            hasValidSelection = true;
        } else {
            nextAction.setEnabled(false);
        }

        nextAction.setOnClickListener(this);

        // Restored after setup, whether or not the prefill used up the flag, so the user's first
        // keystroke can search.
        skipNextTextChange = true;

        // Edit and profile modes relabel Next with the update text and hide its icon.
        if (viewType.equals("VIEW_EDIT") || viewType.equals("TYPE_PROFILE_INFO_COLLECTION")) {
            TextView nextActionTV = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
            ImageView nextActionIMG = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
            nextActionIMG.setVisibility(View.GONE);
            nextActionTV.setText(R.string.update_caps);
        }

    }

    /**
     * VIEW_EDIT returns RESULT_OK to a caller that used startActivityForResult. Every other mode
     * opens the next onboarding screen and leaves this one on the back stack.
     */
    public final void finishWithResult() {
        if (viewType.equals("VIEW_EDIT")) {
            setResult(RESULT_OK);
            finish();
        } else {
            startActivity(LaunchRouter.getNextIntent(CollectHomeTownActivity.this));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * addMode false with an Activity context starts VIEW_EDIT for result code 737. Anything else,
     * including addMode false from a non-Activity context, starts VIEW_ADD.
     */
    public static void launch(Context context, boolean addMode) {
        Intent intent = new Intent(context, CollectHomeTownActivity.class);
        if (addMode == false && context instanceof Activity) {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
            ((Activity) context).startActivityForResult(intent, 737);
        } else {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_ADD");
            if (!(context instanceof Activity)) {
                // Android requires a new-task flag when an activity is started from a context that
                // is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The context must be an Activity, or the cast throws. Results come back under the same code
     * 737 as edit mode.
     */
    public static void launchProfileInfoCollection(Context context) {
        Intent intent = new Intent(context, CollectHomeTownActivity.class);
        intent.putExtra("ARG_VIEW_TYPE", "TYPE_PROFILE_INFO_COLLECTION");
        ((Activity) context).startActivityForResult(intent, 737);
    }

    public final void onHometownTextChanged(Editable editable) {

        // Searches only when the trimmed text has at least three characters and the flag allows
        // it. For example, " ab " trims to two characters and closes the overlay instead.
        if (TextUtils.getTrimmedLength(editable) > 2
                && skipNextTextChange) {
            // When the overlay is closed, this opens it with both the loader and the list visible;
            // the loader stays until setPredictions hides it.
            if (!suggestionsVisible) {
                setLoaderVisible(false);
                setListVisible(true);
            }
            String keyword = editable.toString();
            // The key from preferences goes with every request, and the callback also gets the
            // keyword it was sent for.
            String googleApiKey = AppPrefs.getGoogleApiKey();
            SearchApi.mapsService.autocompleteCities(
                    googleApiKey,
                    keyword,
                    new HomeTownPredictionCallback(CollectHomeTownActivity.this,
                            keyword));
        } else if (!skipNextTextChange) {
            // A swallowed change only restores the flag and leaves the overlay as it was.
            skipNextTextChange = true;
        } else {
            setSuggestionsMode(false);
        }

        // Any change, even a swallowed one, drops a previous pick and disables Next until a new
        // row is chosen.
        if (hasValidSelection) {
            hasValidSelection = false;
            if (hasValidSelection) {
                nextAction.setEnabled(true);
            } else {
                nextAction.setEnabled(false);
            }
        }

    }

    /**
     * Opens the live meetup for the slug, then finishes with RESULT_OK, so a caller waiting on
     * code 737 sees success.
     */
    public final void openLiveMeetup(String slug) {

        LiveMeetupActivity.launch(CollectHomeTownActivity.this, slug);
        setResult(RESULT_OK);
        finish();

    }

    /**
     * ListView adapter for the hometown suggestions.
     */
    public class SuggestionAdapter extends BaseAdapter {

        /**
         * Each element must be a JSON object with a string description, which getView and the row
         * click both read.
         */
        public JsonArray predictions;

        public SuggestionAdapter(JsonArray googlePlaceAutocompleteResponse) {

            predictions = googlePlaceAutocompleteResponse;

        }

        /**
         * Replaces the whole list, redraws it and swaps the loader for the list, opening the
         * overlay if it was closed.
         */
        public void setPredictions(JsonArray predictions) {

            this.predictions = predictions;
            notifyDataSetChanged();

            setLoaderVisible(false);
            setListVisible(true);

        }

        @Override
        public int getCount() {
            return predictions.size();
        }

        @Override
        public Object getItem(int index) {
            return predictions.get(index);
        }

        @Override
        public long getItemId(int index) {
            // Ids are positions, so they change when predictions are replaced; hence hasStableIds
            // returns false.
            return index;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {

            SuggestionItemView suggestionItemView;
            // Recycled views can be cast back because this adapter returns only SuggestionItemView
            // rows.
            if (view == null) {
                suggestionItemView = new SuggestionItemView(CollectHomeTownActivity.this);
            } else {
                suggestionItemView = (SuggestionItemView) view;
            }

            JsonObject prediction = (JsonObject) predictions.get(index);
            String description = prediction.getAsJsonPrimitive("description").getAsString();

            suggestionItemView.titleText.setText(description);
            suggestionItemView.iconView.setVisibility(View.VISIBLE);
            suggestionItemView.iconView.setImageResource(R.drawable.location_icon_grey);

            return suggestionItemView;
        }

        /**
         * Custom list item view: an icon and the suggestion text.
         */
        class SuggestionItemView extends LinearLayout {

            public View rootView;

            public TextView titleText;                      //Suggestion Text View
            public ImageView iconView;                      //Icon View

            /**
             * Inflates the card layout into this LinearLayout and keeps its text and icon views
             * for getView to fill.
             */
            public SuggestionItemView(Context context) {

                super(context);

                rootView = LayoutInflater.from(context).inflate(
                        R.layout.autosuggest_cardview, this);

                titleText = (TextView) rootView.findViewById(R.id.textview_autosuggest_text);
                iconView = (ImageView) rootView.findViewById(R.id.imageview_autosuggest_icon);

            }

        }

    }

}
