/*
 * Onboarding screen that collects a first and last name, accepting letters and spaces only, and
 * saves them. Stored names prefill the fields. The text watchers built with this activity can
 * reach setNextBackground, which turns Next pink or gray without enabling or disabling it. Next
 * requires a trimmed first name of at least three characters. It then writes both names to
 * preferences, sends them to the server with a save callback, and opens the next onboarding
 * screen. setLoading swaps the Next label and icon for a loader.
 */
package com.fenroza.app.features.onboarding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import app.api.ApiClient;
import app.base.HomeActivity;
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.FirstNameTextWatcher;
import app.onboarding.listeners.LastNameTextWatcher;
import app.onboarding.listeners.NameSaveCallback;
import app.session.AppPrefs;

import java.util.HashMap;

/**
 * UI configurations are set from layout activity_user_name.xml
 */
public class CollectNameActivity extends HomeActivity {

    public EditText editFirstName;
    public EditText editLastName;
    public LinearLayout lytNext;
    public TextView txtNextButtonText;

    public ImageView imgNextIcon;

    public FenrozaLoaderView fenrozaLoaderView;

    /**
     * Static forwarders for code holding the activity, such as the watchers and the save callback.
     */
    public static void setNextBackgroundFor(CollectNameActivity target, boolean valid) {
        target.setNextBackground(valid);
    }

    /**
     * Only the look changes: pink for valid, gray otherwise. The button stays clickable, and
     * onNextClicked rechecks the length.
     */
    public final void setNextBackground(boolean valid) {
        Drawable drawable =
                ResourcesCompat.getDrawable(
                        getResources(),
                        valid ?
                                R.drawable.curved_edge_next_pink_2dp :
                                R.drawable.curved_edge_gray_c4c4c4_2dp,
                        null
                );
        lytNext.setBackground(drawable);
    }

    public static void setLoadingFor(CollectNameActivity target, boolean loading) {
        target.setLoading(loading);
    }

    /**
     * Next is disabled while loading, and showing the loader hides both the label and the icon.
     */
    public final void setLoading(boolean loading) {
        lytNext.setEnabled(!loading);
        imgNextIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
        txtNextButtonText.setVisibility(loading ? View.GONE : View.VISIBLE);
        fenrozaLoaderView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.get("ARG_PROGESS") != null) {
            int progress = extras.getInt("ARG_PROGESS");
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        }

        lytNext.setOnClickListener(this::onNextClicked);

        editFirstName.addTextChangedListener(new FirstNameTextWatcher(this));
        editLastName.addTextChangedListener(new LastNameTextWatcher(this));

        // Returning source keeps the insertion, and returning an empty string drops all of it. For
        // example, typing a is kept, while pasting a1 or é is dropped whole.
        InputFilter alphabeticFilter = (source, start, end, dest, dstart, dend) -> {
            if (source.equals("")) { // for backspace
                return source;
            }
            if (source.toString().matches("[a-zA-Z ]+")) {
                return source;
            }
            return "";
        };
        // Installed before the prefill, so stored names also pass through this filter when setText
        // runs.
        editFirstName.setFilters(new InputFilter[]{alphabeticFilter});
        editLastName.setFilters(new InputFilter[]{alphabeticFilter});

        // Names are trimmed before display, so saved leading or trailing spaces are not shown.
        String firstName = AppPrefs.prefs.getString("first_name", "").trim();
        String lastName = AppPrefs.prefs.getString("last_name", "").trim();
        editFirstName.setText(firstName);
        editLastName.setText(lastName);

        // Applies the same three-character rule as onNextClicked to the stored first name.
        boolean isValid = firstName.length() >= 3;
        setNextBackground(isValid);
    }

    public final void onNextClicked(View view) {

        String firstName = editFirstName.getText().toString().trim();
        String lastName = editLastName.getText().toString().trim();

        // The check uses the trimmed text, so "  Al " counts as two characters and is refused.
        if (firstName.length() < 3) {
            Toast.makeText(
                    this,
                    "First name need to be at least 3 characters long.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        final HashMap<String, String> params = new HashMap<>();
        // The first name is always FILLED by this point, since shorter names returned above; only
        // the last name can log EMPTY.
        params.put("First Name", TextUtils.isEmpty(firstName) ? "EMPTY" : "FILLED");
        params.put("Last Name", TextUtils.isEmpty(lastName) ? "EMPTY" : "FILLED");
        AppUtils.logEvent("Next_WhatsYourName", params);

        setLoading(true);

        // commit writes synchronously, before the server call and the screen change.
        AppPrefs.editor.putString("first_name", firstName);
        AppPrefs.editor.putString("last_name", lastName);
        AppPrefs.editor.commit();

        ApiClient.apiService.updateUserNames(firstName, lastName, new NameSaveCallback(this));
        // The next screen opens right away, without waiting for the server reply.
        startActivity(LaunchRouter.getNextIntent(this));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
