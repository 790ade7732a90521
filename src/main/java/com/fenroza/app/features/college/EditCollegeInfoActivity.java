/*
 * Edits the user's college details: college name, department, relation switch and joining and
 * graduation years, in a form that loads the current values from the server and saves them through
 * helper listeners. Those listeners take this activity and read and write its public fields, such
 * as collegeName, joiningYear and selectedCollege, and call updateSaveButton to refresh the save
 * button. onResume reads a college id and name from shared preferences and then clears those keys.
 * In add mode, set by an intent extra, the screen also reports to the server that college info has
 * been seen.
 */
package com.fenroza.app.features.college;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.Switch;

import app.base.HomeActivity;
import app.college.listeners.CollegeInfoSeenCallback;
import app.college.listeners.FeedbackClickListener;
import app.college.listeners.SearchCollegeClickListener;
import app.college.listeners.JoinYearSelectedListener;
import app.college.listeners.GradYearSelectedListener;
import app.college.listeners.CollegeNameWatcher;
import app.college.listeners.RelationCheckListener;
import app.college.listeners.SaveCollegeClickListener;
import app.college.listeners.KeyboardLayoutListener;
import app.college.listeners.CollegeInfoLoadCallback;
import app.login.callbacks.LaunchRouter;
import app.api.ApiClient;
import app.session.UserPrefs;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class EditCollegeInfoActivity extends HomeActivity {
    /**
     * True only when the intent carries app_start_flag set to true; it selects the header title
     * and the setSeenCollegeInfo call.
     */
    public boolean isAddMode = false;
    public TextView collegeNoteView, writeToUsView;
    public TextView collegeNameView;
    public EditText departmentInput;
    public Switch relationSwitch;
    public boolean relationChecked = false;
    public Spinner joiningYearSpinner, graduationYearSpinner;
    public boolean yearsEnabled = true;
    public Button saveButton;
    public ScrollView scrollView2;
    /**
     * College id taken from preferences in onResume; a non-null value is enough for
     * updateSaveButton to enable saving.
     */
    public String savedCollegeId = null;
    /**
     * Display density, used to turn the 200 dp popup height into pixels.
     */
    public float screenDensity;
    public String joiningYear = null, graduationYear = null, departmentName = null, collegeName = null, relationValue = null, relationLabel = null, collegeState = null, collegeCountry = null, collegeType = null;

    public ArrayList<String> yearOptions = new ArrayList<>();
    public String selectedCollege;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_college);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The key is checked first, so a missing extra leaves the default of edit mode.
            if (extras.get("app_start_flag") != null) {
                isAddMode = extras.getBoolean("app_start_flag");
            }
        }
        if (isAddMode) {
            ApiClient.apiService.setSeenCollegeInfo(new CollegeInfoSeenCallback(this));
            final TextView collegeHeaderView = (TextView) findViewById(R.id.headerTextView);
            collegeHeaderView.setText("Add college info");
        } else {
            final TextView collegeHeaderView = (TextView) findViewById(R.id.headerTextView);
            collegeHeaderView.setText("Edit college info");
        }

        screenDensity = getResources().getDisplayMetrics().density;

        writeToUsView = (TextView) findViewById(R.id.activity_edit_college_write_to_us);
        writeToUsView.setOnClickListener(new FeedbackClickListener(this));

        collegeNoteView = (TextView) findViewById(R.id.college_name_edit_note);

        collegeNameView = (TextView) findViewById(R.id.activity_edit_college_name_edittext);

        departmentInput = (EditText) findViewById(R.id.activity_edit_college_department_edittext);

        relationSwitch = (Switch) findViewById(R.id.activity_edit_college_relation_switch);
        relationSwitch.setChecked(relationChecked);


        joiningYearSpinner = (Spinner) findViewById(R.id.spinner_joining_year);
        graduationYearSpinner = (Spinner) findViewById(R.id.spinner_graduation_year);

        scrollView2 = (ScrollView) findViewById(R.id.scrollView);
        final LinearLayout footerLayout = (LinearLayout) findViewById(R.id.footer);

        saveButton = (Button) findViewById(R.id.activity_edit_college_save);

        saveButton.setTransformationMethod(null);

        // Saving starts disabled; only updateSaveButton turns it on.
        saveButton.setEnabled(false);
        saveButton.setSelected(false);
        joiningYearSpinner.setEnabled(true);
        graduationYearSpinner.setEnabled(true);
        relationSwitch.setEnabled(true);
        collegeNameView.setEnabled(true);
        // These look up the same two spinners already held in the fields above.
        Spinner graduationSpinner = (Spinner) findViewById(R.id.spinner_graduation_year);
        Spinner joiningSpinner = (Spinner) findViewById(R.id.spinner_joining_year);
        // Index 0 is the "------" placeholder, then 2022 down to 1950, for 74 entries; both
        // adapters share this one list.
        yearOptions.add("------");
        for (Integer i = 2022; i > 1949; i--)
            yearOptions.add(i.toString());
        ArrayAdapter<String> joiningAdapter = new ArrayAdapter<String>(this, R.layout.view_year_spinner_layout, R.id.year, yearOptions);
        joiningAdapter.setDropDownViewResource(R.layout.view_college_year_spinner_item);
        joiningSpinner.setAdapter(joiningAdapter);

        ArrayAdapter<String> graduationAdapter = new ArrayAdapter<String>(this, R.layout.view_year_spinner_layout, R.id.year, yearOptions);
        graduationAdapter.setDropDownViewResource(R.layout.view_college_year_spinner_item);
        graduationSpinner.setAdapter(graduationAdapter);

        try {
            // The dropdown height is capped at 200 dp, for example 400 px at density 2.0. The cap
            // is set through the private mPopup field, and any failure leaves the spinner's
            // default height.
            int maxHeight = (int) (200 * screenDensity);
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(joiningSpinner);
            popupWindow.setHeight(maxHeight);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        try {
            int maxHeight = (int) (200 * screenDensity);
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(graduationSpinner);
            popupWindow.setHeight(maxHeight);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        collegeNameView.setOnClickListener(new SearchCollegeClickListener(this));

        joiningSpinner.setOnItemSelectedListener(new JoinYearSelectedListener(this, graduationSpinner, joiningSpinner));

        graduationSpinner.setOnItemSelectedListener(new GradYearSelectedListener(this, graduationSpinner, joiningSpinner));

        departmentInput.addTextChangedListener(new CollegeNameWatcher(this));
        relationSwitch.setEnabled(true);

        relationSwitch.setOnClickListener(new RelationCheckListener(this));

        saveButton.setOnClickListener(new SaveCollegeClickListener(this));

        final View activityRootView = findViewById(R.id.activityRoot);
        // KeyboardLayoutListener receives the root view and runs on every global layout change of
        // the root.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activityRootView));

        setupBackButton();
        ApiClient.apiService.getUserCollegeInfo(new CollegeInfoLoadCallback(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are consumed only while no college has been selected on this screen, so a
        // later resume does not overwrite the user's choice.
        if (selectedCollege == null || selectedCollege.trim().length() == 0) {
            savedCollegeId = UserPrefs.prefs.getString("college_id", null);
            String name = UserPrefs.prefs.getString("college_name", "");
            collegeNameView.setText(name);
            updateSaveButton();
            // The keys are cleared right after they are read, and commit writes them at once, so
            // the same values are applied only once.
            UserPrefs.editor.putString("college_id", null);
            UserPrefs.editor.putString("college_name", "");
            UserPrefs.editor.putString("college_status", "");
            UserPrefs.editor.commit();
        }
    }


    public final void updateSaveButton() {
        // With every field and savedCollegeId still null, saving stays disabled.
        if (collegeName == null && joiningYear == null && departmentName == null && graduationYear == null && savedCollegeId == null) {
            saveButton.setEnabled(false);
            saveButton.setSelected(false);
        } else {
            int joiningPosition = joiningYearSpinner.getSelectedItemPosition();
            int graduationPosition = graduationYearSpinner.getSelectedItemPosition();
            // Positions run newest first, so joiningPosition < graduationPosition means joining
            // comes after graduation. Joining 2020 (position 3) with graduation 2018 (position 5)
            // shows the toast and leaves the button state as it was.
            if (graduationPosition != 0 && joiningPosition != 0 && joiningPosition < graduationPosition) {
                Toast.makeText(this, "Invalid Years", Toast.LENGTH_SHORT).show();
                return;
            }

            // Filled year or department fields alone do not enable saving; a selected or saved
            // college is also needed.
            if (selectedCollege != null || savedCollegeId != null) {
                saveButton.setEnabled(true);
                saveButton.setSelected(true);
            } else {
                saveButton.setEnabled(false);
                saveButton.setSelected(false);
            }

        }
    }


    @Override
    public void onBackPressed() {
        // The base handling runs first; after that, when the screen was opened with
        // redirectedActivity, the home screen is started as well.
        super.onBackPressed();
        if (getIntent() != null && getIntent().getBooleanExtra("redirectedActivity", false)) {
            startActivity(LaunchRouter.buildHomeIntent(EditCollegeInfoActivity.this));
        }
    }

    @Override
    public void goBack() {
        // The header back action takes the same path as the hardware Back key.
        this.onBackPressed();
    }

}
