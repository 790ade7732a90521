/*
 * Collects a college and graduation year for the user's profile. onCreate prefills both fields
 * from UserPrefs and wires the listeners. When the name field holds three or more trimmed
 * characters, a search runs through CollegeSearchCallback. The year field is a read-only picker
 * over a generated list. The flags collegeSuggestionsShown and yearSuggestionsShown let only one
 * suggestion panel be open at a time, and suppressTextChange lets a programmatic setText skip the
 * search path. The next action stores both values in prefs, sends them with updateEducation, and
 * then finishes or moves on according to viewType.
 */
package com.fenroza.app.features.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.base.HomeActivity;
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.CollegeNameTextWatcher;
import app.onboarding.listeners.CollegeSearchCallback;
import app.onboarding.listeners.SaveCollegeCallback;
import app.api.ApiClient;
import app.api.SearchApi;
import app.session.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonElement;

import java.util.Calendar;
import java.util.HashMap;

public class CollectCollegeActivity extends HomeActivity implements View.OnClickListener {

    // Bound by CollectCollegeActivity_ViewBinding
    public LinearLayout nextAction;
    public EditText collegeName;
    public EditText collegeYear;
    public FrameLayout collegeNameSuggestionContainer;
    public FrameLayout collegeYearSuggestionContainer;
    public FenrozaLoaderView collegeNameLoader;
    public ListView collegeSuggestionList;
    public ListView gradYearSuggestionList;
    public ImageView dropDown;

    /**
     * The raw list item the user picked, with the college itself under its "result" key. It is
     * null when the name was typed by hand or edited after the pick.
     */
    public JsonObject selectedCollege;
    /**
     * While false, the next onCollegeNameChanged call only resets this to true and returns. That
     * way one programmatic setText neither clears selectedCollege nor starts a search.
     */
    public boolean suppressTextChange = true;
    public boolean collegeSuggestionsShown = false,
            yearSuggestionsShown = false;
    /**
     * Together these gate nextAction in updateNextActionState; both must be true for it to be
     * enabled.
     */
    public boolean collegeSelected = false,
            yearSelected = false;
    public SuggestionAdapter collegeAdapter, gradYearAdapter;
    public static String alumniTag = "ALUMNI";

    /**
     * Holds VIEW_ADD, VIEW_EDIT or TYPE_PROFILE_INFO_COLLECTION, taken from the launch intent. It
     * chooses the button label, the analytics event and what happens after saving.
     */
    public String viewType = "VIEW_ADD";

    static {
        CollectCollegeActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_college);
        // Binding has to follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 for a missing key, so presence is checked first and the bar stays
            // hidden when no progress was passed.
            if (bundle.get("ARG_PROGESS") != null) {
                int progress = bundle.getInt("ARG_PROGESS");
                ProgressBar horizontalProgress = (ProgressBar) this.findViewById(R.id.horizontal_progress);
                horizontalProgress.setProgress(progress);
                horizontalProgress.setVisibility(View.VISIBLE);
            }
            if (bundle.containsKey("ARG_VIEW_TYPE")) {
                viewType = bundle.getString("ARG_VIEW_TYPE");
            }
        }

        collegeName.addTextChangedListener(new CollegeNameTextWatcher(this));

        // Done on the name keyboard moves straight on to the year picker, unless a year is already
        // chosen.
        collegeName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();
                hideKeyboard();

                //If college is selected by user but year is not selected
                //Open year suggestions
                if (!yearSelected) dropDown.performClick();

                return true;
            } else {
                return false;
            }
        });

        // Focusing the name closes the year list, and leaving the name closes the college panel.
        collegeName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setYearSuggestionsVisible(false);
            } else {
                setCollegeNameSuggestionsVisible(false);
            }
        });

        collegeYear.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                dropDown.performClick();
                return true;
            } else {
                return false;
            }
        });

        // TYPE_NULL keeps the soft keyboard away, so the year can only be set by picking from the
        // list that the click opens.
        collegeYear.setInputType(InputType.TYPE_NULL);
        collegeYear.setOnClickListener(this);

        // 108: college name suggestions, 109: graduation year suggestions
        collegeAdapter = new SuggestionAdapter(new JsonArray(), (byte) 108);
        gradYearAdapter = new SuggestionAdapter(new JsonArray(), (byte) 109);

        collegeSuggestionList.setAdapter(collegeAdapter);
        gradYearSuggestionList.setAdapter(gradYearAdapter);

        // Setting the flag to false first makes the setText below pass through
        // onCollegeNameChanged without wiping the pick it just stored.
        collegeSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
            suppressTextChange = false;
            selectedCollege = (JsonObject) collegeAdapter.items.get(position);
            String title = ((JsonPrimitive) ((JsonObject) selectedCollege.get("result")).get("name")).getAsString();
            collegeName.setText(AppUtils.formatDisplayName(title));
            collegeName.clearFocus();
            setCollegeNameSuggestionsVisible(false);

            collegeSelected = true;

            hideKeyboard();

            updateNextActionState();
        });

        // Year items are plain string primitives. Choosing one sets yearSelected, which is the
        // only way that flag becomes true apart from the prefill.
        gradYearSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
            suppressTextChange = true;
            String text = ((JsonPrimitive) gradYearAdapter.items.get(position)).getAsString();
            if (text != null) {
                collegeYear.setText(text);
                yearSelected = true;
            }
            setYearSuggestionsVisible(false);

            updateNextActionState();

            updateNextActionState();
        });

        // The prefill setText calls below run while the flag is false. The first change is
        // swallowed, and the flag is set back to true further down in any case.
        suppressTextChange = false;

        String collegeNameText = UserPrefs.prefs.getString("education", null);
        String collegeYearText = UserPrefs.prefs.getString("year_of_graduation", null);
        boolean collegeNameNotEmpty = collegeNameText != null && !collegeNameText.isEmpty(),
                collegeYearNotEmpty = collegeYearText != null && !collegeYearText.isEmpty();

        if (collegeNameNotEmpty || collegeYearNotEmpty) {

            //college is filled but year isn't
            if (collegeNameNotEmpty && !collegeYearNotEmpty) {
                collegeSelected = true;

                //Disable nextAction
                nextAction.setEnabled(false);

                collegeName.setText(collegeNameText);
            }

            //year is filled
            else {
                // This branch also runs when only the year is stored; both flags are still set and
                // the button is enabled.
                collegeSelected = true;
                yearSelected = true;

                collegeName.setText(collegeNameText);
                collegeYear.setText(collegeYearText);

                //Enable nextAction
                nextAction.setEnabled(true);
            }

        } else {
            //Neither college nor year are filled: disable next action
            nextAction.setEnabled(false);
        }

        nextAction.setOnClickListener(this);
        dropDown.setOnClickListener(this);
        suppressTextChange = true;

        JsonArray years = new JsonArray();

        // The list runs from four years ahead down to 100 years before that, newest first. For
        // current year Y that is Y+4 through Y-96, 101 entries.
        int latestYear = Calendar.getInstance().get(Calendar.YEAR) + 4;
        for (int i = latestYear; i >= latestYear - 100; i--) {
            String year = Integer.toString(i);
            years.add(new JsonPrimitive(year));
        }
        // hadInput is false, so the year list is filled without touching the college loader or
        // panel.
        gradYearAdapter.setItems(years, false);


        // In edit and profile modes the button reads as an update, and the forward tick icon is
        // hidden.
        if (viewType.equals("VIEW_EDIT") || viewType.equals("TYPE_PROFILE_INFO_COLLECTION")) {
            TextView textViewNextActionText = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
            ImageView nextTickIcon = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
            nextTickIcon.setVisibility(View.GONE);
            textViewNextActionText.setText(R.string.update_caps);
        }
    }

    /**
     * Runs for edits of the name field. selectedCollege is kept when the change is swallowed
     * and cleared otherwise. Without a pick, onClick saves the typed text with an empty id.
     */
    public final void onCollegeNameChanged(Editable s) {
        int length = TextUtils.getTrimmedLength(s);

        // A swallowed change returns before the length check, so it neither searches nor changes
        // the button state.
        if (!suppressTextChange) {
            suppressTextChange = true;
            return;
        }

        selectedCollege = null;

        // Trimmed length must exceed 2. For example, "  ab " trims to 2 and closes the panel,
        // while "abc" searches.
        if (length > 2) {
            // If the panel was closed, this opens it with the loader showing and an emptied list,
            // ready for the results.
            if (!collegeSuggestionsShown) {
                setCollegeNameLoaderVisible(false);
                setCollegeSuggestionsVisible(true);
            }
            //Fetch college suggestions
            String text = s.toString();
            String googleApiKey = UserPrefs.getGoogleApiKey();
            SearchApi.getKnowledgeService().searchEducationalOrganizations(googleApiKey, text, new CollegeSearchCallback(this, text));

        } else {
            setCollegeNameSuggestionsVisible(false);
        }

        // The pick flag is dropped here and then recomputed from the text length in
        // updateNextActionState.
        if (collegeSelected) {
            collegeSelected = false;
        }

        updateNextActionState();
    }

    public final void updateNextActionState() {
        // Any name with more than one trimmed character counts as selected even without a pick.
        // For example, "MIT" gives 3 > 1, so the button turns on once a year is chosen.
        collegeSelected = TextUtils.getTrimmedLength(collegeName.getText()) > 1 || collegeSelected;

        if (collegeSelected && yearSelected) {
            nextAction.setEnabled(true);
        } else {
            nextAction.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes any open suggestion panel; only a press with both panels
        // closed leaves the screen.
        if (!collegeSuggestionsShown && !yearSuggestionsShown) {
            super.onBackPressed();
        } else {
            setCollegeNameSuggestionsVisible(false);
            setYearSuggestionsVisible(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == nextAction.getId()) {

            boolean previouslyPopulated = false;

            String previousCollege = UserPrefs.prefs.getString("education", null);
            String previousYear = UserPrefs.prefs.getString("year_of_graduation", null);
            String currentCollege = collegeName.getText().toString();
            String currentYear = collegeYear.getText().toString();

            //If not edit mode
            if (getViewType(this).equals("VIEW_ADD")) {
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("College name", TextUtils.isEmpty(currentCollege) ? "EMPTY" : "FILLED");
                hashMap.put("YearOfGrad", TextUtils.isEmpty(currentYear) ? "EMPTY" : "FILLED");
                AppUtils.logEventWithProperties("Next_WhereDidYouStudy", hashMap);
            } else {
                AppUtils.logEvent("Updated College");
            }

            // With both stored values matching the fields and no fresh pick, there is nothing new
            // to send, so saving is skipped.
            if (previousCollege != null) {
                if (previousYear != null) {
                    if (previousCollege.equals(currentCollege) && previousYear.equals(currentYear) && selectedCollege == null) {
                        previouslyPopulated = true;
                    }
                }
            }

            if (previouslyPopulated) {
                //Just proceed to next
                proceedToNextStep();
                return;
            }

            String collegeName = "";
            String collegeId = "";
            String collegeLogoUrl = "";
            String gradYear = "";

            // A picked college supplies its name, @id and optional image url. A typed name is sent
            // with an empty id and logo.
            if (selectedCollege != null) {
                try {
                    // A missing name or @id makes getAsString throw here. The catch logs the JSON
                    // and saving continues with whatever fields were set before the failure.
                    selectedCollege = (JsonObject) selectedCollege.get("result");
                    collegeName = ((JsonPrimitive) selectedCollege.get("name")).getAsString();
                    collegeId = ((JsonPrimitive) selectedCollege.get("@id")).getAsString();
                    if (selectedCollege.has("image") && ((JsonObject) selectedCollege.get("image")).has("url")) {
                        collegeLogoUrl = ((JsonPrimitive) ((JsonObject) selectedCollege.get("image")).get("url")).getAsString();
                    }
                } catch (NullPointerException e) {
                    Crashlytics.log("selectedCollegeJson = " + (selectedCollege == null ? "" : selectedCollege.toString()));
                }
            } else {
                collegeName = currentCollege;
            }

            gradYear = currentYear;

            // Prefs keep the raw field text rather than the picked name. commit writes
            // synchronously before the request is sent.
            UserPrefs.editor.putString("education", currentCollege);
            UserPrefs.editor.putString("year_of_graduation", currentYear);
            UserPrefs.editor.commit();

            ApiClient.apiService.updateEducation(collegeId, collegeName, collegeLogoUrl, gradYear, new SaveCollegeCallback(this, currentCollege, currentYear));

            // In profile-info mode the activity stays open after the request is sent.
            if (!getViewType(this).equals("TYPE_PROFILE_INFO_COLLECTION")) {
                proceedToNextStep();
            }

        } else if (view.getId() == dropDown.getId() || view.getId() == collegeYear.getId()) {
            hideKeyboard();
            collegeName.clearFocus();
            setYearSuggestionsVisible(true);
        }
    }

    public final void proceedToNextStep() {
        // Edit mode ends with RESULT_OK for the caller that used request code 737. Other modes
        // start the next screen from LaunchRouter and leave this activity on the stack.
        if (getViewType(this).equals("VIEW_EDIT")) {
            //finish and return ok result
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        this.startActivity(LaunchRouter.getNextIntent(this));
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public final void openLiveMeetupAndFinish(String meetupId) {
        LiveMeetupActivity.launch(this, meetupId);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Each flag is set before the child setter is called, so that setter's "not shown" guard sees
     * true and the two methods do not recurse forever.
     */
    public final void setYearSuggestionsVisible(boolean visible) {
        if (collegeSuggestionsShown) {
            setCollegeNameSuggestionsVisible(false);
        }
        if (visible) {
            yearSuggestionsShown = true;
            collegeYearSuggestionContainer.setVisibility(View.VISIBLE);
            setGradYearSuggestionsVisible(true);
        } else {
            yearSuggestionsShown = false;
            collegeYearSuggestionContainer.setVisibility(View.GONE);
            setGradYearSuggestionsVisible(false);
        }
    }

    public final void setCollegeNameSuggestionsVisible(boolean visible) {
        if (yearSuggestionsShown) {
            setYearSuggestionsVisible(false);
        }
        // Opening the panel shows the loader and hides the list, which is the state while a search
        // is pending.
        if (visible) {
            collegeSuggestionsShown = true;
            collegeNameSuggestionContainer.setVisibility(View.VISIBLE);
            setCollegeSuggestionsVisible(false);
            setCollegeNameLoaderVisible(true);
        } else {
            collegeSuggestionsShown = false;
            collegeNameSuggestionContainer.setVisibility(View.GONE);
            setCollegeSuggestionsVisible(false);
            setCollegeNameLoaderVisible(false);
        }
    }

    public final void setCollegeSuggestionsVisible(boolean visible) {
        if (visible) {
            if (!collegeSuggestionsShown) {
                setCollegeNameSuggestionsVisible(true);
            }

            collegeSuggestionList.setVisibility(View.VISIBLE);
        } else {
            // Hiding the list also empties its adapter, so earlier results never show again
            // without a new search.
            collegeSuggestionList.setVisibility(View.GONE);
            ((SuggestionAdapter) collegeSuggestionList.getAdapter()).clearItems();
        }
    }

    public final void setCollegeNameLoaderVisible(boolean visible) {
        if (visible) {
            if (!collegeSuggestionsShown) {
                setCollegeNameSuggestionsVisible(true);
            }
            collegeNameLoader.setVisibility(View.VISIBLE);
        } else {
            collegeNameLoader.setVisibility(View.GONE);
        }
    }

    public final void setGradYearSuggestionsVisible(boolean visible) {
        if (visible) {
            if (!yearSuggestionsShown) {
                setYearSuggestionsVisible(true);
            }
            gradYearSuggestionList.setVisibility(View.VISIBLE);
        } else {
            gradYearSuggestionList.setVisibility(View.GONE);
        }
    }

    /**
     * One adapter class serves both lists. type selects the rendering: college items are objects
     * whose name sits under "result", and year items are string primitives.
     */
    public class SuggestionAdapter extends BaseAdapter {

        public JsonArray items;

        public byte type;

        public SuggestionAdapter(JsonArray items, byte type) {
            this.items = items;
            this.type = type;
        }

        public final void clearItems() {
            this.items = new JsonArray();
            this.notifyDataSetChanged();
        }

        /**
         * hadInput true swaps the loader for the result list. The year list is filled with false
         * so the college panel is left alone.
         */
        public void setItems(JsonArray items, boolean hadInput) {
            this.items = items;
            this.notifyDataSetChanged();
            if (hadInput) {
                setCollegeNameLoaderVisible(false);
                setCollegeSuggestionsVisible(true);
            }
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuggestionItemView viewToReturn;

            // A recycled view is reused only when it is an item view, so the blank placeholder
            // below is never filled with data.
            if (convertView != null && convertView instanceof SuggestionItemView) {
                viewToReturn = (SuggestionItemView) convertView;
            } else {
                viewToReturn = new SuggestionItemView(CollectCollegeActivity.this);
            }

            JsonElement data = items.get(position);

            boolean showView = true;

            if (type == 108) {
                JsonObject nameObject = data.getAsJsonObject();
                nameObject = (JsonObject) nameObject.get("result");
                // A college result with no name becomes a bare empty View, so it takes up no
                // visible row.
                if (!nameObject.has("name")) {
                    showView = false;

                    viewToReturn.itemView.setVisibility(View.GONE);

                } else {
                    viewToReturn.itemView.setVisibility(View.VISIBLE);

                    String name = ((JsonPrimitive) nameObject.get("name")).getAsString();

                    viewToReturn.textView.setText(AppUtils.formatDisplayName(name));
                }
            } else {
                String year = data.getAsJsonPrimitive().getAsString();
                viewToReturn.textView.setText(year);
            }

            if (!showView) {
                return new View(CollectCollegeActivity.this);
            }

            return viewToReturn;
        }

        class SuggestionItemView extends LinearLayout {

            public TextView textView;
            public View itemView;

            public SuggestionItemView(Context context) {
                super(context);
                // Inflating with this as the root attaches the layout and returns this view, so
                // itemView is the item view itself.
                itemView = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, this);
                textView = (TextView) itemView.findViewById(R.id.text);
            }
        }
    }

    /**
     * This and the following static methods pass straight through to the instance members they
     * name.
     */
    public static void notifyCollegeNameChanged(CollectCollegeActivity activity, Editable editable) {
        activity.onCollegeNameChanged(editable);
    }

    public static SuggestionAdapter getCollegeAdapter(CollectCollegeActivity activity) {
        return activity.collegeAdapter;
    }

    public static void updateCollegeNameLoader(CollectCollegeActivity activity, boolean visible) {
        activity.setCollegeNameLoaderVisible(visible);
    }

    public static String getViewType(CollectCollegeActivity activity) {
        return activity.viewType;
    }

    public static void updateCollegeNameSuggestions(CollectCollegeActivity activity, boolean visible) {
        activity.setCollegeNameSuggestionsVisible(visible);
    }

    public static void openLiveMeetup(CollectCollegeActivity activity, String meetupId) {
        activity.openLiveMeetupAndFinish(meetupId);
    }

    public static void updateCollegeSuggestions(CollectCollegeActivity activity, boolean visible) {
        activity.setCollegeSuggestionsVisible(visible);
    }

    /**
     * When addMode is false and context is an Activity, the edit view starts and its result comes
     * back with request code 737. Otherwise the add view starts.
     */
    public static void launchForEdit(Context context, boolean addMode) {
        Intent intentForEdit = new Intent(context, CollectCollegeActivity.class);

        if (!addMode && context instanceof Activity) {
            // will be shown as edit option
            intentForEdit.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
            ((Activity) context).startActivityForResult(intentForEdit, 737);
        } else {
            intentForEdit.putExtra("ARG_VIEW_TYPE", "VIEW_ADD");
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity))
                intentForEdit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentForEdit);
        }
    }

    /**
     * context must be an Activity, because the cast below throws otherwise. The result comes back
     * with request code 737.
     */
    public static void launchForProfileInfo(Context context) {
        Intent intentForEdit = new Intent(context, CollectCollegeActivity.class);
        intentForEdit.putExtra("ARG_VIEW_TYPE", "TYPE_PROFILE_INFO_COLLECTION");
        ((Activity) context).startActivityForResult(intentForEdit, 737);
    }
}
