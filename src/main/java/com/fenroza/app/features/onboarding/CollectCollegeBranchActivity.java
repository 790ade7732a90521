/*
 * Collects a student's stream, branch and year of admission through three drop-down panels, each a
 * container holding a suggestion list and a loader, and opening one panel closes whichever of the
 * others is flagged open. onCreate restores saved values from UserPrefs, wires the click, text and
 * item listeners, and starts a college-branches request with a CollegeBranchesCallback. The static
 * helpers let the listener and callback classes read and change the activity's state. The branch
 * field switches between a pick-from-list mode and a free-typing mode used for the "others"
 * stream. Next stays disabled until both a branch and a year are set, then saves changed values
 * and either returns a result (edit mode) or opens the next onboarding screen (add mode).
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

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import app.dialog.AppUtils;

import app.base.HomeActivity;
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.BranchNameTextWatcher;
import app.onboarding.listeners.CollegeBranchTextWatcher;
import app.onboarding.listeners.CollegeBranchesCallback;
import app.onboarding.listeners.IgnoreResponseCallback;
import app.session.UserPrefs;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectCollegeBranchActivity extends HomeActivity implements View.OnClickListener {

  /**
   * Intent extra key choosing the mode; its value is VIEW_ADD or VIEW_EDIT, and onCreate keeps the
   * VIEW_ADD default when the extra is absent.
   */
  public static final String ARG_VIEW_TYPE = "ARG_VIEW_TYPE";
  public static final String VIEW_ADD = "VIEW_ADD";
  public static final String VIEW_EDIT = "VIEW_EDIT";
  private static final String TAG = CollectCollegeBranchActivity.class.getSimpleName();
  /**
   * The two branch input modes; the values only need to differ, and setBranchInputMode stores
   * whichever one it was given.
   */
  private static final byte MODE_BRANCH_LIST_SELECT = 102;
  private static final byte MODE_BRANCH_KEYBOARD_TYPE = 101;
  public LinearLayout nextAction;
  public EditText streamName;
  public EditText branchName;
  public EditText gradYear;
  public ImageView dropDownStream;
  public ImageView dropDownBranch;
  public ImageView dropDownGradYear;
  public FrameLayout streamNameSuggestionContainer;
  public FrameLayout workspaceNameSuggestionContainer;
  public FrameLayout jobFunctionSuggestionContainer;
  public FenrozaLoaderView streamNameLoader;
  public FenrozaLoaderView branchNameLoader;
  public FenrozaLoaderView gradYearLoader;
  public ListView streamSuggestionList;
  public ListView branchSuggestionList;
  public ListView gradYearSuggestionList;
  /**
   * Branch names per stream, starting empty in onCreate; picking a stream looks its list up here,
   * so a stream with no entry gives null, which setItems turns into an empty list.
   */
  public Map<String, List<String>> streamBranches;
  public SuggestionAdapter branchAdapter;
  public SuggestionAdapter streamAdapter;
  public SuggestionAdapter gradYearAdapter;
  /**
   * False means the next branch text change that reaches handleBranchTextChanged is skipped and
   * the flag reset to true, so a programmatic setText does not clear branchSelected.
   */
  public boolean ignoreTextChange = true;
  public String viewType = VIEW_ADD;
  public boolean branchSuggestionsShown = false;
  public boolean gradYearSuggestionsShown = false;
  public boolean streamSuggestionsShown = false;
  /**
   * True once a branch is taken from the list, restored, or typed to at least two non-blank
   * characters; together with gradYearSelected it enables Next.
   */
  public boolean branchSelected = false;
  /**
   * Set only by picking a year or restoring a saved one; nothing here clears it.
   */
  public boolean gradYearSelected = false;
  public byte branchInputMode = MODE_BRANCH_LIST_SELECT;

  // Accessors used by the listener and callback classes.
  public static void onBranchTextChanged(CollectCollegeBranchActivity activity, Editable editable) {
    activity.handleBranchTextChanged(editable);
  }

  public static boolean isBranchSelected(CollectCollegeBranchActivity activity) {
    return activity.branchSelected;
  }

  public static void updateNextEnabled(CollectCollegeBranchActivity activity) {
    activity.refreshNextEnabled();
  }

  public static Map<String, List<String>> getStreamBranches(CollectCollegeBranchActivity activity) {
    return activity.streamBranches;
  }

  public static SuggestionAdapter getStreamAdapter(CollectCollegeBranchActivity activity) {
    return activity.streamAdapter;
  }

  public static SuggestionAdapter getBranchAdapter(CollectCollegeBranchActivity activity) {
    return activity.branchAdapter;
  }

  public static byte getBranchInputMode(CollectCollegeBranchActivity activity) {
    return activity.branchInputMode;
  }

  public static void updateBranchLoader(CollectCollegeBranchActivity activity, boolean visible) {
    activity.setBranchLoaderVisible(visible);
  }

  public static void updateBranchList(CollectCollegeBranchActivity activity, boolean visible) {
    activity.setBranchListVisible(visible);
  }

  /**
   * Returns the value it stored so a caller can use the assignment inline.
   */
  public static boolean setBranchSelected(CollectCollegeBranchActivity activity, boolean selected) {
    activity.branchSelected = selected;
    return selected;
  }

  public static void refreshItems(SuggestionAdapter adapter, List list, boolean showListIfDataSet) {
    adapter.setItems(list, showListIfDataSet);
  }

  /**
   * Add mode is used for login or when there is no Activity to return a result to; a non-Activity
   * context must add FLAG_ACTIVITY_NEW_TASK or startActivity throws. Otherwise edit mode is
   * started for a result, which proceedToNext answers with RESULT_OK.
   */
  public static void launch(Context context, boolean isLogin) {
    Intent in = new Intent(context, CollectCollegeBranchActivity.class);
    if (isLogin || !(context instanceof Activity)) {
      in.putExtra(ARG_VIEW_TYPE, VIEW_ADD);
      if (!(context instanceof Activity)) {
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(in);
    } else {
      in.putExtra(ARG_VIEW_TYPE, VIEW_EDIT);
      ((Activity) context).startActivityForResult(in, 737);
    }
  }

  /**
   * Shows or hides the year panel after closing the branch and stream panels; the year list needs
   * no loading step, so showing it makes the list visible and hides the loader at once.
   */
  public final void setGradYearSuggestionsVisible(boolean visible) {
    if (branchSuggestionsShown) {
      setBranchNameSuggestionsVisible(false);
    }
    if (streamSuggestionsShown) {
      setStreamSuggestionsVisible(false);
    }
    if (visible) {
      gradYearSuggestionsShown = true;
      jobFunctionSuggestionContainer.setVisibility(View.VISIBLE);
      setGradYearListVisible(true);
      setGradYearLoaderVisible(false);
    } else {
      gradYearSuggestionsShown = false;
      jobFunctionSuggestionContainer.setVisibility(View.GONE);
      setGradYearListVisible(false);
      setGradYearLoaderVisible(false);
    }
  }

  /**
   * Showing the list opens the whole year panel first if it is closed; hiding it leaves the
   * container and flag untouched.
   */
  public final void setGradYearListVisible(boolean visible) {
    if (visible) {
      if (!gradYearSuggestionsShown) {
        setGradYearSuggestionsVisible(true);
      }
      gradYearSuggestionList.setVisibility(View.VISIBLE);
    } else {

      gradYearSuggestionList.setVisibility(View.GONE);
    }
  }

  /**
   * Showing sets the flag first so the nested list and loader calls see the panel as open, then
   * starts it in loading state with the list hidden and the loader shown;
   * setStreamListVisible(true) later swaps the loader for the list.
   */
  public final void setStreamSuggestionsVisible(boolean visible) {
    if (gradYearSuggestionsShown || branchSuggestionsShown) {
      setGradYearSuggestionsVisible(false);
      setBranchNameSuggestionsVisible(false);
    }

    if (visible) {
      streamSuggestionsShown = true;
      streamNameSuggestionContainer.setVisibility(View.VISIBLE);
      setStreamListVisible(false);
      setStreamLoaderVisible(true);
    } else {
      streamSuggestionsShown = false;
      streamNameSuggestionContainer.setVisibility(View.GONE);
      setStreamListVisible(false);
      setStreamLoaderVisible(false);
    }
  }

  /**
   * On a closed panel this opens it (which shows the loader), shows the list, then hides the
   * loader, so the user sees the list at once; hiding also hides the loader.
   */
  public final void setStreamListVisible(boolean visible) {
    if (visible) {
      if (!streamSuggestionsShown) {
        setStreamSuggestionsVisible(true);
      }
      streamSuggestionList.setVisibility(View.VISIBLE);
    } else {

      streamSuggestionList.setVisibility(View.GONE);
    }
    setStreamLoaderVisible(false);
  }

  public final void setStreamLoaderVisible(boolean visible) {
    if (visible) {
      if (!streamSuggestionsShown) {
        setBranchNameSuggestionsVisible(true);
      }
      streamNameLoader.setVisibility(View.VISIBLE);
    } else {
      streamNameLoader.setVisibility(View.GONE);
    }
  }

  /**
   * A back press first closes any open suggestion panel and only leaves the screen when none is
   * open.
   */
  @Override public void onBackPressed() {
    if (branchSuggestionsShown || gradYearSuggestionsShown || streamSuggestionsShown) {
      setStreamSuggestionsVisible(false);
      setBranchNameSuggestionsVisible(false);
      setGradYearSuggestionsVisible(false);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Next saves and moves on; the stream field and the drop-down icons open their panels; the
   * branch and year fields forward to their icons.
   */
  @Override public void onClick(View view) {
    if (view.getId() == nextAction.getId()) {
      // Saved values are read to tell whether anything changed; a null saved value never equals
      // the field text, so a first save always takes the write path.
      String savedStream = UserPrefs.prefs.getString("branch_category", null);
      String savedBranch = UserPrefs.prefs.getString("branch", null);
      String savedGradYear = UserPrefs.prefs.getString("year_of_admission", null);
      String currentStream = streamName.getText().toString();
      String currentBranch = branchName.getText().toString();
      // Only the year is trimmed, so stream or branch text that differs from the saved value by
      // spaces counts as a change.
      String currentGradYear = gradYear.getText().toString().trim();

      if (viewType.equals(VIEW_ADD)) {

        // Add mode logs whether branch and year are filled, as EMPTY or FILLED, not their values.
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("FieldOfStudy", TextUtils.isEmpty(currentBranch) ? "EMPTY" : "FILLED");
        eventProperties.put("YearOfJoining", TextUtils.isEmpty(currentGradYear) ? "EMPTY" : "FILLED");
        AppUtils.logEventWithProperties("Next_FieldOfStudy", eventProperties);
      } else {
        AppUtils.logEvent("Updated Field of Study");
      }

      // Nothing changed, so no write or request is made.
      if (currentStream.equals(savedStream) && currentBranch.equals(savedBranch)
          && currentGradYear.equals(savedGradYear)) {
        proceedToNext();
      } else {
        // commit writes synchronously, so the next screen can read the new values; the server call
        // sends only year and branch, and proceedToNext runs right after it without waiting for
        // the callback.
        UserPrefs.editor.putString("branch_category", currentStream)
            .putString("branch", currentBranch)
            .putString("year_of_admission", currentGradYear)
            .commit();

        ApiClient.apiService.updateEducationDetails(currentGradYear, currentBranch, new IgnoreResponseCallback(this));
        proceedToNext();
      }
    } else if (view.getId() == dropDownStream.getId() || view.getId() == streamName.getId()) {
      hideKeyboard();
      setStreamListVisible(true);
    } else if (view.getId() == dropDownBranch.getId()) {
      // In list mode the icon opens the branch list with the keyboard hidden; in typing mode it
      // switches back to list mode, which also clears the typed branch.
      if (branchInputMode == MODE_BRANCH_LIST_SELECT) {
        hideKeyboard();
        branchName.clearFocus();
        setBranchListVisible(true);
      } else if (branchInputMode == MODE_BRANCH_KEYBOARD_TYPE) {
        setBranchInputMode(MODE_BRANCH_LIST_SELECT);
      }
    } else if (view.getId() == branchName.getId()) {
      // In list mode the field is not focusable, so a tap arrives here and is handled as a tap on
      // the icon.
      if (branchInputMode == MODE_BRANCH_LIST_SELECT) {
        dropDownBranch.performClick();
      }
    } else if (view.getId() == dropDownGradYear.getId()) {
      hideKeyboard();
      setGradYearListVisible(true);
    } else if (view.getId() == gradYear.getId()) {
      dropDownGradYear.performClick();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect_college_branch);
    ButterKnife.bind(this);
    // The progress extra, when present, shows the progress bar at that value.
    Bundle args = getIntent().getExtras();
    if (args != null) {
      if (args.get("ARG_PROGESS") != null) {
        int progress = args.getInt("ARG_PROGESS");
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
      }

      if (args.containsKey(ARG_VIEW_TYPE)) {
        viewType = args.getString(ARG_VIEW_TYPE);
      }
    }
    streamBranches = new LinkedHashMap<>();

    streamName.setOnClickListener(this);
    dropDownStream.setOnClickListener(this);
    branchName.addTextChangedListener(new CollegeBranchTextWatcher(this));
    branchName.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus && gradYearSuggestionsShown) {
        setGradYearSuggestionsVisible(false);
      }
    });

    // On IME Next the branch field gives up focus and the year panel opens unless a year is
    // already chosen; returning true marks the action handled.
    branchName.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_NEXT) {
        branchName.clearFocus();
        hideKeyboard();
        if (!gradYearSelected) {
          dropDownGradYear.performClick();
        }
        return true;
      }
      return false;
    });
    branchName.setInputType(InputType.TYPE_CLASS_TEXT);
    branchName.setOnClickListener(this);
    streamAdapter = new SuggestionAdapter(Collections.<String>emptyList());
    branchAdapter = new SuggestionAdapter(Collections.<String>emptyList());
    gradYearAdapter = new SuggestionAdapter(Collections.<String>emptyList());
    streamSuggestionList.setAdapter(streamAdapter);
    branchSuggestionList.setAdapter(branchAdapter);
    gradYearSuggestionList.setAdapter(gradYearAdapter);
    // ignoreTextChange is set false before the branch is cleared so that clearing does not run the
    // handleBranchTextChanged reset. "others" switches to typing mode with no list; any other
    // stream fills the branch adapter from streamBranches and opens its list in list mode.
    streamSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
      String selectedCategory = streamAdapter.items.get(position);

      streamName.setText(selectedCategory);

      ignoreTextChange = false;
      branchSelected = true;

      branchName.setText(null);

      // Upper-casing makes the "others" match case-insensitive, as the restore path's
      // equalsIgnoreCase does.
      if (selectedCategory.toUpperCase().equals("OTHERS")) {

        setBranchInputMode(MODE_BRANCH_KEYBOARD_TYPE);
      } else {
        List<String> candidateBranches = streamBranches.get(selectedCategory);
        refreshItems(branchAdapter, candidateBranches, true);

        setBranchListVisible(true);

        setBranchInputMode(MODE_BRANCH_LIST_SELECT);
      }

      setStreamSuggestionsVisible(false);
      refreshNextEnabled();
      refreshNextEnabled();
    });

    // The branch is shown through AppUtils.formatDisplayText, so the text later saved by Next is
    // the formatted form, not the raw item.
    branchSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
      ignoreTextChange = false;
      String selectedBranch = branchAdapter.items.get(position);

      ignoreTextChange = false;

      branchSelected = true;
      branchName.setText(AppUtils.formatDisplayText(selectedBranch));

      setBranchNameSuggestionsVisible(false);
      refreshNextEnabled();
      refreshNextEnabled();
    });

    // Picking a year is, with restore, the only way gradYearSelected becomes true; the panel
    // closes and Next is re-evaluated.
    gradYearSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
      gradYearSelected = true;
      String selectedYear = gradYearAdapter.items.get(position);
      gradYear.setText(selectedYear);
      setGradYearSuggestionsVisible(false);
      refreshNextEnabled();
      refreshNextEnabled();
    });

    // Restoring runs with ignoreTextChange false so the first restoring branch change that reaches
    // handleBranchTextChanged is passed over; it is set back to true afterwards in case no change
    // consumed it.
    ignoreTextChange = false;

    String branchCategory = UserPrefs.prefs.getString("branch_category", null);
    String branch = UserPrefs.prefs.getString("branch", null);
    // Year defaults to an empty string while stream and branch default to null; TextUtils.isEmpty
    // treats both as absent.
    String gradYear = UserPrefs.prefs.getString("year_of_admission", "");

    boolean hasBranchCategory = !TextUtils.isEmpty(branchCategory);
    boolean hasBranch = !TextUtils.isEmpty(branch);
    boolean hasGradYear = !TextUtils.isEmpty(gradYear);

    if (hasBranchCategory) {
      streamName.setText(branchCategory);
      // A restored "others" stream enters typing mode before the saved branch text is set, because
      // switching modes clears the field.
      if (branchCategory.equalsIgnoreCase("others")) {
        setBranchInputMode(MODE_BRANCH_KEYBOARD_TYPE);
      }
    }

    if (hasBranch) {
      branchSelected = true;
      branchName.setText(branch);
    }

    if (hasGradYear) {
      gradYearSelected = true;
      this.gradYear.setText(gradYear);
    }

    // Next is enabled only if both a branch and a year came back from prefs, or the branch text
    // has two non-blank characters and a year was restored.
    refreshNextEnabled();
    nextAction.setOnClickListener(this);

    ignoreTextChange = true;

    dropDownBranch.setOnClickListener(this);
    // Added after restoring, so the restored text never reaches this watcher.
    branchName.addTextChangedListener(new BranchNameTextWatcher(this));

    // Year choices run newest first: if the current year is Y the list is Y down to Y-7, eight
    // entries; false keeps setItems from touching the branch panel.
    final List<String> gradYears = new ArrayList<>();

    // Current year and the seven years before it.
    for (int year = Calendar.getInstance().get(Calendar.YEAR), end = year - 7; year >= end;
        year--) {
      gradYears.add(Integer.toString(year));
    }
    this.gradYear.setOnClickListener(this);
    dropDownGradYear.setOnClickListener(this);
    refreshItems(gradYearAdapter, gradYears, false);

    // Edit mode relabels Next with the update text and hides its icon.
    if (viewType.equals(VIEW_EDIT)) {
      TextView nextActionTextView = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
      ImageView nextActionImageView = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
      nextActionImageView.setVisibility(View.GONE);

      nextActionTextView.setText(R.string.update_caps);
    }

    // Started last, after the adapters and listeners exist, with a callback holding this activity.
    ApiClient.apiService.getCollegeBranches(new CollegeBranchesCallback(this));
  }

  /**
   * The OR makes branchSelected sticky here: two or more non-blank characters set it, fewer leave
   * it as it was. E.g. " IT " trims to 2 and sets it; "C" keeps the previous value. Next also
   * needs a year.
   */
  public final void refreshNextEnabled() {
    branchSelected = TextUtils.getTrimmedLength(this.branchName.getText()) >= 2 || branchSelected;
    nextAction.setEnabled(branchSelected && gradYearSelected);
  }

  /**
   * Edit mode ends with RESULT_OK for the caller that used startActivityForResult; add mode opens
   * the next onboarding screen with a slide and does not finish this activity.
   */
  public final void proceedToNext() {
    if (viewType.equals(VIEW_EDIT)) {
      setResult(RESULT_OK);
      finish();
    } else {
      Intent intent = LaunchRouter.getNextIntent(this);
      startActivity(intent);

      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }

  /**
   * Same pattern as the stream list: opening a closed panel shows the loader, then the list is
   * shown and the loader hidden. updateBranchList reaches this from setItems.
   */
  public final void setBranchListVisible(boolean visible) {
    if (visible) {
      if (!branchSuggestionsShown) {
        setBranchNameSuggestionsVisible(true);
      }
      branchSuggestionList.setVisibility(View.VISIBLE);
    } else {

      branchSuggestionList.setVisibility(View.GONE);
    }
    setBranchLoaderVisible(false);
  }

  /**
   * Showing the loader opens the branch panel if closed; that call itself ends with the loader
   * visible.
   */
  public final void setBranchLoaderVisible(boolean visible) {
    if (visible) {
      if (!branchSuggestionsShown) {
        setBranchNameSuggestionsVisible(true);
      }
      branchNameLoader.setVisibility(View.VISIBLE);
    } else {

      branchNameLoader.setVisibility(View.GONE);
    }
  }

  public final void setGradYearLoaderVisible(boolean visible) {
    if (visible) {
      if (!gradYearSuggestionsShown) {
        setBranchNameSuggestionsVisible(true);
      }
      gradYearLoader.setVisibility(View.VISIBLE);
    } else {

      gradYearLoader.setVisibility(View.GONE);
    }
  }

  /**
   * List mode makes the field read-only and unfocusable so taps go to onClick, and shows the
   * drop-down icon; typing mode closes the year panel, focuses the field with the keyboard and an
   * IME Next action, and hides the icon. Both modes clear the branch text.
   */
  public final void setBranchInputMode(byte mode) {
    if (mode == MODE_BRANCH_LIST_SELECT) {
      branchName.setInputType(InputType.TYPE_NULL);
      branchName.setHint(R.string.branch_hint_not_type_mode);
      branchName.setText("");
      branchName.setFocusable(false);
      branchName.setFocusableInTouchMode(false);
      branchName.clearFocus();
      hideKeyboard();
      dropDownBranch.setImageResource(R.drawable.drop_down);
      dropDownBranch.setVisibility(View.VISIBLE);
    } else if (mode == MODE_BRANCH_KEYBOARD_TYPE) {
      setGradYearSuggestionsVisible(false);
      branchName.setFocusable(true);
      branchName.setFocusableInTouchMode(true);
      branchName.requestFocus();
      branchName.setInputType(InputType.TYPE_CLASS_TEXT);
      branchName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      branchName.setText("");
      branchName.setHint(R.string.branch_hint_type_mode);
      showKeyboard(branchName);
      dropDownBranch.setImageResource(R.drawable.close_icon_1);
      dropDownBranch.setVisibility(View.GONE);
    }

    // The mode is stored after the views change; a value matching neither mode is stored with the
    // views left as they were.
    branchInputMode = mode;
  }

  /**
   * Opening the branch panel closes the year and stream panels, then starts in loading state with
   * the list hidden and the loader shown; hiding it hides the container, list and loader.
   */
  public final void setBranchNameSuggestionsVisible(boolean visible) {
    if (gradYearSuggestionsShown || streamSuggestionsShown) {
      setGradYearSuggestionsVisible(false);
      setStreamSuggestionsVisible(false);
    }
    if (visible) {
      branchSuggestionsShown = true;
      workspaceNameSuggestionContainer.setVisibility(View.VISIBLE);
      setBranchListVisible(false);
      setBranchLoaderVisible(true);
    } else {
      branchSuggestionsShown = false;
      workspaceNameSuggestionContainer.setVisibility(View.GONE);
      setBranchListVisible(false);
      setBranchLoaderVisible(false);
    }
  }

  /**
   * Length is read before the skip check, and a skipped change only resets the flag. Otherwise
   * more than two non-blank characters close the branch panel, branchSelected is cleared and
   * refreshNextEnabled sets it again from the length: "Mec" gives 3, so the panel closes and it is
   * true; "M" gives false and Next is disabled.
   */
  public final void handleBranchTextChanged(Editable editable) {
    int currentLength = TextUtils.getTrimmedLength(editable);
    if (!this.ignoreTextChange) {
      this.ignoreTextChange = true;
      return;
    }

    if (currentLength > 2) {
      setBranchNameSuggestionsVisible(false);
    }

    if (branchSelected) {
      branchSelected = false;
    }

    refreshNextEnabled();
  }

  /**
   * Adapter for all three lists; setItems replaces items wholesale, and the item click listeners
   * read it by position.
   */
  public class SuggestionAdapter extends BaseAdapter {

    public List<String> items = new ArrayList<String>();

    public SuggestionAdapter(final List<String> items) {
      super();
      this.items = items;
    }

    @Override public int getCount() {
      return items.size();
    }

    @Override public Object getItem(int position) {
      return items.get(position);
    }

    /**
     * Ids are just positions, and hasStableIds false tells the list they change with the data.
     */
    @Override public long getItemId(int position) {
      return position;
    }

    @Override public boolean hasStableIds() {
      return false;
    }

    /**
     * Reuses a recycled row when it is a SuggestionItemView, otherwise builds a new one; either
     * way only the text is set.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      final SuggestionItemView toReturn;
      if (convertView instanceof SuggestionItemView) {
        toReturn = (SuggestionItemView) convertView;
      } else {
        toReturn = new SuggestionItemView(CollectCollegeBranchActivity.this);
      }
      String name = items.get(position);
      toReturn.textView.setText(name);
      return toReturn;
    }

    /**
     * Null becomes an empty list. With showListIfDataSet true the branch loader is hidden and the
     * branch list shown, whichever adapter this is.
     */
    public final void setItems(List<String> items, boolean showListIfDataSet) {
      this.items = items == null ? Collections.<String>emptyList() : items;
      notifyDataSetChanged();
      if (showListIfDataSet) {
        updateBranchLoader(CollectCollegeBranchActivity.this, false);
        updateBranchList(CollectCollegeBranchActivity.this, true);
      }
    }

    /**
     * A row that inflates dropdown_list_item into itself and keeps its text view for getView.
     */
    class SuggestionItemView extends LinearLayout {

      public View inflatedView;
      public TextView textView;

      public SuggestionItemView(Context context) {
        super(context);
        LayoutInflater inflator = LayoutInflater.from(context);
        this.inflatedView = inflator.inflate(R.layout.dropdown_list_item, this);
        this.textView = (TextView) inflatedView.findViewById(R.id.text);
      }
    }
  }
}
