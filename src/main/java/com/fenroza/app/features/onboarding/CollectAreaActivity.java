/*
 * Screen where the user enters the area they live in, used both in onboarding and for later edits.
 * After more than two trimmed characters are typed, it asks the maps autocomplete service for
 * suggestions and shows them in a list. Picking a suggestion stores the place and fills the field.
 * Next saves the area through updateArea unless it matches the saved one. viewType ("VIEW_ADD",
 * "VIEW_EDIT" or "TYPE_PROFILE_INFO_COLLECTION") decides the analytics event and whether it moves
 * on, finishes with a result, or waits. The textWatchEnabled flag keeps changes made in code from
 * starting a search.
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
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.AreaPredictionsCallback;
import app.onboarding.listeners.AreaTextWatcher;
import app.onboarding.listeners.SaveAreaCallback;
import app.session.UserPrefs;
import app.base.HomeActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;

public class CollectAreaActivity extends HomeActivity implements View.OnClickListener {

    private static final String TAG = CollectAreaActivity.class.getSimpleName();

    /**
     * Set to false just before the code itself changes the field text. handleAreaInput turns it
     * back on after skipping one change.
     */
    public boolean textWatchEnabled = true;

    public boolean suggestionsOpen = false;

    public boolean itemSelected = false;

    public LinearLayout nextAction;

    public EditText areaEditText;

    public FrameLayout areaSuggestionContainer;

    public FenrozaLoaderView areaLoader;

    public ListView areaSuggestionList;

    public TextView title1;

    public TextView title2;

    public SuggestionAdapter suggestionAdapter;

    /**
     * The suggestion the user picked; its place_id and main text are sent when saving.
     */
    public JsonObject place;

    public String selectedArea;

    public String viewType = "VIEW_ADD";


    /**
     * Showing the list first opens the suggestion container, and opening it shows the loader and
     * hides the list. The list is then shown on top of that.
     */
    public final void setSuggestionListVisible(boolean visible) {
        if (visible) {
            if (!suggestionsOpen)
                setSuggestionsOpen(true);
            areaSuggestionList.setVisibility(View.VISIBLE);
        } else {
            areaSuggestionList.setVisibility(View.GONE);
        }
    }

    public final void setLoaderVisible(boolean visible) {
        if (visible) {
            if (!suggestionsOpen)
                setSuggestionsOpen(true);
            areaLoader.setVisibility(View.VISIBLE);
        } else {
            areaLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // An open suggestion panel is closed first, and only a second press leaves the screen.
        if (suggestionsOpen) {
            setSuggestionsOpen(false);
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == nextAction.getId()) {
            String alreadySavedArea = UserPrefs.preferences.getString("area_name", null);
            String fieldValue = areaEditText.getText().toString();
            // VIEW_ADD logs whether the field was empty or filled; other modes log a plain update
            // event.
            if (viewType.equals("VIEW_ADD")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Area", TextUtils.isEmpty(fieldValue) ? "EMPTY" : "FILLED");
                AppUtils.logEvent("Next_WhatsYourArea", map);
            } else {
                AppUtils.logSimpleEvent("Updated Area");
            }
            // If the text equals the saved area, the screen moves on without sending anything to
            // the server.
            if (alreadySavedArea != null && alreadySavedArea.equals(fieldValue)) {
                proceedToNext();
            } else {
                // Empty strings are sent when no suggestion was picked in this session.
                String placeId = "";
                String areaName = "";
                if (place != null) {
                    JsonPrimitive primitive_place_id = (JsonPrimitive) place.get("place_id");
                    placeId = primitive_place_id.getAsString();
                    areaName = getPlaceMainText(place);
                }
                ApiClient.apiService.updateArea(placeId, areaName, new SaveAreaCallback(this, areaName));
                // In profile collection mode it does not move on here; moving on is left to
                // SaveAreaCallback.
                if (!viewType.equals("TYPE_PROFILE_INFO_COLLECTION"))
                    proceedToNext();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_hometown);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The progress value is optional; the onboarding progress bar is shown only when it is
            // supplied.
            if (bundle.get("ARG_PROGESS") != null) {
                int progress = bundle.getInt("ARG_PROGESS");
                ProgressBar progressBar = findViewById(R.id.horizontal_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
            if (bundle.containsKey("ARG_VIEW_TYPE")) {
                viewType = bundle.getString("ARG_VIEW_TYPE");
            }
        }
        String area_hint = UserPrefs.preferences.getString("area_screen_hint_text", "E.g. Indiranagar");
        areaEditText.setHint(area_hint);
        areaEditText.addTextChangedListener(new AreaTextWatcher(this));

        suggestionAdapter = new SuggestionAdapter(new JsonArray());
        areaSuggestionList.setAdapter(suggestionAdapter);
        areaSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
            // Switched off before setText so that filling the field does not start a new search.
            // itemSelected is set after setText, so the handling of that change cannot clear it,
            // and Next stays enabled.
            textWatchEnabled = false;
            place = (JsonObject) suggestionAdapter.places.get(position);
            selectedArea = getPlaceMainText(place);
            areaEditText.setText(selectedArea);
            areaEditText.clearFocus();
            setSuggestionsOpen(false);
            itemSelected = true;
            hideKeyboard();
            if (itemSelected) {
                nextAction.setEnabled(true);
            } else {
                nextAction.setEnabled(false);
            }
        });

        // Prefilling the saved area is kept from triggering a search, and Next is enabled only
        // when an area is already saved.
        textWatchEnabled = false;
        title1.setText("Which area do you live in?");
        title2.setText(R.string.onboard_description_area_live_in);
        String user_saved_area = UserPrefs.preferences.getString("area_name", null);
        if (TextUtils.isEmpty(user_saved_area)) {
            nextAction.setEnabled(false);
        } else {
            areaEditText.setText(user_saved_area);
            nextAction.setEnabled(true);
            itemSelected = true;
        }
        nextAction.setOnClickListener(this);
        textWatchEnabled = true;

        // Edit mode shows an update label in place of the next arrow.
        if (viewType.equals("VIEW_EDIT")) {
            TextView text = nextAction.findViewById(R.id.textview_next_action_text);
            ImageView icon = nextAction.findViewById(R.id.imageview_next_icon);
            icon.setVisibility(View.GONE);
            text.setText(R.string.update_caps);
        }
    }

    /**
     * Edit mode returns RESULT_OK to the caller; otherwise LaunchRouter picks the next onboarding
     * screen and a slide transition is played.
     */
    public final void proceedToNext() {
        if (viewType.equals("VIEW_EDIT")) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = LaunchRouter.getNextIntent(this);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * The flag is set before the helpers are called, so their !suggestionsOpen checks do not call
     * back into this method. Opening shows the container with the loader and no list, and closing
     * hides all three.
     */
    public final void setSuggestionsOpen(boolean suggestionsOpen) {
        if (suggestionsOpen) {
            this.suggestionsOpen = true;
            areaSuggestionContainer.setVisibility(View.VISIBLE);
            setSuggestionListVisible(false);
            setLoaderVisible(true);
        } else {
            this.suggestionsOpen = false;
            areaSuggestionContainer.setVisibility(View.GONE);
            setSuggestionListVisible(false);
            setLoaderVisible(false);
        }
    }

    public class SuggestionAdapter extends BaseAdapter {

        public JsonArray places;

        public SuggestionAdapter(JsonArray places) {
            this.places = places;
        }

        /**
         * Replaces the data on the adapter that is passed in, then swaps the loader for the list.
         */
        public void updatePlaces(SuggestionAdapter adapter, JsonArray places) {
            adapter.places = places;
            adapter.notifyDataSetChanged();
            adapter.getActivity().setLoaderVisible(false);
            adapter.getActivity().setSuggestionListVisible(true);
        }

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Object getItem(int position) {
            return places.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuggestionItemView mSuggestionView;
            // Reuses a recycled row when one is given and only fills its text and icon. Each place
            // must have a "description" string.
            if (convertView == null) {
                mSuggestionView = new SuggestionItemView(CollectAreaActivity.this);
            } else {
                mSuggestionView = (SuggestionItemView) convertView;
            }
            JsonObject place = (JsonObject) places.get(position);
            JsonPrimitive primitive = (JsonPrimitive) place.get("description");
            String description = primitive.getAsString();

            mSuggestionView.descriptionText.setText(description);
            mSuggestionView.iconView.setVisibility(View.VISIBLE);
            mSuggestionView.iconView.setImageResource(R.drawable.location_icon_grey);

            return mSuggestionView;
        }

        private CollectAreaActivity getActivity() {
            return CollectAreaActivity.this;
        }

        class SuggestionItemView extends LinearLayout {

            public View content;

            public TextView descriptionText;

            public ImageView iconView;

            public SuggestionItemView(Context context) {
                super(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                content = inflater.inflate(R.layout.autosuggest_cardview, this);
                descriptionText = (TextView) content.findViewById(R.id.textview_autosuggest_text);
                iconView = (ImageView) content.findViewById(R.id.imageview_autosuggest_icon);
            }
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }

    public static void launchEditor(Context ctx, boolean isMandatory) {
        Intent intent = new Intent(ctx, CollectAreaActivity.class);
        // A context that is not an Activity cannot return a result and needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity, so it always gets the add flow. Otherwise a
        // non-mandatory call opens edit mode for a result with request code 737.
        if (isMandatory || !(ctx instanceof Activity)) {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_ADD");
            if (!(ctx instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } else {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
            ((Activity) ctx).startActivityForResult(intent, 737);
        }
    }

    public static void launchForProfile(Context context) {
        Intent intent = new Intent(context, CollectAreaActivity.class);
        // The cast requires an Activity context.
        intent.putExtra("ARG_VIEW_TYPE", "TYPE_PROFILE_INFO_COLLECTION");
        ((Activity) context).startActivityForResult(intent, 737);
    }

    /**
     * Uses structured_formatting.main_text when present and falls back to description, keeping
     * only the text before the first comma. For example, "Indiranagar, Bengaluru" gives
     * "Indiranagar".
     */
    public final String getPlaceMainText(JsonObject place) {
        String placeMainName;
        if (place.has("structured_formatting")) {
            JsonObject pStructuredFormatting = (JsonObject) place.get("structured_formatting");
            if (pStructuredFormatting.has("main_text")) {
                JsonPrimitive pDescription = (JsonPrimitive) pStructuredFormatting.get("main_text");
                String description = pDescription.getAsString();
                placeMainName = description.split(",")[0];
            } else {
                JsonPrimitive pDescription = (JsonPrimitive) place.get("description");
                String description = pDescription.getAsString();
                placeMainName = description.split(",")[0];
            }
        } else {
            JsonPrimitive pDescription = (JsonPrimitive) place.get("description");
            String description = pDescription.getAsString();
            placeMainName = description.split(",")[0];
        }
        return placeMainName;
    }

    public final void handleAreaInput(Editable s) {
        // A search starts only after three or more non-blank characters, and only while watching
        // is on. If the panel is closed, it is opened with both the loader and the list visible.
        if (TextUtils.getTrimmedLength(s) > 2 && textWatchEnabled) {
            if (!suggestionsOpen) {
                setLoaderVisible(false);
                setSuggestionListVisible(true);
            }
            String query = s.toString();
            String api_key = UserPrefs.getGoogleApiKey();
            SearchApi.mapsService.autocompleteRegions(api_key, query, new AreaPredictionsCallback(this, query));
        } else if (!textWatchEnabled) {
            textWatchEnabled = true;
        } else {
            setSuggestionsOpen(false);
        }
        // Any edit after a selection clears itemSelected, so Next becomes disabled until a
        // suggestion is picked again.
        if (itemSelected) {
            itemSelected = false;
            if (itemSelected) {
                nextAction.setEnabled(true);
            } else {
                nextAction.setEnabled(false);
            }
        }
    }

    /**
     * Opens the live meetup screen for the area and finishes this screen with RESULT_OK.
     */
    public final void openLiveMeetup(String areaName) {
        LiveMeetupActivity.launch(this, areaName);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
