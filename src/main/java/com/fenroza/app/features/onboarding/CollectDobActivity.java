/*
 * Asks for the user's birth date: onCreate limits the picker to dates at least 17 years back,
 * restores a saved birthday from UserPrefs, and loads the show-age choice. Next checks the age,
 * saves date, age and visibility to prefs, sends them to the server and opens the next onboarding
 * screen without waiting for the reply.
 */
package com.fenroza.app.features.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.custom.picker.DatePicker;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import app.dialog.AppUtils;

import app.base.HomeActivity;
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.DobPickedListener;
import app.onboarding.listeners.DobSaveCallback;
import app.session.UserPrefs;
import app.api.ApiClient;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CollectDobActivity extends HomeActivity {

  public ImageView imgNextIcon;
  public TextView txtNextButtonText;
  public LinearLayout lytNext;
  public DatePicker datePicker;
  public FenrozaLoaderView fenrozaLoaderView;
  /**
   * -1 means no date yet; month is zero-based as Calendar uses, so it is shifted by one when read
   * from and written to the saved text.
   */
  public int year = -1, month = -1, day = -1;
  public TextView hideTv;
  public boolean showAge;
  /**
   * Starts at 0 and nothing in this class changes it; zero is let through by the Next check.
   */
  public int age = 0;

  public CheckBox showDobCheckbox;

  // Accessor used by the save callback.
  public static void showNextButtonLoading(CollectDobActivity activity, boolean loading) {
    activity.setNextButtonLoading(loading);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.collect_dob_activity);
    ButterKnife.bind(this);

    Bundle args = getIntent().getExtras();
    if (args != null) {
      if (args.get("ARG_PROGESS") != null) {
        int progress = args.getInt("ARG_PROGESS");
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
      }
    }

    getIntent().getExtras();
    UserPrefs.getGender();

    Calendar c = Calendar.getInstance();
    c.add(Calendar.YEAR, -17);
    // The saved birthday is read as year-month-day taken before any space. With fewer than three
    // parts the picker starts one year before the cutoff and Next is disabled.
    String dob = UserPrefs.prefs.getString("birthday", "");
    String[] dobs = dob.split(" ");
    String[] split = dobs[0].split("-");

    datePicker.setMaxDate(c.getTimeInMillis());

    if (split.length < 3) {
      datePicker.setDate(c.get(Calendar.YEAR) - 1, c.get(Calendar.MONTH), c.get(Calendar.DATE));
      lytNext.setEnabled(false);
    } else if (TextUtils.isDigitsOnly(split[0]) && TextUtils.isDigitsOnly(split[1]) && TextUtils
        .isDigitsOnly(split[2])) {
      year = Integer.valueOf(split[0]);
      month = Integer.valueOf(split[1]) - 1;
      day = Integer.valueOf(split[2]);
      datePicker.setDate(year, month, day);
      lytNext.setEnabled(true);
    }

    datePicker.setOnDateChangedListener(new DobPickedListener(this));

    lytNext.setOnClickListener(v -> {

      // Blocks only a known age under 17; an age of 0 is not blocked.
      if (age < 17 && age != 0) {
        Toast.makeText(CollectDobActivity.this, "Please select age", Toast.LENGTH_SHORT).show();
        return;
      }

      // Month goes back to one-based with no zero padding, e.g. month index 6 with day 4 writes
      // year-7-4.
      String dobString = year + "-" + (month + 1) + "-" + day;
      UserPrefs.editor.putInt("age", age);
      UserPrefs.editor.putBoolean("KEY_IS_DOB_SET", true);
      UserPrefs.editor.putBoolean("show_age", showAge);
      // commit on the shared editor writes all four puts together, synchronously.
      UserPrefs.editor.putString("birthday", dobString).commit();

      Map<String, String> eventProperties = new HashMap<>();
      eventProperties.put("Age Visibility", String.valueOf(showAge));
      AppUtils.logEventWithProperties("Next_WhatsYourBirthday", eventProperties);
      // Loading disables Next while the request runs; DobSaveCallback can end it through
      // showNextButtonLoading.
      setNextButtonLoading(true);

      // Month is sent in its zero-based form here, unlike the saved text.
      ApiClient.apiService.updateDob(day, month, year, showAge, new DobSaveCallback(CollectDobActivity.this));

      Intent intent = LaunchRouter.getNextIntent(this);
      startActivity(intent);

      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    });

    showAge = UserPrefs.prefs.getBoolean("show_age", true);

    showDobCheckbox.setChecked(showAge);
    // Each toggle logs an event and updates showAge, which is read only when Next is pressed.
    showDobCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      Map<String, String> eventProperties = new HashMap<>();

      eventProperties.put("Is College Community", String.valueOf(AppUtils.isCollegeCommunity()));
      AppUtils.logEventWithProperties("Hide_Age_OnBoard", eventProperties);
      showAge = isChecked;
    });

    // Tapping the label toggles the checkbox, so the change listener runs too.
    hideTv.setOnClickListener(view -> showDobCheckbox.performClick());

    if (AppUtils.isCollegeCommunity()) {
      hideTv.setText("Show DOB to everyone.");
    }
  }

  /**
   * Swaps the icon and label for the loader and back, keeping the button disabled while loading.
   */
  public final void setNextButtonLoading(boolean loading) {
    lytNext.setEnabled(!loading);
    imgNextIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
    txtNextButtonText.setVisibility(loading ? View.GONE : View.VISIBLE);
    fenrozaLoaderView.setVisibility(loading ? View.VISIBLE : View.GONE);
  }
}
