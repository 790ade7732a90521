/*
 * Onboarding screen where the user picks male, female or other; the pick shows as a highlighted
 * dot and is then saved. The choice lives in selectedGender, which starts from the stored gender.
 * Each row click overwrites it and calls updateSelection, which also runs on every resume to
 * redraw the dots and enable Next. Next stores the value locally, sends it to the server with a
 * callback that holds this activity, and moves to the next onboarding screen. setLoading swaps the
 * Next label and icon for a loader while the save is under way.
 */
package com.fenroza.app.features.onboarding;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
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
import app.onboarding.listeners.GenderSaveCallback;
import app.session.AppPrefs;

/**
 * <p/>
 * User can choose various availabe genders.
 * UI configurations are set from layout collect_gender_activity.xml
 */
public class CollectGenderActivity extends HomeActivity {

    public ImageView maleDotIV;

    public ImageView femaleDotIV;

    public ImageView otherDotIV;

    public TextView genderMaleTV;

    public TextView genderFemaleTV;

    public TextView genderOtherTV;

    public LinearLayout maleLL;

    public LinearLayout femaleLL;

    public LinearLayout otherLL;

    public LinearLayout lytNext;

    public TextView txtNextButtonText;

    public ImageView imgNextIcon;

    public FenrozaLoaderView fenrozaLoaderView;

    /**
     * Read when the activity object is created; an empty string means no choice yet and keeps Next
     * disabled.
     */
    public String selectedGender = AppPrefs.getGender();

    /**
     * Static entry point so code holding the activity, such as a callback, can toggle the loading
     * state.
     */
    public static void setLoadingFor(CollectGenderActivity target, boolean loading) {
        target.setLoading(loading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_gender_activity);

        Bundle extras = getIntent().getExtras();

        // The progress bar stays hidden unless the launching intent carries a progress value.
        if (extras != null && extras.get("ARG_PROGESS") != null) {
            int progress = extras.getInt("ARG_PROGESS");
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        }


        // Must follow setContentView, since binding looks the views up in the inflated layout;
        // without it the listeners and typefaces below would hit null fields.
        ButterKnife.bind(this);
        lytNext.setOnClickListener(this::onNextClicked);
        genderMaleTV.setTypeface(genderMaleTV.getTypeface(), Typeface.BOLD);
        genderFemaleTV.setTypeface(genderFemaleTV.getTypeface(), Typeface.BOLD);
        genderOtherTV.setTypeface(genderOtherTV.getTypeface(), Typeface.BOLD);

        maleLL.setOnClickListener(v -> {
            selectedGender = "male";
            updateSelection();
        });

        femaleLL.setOnClickListener(v -> {
            selectedGender = "female";
            updateSelection();
        });

        otherLL.setOnClickListener(v -> {
            selectedGender = "other";
            updateSelection();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSelection();
    }

    /**
     * Empty disables Next; any other value enables it and lights one dot. Every value besides male
     * and female, such as other, lights the third dot.
     */
    public final void updateSelection() {

        if (selectedGender.equals("")) {
            lytNext.setEnabled(false);
        } else {
            lytNext.setEnabled(true);
            if (selectedGender.equals("male")) {
                maleDotIV.setImageResource(R.drawable.pink_dot);
                femaleDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
                otherDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
            } else if (selectedGender.equals("female")) {
                femaleDotIV.setImageResource(R.drawable.pink_dot);
                maleDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
                otherDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
            } else {
                otherDotIV.setImageResource(R.drawable.pink_dot);
                femaleDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
                maleDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
            }

        }

    }

    /**
     * Steps run in order: check, log, show the loader, commit the value to preferences
     * synchronously, start the server update, then open the next screen without waiting for the
     * server reply.
     */
    public final void onNextClicked(View v) {

        if (selectedGender.equals("")) {
            Toast.makeText(this, "Please select your gender", Toast.LENGTH_SHORT).show();
            return;
        }

        AppUtils.logEvent("Next_WhatsYourGender");
        setLoading(true);
        AppPrefs.editor.putString("gender", selectedGender);
        AppPrefs.editor.commit();
        ApiClient.apiService.updateGender(selectedGender, new GenderSaveCallback(this));
        startActivity(LaunchRouter.getNextIntent(this));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Next is disabled while loading so it cannot be tapped again during the save.
     */
    public final void setLoading(boolean loading) {
        lytNext.setEnabled(!loading);
        imgNextIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
        txtNextButtonText.setVisibility(loading ? View.GONE : View.VISIBLE);
        fenrozaLoaderView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

}
