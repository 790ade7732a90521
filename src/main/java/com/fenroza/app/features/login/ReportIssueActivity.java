/*
 * Runs the login "report an issue" screen, where the user picks one of four issue options, types a
 * contact email and sends the report to the server. The click listeners and text watchers built in
 * onCreate each receive this activity, and the public fields and static helpers below let code
 * outside the class read its views and set issueType and issueDesc. The submit button starts
 * disabled, and updateSubmitState turns it on only once both an issue type and an email text
 * exist. sendReport joins the email and issue fields into one text body, hides the keyboard, swaps
 * the submit button for a progress bar and posts the text through writeFeedback.
 */
package com.fenroza.app.features.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.login.callbacks.EmailTextWatcher;
import app.login.callbacks.ExistingUserClickListener;
import app.login.callbacks.KeyboardVisibilityListener;
import app.login.callbacks.NumberNotRegisteredClickListener;
import app.login.callbacks.OtherTextWatcher;
import app.login.callbacks.ReportIssueActionClickListener;
import app.login.callbacks.ReportIssueBackClickListener;
import app.login.callbacks.ReportIssueCallback;
import app.login.callbacks.ReportIssueClickListener;
import app.login.callbacks.ReportOtherClickListener;
import app.login.callbacks.SomethingWrongClickListener;

import com.fenroza.app.R;

import app.dialog.AppUtils;

/**
 * The option-row fields at the bottom of the class belong to the same view set and are filled in
 * onCreate alongside these.
 */
public class ReportIssueActivity extends BaseActivity {

    public ImageView titleIcon;
    public EditText emailEditText;
    public Button submitButton;
    public TextView backToLoginView;
    /**
     * The screen has two panels: issueView holds the form, and confirmView is hidden in onCreate;
     * both are handed out through getIssueView and getConfirmView.
     */
    public View confirmView;
    public View issueView;

    public ImageView loginFailedIcon;
    public ImageView otherIcon;
    public EditText otherEditText;
    public TextView otherText;
    public View otherLayout;
    public View loginFailedLayout;
    public TextView loginFailedText;

    /**
     * Both strings start empty rather than null, so updateSubmitState can call length() on
     * issueType before any option is chosen, and sendReport can append issueDesc as plain text.
     */
    public String issueType = "";
    public String issueDesc = "";


    @Override
    public void onBackPressed() {
        // Passing 0 as the enter animation means no enter animation; only the slide-down exit
        // plays.
        finish();
        overridePendingTransition(0, R.anim.layout_slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before any findViewById below, because lookups made before the layout is
        // set return null.
        setContentView(R.layout.activity_report_issue);

        noCommunityLayout = findViewById(R.id.linear_layout_report_issue_no_community);
        somethingWrongLayout = findViewById(R.id.linear_layout_report_issue_something_wrong);
        loginFailedLayout = findViewById(R.id.linear_layout_report_issue_login_failed);
        otherLayout = findViewById(R.id.linear_layout_report_issue_other);

        noCommunityIcon = (ImageView) findViewById(R.id.imageview_report_issue_no_community);
        somethingWrongIcon = (ImageView) findViewById(R.id.imageview_report_issue_something_wrong);
        loginFailedIcon = (ImageView) findViewById(R.id.imageview_report_issue_login_failed);
        otherIcon = (ImageView) findViewById(R.id.imageview_report_issue_other);
        noCommunityText = (TextView) findViewById(R.id.textview_report_issue_no_community);
        somethingWrongText = (TextView) findViewById(R.id.textview_report_issue_something_wrong);
        otherEditText = (EditText) findViewById(R.id.edittext_report_issue_other);
        otherText = (TextView) findViewById(R.id.textview_report_issue_other);
        loginFailedText = (TextView) findViewById(R.id.textview_report_issue_login_failed);

        // Each of the four option rows gets its own listener, built with this activity so it can
        // reach the fields and static helpers.
        noCommunityLayout.setOnClickListener(new NumberNotRegisteredClickListener(this));
        somethingWrongLayout.setOnClickListener(new SomethingWrongClickListener(this));
        loginFailedLayout.setOnClickListener(new ExistingUserClickListener(this));
        otherLayout.setOnClickListener(new ReportOtherClickListener(this));

        otherEditText.setOnClickListener(new ReportIssueClickListener(this));
        otherEditText.addTextChangedListener(new OtherTextWatcher(this));


        confirmView = findViewById(R.id.activity_report_issue_confirm_view);
        confirmView.setVisibility(View.GONE);
        issueView = findViewById(R.id.activity_report_issue_view);
        titleIcon = (ImageView) findViewById(R.id.activity_report_issue_title_icon);

        emailEditText = (EditText) findViewById(R.id.activity_report_issue_email);
        emailEditText.addTextChangedListener(new EmailTextWatcher(this));

        submitButton = (Button) findViewById(R.id.activity_report_issue_submit);
        // Submit starts both disabled and unselected, and stays that way until
        // setSubmitEnabled(true) is reached through updateSubmitState.
        submitButton.setEnabled(false);
        submitButton.setSelected(false);
        submitButton.setOnClickListener(new ReportIssueActionClickListener(this));


        backToLoginView = (TextView) findViewById(R.id.activity_report_issue_back_login_textview);
        backToLoginView.setOnClickListener(new ReportIssueBackClickListener(this));

        View rootView = findViewById(R.id.activity_report_issue_root_view);

        // A global layout listener fires on every layout pass of the root view, including passes
        // caused by the soft keyboard opening or closing.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootView));

        // This must come after every lookup above, because resetOptions dereferences all four
        // icons and texts, the "other" text field and its label.
        resetOptions();
        setupBackButton();
    }

    /**
     * Puts all four options back in the unselected look: the unselected radio drawable, labels
     * shown and the free-text field hidden. It does not clear issueType or issueDesc, so the
     * submit state is unchanged.
     */
    public final void resetOptions(){
        noCommunityIcon.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        somethingWrongIcon.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        loginFailedIcon.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        otherIcon.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        noCommunityText.setVisibility(View.VISIBLE);
        somethingWrongText.setVisibility(View.VISIBLE);
        loginFailedText.setVisibility(View.VISIBLE);
        otherText.setVisibility(View.VISIBLE);
        otherEditText.setVisibility(View.GONE);
        loginFailedText.setVisibility(View.VISIBLE);
    }

    public final void sendReport() {
        String emailContent = "Issue Info:";
        String userId = AppUtils.getUserId();

        Account[] accounts = AccountManager.get(this).getAccounts();
        for (Account account : accounts) {
            if (account.type.equals("com.google")) {
                break;
            }
        }

        emailContent = emailContent + "\n Email: ";

        emailContent = emailContent + emailEditText.getText().toString();

        emailContent = emailContent + "\n Issue Desc: ";
        emailContent = emailContent + issueDesc;
        emailContent = emailContent + " :-";
        emailContent = emailContent + issueType;
        // The keyboard is closed using the email field's window token so the progress bar is not
        // hidden behind it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailEditText.getWindowToken(), 0);

        // Hiding submit (GONE) stops a second tap while the request is running; nothing in this
        // method brings the button back.
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);

        // The user id goes as its own argument rather than in the body, and the callback receives
        // this activity.
        ApiClient.apiService.writeFeedback(emailContent, userId, "FB_LOGIN", new ReportIssueCallback(this));
    }

    /**
     * The enabled and selected flags are always set together, so the button's enabled and selected
     * states always agree.
     */
    public final void setSubmitEnabled(boolean enabled){
        if(enabled){
            submitButton.setEnabled(true);
            submitButton.setSelected(true);
        }else{
            submitButton.setEnabled(false);
            submitButton.setSelected(false);
        }
    }

    public ImageView noCommunityIcon;
    public ImageView somethingWrongIcon;

    public TextView noCommunityText;
    public TextView somethingWrongText;

    public View noCommunityLayout;
    public View somethingWrongLayout;

    /**
     * Static pass-throughs like this one let code that holds only an activity reference call its
     * methods and read its fields.
     */
    public static void doResetOptions(ReportIssueActivity activity) {
        activity.resetOptions();
    }

    public static ImageView getNoCommunityIcon(ReportIssueActivity activity) {
        return activity.noCommunityIcon;
    }

    public static void doSendReport(ReportIssueActivity activity) {
        activity.sendReport();
    }

    public static ImageView getTitleIcon(ReportIssueActivity activity) {
        return activity.titleIcon;
    }

    public static View getIssueView(ReportIssueActivity activity) {
        return activity.issueView;
    }

    public static View getConfirmView(ReportIssueActivity activity) {
        return activity.confirmView;
    }

    // Submit is enabled only when an issue type is chosen and an email is entered.
    public static void updateSubmitState(ReportIssueActivity activity) {
        // For example, issueType "x" with email "a" gives lengths 1 and 1 and enables submit,
        // while issueType "" keeps it off whatever the email is. The email is checked only for
        // being non-empty, not for its format.
        if (activity.issueType.length() <= 0 || activity.emailEditText.getText().toString().length() <= 0) {
            activity.setSubmitEnabled(false);
            return;
        }
        activity.setSubmitEnabled(true);
    }

    public static ImageView getSomethingWrongIcon(ReportIssueActivity activity) {
        return activity.somethingWrongIcon;
    }

    public static ImageView getLoginFailedIcon(ReportIssueActivity activity) {
        return activity.loginFailedIcon;
    }

    public static ImageView getOtherIcon(ReportIssueActivity activity) {
        return activity.otherIcon;
    }

    public static EditText getOtherEditText(ReportIssueActivity activity) {
        return activity.otherEditText;
    }

    public static TextView getOtherText(ReportIssueActivity activity) {
        return activity.otherText;
    }

    /**
     * Only the field is set; the submit button is not re-checked here, so updateSubmitState must
     * be called afterwards for it to reflect the new type.
     */
    public static String setIssueType(ReportIssueActivity activity, String value) {
        activity.issueType = value;
        return value;
    }

    public static String setIssueDesc(ReportIssueActivity activity, String value) {
        activity.issueDesc = value;
        return value;
    }
}
