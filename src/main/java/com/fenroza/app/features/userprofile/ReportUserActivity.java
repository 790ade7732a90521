/*
 * Lets the user pick one reason for reporting another user and send it. Each option row gets its
 * own click handler, and those handlers reach the activity's radios, its edit field and the reason
 * through the public static accessors. Choosing an option sets reason through setReason, and
 * updateSubmitButton then enables the submit button only once reason is non-empty. submitReport
 * closes the screen, shows a toast and sends userId with reason to the report endpoint. Two extra
 * rows are shown only in college mode, and their listeners are attached whether or not they are
 * visible.
 */
package com.fenroza.app.features.userprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.base.HomeActivity;
import app.features.userprofile.handlers.ReportAnnoyingListener;
import app.features.userprofile.handlers.ReportCollegeClickListener;
import app.features.userprofile.handlers.ReportFakeAccountListener;
import app.features.userprofile.handlers.ReportFriendRequestClickListener;
import app.features.userprofile.handlers.ReportBackClickListener;
import app.features.userprofile.handlers.ReportInappropriateListener;
import app.features.userprofile.handlers.ReportKeyboardLayoutListener;
import app.features.userprofile.handlers.ReportOtherListener;
import app.features.userprofile.handlers.ReportOtherOptionClickListener;
import app.features.userprofile.handlers.ReportPromotionalListener;
import app.features.userprofile.handlers.ReportProfessorClickListener;
import app.features.userprofile.handlers.ReportSubmitClickListener;
import app.features.userprofile.handlers.ReportTextWatcher;
import app.features.userprofile.handlers.ReportUserCallback;
import app.features.userprofile.handlers.ReportWrongInfoListener;
import com.fenroza.app.R;
import app.dialog.AppUtils;

public class ReportUserActivity extends HomeActivity {

    public ImageView notProfessorRadio, notFromCollegeRadio, notAcceptingRadio, offensiveRadio,
            annoyingRadio, fakeRadio, promotionalRadio, wrongInfoRadio, otherRadio;

    public View notProfessorLayout, notFromCollegeLayout, notAcceptingLayout, offensiveLayout,
            annoyingLayout, fakeLayout, promotionalLayout, wrongInfoLayout, otherLayout;

    public View confirmView;

    public EditText otherEditText;
    public TextView otherTextView, backLoginTextView;
    public Button submitButton;

    public ImageView titleIcon;

    /**
     * An empty string means no option has been chosen yet; updateSubmitButton reads only its
     * length.
     */
    public String reason = "";
    public String userId;
    public String firstName;

    /**
     * Delegates to resetOptions so that handler classes can clear the selection given only the
     * activity.
     */
    public static void clearOptions(ReportUserActivity activity) {
        activity.resetOptions();
    }

    public static ImageView getNotProfessorRadio(ReportUserActivity activity) {
        return activity.notProfessorRadio;
    }

    public static ImageView getWrongInfoRadio(ReportUserActivity activity) {
        return activity.wrongInfoRadio;
    }

    public static ImageView getOtherRadio(ReportUserActivity activity) {
        return activity.otherRadio;
    }

    public static EditText getOtherEditText(ReportUserActivity activity) {
        return activity.otherEditText;
    }

    public static TextView getOtherTextView(ReportUserActivity activity) {
        return activity.otherTextView;
    }

    /**
     * finish() does not end this method, so the toast and the request still run after it, in that
     * order. The toast is shown before any reply to the request comes back.
     */
    public static void submitReport(ReportUserActivity activity) {
        activity.finish();
        AppUtils.showToast("Reported User Successfully");
        ApiClient.apiService.reportUser(activity.userId, activity.reason, new ReportUserCallback(activity));
    }

    public static ImageView getTitleIcon(ReportUserActivity activity) {
        return activity.titleIcon;
    }

    public static String getFirstName(ReportUserActivity activity) {
        return activity.firstName;
    }

    public static String getReason(ReportUserActivity activity) {
        return activity.reason;
    }

    // Submit is only possible once a reason has been chosen
    public static void updateSubmitButton(ReportUserActivity activity) {
        // For example, reason "" leaves submit disabled, while any non-empty text such as the edit
        // field's contents enables it.
        if(activity.reason.length() > 0) {
            activity.setSubmitEnabled(true);
        } else {
            activity.setSubmitEnabled(false);
        }
    }

    public static ImageView getNotFromCollegeRadio(ReportUserActivity activity) {
        return activity.notFromCollegeRadio;
    }

    public static ImageView getNotAcceptingRadio(ReportUserActivity activity) {
        return activity.notAcceptingRadio;
    }

    public static ImageView getOffensiveRadio(ReportUserActivity activity) {
        return activity.offensiveRadio;
    }

    public static ImageView getAnnoyingRadio(ReportUserActivity activity) {
        return activity.annoyingRadio;
    }

    public static ImageView getFakeRadio(ReportUserActivity activity) {
        return activity.fakeRadio;
    }

    public static ImageView getPromotionalRadio(ReportUserActivity activity) {
        return activity.promotionalRadio;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression. It does
     * not refresh the submit button; updateSubmitButton has to be called separately.
     */
    public static String setReason(ReportUserActivity activity, String newReason) {
        activity.reason = newReason;
        return newReason;
    }

    /**
     * Marks all nine radios unselected and shows the "other" label in place of its edit field.
     * Every radio and both "other" views must already be assigned, which is why onCreate calls
     * this only after looking them all up.
     */
    public final void resetOptions() {
        notProfessorRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        notFromCollegeRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        notAcceptingRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        offensiveRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        annoyingRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        otherRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        promotionalRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        fakeRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        wrongInfoRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);

        otherTextView.setVisibility(View.VISIBLE);
        otherEditText.setVisibility(View.GONE);
    }

    /**
     * Enabled and selected always change together, so a drawable that depends on the selected
     * state follows whether submit can be pressed.
     */
    public final void setSubmitEnabled(boolean enabled) {
        if(enabled) {
            submitButton.setEnabled(true);
            submitButton.setSelected(true);
        } else {
            submitButton.setEnabled(false);
            submitButton.setSelected(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.layout_slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_user);

        /* Read params */
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("argUserID");
        firstName = bundle.getString("first_name");

        // With an empty first name, the title keeps the text set in the layout.
        if(firstName.length()>0){
            ((TextView)findViewById(R.id.textview_report_user_title)).setText("What's the issue with " + firstName + "?");
        }

        notProfessorLayout = findViewById(R.id.linear_layout_report_not_professor);
        notFromCollegeLayout = findViewById(R.id.linear_layout_report_not_from_college);

        annoyingLayout = findViewById(R.id.linear_layout_report_issue_annoying);
        notAcceptingLayout = findViewById(R.id.linear_layout_report_issue_not_accepting_request);
        offensiveLayout = findViewById(R.id.linear_layout_report_issue_share_offensive);
        fakeLayout = findViewById(R.id.linear_layout_report_user_fake);
        promotionalLayout = findViewById(R.id.linear_layout_report_promotional_purpose);
        wrongInfoLayout = findViewById(R.id.linear_layout_report_wrong_info);
        otherLayout = findViewById(R.id.linear_layout_report_issue_other);

        notProfessorRadio = (ImageView) findViewById(R.id.imageview_report_not_professor);
        notFromCollegeRadio = (ImageView) findViewById(R.id.imageview_report_not_from_college);
        annoyingRadio = (ImageView) findViewById(R.id.imageview_report_issue_annoying);
        notAcceptingRadio  = (ImageView) findViewById(R.id.imageview_report_issue_not_accepting_request);
        offensiveRadio = (ImageView) findViewById(R.id.imageview_report_issue_share_offensive);
        fakeRadio = (ImageView) findViewById(R.id.imageview_report_issue_user_fake);

        promotionalRadio = (ImageView) findViewById(R.id.imageview_report_promotional_purpose);
        wrongInfoRadio = (ImageView) findViewById(R.id.imageview_report_wrong_info);
        otherRadio = (ImageView) findViewById(R.id.imageview_report_issue_other);

        // Outside college mode these two rows keep the visibility given in the layout.
        if(AppUtils.isCollegeMode()){
            notProfessorLayout.setVisibility(View.VISIBLE);
            notFromCollegeLayout.setVisibility(View.VISIBLE);
        }

        notProfessorLayout.setOnClickListener(new ReportProfessorClickListener(this));
        notFromCollegeLayout.setOnClickListener(new ReportCollegeClickListener(this));
        notAcceptingLayout.setOnClickListener(new ReportFriendRequestClickListener(this));
        offensiveLayout.setOnClickListener(new ReportInappropriateListener(this));
        annoyingLayout.setOnClickListener(new ReportAnnoyingListener(this));
        fakeLayout.setOnClickListener(new ReportFakeAccountListener(this));
        promotionalLayout.setOnClickListener(new ReportPromotionalListener(this));
        wrongInfoLayout.setOnClickListener(new ReportWrongInfoListener(this));
        otherLayout.setOnClickListener(new ReportOtherListener(this));
        // Looked up here, before resetOptions, which changes the visibility of both of these
        // views.
        otherEditText = (EditText) findViewById(R.id.edittext_report_issue_other);
        otherTextView = (TextView) findViewById(R.id.textview_report_issue_other);
        otherEditText.setOnClickListener(new ReportOtherOptionClickListener(this));
        otherEditText.addTextChangedListener(new ReportTextWatcher(this));

        confirmView = findViewById(R.id.activity_report_issue_confirm_view);
        // The confirmation view starts hidden.
        confirmView.setVisibility(View.GONE);

        titleIcon = (ImageView) findViewById(R.id.activity_report_issue_title_icon);

        submitButton = (Button) findViewById(R.id.activity_report_issue_submit);
        // Starts disabled, matching the empty initial reason, and in the same state that
        // setSubmitEnabled(false) produces.
        submitButton.setEnabled(false);
        submitButton.setSelected(false);
        submitButton.setOnClickListener(new ReportSubmitClickListener(this));

        backLoginTextView = (TextView) findViewById(R.id.activity_report_issue_back_login_textview);
        backLoginTextView.setOnClickListener(new ReportBackClickListener(this));



        View rootView = findViewById(R.id.activity_report_issue_root_view);
        // The listener is called on every global layout pass of the root view and is given that
        // view along with the activity.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ReportKeyboardLayoutListener(this,rootView));

        // Run last, once every radio and both "other" views are assigned, so the screen opens with
        // nothing selected.
        resetOptions();

        setupBackButton();
    }
}
