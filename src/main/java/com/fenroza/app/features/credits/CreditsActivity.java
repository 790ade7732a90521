/*
 * Shows the user's credit balance and how many credits each action earns or costs, with an earn
 * tab and a spend tab that switch which list and heading bar are visible. onCreate looks up the
 * views into public fields and fills them from values stored in UserPrefs. It then opens the earn
 * tab and starts a credits-config request whose callback receives this activity. The static
 * helpers give code that holds only the activity access to selectTab and the two balance views.
 * The screen slides in from the bottom and slides back out on back.
 */
package com.fenroza.app.features.credits;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenroza.app.R;

import app.api.ApiClient;
import app.base.SwipeBackActivity;
import app.credits.listener.CreditsCallback;
import app.credits.listener.InviteFriendClickListener;
import app.credits.listener.CreditsSecondTabClickListener;
import app.credits.listener.CreditsTabClickListener;
import app.credits.listener.FeedbackClickListener;
import app.session.UserPrefs;

public class CreditsActivity extends SwipeBackActivity {

    /**
     * The two tab views; their ids are what selectTab switches on.
     */
    public View spendCreditsTab;

    public View earnCreditsTab;

    /**
     * selectTab shows one bar-and-list pair, earn or spend, and hides the other.
     */
    public View howEarnCreditsBar;

    public View howSpendCreditsBar;

    public View earnCredits;

    public View spendCredits;

    /**
     * Tapping this question hands off to FeedbackClickListener.
     */
    public View creditsQuestion;

    public TextView totalCredits;

    public TextView remainingCredits;

    public TextView signupCredits;

    public TextView activeBonusCredits;

    public TextView dailyLoginCredits;

    public TextView inviteFriendsCredits;

    public TextView likeCredits;

    public TextView createMeetupCredits;

    public TextView joinMeetupCredits;

    public TextView chatRequestCredits;

    /**
     * Same as activity.selectTab(viewId).
     */
    public static void showTab(CreditsActivity activity, int viewId) {
        activity.selectTab(viewId);
    }

    /**
     * Both getters return fields assigned in onCreate, which are null before it runs.
     */
    public static TextView getRemainingCreditsView(CreditsActivity activity) {
        return activity.remainingCredits;
    }

    public static TextView getTotalCreditsView(CreditsActivity activity) {
        return activity.totalCredits;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation slides down, mirroring slide_in_bottom in onCreate.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenroza_credits);

        overridePendingTransition(R.anim.slide_in_bottom, 0);

        // Together these keep the status bar visible on this screen even when the window would
        // otherwise be fullscreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        earnCreditsTab = findViewById(R.id.linearlayout_earn_credits_tab);
        spendCreditsTab = findViewById(R.id.linearlayout_spend_credits_tab);
        howEarnCreditsBar = findViewById(R.id.linearlayout_how_earn_credits_bar);
        howSpendCreditsBar = findViewById(R.id.linearlayout_how_spend_credits_bar);
        earnCredits = findViewById(R.id.linearlayout_earn_credits);
        spendCredits = findViewById(R.id.linearlayout_spend_credits);
        creditsQuestion = findViewById(R.id.textview_credits_question);

        View textViewCreditsInviteFriend = findViewById(R.id.textview_credits_invite_friend);
        textViewCreditsInviteFriend.setOnClickListener(new InviteFriendClickListener(this));

        totalCredits = (TextView) findViewById(R.id.textview_total_credits);
        TextView textViewActiveUserBonus = (TextView) findViewById(R.id.textview_active_user_credits);

        remainingCredits = (TextView) findViewById(R.id.textview_remaining_credits);
        remainingCredits.setTypeface(null, Typeface.BOLD);
        TextView textViewCreditsTitle = (TextView) findViewById(R.id.textview_fenroza_credits_title);
        textViewCreditsTitle.setTypeface(null, Typeface.BOLD);
        TextView textViewCreditsInfo = (TextView) findViewById(R.id.textview_fenroza_credits_info);
        signupCredits = (TextView) findViewById(R.id.textview_signup_credits);
        signupCredits.setTypeface(null, Typeface.BOLD);
        activeBonusCredits = (TextView) findViewById(R.id.textview_active_bonus_credits);
        activeBonusCredits.setTypeface(null, Typeface.BOLD);
        dailyLoginCredits = (TextView) findViewById(R.id.textview_daily_login_credits);
        dailyLoginCredits.setTypeface(null, Typeface.BOLD);
        inviteFriendsCredits = (TextView) findViewById(R.id.textview_invite_friends_credits);
        inviteFriendsCredits.setTypeface(null, Typeface.BOLD);
        likeCredits = (TextView) findViewById(R.id.textview_like_credits);
        likeCredits.setTypeface(null, Typeface.BOLD);
        createMeetupCredits = (TextView) findViewById(R.id.textview_create_meetup_credits);
        createMeetupCredits.setTypeface(null, Typeface.BOLD);
        joinMeetupCredits = (TextView) findViewById(R.id.textview_join_meetup_credits);
        joinMeetupCredits.setTypeface(null, Typeface.BOLD);
        chatRequestCredits = (TextView) findViewById(R.id.textview_chat_request_credits);
        chatRequestCredits.setTypeface(null, Typeface.BOLD);

        // Missing keys read as 0. These stored values are shown until the getCreditsConfig request at
        // the end of onCreate completes.
        int total = UserPrefs.prefs.getInt("KEY_TOTAL_CREDITS", 0);
        int remaining = UserPrefs.prefs.getInt("KEY_REMAINING_CREDITS", 0);

        // The active-user bonus row is hidden here, though activeBonusCredits is still filled
        // below.
        findViewById(R.id.linearlayout_active_user_bonus).setVisibility(View.GONE);

        // Concatenating with "" turns the int into a String; passing the int to setText would look
        // it up as a string resource id.
        totalCredits.setText(total + "");
        remainingCredits.setText(remaining + "");
        // Earn amounts get a "+" prefix and spend amounts a "-" prefix. A stored 5 shows "+5" or
        // "-5", and a missing key shows "+0" or "-0".
        signupCredits.setText("+" + UserPrefs.prefs.getInt("KEY_SIGN_UP_CREDITS", 0));
        activeBonusCredits.setText("+" + UserPrefs.prefs.getInt("KEY_ACTIVE_USER_CREDITS", 0));
        dailyLoginCredits.setText("+" + UserPrefs.prefs.getInt("KEY_DAILY_ACTIVE_CREDITS", 0));
        inviteFriendsCredits.setText("+" + UserPrefs.prefs.getInt("KEY_INVITE_FREIND_CREDITS", 0));
        likeCredits.setText("+" + UserPrefs.prefs.getInt("KEY_LIKE_CREDITS", 0));
        createMeetupCredits.setText("-" + UserPrefs.prefs.getInt("KEY_CREATE_MEETUP_CREDITS", 0));
        joinMeetupCredits.setText("-" + UserPrefs.prefs.getInt("KEY_JOIN_MEETUP_CREDITS", 0));
        chatRequestCredits.setText("-" + UserPrefs.prefs.getInt("KEY_CHAT_REQUEST_CREDIT", 0));

        spendCreditsTab.setOnClickListener(new CreditsTabClickListener(this));
        earnCreditsTab.setOnClickListener(new CreditsSecondTabClickListener(this));
        creditsQuestion.setOnClickListener(new FeedbackClickListener(this));
        // The earn tab opens first. This must follow the lookups above, since selectTab sets
        // visibility on four of those fields.
        selectTab(earnCreditsTab.getId());
        // Started last, once every view field is assigned, with this activity handed to the
        // callback.
        ApiClient.apiService.getCreditsConfig(new CreditsCallback(this));
    }

    public final void selectTab(int viewId) {
        // Both bars and lists are hidden first, then the pair matching viewId is shown. An id
        // matching neither tab leaves all four hidden.
        howEarnCreditsBar.setVisibility(View.GONE);
        earnCredits.setVisibility(View.GONE);

        howSpendCreditsBar.setVisibility(View.GONE);
        spendCredits.setVisibility(View.GONE);

        switch (viewId) {
            case R.id.linearlayout_earn_credits_tab:
                howEarnCreditsBar.setVisibility(View.VISIBLE);
                earnCredits.setVisibility(View.VISIBLE);
                break;

            case R.id.linearlayout_spend_credits_tab:
                howSpendCreditsBar.setVisibility(View.VISIBLE);
                spendCredits.setVisibility(View.VISIBLE);
                break;
        }
    }
}
