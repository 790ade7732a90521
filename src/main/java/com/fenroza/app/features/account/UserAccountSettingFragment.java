/*
 * Shows and edits the user's account settings: profile fields read from AppPrefs, notification,
 * shake and show-age toggles, a daily friend-request limit, an autostart prompt, and feedback and
 * legal links. onCreateView inflates the layout and binds the four annotated views. onViewCreated
 * stores rootView and the other views in fields, wires the click handlers, and starts the profile
 * and settings requests, whose callbacks receive this fragment. onResume decides how to present
 * the autostart setting, and onStop sends the friend-request limit. updateHideAge,
 * updatePushNotification and updateEmailNotification keep each checkbox's state in the view tag as
 * a Boolean, which onClick reads and flips; refreshEditLabels and showArea need the fields that
 * onViewCreated assigns, so they must run after it.
 */
package com.fenroza.app.features.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.custom.rangeseekbar.RangeSeekBar;
import com.fenroza.app.custom.widgets.Switch;
import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import app.account.listeners.AccountSettingQuietCallback;
import app.account.listeners.AccountSettingSilentCallback;
import app.account.listeners.ChatRequestLimitCallback;
import app.account.listeners.ChatRequestRangeListener;
import app.account.listeners.DialogShowClickListener;
import app.account.listeners.EditApartmentClickListener;
import app.account.listeners.FragmentIgnoredResponseCallbackTwo;
import app.account.listeners.FeedbackEmailSpan;
import app.account.listeners.FragmentIgnoredResponseCallback;
import app.account.listeners.GenderDialogShowListener;
import app.account.listeners.GenderPickerDialog;
import app.account.listeners.NotificationSettingsCallback;
import app.account.listeners.OpenFeedbackClickListener;
import app.account.listeners.ReferralCodeCallback;
import app.account.listeners.ScrollToPrivacyRunnable;
import app.account.listeners.ScrollToTopClickListener;
import app.account.listeners.EditEmailClickListener;
import app.account.listeners.UserProfileSyncCallback;
import app.api.ApiClient;
import app.popup.DeactivateDialog;
import app.popup.SignOutDialog;
import app.session.AppPrefs;
import app.session.Prefs;
import app.ui.invite.HidingToolbarFragment;

import app.dialog.AppUtils;

import java.text.MessageFormat;
import java.util.HashMap;

public class UserAccountSettingFragment extends HidingToolbarFragment implements View.OnClickListener {

    private static final String TAG = UserAccountSettingFragment.class.getSimpleName();
    /**
     * Copied from the KEY_FOCUS_SETTING argument in onViewCreated; only the value
     * "KEY_CHAT_SETTING" triggers a scroll, and any other value or a missing argument leaves the
     * screen at the top.
     */
    public String focusSetting;
    /**
     * Starts from the KEY_MAX_CHAT_REQUESTS_COUNT_PER_DAY preference (default 10) in onViewCreated
     * and is sent to the server on every onStop.
     */
    public int maxChatRequests;
    public TextView editAreaView, emailView, apartmentDetailsView;
    public LinearLayout hometownLayout, collegeBranchLayout, apartmentLayout, workplaceLayout, collegeLayout;
    public View rootView;
    @BindView(R.id.people_location_filter_switch)
    public Switch shakeSettingSwitch;
    @BindView(R.id.shake_message)
    public TextView shakeMessage;
    @BindView(R.id.selected_request_count)
    public TextView chatRequestCountTv;
    @BindView(R.id.chat_request_range_seekbar)
    public RangeSeekBar chatRequestsSeekBar;
    public ImageView emailNotificationView, pushNotificationView, hideDobView;
    public TextView editHometownView, editWorkplaceView, editCollegeView, editCollegeBranchView;
    public NestedScrollView scrollView;
    public View referralContainerView;

    /**
     * Static forwarders to the instance update methods, for code that holds a fragment reference;
     * they add no checks of their own.
     */
    public static void setEmailNotification(UserAccountSettingFragment fragment, boolean status) {
        fragment.updateEmailNotification(status);
    }

    public static void setPushNotification(UserAccountSettingFragment fragment, boolean status) {
        fragment.updatePushNotification(status);
    }

    public static void setShakeSettings(UserAccountSettingFragment fragment, boolean status) {
        fragment.updateShakeSettings(status);
    }

    public static void setHideAge(UserAccountSettingFragment fragment, boolean show) {
        fragment.updateHideAge(show);
    }

    public void fetchUserProfile() {
        // The response goes to UserProfileSyncCallback, which is given this fragment so it can
        // update the fragment once the reply arrives.
        ApiClient.apiService.getUserDetailsBasic(AppPrefs.getUserId(), new UserProfileSyncCallback(this));
    }

    public void showArea() {
        // Uses "Not available" when the key is absent, whereas refreshEditLabels defaults to ""
        // and replaces this text with a blank when it runs.
        String area = AppPrefs.prefs.getString("area_name", "Not available");
        ((TextView) rootView.findViewById(R.id.textview_user_area)).setText(area);
    }

    /**
     * Needs editAreaView and the other edit-label fields, which onViewCreated assigns after
     * calling showArea, so calling this earlier throws a NullPointerException. For area, hometown,
     * workplace, college and branch alike, an empty preference shows "ADD" with a blank value, and
     * a non-empty one shows "EDIT" with the stored text.
     */
    public void refreshEditLabels() {
        String areaName = AppPrefs.prefs.getString("area_name", "");
        String hometownName = AppPrefs.prefs.getString("hometown_name", "");
        String workplace = AppPrefs.prefs.getString("workplace", "");
        String college = AppPrefs.prefs.getString("education", "");
        String branch = AppPrefs.prefs.getString("branch", "");
        String apartmentDetails = AppPrefs.prefs.getString("apartment_tower", "");
        String flat = AppPrefs.prefs.getString("apartment_flat_number", "");

        TextView areaView = (TextView) rootView.findViewById(R.id.textview_user_area);
        if (TextUtils.isEmpty(areaName)) {
            editAreaView.setText("ADD");
            areaView.setText("");
        } else {
            editAreaView.setText("EDIT");
            areaView.setText(areaName);
        }

        TextView hometownView = (TextView) rootView.findViewById(R.id.textview_user_hometown);
        if (hometownName.isEmpty()) {
            editHometownView.setText("ADD");
            hometownView.setText("");
        } else {
            hometownView.setText(hometownName);
            editHometownView.setText("EDIT");
        }
        TextView hometownWorkplace = (TextView) rootView.findViewById(R.id.textview_user_workplace);
        if (workplace.isEmpty()) {
            editWorkplaceView.setText("ADD");
            hometownWorkplace.setText("");
        } else {
            hometownWorkplace.setText(workplace);
            editWorkplaceView.setText("EDIT");
        }
        TextView collegeView = (TextView) rootView.findViewById(R.id.textview_user_college);
        if (college.isEmpty()) {
            collegeView.setText("");
            editCollegeView.setText("ADD");
        } else {
            collegeView.setText(college);
            editCollegeView.setText("EDIT");
        }
        TextView collegeBranchView = (TextView) rootView.findViewById(R.id.textview_user_college_branch);
        if (TextUtils.isEmpty(branch)) {
            collegeBranchView.setText(null);
            editCollegeBranchView.setText("ADD");
        } else {
            collegeBranchView.setText(branch);
            editCollegeBranchView.setText("EDIT");
        }

        // Shows "Not set" only when both parts are empty; otherwise flat and tower are joined by
        // one space, so flat "B-12" with tower "T3" gives "B-12 T3", and a single empty part
        // leaves a leading or trailing space.
        if (apartmentDetails.isEmpty() && flat.isEmpty()) {
            apartmentDetailsView.setText("Not set");
        } else {
            apartmentDetailsView.setText(MessageFormat.format("{0} {1}", flat, apartmentDetails));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The tag read here is the feedback type that onViewCreated sets on each button before
            // it attaches this listener. feedback_action_4 has its own listener, so it never
            // reaches this case.
            case R.id.feedback_action_1:
            case R.id.feedback_action_2:
            case R.id.feedback_action_3:
                FenrozaApp.sendEvent("FEEDBACK", view.getTag().toString());
                Intent intent = new Intent(getContext(), UserFeedbackActivity.class);
                intent.putExtra(UserFeedbackActivity.feedbackIntentKey, view.getTag().toString());
                getActivity().startActivity(intent);
                break;
            case R.id.hide_dob_checkbox:
                // Marks the host activity's result OK before the request is sent, whatever the
                // request's outcome.
                getActivity().setResult(Activity.RESULT_OK);

                boolean updatedStatus;

                // The new value is the inverse of the Boolean tag. If the view or its tag is
                // missing, true is sent and the checkbox image is not updated.
                if (hideDobView != null && hideDobView.getTag() != null) {
                    updatedStatus = !(boolean) hideDobView.getTag();
                    updateHideAge(updatedStatus);
                } else {
                    updatedStatus = true;
                }
                ApiClient.apiService.updateShowBirthdayInfo(updatedStatus, new AccountSettingQuietCallback(this));
                break;

            case R.id.referral_code_submit_button:
                EditText referralCode = (EditText) referralContainerView.findViewById(R.id.referral_code_edittext);
                // An empty referral field ends the click without sending any request.
                if (referralCode.getText().toString().isEmpty()) {
                    break;
                }
                // The referral code is sent as the second argument of sendOtp, with "-1" as the
                // first; ReferralCodeCallback receives the reply.
                ApiClient.apiService.sendOtp("-1", referralCode.getText().toString(), new ReferralCodeCallback(this));
                break;

            case R.id.sign_out:
                FragmentActivity context = getActivity();
                AppUtils.logEvent("Clicked on Sign out");
                new SignOutDialog(context).show();
                break;
            case R.id.view_about_fenroza:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/about/")));
                break;
            case R.id.view_terms_of_use:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms/")));
                break;
            case R.id.view_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy/")));
                break;
            case R.id.user_account_delete:
                AppUtils.logEvent("Clicked on Deactivate");
                new DeactivateDialog(getActivity()).show();
                break;
            case R.id.user_account_push_notification:
                // Flips the tag-held state, then logs the new value; for example, tag true leads
                // to an unchecked image and a log of "false".
                if (pushNotificationView != null && pushNotificationView.getTag() != null) {
                    boolean status = (boolean) pushNotificationView.getTag();
                    updatePushNotification(!status);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Push Notifications",String.valueOf(!status));

                    AppUtils.logEventWithParams("Set Push Notifications",hashMap);
                }
                // Sent even when the tag is missing; the request names only the setting and
                // carries no new value.
                ApiClient.apiService.setUserSettings("push_notification",new AccountSettingSilentCallback(this));
                break;
            case R.id.user_account_email_notification:
                if (emailNotificationView != null && emailNotificationView.getTag() != null) {
                    boolean status = (boolean) emailNotificationView.getTag();
                    updateEmailNotification(!status);
                }
                // Same toggle rule as push notifications, but the result goes to
                // FragmentIgnoredResponseCallbackTwo.
                ApiClient.apiService.setUserSettings("email_notification",new FragmentIgnoredResponseCallbackTwo(this));
                break;
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view.
        // ButterKnife.bind fills the four @BindView fields through
        // UserAccountSettingFragment_ViewBinding.
        View view =inflater.inflate(R.layout.fragment_user_acc_setting, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on rootView, which onViewCreated assigns before the fragment resumes.
        View autoStartIndicatorView = rootView.findViewById(R.id.indicator_enable_autostart);
        LinearLayout autoStartSettingContainer = (LinearLayout) rootView.findViewById(R.id.container_autostart_setting);
        // 4: autostart available but not yet enabled, 1: nothing to highlight
        int[] mandatoryNotificationVisibility = new int[1];
        if (AppUtils.isAutoStartAvailable(getContext())
                && !Prefs.preferences.getBoolean("KEY_AUTO_START_SETTING_SET", false)) {
            mandatoryNotificationVisibility[0] = 4;
        } else {
            mandatoryNotificationVisibility[0] = 1;
        }
        // Without autostart support, both the indicator and the whole setting row are hidden.
        if (!AppUtils.isAutoStartAvailable(getContext())) {
            autoStartIndicatorView.setVisibility(View.GONE);
            autoStartSettingContainer.setVisibility(View.GONE);
        } else if (mandatoryNotificationVisibility[0] == 1) {
            autoStartIndicatorView.setVisibility(View.GONE);
            autoStartSettingContainer.setBackgroundResource(R.drawable.custom_box_shadow);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) autoStartSettingContainer.getLayoutParams();
            // In the plain case, the row gets an 8dp left margin; the highlighted case below sets
            // that margin to 0 so the row sits beside the indicator.
            layoutParams.setMargins(AppUtils.dpToPx(getResources(),8),layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
            autoStartSettingContainer.setLayoutParams(layoutParams);
        } else if (mandatoryNotificationVisibility[0] == 4) {
            //Background drawable
            LayerDrawable drawable = (LayerDrawable)ContextCompat.getDrawable(getContext(), R.drawable.indicator_background);
            // Assumes indicator_background is a LayerDrawable with a GradientDrawable at index 1;
            // only that layer is tinted, using MULTIPLY.
            GradientDrawable rightGradientDrawable = (GradientDrawable)drawable.getDrawable(1);
            rightGradientDrawable.setColorFilter(getResources().getColor(R.color.mandatory_notification_color), PorterDuff.Mode.MULTIPLY);
            autoStartIndicatorView.setBackground(drawable);
            autoStartSettingContainer.setBackgroundResource(R.drawable.custom_box_shadow_indicator);
            autoStartIndicatorView.setVisibility(View.VISIBLE);
            // A tap opens the system autostart settings and stores KEY_AUTO_START_SETTING_SET, so
            // the next onResume takes the plain branch and hides the indicator.
            rootView.findViewById(R.id.container_autostart_setting).setOnClickListener((v) -> {
                AppUtils.openAutoStartSettings(getContext());
                Prefs.editor.putBoolean("KEY_AUTO_START_SETTING_SET", true);
                Prefs.editor.commit();
                mandatoryNotificationVisibility[0] = 1;
                FenrozaApp.sendEventWithLabel("ENABLE_AUTOSTART", "FROM_SETTTINGS", Build.MANUFACTURER.toUpperCase());
            });
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) autoStartSettingContainer.getLayoutParams();
            layoutParams.setMargins(0,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
            autoStartSettingContainer.setLayoutParams(layoutParams);
            autoStartSettingContainer.setBackgroundResource(R.drawable.custom_box_shadow_indicator);
            // Posted so that the scroll runs after layout, when header_notification's getTop()
            // gives a real offset.
            scrollView.post(() ->
                    scrollView.scrollTo(0, rootView.findViewById(R.id.header_notification).getTop()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so the server receives the current maxChatRequests even if the user
        // has not changed it.
        ApiClient.apiService.updateFriendRequestsPerDay(maxChatRequests, new ChatRequestLimitCallback(this));
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        // Only the scroll target is read from the arguments; a fragment created without arguments
        // keeps focusSetting null.
        if (getArguments() != null && getArguments().containsKey("KEY_FOCUS_SETTING")) {
            focusSetting = getArguments().getString("KEY_FOCUS_SETTING");
        }


        this.rootView = rootView;
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);

        emailView = (TextView) rootView.findViewById(R.id.user_account_email);
        if (emailView != null) {
            // Shows "first_name last_name" from the user info map; a missing first_name makes
            // toString() throw, while a missing last_name shows as "null".
            String emailId = AppPrefs.getUserInfoMap().get("first_name").toString() + " " + AppPrefs.getUserInfoMap().get("last_name");
            emailView.setText(emailId);
        }

        rootView.findViewById(R.id.user_account_facebook).setOnClickListener(this);
        rootView.findViewById(R.id.sign_out).setOnClickListener(this);
        rootView.findViewById(R.id.referral_code_submit_button).setOnClickListener(this);
        rootView.findViewById(R.id.user_account_delete).setOnClickListener(this);
        rootView.findViewById(R.id.view_about_fenroza).setOnClickListener(this);
        rootView.findViewById(R.id.view_privacy_policy).setOnClickListener(this);
        rootView.findViewById(R.id.view_terms_of_use).setOnClickListener(this);

        // Tags must be set before any click, because onClick calls toString() on them.
        rootView.findViewById(R.id.feedback_action_1).setTag(UserFeedbackActivity.likeFenrozaAppType);
        rootView.findViewById(R.id.feedback_action_2).setTag(UserFeedbackActivity.suggestImprovementsType);
        rootView.findViewById(R.id.feedback_action_3).setTag(UserFeedbackActivity.reportIssuesType);
        rootView.findViewById(R.id.feedback_action_4).setTag(UserFeedbackActivity.dontLikeAppType);

        rootView.findViewById(R.id.feedback_action_1).setOnClickListener(this);
        rootView.findViewById(R.id.feedback_action_2).setOnClickListener(this);
        rootView.findViewById(R.id.feedback_action_3).setOnClickListener(this);
        // The fourth feedback action is handled by OpenFeedbackClickListener instead of onClick.
        rootView.findViewById(R.id.feedback_action_4).setOnClickListener(new OpenFeedbackClickListener(this));

        emailNotificationView = (ImageView) rootView.findViewById(R.id.user_account_email_notification);
        hideDobView = (ImageView) rootView.findViewById(R.id.hide_dob_checkbox);
        pushNotificationView = (ImageView) rootView.findViewById(R.id.user_account_push_notification);

        if (emailNotificationView != null) {
            emailNotificationView.setOnClickListener(this);
        }
        if (pushNotificationView != null) {
            pushNotificationView.setOnClickListener(this);
        }
        if (hideDobView != null) {
            hideDobView.setOnClickListener(this);
        }
        // A tap on the row is routed through the checkbox, so both paths run the same
        // hide_dob_checkbox case in onClick.
        rootView.findViewById(R.id.ll_show_my_dob).setOnClickListener(v -> {
            hideDobView.performClick();
        });

        // Shake defaults to on when no preference is stored.
        boolean shakeStatus = AppUtils.getShakePrefs(getContext()).getBoolean("shake_option",true);
        updateShakeSettings(shakeStatus);
        fetchUserProfile();

        // Loading the server notification settings goes through NotificationSettingsCallback,
        // which receives this fragment.
        ApiClient.apiService.getUserSettings(new NotificationSettingsCallback(this));

        // The header bar belongs to the host activity, so the activity's view tree is searched for
        // it.
        getActivity().findViewById(R.id.header_bar).setOnClickListener(new ScrollToTopClickListener(this));

        maxChatRequests = AppPrefs.prefs.getInt("KEY_MAX_CHAT_REQUESTS_COUNT_PER_DAY", 10);

        chatRequestCountTv = (TextView) rootView.findViewById(R.id.selected_request_count);
        TextView requestInfo = (TextView) rootView.findViewById(R.id.request_info_text);
        //setup seekbar
        int sliderMaxCount = AppPrefs.prefs.getInt("daily_chat_request_limit", 10);
        // With neither preference stored, the slider spans 0 to 10 with its thumb at 10, and the
        // text reads "You will receive up to 10 friends request a day."; a limit of 0 shows the
        // "won't receive" message instead.
        chatRequestsSeekBar.setNotifyWhileDragging(true);
        chatRequestsSeekBar.setRangeValues(0, sliderMaxCount);
        chatRequestsSeekBar.setOnRangeSeekBarChangeListener(new ChatRequestRangeListener(this, requestInfo));
        chatRequestsSeekBar.setSelectedMaxValue(maxChatRequests);
        chatRequestCountTv.setText(String.valueOf(maxChatRequests));
        requestInfo.setText(maxChatRequests > 0 ? "You will receive up to " + maxChatRequests + " friends request a day." : " You won't receive any friend requests.");

        TextView pinfOwnerTextView = (TextView) rootView.findViewById(R.id.ping_text);
        FeedbackEmailSpan clickEmail = new FeedbackEmailSpan(this);
        String emailSentences = getResources().getString(R.string.feedback_msg_5) + " " + AppPrefs.prefs.getString("KEY_MESSAGING_SUPPORT_EMAIL", "support@app.example");
        SpannableStringBuilder builder = new SpannableStringBuilder(emailSentences);
        String plainEmail = AppPrefs.prefs.getString("KEY_MESSAGING_SUPPORT_EMAIL", "support@app.example");
        // The span covers only the trailing address: with a 20-character message and a
        // 15-character address the text is 36 characters long, so the span runs from 21 to 36.
        // LinkMovementMethod below makes it clickable.
        builder.setSpan(clickEmail, emailSentences.length() - plainEmail.length(), emailSentences.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        pinfOwnerTextView.setText(builder);
        pinfOwnerTextView.setMovementMethod(LinkMovementMethod.getInstance());

        //handle age
        int age = AppPrefs.prefs.getInt("age", 0);
        boolean ageSet = AppPrefs.prefs.getBoolean("KEY_IS_DOB_SET", false);
        TextView enterAge = (TextView) rootView.findViewById(R.id.textview_age);
        TextView setDobView = (TextView) rootView.findViewById(R.id.textview_set_dob);
        TextView genderView = (TextView) rootView.findViewById(R.id.textview_gender);
        TextView setGenderView = (TextView) rootView.findViewById(R.id.textview_set_gender);

        // One dialog instance serves both the date-of-birth and gender prompts, and it gets all
        // four views so it can switch them after a choice.
        GenderPickerDialog genderPickerDialog = new GenderPickerDialog(this,getActivity(), setDobView, enterAge, setGenderView, genderView);

        // Once a DOB is set, the age is shown read-only and the prompt row is hidden; otherwise
        // the prompt row is shown and opens the dialog.
        if (ageSet) {
            rootView.findViewById(R.id.ll_dob).setVisibility(View.GONE);
            setDobView.setVisibility(View.GONE);
            enterAge.setVisibility(View.VISIBLE);
            enterAge.setText("" + age);
        } else {
            rootView.findViewById(R.id.ll_dob).setVisibility(View.VISIBLE);
            setDobView.setVisibility(View.VISIBLE);
            enterAge.setVisibility(View.GONE);
            setDobView.setOnClickListener(new DialogShowClickListener(this, genderPickerDialog));
        }

        //handle gender
        String gender = AppPrefs.prefs.getString("gender", "");
        if (!gender.isEmpty()) {
            rootView.findViewById(R.id.ll_gender).setVisibility(View.GONE);
            setGenderView.setVisibility(View.GONE);
            genderView.setVisibility(View.VISIBLE);
            genderView.setText(gender);
            // Only lowercase "male" and "female" are capitalised; any other stored value is shown
            // exactly as saved.
            if ("male".equals(gender)) {
                genderView.setText("Male");
            } else if ("female".equals(gender)) {
                genderView.setText("Female");
            }
        } else {
            rootView.findViewById(R.id.ll_gender).setVisibility(View.VISIBLE);
            setGenderView.setVisibility(View.VISIBLE);
            genderView.setVisibility(View.GONE);
            setGenderView.setOnClickListener(new GenderDialogShowListener(this, genderPickerDialog));
        }

        //handle email
        String email = AppPrefs.prefs.getString("email", "");
        TextView enterEmail = (TextView) rootView.findViewById(R.id.textview_email);
        TextView setEmail = (TextView) rootView.findViewById(R.id.textview_set_email);

        // A stored email is shown read-only; an empty one shows the prompt, whose listener gets
        // both views so it can switch them.
        if (!email.isEmpty()) {
            rootView.findViewById(R.id.ll_email).setVisibility(View.GONE);
            setEmail.setVisibility(View.GONE);
            enterEmail.setVisibility(View.VISIBLE);
            enterEmail.setText(email);
        } else {
            rootView.findViewById(R.id.ll_email).setVisibility(View.VISIBLE);
            setEmail.setVisibility(View.VISIBLE);
            enterEmail.setVisibility(View.GONE);
            setEmail.setOnClickListener(new EditEmailClickListener(this, setEmail, enterEmail));
        }

        rootView.findViewById(R.id.textview_edit_area).setOnClickListener(v -> {
            CollectAreaActivity.launchEditor(getContext(),false);
        });

        // Apartment users see apartment details instead of current location; other users see the
        // opposite.
        boolean isApartmentUser = AppPrefs.prefs.getBoolean("is_apartment",false);
        if (isApartmentUser) {
            rootView.findViewById(R.id.ll_current_location).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_apartment_details).setVisibility(View.GONE);
        }

        TextView dobMessageTv = (TextView) rootView.findViewById(R.id.dob_message);
        TextView dobLabelTv = (TextView) rootView.findViewById(R.id.dob_header);
        // College communities see the branch row and "Show DOB" wording; other users see the
        // workplace and college rows and "Show Age".
        if (AppUtils.isCollegeCommunity()) {
            rootView.findViewById(R.id.ll_college_branch).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_workplace).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_college).setVisibility(View.GONE);
            dobLabelTv.setText("Show DOB");
            dobMessageTv.setText("Show my DOB to everyone.");
        } else {
            rootView.findViewById(R.id.ll_college_branch).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_workplace).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_college).setVisibility(View.VISIBLE);
            dobMessageTv.setText("Show my age to everyone.");
            dobLabelTv.setText("Show Age");
        }

        // Runs before editAreaView is assigned, so here only the area text can be set; the full
        // labels come from refreshEditLabels.
        showArea();

        editAreaView = (TextView) rootView.findViewById(R.id.textview_edit_area);
        editHometownView = (TextView) rootView.findViewById(R.id.textview_edit_hometown);
        editWorkplaceView = (TextView) rootView.findViewById(R.id.textview_edit_workplace);
        editCollegeView = (TextView) rootView.findViewById(R.id.textview_edit_college);
        editCollegeBranchView = (TextView) rootView.findViewById(R.id.textview_edit_college_branch);
        TextView editApartmentDetailsView = (TextView) rootView.findViewById(R.id.textview_edit_apartment_details);

        hometownLayout = (LinearLayout)rootView.findViewById(R.id.ll_hometown);
       workplaceLayout = (LinearLayout)rootView.findViewById(R.id.ll_workplace);
       collegeLayout = (LinearLayout)rootView.findViewById(R.id.ll_college);
       collegeBranchLayout = (LinearLayout)rootView.findViewById(R.id.ll_college_branch);
       apartmentLayout = (LinearLayout)rootView.findViewById(R.id.ll_apartment_details);

        // Tells the rows apart by comparing the clicked view's id with each layout's id; the
        // apartment row has its own listener and is not handled here.
        View.OnClickListener editICListener = (View view) -> {
            if (view.getId() == workplaceLayout.getId()) {
                AppUtils.logEvent("Edit Workplace Click");
                CollectWorkplaceActivity.launchWorkplaceEdit(getContext(),false);

            } else if (view.getId() == hometownLayout.getId()) {
                AppUtils.logEvent("Edit Hometown Click");
                CollectHomeTownActivity.launch(getContext(),false);

            } else if (view.getId() == collegeLayout.getId()) {
                AppUtils.logEvent("Edit College Click");
                CollectCollegeActivity.launchForEdit(getContext(),false);
            } else if (view.getId() == collegeBranchLayout.getId()) {
                AppUtils.logEvent("Edit College Branch Click");
                CollectCollegeBranchActivity.launch(getContext(),false);
            }
        };

        hometownLayout.setOnClickListener(editICListener);
        workplaceLayout.setOnClickListener(editICListener);
        collegeLayout.setOnClickListener(editICListener);
        collegeBranchLayout.setOnClickListener(editICListener);
        apartmentLayout.setOnClickListener(new EditApartmentClickListener(this));

        apartmentDetailsView = (TextView) rootView.findViewById(R.id.textview_apartment_details);

        //scroll to the requested section
        if ("KEY_CHAT_SETTING".equals(focusSetting)) {
            if (scrollView != null) {
                scrollView.post(new ScrollToPrivacyRunnable(this,rootView));
            }
        }
    }

    /**
     * Saves show_age with commit, logs the change with the community type, and then stores the
     * Boolean in the checkbox tag so the next click in onClick inverts it.
     */
    public final void updateHideAge(boolean show) {
        AppPrefs.editor.putBoolean("show_age", show).commit();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Is College Community",String.valueOf(AppUtils.isCollegeCommunity()));
        AppUtils.logEventWithParams("Hide_Age_Settings",hashMap);

        if (hideDobView != null) {
            hideDobView.setTag(show);
            hideDobView.setImageResource(show ? R.drawable.account_notification_checkbox_checked : R.drawable.account_notification_checkbox);
        }
    }

    public final void updatePushNotification(boolean status) {
        if (pushNotificationView != null) {
            pushNotificationView.setImageResource(status ? R.drawable.account_notification_checkbox_checked : R.drawable.account_notification_checkbox);
            pushNotificationView.setTag(status);
        }
    }

    public final void updateEmailNotification(boolean status) {
        if (emailNotificationView != null) {
            emailNotificationView.setTag(status);
            emailNotificationView.setImageResource(status ? R.drawable.account_notification_checkbox_checked : R.drawable.account_notification_checkbox);
        }
    }

    /**
     * Each change of the switch saves the shake preference, updates the message, and then sends
     * "shake_option" to the server without passing a value.
     */
    public static void setupShakeSwitch(UserAccountSettingFragment fragment) {
        if (fragment.shakeSettingSwitch != null) {
            fragment.shakeSettingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                fragment.updateShakeSettings(isChecked);
                ApiClient.apiService.setUserSettings("shake_option",new FragmentIgnoredResponseCallback(fragment));
            });
        }
    }

    @Override
    public void scrollToTop() {
        // Used by ScrollToTopClickListener on the header bar; it scrolls the settings list back to
        // its top.
        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
    }

    /**
     * The switch and message are updated only when the switch is bound; the message text depends
     * on the state: everywhere when on, in-app only when off.
     */
    public final void updateShakeSettings(boolean status) {
            AppUtils.getShakePrefs(getContext()).putBoolean("shake_option",status);
        if (shakeSettingSwitch != null) {
            shakeSettingSwitch.setChecked(status);
            shakeMessage.setText(status ? R.string.shake_everywhere_message : R.string.shake_only_inapp_message);
        }
    }
}
