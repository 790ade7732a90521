/*
 * Collects the user's workplace and job function, with company suggestions from an entity search
 * and a job-function list requested from the API. onCreate binds views, restores saved answers
 * from UserPrefs and wires listeners, and onCompanyTextChanged sends a company search for longer
 * text. Picking a suggestion, picking a job function or ticking the checkbox updates shared flags
 * (companyNameSelected, jobDesignationSelected, isWorking), which updateNextButtonState reads to
 * enable Next. The two suggestion panels exclude each other, and their visibility methods call one
 * another, kept from looping by the panel flags. On Next the answers are saved locally and sent
 * with updateWorkplace, and proceedToNextScreen then routes by viewType, except in
 * profile-collection mode.
 */
package com.fenroza.app.features.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

import app.base.BaseActivity;
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.WorkplaceTextWatcher;
import app.onboarding.listeners.WorkplaceLengthWatcher;
import app.onboarding.listeners.WorkplaceDesignationCallback;
import app.onboarding.listeners.WorkplaceSaveCallback;
import app.onboarding.listeners.CompanySearchCallback;
import app.api.SearchApi;
import app.session.UserPrefs;
import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;

public class CollectWorkplaceActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Byte tags for inputMode. In company mode a tap on the job-function field opens the
   * job-function list; in designation mode the user types a job function freely.
   */
  private static final byte VIEW_COLLECT_COMPANY = 102;
  private static final byte VIEW_COLLECT_DESIGNATION = 101;
  /**
   * Becomes false when the not-working checkbox is ticked, and while it is false Next is enabled
   * whatever the other answers are (see updateNextButtonState).
   */
  public boolean isWorking = true;

  /**
   * Tags passed to SuggestionAdapter that choose how getView reads an entry: company entries are
   * objects, job functions are plain strings.
   */
  private static final byte COMPANY_SUGGESTION_ADAPTER = 108;
  private static final byte DESIGNATION_SUGGESTION_ADAPTER = 109;
  private static final String TAG = CollectWorkplaceActivity.class.getSimpleName();

  public FrameLayout workspaceNameSuggestionContainer;
  public FrameLayout jobFunctionSuggestionContainer;
  public FenrozaLoaderView workspaceNameLoader, jobFunctionLoader;
  public ListView workspaceSuggestionList, jobFunctionList;
  public SuggestionAdapter workspaceAdapter, jobFunctionAdapter;
  /**
   * The company search entry the user picked. Any company edit that onCompanyTextChanged does not
   * skip sets it back to null; while it is set, Next sends its id and name instead of the typed
   * text.
   */
  public JsonObject selectedSuggestion;
  public JsonArray suggestionResults;
  /**
   * Setting companyWatcherEnabled to false makes the next onCompanyTextChanged call return early
   * and set it true again, so a setText from code neither searches nor drops selectedSuggestion.
   * The two SuggestionsVisible flags record whether each panel is open and stop the visibility
   * methods from recursing.
   */
  public boolean companyWatcherEnabled = true, workspaceSuggestionsVisible = false, jobFunctionSuggestionsVisible = false, companyNameSelected = false, jobDesignationSelected = false;
  public byte inputMode = VIEW_COLLECT_COMPANY;
  /**
   * Holds "VIEW_ADD", "VIEW_EDIT" or "TYPE_PROFILE_INFO_COLLECTION", which decide the analytics
   * event, the Next label and what happens after saving.
   */
  public String viewType = "VIEW_ADD";

  public CheckBox notWorkingCheckbox;
  public TextView checkBoxText;

  public LinearLayout nextAction;
  public EditText companyName;
  public EditText jobDesignation;
  public ImageView dropDown;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect_workplace);
    // The view fields must be filled before setUpInputs and the adapter setup below use them.
    ButterKnife.bind(this);


    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Checked with get first because getInt returns 0 for a missing key, and in that case the
      // progress bar stays hidden.
      if (bundle.get("ARG_PROGESS") != null) {
        int progress = bundle.getInt("ARG_PROGESS");
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
      }
      if (bundle.containsKey("ARG_VIEW_TYPE"))
        viewType = bundle.getString("ARG_VIEW_TYPE");
    }
    setUpInputs();

    // Both adapters start with empty arrays, so the lists show nothing until their results are
    // replaced.
    workspaceAdapter = new SuggestionAdapter(new JsonArray(), COMPANY_SUGGESTION_ADAPTER);
    jobFunctionAdapter = new SuggestionAdapter(new JsonArray(), DESIGNATION_SUGGESTION_ADAPTER);
    workspaceSuggestionList.setAdapter(workspaceAdapter);
    jobFunctionList.setAdapter(jobFunctionAdapter);
    workspaceSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
      // Turned off before setText, so the text-change call that follows is skipped and
      // selectedSuggestion survives.
      companyWatcherEnabled = false;
      selectedSuggestion = (JsonObject) workspaceAdapter.results.get(position);
      // A company entry is an object whose "result" object holds "name" and also "@id", which
      // onClick reads on Next.
      String name = ((JsonPrimitive) ((JsonObject) selectedSuggestion.get("result")).get("name")).getAsString();
      companyWatcherEnabled = false;
      companyName.setText(AppUtils.formatName(name));
      companyName.clearFocus();
      setWorkspaceContainerVisible(false);
      companyNameSelected = true;
      hideKeyboard();
      updateNextButtonState();
    });
    jobFunctionList.setOnItemClickListener((parent, view, position, id) -> {
      // Job-function entries are plain JSON strings.
      String jobFunction = jobFunctionAdapter.results.get(position).getAsJsonPrimitive().getAsJsonPrimitive().getAsString();
      // The comparison ignores case, so "Others" or "others" switch the field to free typing
      // instead of filling it.
      if (jobFunction.toUpperCase().equals("OTHERS")) {
        setInputMode(VIEW_COLLECT_DESIGNATION);
      } else {
        jobDesignation.setText(jobFunction);
        jobDesignationSelected = true;
      }
      setJobFunctionContainerVisible(false);
      updateNextButtonState();
      updateNextButtonState();
    });

    // Restore saved values without triggering a company search
    companyWatcherEnabled = false;
    // There are three cases. Nothing saved while working leaves Next disabled. A workplace without
    // a designation prefills the company only and keeps Next disabled. Anything else, including a
    // not-working user with nothing saved, prefills everything and enables Next. For example,
    // workplace "Acme", designation "" and status true fall into the second case.
    SharedPreferences prefs = UserPrefs.prefs;
    String savedWorkplace = prefs.getString("workplace", null);
    String savedDesignation = prefs.getString("work_designation", null);
    boolean savedWorkStatus = prefs.getBoolean("work_status", true);
    boolean hasWorkplace = !TextUtils.isEmpty(savedWorkplace);
    boolean hasDesignation = !TextUtils.isEmpty(savedDesignation);
    if (!hasWorkplace && !hasDesignation && savedWorkStatus) {
      nextAction.setEnabled(false);
    } else if (hasWorkplace && !hasDesignation) {
      companyNameSelected = true;
      nextAction.setEnabled(false);
      companyName.setText(savedWorkplace);
    } else {
      nextAction.setEnabled(true);
      companyNameSelected = true;
      jobDesignationSelected = true;
      isWorking = savedWorkStatus;
      companyName.setText(savedWorkplace);
      jobDesignation.setText(savedDesignation);
      notWorkingCheckbox.setChecked(!savedWorkStatus);
    }
    // The checkbox listener and the designation watcher are attached only after the restore above,
    // so the setChecked and setText calls there do not fire them.
    nextAction.setOnClickListener(this);
    companyWatcherEnabled = true;
    dropDown.setOnClickListener(this);
    notWorkingCheckbox.setOnCheckedChangeListener((button, isChecked) -> {
      isWorking = !isChecked;
      updateNextButtonState();
    });
    jobDesignation.addTextChangedListener(new WorkplaceLengthWatcher(this));

    // Work status is not asked for these users
    if (AppUtils.skipsWorkStatus() || AppUtils.getUserCategory().equals("OFFICE")) {
      // Forcing isWorking to true means Next needs both a company and a job function.
      isWorking = true;
      notWorkingCheckbox.setVisibility(View.GONE);
      checkBoxText.setVisibility(View.GONE);
    }


    // Edit and profile-collection modes show the update label without the forward icon.
    if (viewType.equals("VIEW_EDIT") || viewType.equals("TYPE_PROFILE_INFO_COLLECTION")) {
      TextView nextActionText = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
      ImageView nextActionIcon = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
      nextActionIcon.setVisibility(View.GONE);
      nextActionText.setText(R.string.update_caps);
    }


    // Requests the job-function list, and the callback is given this activity.
    ApiClient.apiService.getWorkDesignation(new WorkplaceDesignationCallback(this));
  }

  /**
   * The context must be an Activity, since the cast throws otherwise; the caller gets the result
   * under request code 737.
   */
  public static void startProfileInfoCollection(Context context) {
    Intent intent = new Intent(context, CollectWorkplaceActivity.class);
    intent.putExtra("ARG_VIEW_TYPE", "TYPE_PROFILE_INFO_COLLECTION");
    ((Activity) context).startActivityForResult(intent, 737);
  }

  /**
   * With an Activity context and addMode false the screen opens in VIEW_EDIT mode for a result;
   * otherwise it opens in VIEW_ADD mode.
   */
  public static void launchWorkplaceEdit(Context context, boolean addMode) {
    Intent intent = new Intent(context, CollectWorkplaceActivity.class);
    // A non-Activity context cannot receive a result, and Android requires FLAG_ACTIVITY_NEW_TASK
    // to start an activity from such a context.
    if (addMode || !(context instanceof Activity)) {
      intent.putExtra("ARG_VIEW_TYPE", "VIEW_ADD");
      if (!(context instanceof Activity))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return;
    }
    intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
    ((Activity) context).startActivityForResult(intent, 737);
  }

  private void setUpInputs() {

    companyName.addTextChangedListener(new WorkplaceTextWatcher(this));
    // Focusing the company field closes the job-function panel so that only one panel is open.
    companyName.setOnFocusChangeListener((view, hasFocus) -> {
      if (hasFocus && jobFunctionSuggestionsVisible) {
        setJobFunctionContainerVisible(false);
      }
    });
    // Pressing Next on the keyboard while no job function is chosen runs the dropdown's click
    // handler in onClick; otherwise the default action runs.
    companyName.setOnEditorActionListener((v, action, event) -> {
      if (action == EditorInfo.IME_ACTION_NEXT && !jobDesignationSelected) {
        dropDown.performClick();
        return true;
      }
      return false;
    });
    jobDesignation.setOnEditorActionListener((v, action, event) -> {
      // GO ends typing by dropping focus and hiding the keyboard.
      if (action == EditorInfo.IME_ACTION_GO) {
        jobDesignation.clearFocus();
        hideKeyboard();
        return true;
      }
      return false;
    });

    // Tapping the label toggles the checkbox, which fires its change listener just like a direct
    // tap.
    checkBoxText.setOnClickListener(v -> {
      notWorkingCheckbox.setChecked(!notWorkingCheckbox.isChecked());
    });

    jobDesignation.setInputType(InputType.TYPE_CLASS_TEXT);
    // In company mode a tap on this field goes through onClick to open the job-function list.
    jobDesignation.setOnClickListener(this);
  }

  /**
   * Opening or closing this panel first closes the job-function panel. When opening, the flag is
   * set before the helper calls, so setWorkspaceLoaderVisible sees it and does not call back here.
   * The panel then shows the loader, with the list hidden and emptied.
   */
  public final void setWorkspaceContainerVisible(boolean visible) {
    if (jobFunctionSuggestionsVisible) {
      setJobFunctionContainerVisible(false);
    }
    if (visible) {
      workspaceSuggestionsVisible = true;
      workspaceNameSuggestionContainer.setVisibility(View.VISIBLE);
      setWorkspaceSuggestionsVisible(false);
      setWorkspaceLoaderVisible(true);
    } else {
      workspaceSuggestionsVisible = false;
      workspaceNameSuggestionContainer.setVisibility(View.GONE);
      setWorkspaceSuggestionsVisible(false);
      setWorkspaceLoaderVisible(false);
    }
  }

  /**
   * Showing the list opens the container first if needed, and that empties the adapter. Hiding the
   * list also clears the adapter results.
   */
  public final void setWorkspaceSuggestionsVisible(boolean visible) {
    if (visible) {
      if (!workspaceSuggestionsVisible) {
        setWorkspaceContainerVisible(true);
      }
      workspaceSuggestionList.setVisibility(View.VISIBLE);

    } else {
      workspaceSuggestionList.setVisibility(View.GONE);
      SuggestionAdapter suggestionAdapter = (SuggestionAdapter) workspaceSuggestionList.getAdapter();
      suggestionAdapter.clearResults();
    }
  }

  public final void setWorkspaceLoaderVisible(boolean visible) {
    if (visible) {
      if (!workspaceSuggestionsVisible) {
        setWorkspaceContainerVisible(true);
      }
      workspaceNameLoader.setVisibility(View.VISIBLE);

    } else {
      workspaceNameLoader.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open suggestion panel, and leaves the screen only when no panel is
    // open.
    if (workspaceSuggestionsVisible || jobFunctionSuggestionsVisible) {
      setWorkspaceContainerVisible(false);
      setJobFunctionContainerVisible(false);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Works like setWorkspaceContainerVisible for the job-function panel, but opening shows the list
   * directly with its loader hidden.
   */
  public final void setJobFunctionContainerVisible(boolean visible) {
    if (workspaceSuggestionsVisible) {
      setWorkspaceContainerVisible(false);
    }
    if (visible) {
      jobFunctionSuggestionsVisible = true;
      jobFunctionSuggestionContainer.setVisibility(View.VISIBLE);
      setJobFunctionListVisible(true);
      setJobFunctionLoaderVisible(false);
    } else {
      jobFunctionSuggestionsVisible = false;
      jobFunctionSuggestionContainer.setVisibility(View.GONE);
      setJobFunctionListVisible(false);
      setJobFunctionLoaderVisible(false);
    }
  }

  public final void setJobFunctionListVisible(boolean visible) {
    if (visible) {
      if (!jobFunctionSuggestionsVisible) {
        setJobFunctionContainerVisible(true);
      }
      jobFunctionList.setVisibility(View.VISIBLE);
    } else {
      jobFunctionList.setVisibility(View.GONE);
    }
  }

  public final void setJobFunctionLoaderVisible(boolean visible) {
    if (visible) {
      if (!jobFunctionSuggestionsVisible) {
        setWorkspaceContainerVisible(true);
      }
      jobFunctionLoader.setVisibility(View.VISIBLE);
    } else {
      jobFunctionLoader.setVisibility(View.GONE);
    }
  }


  public final void openLiveMeetup(String meetupId) {
    LiveMeetupActivity.launch(CollectWorkplaceActivity.this, meetupId);
    setResult(RESULT_OK);
    finish();
  }


  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == nextAction.getId()) {
      // The saved values are read before anything is written, for the no-change check below.
      SharedPreferences prefs = UserPrefs.prefs;
      String oldCompanyName = prefs.getString("workplace", null);
      String oldDesignation = prefs.getString("work_designation", null);
      // Stays null when no status was ever saved, which makes the no-change check fail and forces
      // a save.
      Boolean isWorkingStatus = null;
      if (prefs.contains("work_status")) {
        isWorkingStatus = prefs.getBoolean("work_status", true);
      }
      // The company name is compared and stored without trimming, while the designation is
      // trimmed.
      final String newCompanyName = companyName.getText().toString();
      String newDesignation = jobDesignation.getText().toString().trim();
      boolean newIsWorkingStatus = !notWorkingCheckbox.isChecked();

      if (viewType.equals("VIEW_ADD")) {
        HashMap<String, String> map = new HashMap<>();
        // The analytics event records only whether a job function was entered and the not-working
        // state, not the values.
        map.put("Job Function", TextUtils.isEmpty(newDesignation) ? "EMPTY" : "FILLED");
        map.put("Not Working Currently", String.valueOf(!newIsWorkingStatus));
        AppUtils.logEventWithProperties("Next_WhereDoYouWork", map);
      } else {
        AppUtils.logEvent("Updated Workplace");
      }
      // Check if no changes found
      if (oldCompanyName != null &&
          oldDesignation != null &&
          oldCompanyName.equals(newCompanyName) &&
          oldDesignation.equals(newDesignation)
          && (isWorkingStatus != null && isWorkingStatus == newIsWorkingStatus)
          && selectedSuggestion == null) {
        // For example, saved "Acme", "Engineer" and true, with the same inputs and no suggestion
        // picked, skip saving and move on directly.
        proceedToNextScreen();
        return;
      }
      // A typed name is sent with an empty company id and the text as typed; a picked suggestion
      // sends its "@id" and its name passed through AppUtils.formatName.
      String companyId = "";
      String cleanName = newCompanyName;
      if (selectedSuggestion != null) {
        companyId = ((JsonPrimitive) ((JsonObject) selectedSuggestion.get("result")).get("@id")).getAsString();
        cleanName = ((JsonPrimitive) ((JsonObject) selectedSuggestion.get("result")).get("name")).getAsString();
        cleanName = AppUtils.formatName(cleanName).toString();
      }
      // The preferences keep the text the user sees, not cleanName, and are committed before the
      // request is sent.
      UserPrefs.editor.putString("workplace", newCompanyName);
      UserPrefs.editor.putString("work_designation", newDesignation);
      UserPrefs.editor.putBoolean("work_status", newIsWorkingStatus);
      UserPrefs.editor.commit();
      ApiClient.apiService.updateWorkplace(companyId, cleanName, "", newDesignation, newIsWorkingStatus, new WorkplaceSaveCallback(this, newCompanyName, newDesignation, newIsWorkingStatus));
      // In profile-collection mode this method does not move on after sending the update.
      if (!viewType.equals("TYPE_PROFILE_INFO_COLLECTION")) {
        proceedToNextScreen();
      }
    } else if (v.getId() == dropDown.getId()) {
      // In company mode the dropdown opens the job-function list; in designation mode it returns
      // to company mode, which clears the typed job function.
      if (inputMode == VIEW_COLLECT_COMPANY) {
        hideKeyboard();
        companyName.clearFocus();
        setJobFunctionContainerVisible(true);
      } else if (inputMode == VIEW_COLLECT_DESIGNATION) {
        setInputMode(VIEW_COLLECT_COMPANY);
      }
    } else if (v.getId() == jobDesignation.getId() && (inputMode == VIEW_COLLECT_COMPANY)) {
      dropDown.performClick();
    }
  }


  public final void updateNextButtonState() {
    // The flag is sticky here: trimmed text longer than one character sets it, and shorter text
    // keeps the old value. onCompanyTextChanged resets it first, so after an edit "AB" sets it and
    // "A" does not.
    companyNameSelected = TextUtils.getTrimmedLength(companyName.getText()) > 1 || companyNameSelected;
    // For example, a user who is not working gets Next enabled even with empty fields, while a
    // working user needs both flags.
    if (!isWorking || (companyNameSelected && jobDesignationSelected)) {
      nextAction.setEnabled(true);
    } else {
      nextAction.setEnabled(false);
    }
  }

  /**
   * Holds the JsonArray that one of the two lists shows, and resultType picks the entry format.
   * The item click listeners read results by position, so positions must match what getView
   * renders.
   */
  public class SuggestionAdapter extends BaseAdapter {
    public byte resultType;
    public JsonArray results;

    public SuggestionAdapter(JsonArray suggestionResults, byte adapterType) {
      results = suggestionResults;
      resultType = adapterType;
    }

    /**
     * With updateUI set, this drives the company panel's loader and list, whichever adapter it is
     * called on.
     */
    public void setResults(JsonArray suggestionResults, boolean updateUI) {
      results = suggestionResults;
      notifyDataSetChanged();
      // update ui
      if (updateUI) {
        setWorkspaceLoaderVisible(false);
        setWorkspaceSuggestionsVisible(true);
      }
    }

    @Override
    public int getCount() {
      return results.size();
    }

    @Override
    public Object getItem(int position) {
      return results.get(position);
    }


    /**
     * Ids are positions, so they are not stable when the results are replaced.
     */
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
      SuggestionItemView itemView;
      // Reuses an earlier item row when it can. The plain placeholder Views returned for entries
      // without a name are never reused, because of the instanceof check.
      if ((convertView != null && convertView instanceof SuggestionItemView)) {
        itemView = (SuggestionItemView) convertView;
      } else {
        itemView = new SuggestionItemView(CollectWorkplaceActivity.this);
      }
      JsonElement result = results.get(position);
      boolean showView = true;
      if (resultType == COMPANY_SUGGESTION_ADAPTER) {
        // A company entry without a name is rendered as an empty View but still counts in
        // getCount, so positions stay aligned with results.
        JsonObject companyResult = (JsonObject) result.getAsJsonObject().get("result");
        if (!companyResult.has("name")) {
          itemView.inflatedView.setVisibility(View.GONE);
          showView = false;
        } else {
          itemView.inflatedView.setVisibility(View.VISIBLE);
          String cleanStringName = ((JsonPrimitive) companyResult.get("name")).getAsString();
          itemView.titleText.setText(AppUtils.formatName(cleanStringName));
        }
      } else {
        String item = result.getAsJsonPrimitive().getAsString();
        itemView.titleText.setText(item);
      }
      return showView ? itemView : new View(CollectWorkplaceActivity.this);
    }

    /**
     * Assigns a new array instead of emptying the current one, so the array passed in earlier is
     * left unchanged.
     */
    public final void clearResults() {
      results = new JsonArray();
      notifyDataSetChanged();
    }

    class SuggestionItemView extends LinearLayout {
      public TextView titleText;
      public View inflatedView;

      public SuggestionItemView(Context context) {
        super(context);
        // With a root given, inflate attaches the layout to this view and returns the root, so
        // inflatedView is this item view itself.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, this);
        titleText = (TextView) inflatedView.findViewById(R.id.text);
      }
    }
  }

  /**
   * VIEW_EDIT returns RESULT_OK to the caller and closes. Other modes start the screen that
   * LaunchRouter picks and keep this one on the back stack.
   */
  public final void proceedToNextScreen() {
    if(viewType.equals("VIEW_EDIT")){
      setResult(RESULT_OK);
      finish();
    } else {
      startActivity(LaunchRouter.getNextIntent(this));
      this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }


  /**
   * The parameter shadows the field, and the field is updated only at the end. Company mode makes
   * the job-function field a non-editable, unfocusable tap target and clears it; designation mode
   * makes it editable with a GO action and opens the keyboard. The dropdown icon shows which mode
   * is active.
   */
  public final void setInputMode(byte inputMode) {

    if (inputMode == VIEW_COLLECT_COMPANY) {
      jobDesignation.setInputType(InputType.TYPE_NULL);
      jobDesignation.setText("");
      jobDesignation.setFocusable(false);
      jobDesignation.setFocusableInTouchMode(false);
      jobDesignation.clearFocus();
      hideKeyboard();
      dropDown.setImageResource(R.drawable.drop_down);
    } else if (inputMode == VIEW_COLLECT_DESIGNATION) {
      setJobFunctionContainerVisible(false);
      jobDesignation.setFocusable(true);
      jobDesignation.setFocusableInTouchMode(true);
      jobDesignation.requestFocus();
      jobDesignation.setImeOptions(EditorInfo.IME_ACTION_GO);
      jobDesignation.setText("");
      showKeyboard(jobDesignation);
      dropDown.setImageResource(R.drawable.close_icon_1);
    }
    this.inputMode = inputMode;

  }

  public final void onCompanyTextChanged(Editable s) {
    int length = TextUtils.getTrimmedLength(s);
    // A skip cancels itself: the flag goes back to true, so only one change from code is ignored.
    if (!companyWatcherEnabled) {
      companyWatcherEnabled = true;
      return;
    }
    // An edit that is not skipped discards the picked suggestion.
    selectedSuggestion = null;
    // For example, "Ac" (length 2) closes the company panel, while "Acm" (length 3) opens it if
    // closed and sends a search with the typed text; each accepted edit sends one search.
    if (length > 2) {
      if (!workspaceSuggestionsVisible) {
        setWorkspaceLoaderVisible(false);
        setWorkspaceSuggestionsVisible(true);
      }
      String company = s.toString();
      String apiKey = UserPrefs.getGoogleApiKey();
      // The query text is also handed to the callback.
      SearchApi.getKnowledgeService().searchEntities(apiKey, company, new CompanySearchCallback(this, company));
    } else {
      setWorkspaceContainerVisible(false);
    }

    // Reset here so that updateNextButtonState recomputes it from the current text.
    if (companyNameSelected)
      companyNameSelected = false;
    updateNextButtonState();
  }
}
