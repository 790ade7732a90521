/*
 * Screen where a user picks one reason for disliking the app and sends it as feedback. onCreate
 * looks up the reason rows, their radio icons, the free-text field and the submit button, and
 * gives each row a listener object built with this activity. The static helpers expose the icons
 * and let callers store the chosen reason in selectedReason, reset the icons and refresh the
 * submit button. Submit stays disabled until selectedReason is non-empty. submitFeedback sends
 * that reason, with metadata from AppUtils.getFeedbackMetadata, to the feedback API, and the reply
 * goes to FeedbackCallback.
 */
package com.fenroza.app.features.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.common.activity.UserFeedbackActivity;

import app.base.HomeActivity;
import app.api.ApiClient;
import app.account.listeners.DislikeNotEnoughPeopleListener;
import app.account.listeners.DislikeFriendRequestsListener;
import app.account.listeners.DislikeDatingAppListener;
import app.account.listeners.DislikeSlowAppListener;
import app.account.listeners.DislikeBatteryListener;
import app.account.listeners.DislikeFacebookLoginListener;
import app.account.listeners.DislikeOtherEditListener;
import app.account.listeners.DislikeOtherSubmitListener;
import app.account.listeners.DislikeOtherTextWatcher;
import app.account.listeners.FeedbackSubmitClickListener;
import app.account.listeners.FeedbackBackClickListener;
import app.account.listeners.KeyboardVisibilityListener;
import app.account.listeners.FeedbackCallback;

public class DontLikeAppFeedbackActivity extends HomeActivity {

    public View noPeopleLayout;
    public View notSafeFbLayout;
    public View loginFailedLayout;
    public View appSlowLayout;
    public View batteryDrainLayout;
    public View otherLayout;
    public View fbLoginLayout;
    public View confirmView;
    public TextView backLoginText;

    public ImageView titleIcon;
    public ImageView noFbAccountIcon;
    public ImageView notSafeFbIcon;
    public ImageView loginFailedIcon;
    public ImageView appSlowIcon;
    public ImageView batteryDrainIcon;
    public ImageView fbLoginIcon;
    public ImageView otherIcon;

    public TextView otherTextView;
    public EditText otherEditText;

    public Button submitButton;

    /**
     * Empty means no reason is chosen. It must never be null, because updateSubmitState calls
     * length() on it.
     */
    public String selectedReason = "";

    /**
     * resetSelection and clearSelections both only reset the radio icons and the other-reason
     * input; neither touches selectedReason or the submit button.
     */
    public static void resetSelection(DontLikeAppFeedbackActivity activity) {
        activity.resetRadioButtons();
    }

    public static void clearSelections(DontLikeAppFeedbackActivity activity) {
        activity.resetRadioButtons();
    }

    public static void updateSubmitButton(DontLikeAppFeedbackActivity activity) {
        updateSubmitState(activity);
    }

    public static ImageView getNoFbAccountIcon(DontLikeAppFeedbackActivity activity) {
        return activity.noFbAccountIcon;
    }

    public static EditText getOtherEditText(DontLikeAppFeedbackActivity activity) {
        return activity.otherEditText;
    }

    public static TextView getOtherTextView(DontLikeAppFeedbackActivity activity) {
        return activity.otherTextView;
    }

    /**
     * Reads selectedReason at call time and passes UserFeedbackActivity.feedbackType as the
     * feedback kind. The request is asynchronous, and FeedbackCallback receives the reply together
     * with this activity.
     */
    public static void submitFeedback(DontLikeAppFeedbackActivity activity) {
        String reason = activity.selectedReason;
        String metadata = AppUtils.getFeedbackMetadata();
        ApiClient.apiService.writeFeedback(reason, metadata, UserFeedbackActivity.feedbackType, new FeedbackCallback(activity));
    }

    public static ImageView getTitleIcon(DontLikeAppFeedbackActivity activity) {
        return activity.titleIcon;
    }

    public static String getSelectedReason(DontLikeAppFeedbackActivity activity) {
        return activity.selectedReason;
    }

    /**
     * Example: after a non-empty reason is stored, the button becomes enabled and selected;
     * storing "" disables and deselects it.
     */
    public static void updateSubmitState(DontLikeAppFeedbackActivity activity) {
        if (activity.selectedReason.length() > 0) {
            activity.setSubmitEnabled(true);
        } else {
            activity.setSubmitEnabled(false);
        }
    }

    public static ImageView getNotSafeFbIcon(DontLikeAppFeedbackActivity activity) {
        return activity.notSafeFbIcon;
    }

    public static ImageView getLoginFailedIcon(DontLikeAppFeedbackActivity activity) {
        return activity.loginFailedIcon;
    }

    public static ImageView getAppSlowIcon(DontLikeAppFeedbackActivity activity) {
        return activity.appSlowIcon;
    }

    public static ImageView getBatteryDrainIcon(DontLikeAppFeedbackActivity activity) {
        return activity.batteryDrainIcon;
    }

    public static ImageView getFbLoginIcon(DontLikeAppFeedbackActivity activity) {
        return activity.fbLoginIcon;
    }

    public static ImageView getOtherIcon(DontLikeAppFeedbackActivity activity) {
        return activity.otherIcon;
    }

    /**
     * Only stores the reason and returns it; the button does not change until updateSubmitState
     * runs.
     */
    public static String setSelectedReason(DontLikeAppFeedbackActivity activity, String reason) {
        activity.selectedReason = reason;
        return reason;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dont_like_app_feedback);

        noPeopleLayout = findViewById(R.id.linear_layout_report_issue_no_people);
        notSafeFbLayout = findViewById(R.id.linear_layout_report_issue_not_safe_fb_account);
        loginFailedLayout = findViewById(R.id.linear_layout_report_issue_login_failed);
        otherLayout = findViewById(R.id.linear_layout_report_issue_other);
        appSlowLayout = findViewById(R.id.linear_layout_report_app_slow);
        batteryDrainLayout = findViewById(R.id.linear_layout_report_battery_drain);
        fbLoginLayout = findViewById(R.id.linear_layout_fb_login);

        // Each row gets its own listener class holding this activity. The other-reason row listens
        // for the row click, while its edit text gets DislikeOtherSubmitListener and a text
        // watcher further down.
        noPeopleLayout.setOnClickListener(new DislikeNotEnoughPeopleListener(this));
        notSafeFbLayout.setOnClickListener(new DislikeFriendRequestsListener(this));
        loginFailedLayout.setOnClickListener(new DislikeDatingAppListener(this));
        appSlowLayout.setOnClickListener(new DislikeSlowAppListener(this));
        batteryDrainLayout.setOnClickListener(new DislikeBatteryListener(this));
        fbLoginLayout.setOnClickListener(new DislikeFacebookLoginListener(this));
        otherLayout.setOnClickListener(new DislikeOtherEditListener(this));

        noFbAccountIcon = (ImageView) findViewById(R.id.imageview_report_issue_no_fb_account);
        notSafeFbIcon = (ImageView) findViewById(R.id.imageview_report_issue_not_safe_fb_account);
        loginFailedIcon = (ImageView) findViewById(R.id.imageview_report_issue_login_failed);
        appSlowIcon = (ImageView) findViewById(R.id.imageview_report_app_slow);
        batteryDrainIcon = (ImageView) findViewById(R.id.imageview_report_battery_drain);
        fbLoginIcon = (ImageView) findViewById(R.id.imageview_fb_login);
        otherIcon = (ImageView) findViewById(R.id.imageview_report_issue_other);

        otherEditText = (EditText) findViewById(R.id.edittext_report_issue_other);
        otherTextView = (TextView) findViewById(R.id.textview_report_issue_other);
        otherEditText.setOnClickListener(new DislikeOtherSubmitListener(this));

        otherEditText.addTextChangedListener(new DislikeOtherTextWatcher(this));

        confirmView = findViewById(R.id.activity_report_issue_confirm_view);
        confirmView.setVisibility(View.GONE);

        findViewById(R.id.activity_report_issue_view);
        titleIcon = (ImageView) findViewById(R.id.activity_report_issue_title_icon);
        submitButton = (Button) findViewById(R.id.activity_report_issue_submit);
        // Submit starts disabled and unselected, which matches the empty initial selectedReason.
        submitButton.setEnabled(false);
        submitButton.setSelected(false);
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));

        backLoginText = (TextView) findViewById(R.id.activity_report_issue_back_login_textview);
        backLoginText.setOnClickListener(new FeedbackBackClickListener(this));

        View rootView = findViewById(R.id.activity_report_issue_root_view);
        // The global layout listener is called on layout passes of the view tree, and
        // KeyboardVisibilityListener receives the root view along with this activity.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootView));

        // Runs after every icon and both other-reason views are looked up, because
        // resetRadioButtons dereferences all of them.
        resetRadioButtons();
        setupBackButton();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.layout_slide_down);
    }

    /**
     * Puts all seven radio icons on the unselected drawable and turns the other-reason input back
     * into its label: the text view shows and the edit text hides.
     */
    public final void resetRadioButtons() {
        int unselectedId = R.drawable.opinion_card_unselected_radio_button;

        noFbAccountIcon.setImageResource(unselectedId);
        notSafeFbIcon.setImageResource(unselectedId);
        loginFailedIcon.setImageResource(unselectedId);
        otherIcon.setImageResource(unselectedId);
        batteryDrainIcon.setImageResource(unselectedId);
        appSlowIcon.setImageResource(unselectedId);
        fbLoginIcon.setImageResource(unselectedId);
        otherTextView.setVisibility(View.VISIBLE);
        otherEditText.setVisibility(View.GONE);
    }

    /**
     * Enabled and selected always change together, so the button never ends up in one state
     * without the other.
     */
    public final void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setEnabled(true);
            submitButton.setSelected(true);
        } else {
            submitButton.setEnabled(false);
            submitButton.setSelected(false);
        }
    }
}
