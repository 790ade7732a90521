/*
 * Shows an account-verification screen in one of three modes chosen by the VIEW_TYPE extra, and
 * lets the user start a Facebook login from it. onCreate picks the visible section and texts,
 * wires the click listeners and registers FacebookLoginCallback with a CallbackManager.
 * onActivityResult feeds login results back into that manager. The static helpers take the
 * activity as an argument so the listener classes can drive loading state, login and closing.
 * Every close path goes through finishWithResult, which returns RESULT_OK with an empty intent.
 */
package com.fenroza.app.features.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.listeners.ConnectFacebookChatClickListener;
import app.account.listeners.ConnectFacebookClickListener;
import app.account.listeners.FacebookLoginCallback;
import app.account.listeners.VerifyAccountContinueClickListener;
import app.account.listeners.VerifyAccountNextClickListener;
import app.base.BaseActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;

import java.util.Arrays;

public class VerifyAccountActivity extends BaseActivity {

    // USER NAME
    public String userName = "";
    // VIEW TYPE
    public String viewType = "VERIFY_ACCOUNT";
    /**
     * Null until onCreate creates it, which is why onActivityResult checks for null before
     * forwarding.
     */
    public CallbackManager callbackManager;

    // set loading view true/false
    public static void setLoginProcessing(VerifyAccountActivity activity, boolean status) {
        // A layout without the processing view is tolerated; the call then does nothing.
        View lpv = activity.findViewById(R.id.login_processing);
        if (lpv != null) {
            if (status) {
                lpv.setVisibility(View.VISIBLE);
            } else {
                lpv.setVisibility(View.GONE);
            }
        }
    }

    // connect with facebook
    public static void connectFacebook(VerifyAccountActivity activity) {
        FenrozaApp.logFacebookEvent(activity.getApplicationContext(), "CONNECT_FB");
        // CHECK IF ALREADY LOGGED IN
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        // log in with the read permissions
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("user_friends", "email", "public_profile", "user_birthday", "user_likes", "user_location"));
    }

    public static void closeActivity(VerifyAccountActivity activity) {
        activity.finishWithResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Facebook login screen reports back through this activity result, and forwarding it
        // is what lets FacebookLoginCallback receive the outcome.
        if (callbackManager != null) {
            ((CallbackManagerImpl) callbackManager).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK with an empty intent, the same as every other close path. It
        // is set before the base class finishes the screen, which sends the result.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);

        // Forces the window out of fullscreen so the status bar stays shown on this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FenrozaApp.sendEvent("VERIFY_ACCOUNT", "OPEN_WINDOW");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When extras exist, the VERIFY_ACCOUNT default is replaced even if VIEW_TYPE is
            // absent; a null value then matches none of the branches below, and both sections keep
            // their layout visibility.
            viewType = extras.getString("VIEW_TYPE");

            if (extras.containsKey("USER_NAME")) {
                userName = extras.getString("USER_NAME");
            }
        }

        View verifyAccountView = findViewById(R.id.ll_verify_account);
        View chatRequestView = findViewById(R.id.ll_chat_request);
        // The three modes are VERIFIED_ACCOUNT and VERIFY_ACCOUNT, which show the verify section,
        // and VERIFY_ACCOUNT_CHAT_REQUEST, which shows the chat request section.
        if ("VERIFIED_ACCOUNT".equals(viewType)) {
            verifyAccountView.setVisibility(View.VISIBLE);
            chatRequestView.setVisibility(View.GONE);


            // Connect With Facebook Button
            findViewById(R.id.connect_fb).setVisibility(View.GONE);
        } else if ("VERIFY_ACCOUNT".equals(viewType)) {
            verifyAccountView.setVisibility(View.VISIBLE);
            chatRequestView.setVisibility(View.GONE);
        } else if ("VERIFY_ACCOUNT_CHAT_REQUEST".equals(viewType)) {
            verifyAccountView.setVisibility(View.GONE);
            chatRequestView.setVisibility(View.VISIBLE);
        }

        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setTypeface(tv_title.getTypeface(), Typeface.BOLD);
        // This title applies only when a user name was passed, and in VERIFIED_ACCOUNT mode it is
        // overwritten again further down.
        if (userName.length() > 0) {
            tv_title.setText("This is a verified Orbly Account");
        }

        TextView tv_title2 = (TextView) findViewById(R.id.textview_title2);
        tv_title2.setTypeface(tv_title2.getTypeface(), Typeface.BOLD);

        TextView tv_message = (TextView) findViewById(R.id.textview_message);
        // The name is prefixed with a space, so an empty name leaves the message starting with a
        // blank.
        tv_message.setText(userName + " " + getString(R.string.verify_account_popup_chat_request_message));

        TextView point1 = (TextView) findViewById(R.id.tv_point1);
        TextView point2 = (TextView) findViewById(R.id.tv_point2);
        TextView point3 = (TextView) findViewById(R.id.tv_point3);
        TextView point4 = (TextView) findViewById(R.id.tv_point4);

        point1.setTypeface(point1.getTypeface(), Typeface.BOLD);
        point2.setTypeface(point2.getTypeface(), Typeface.BOLD);
        point3.setTypeface(point3.getTypeface(), Typeface.BOLD);
        point4.setTypeface(point4.getTypeface(), Typeface.BOLD);

        TextView tv_message2 = (TextView) findViewById(R.id.message);
        // The second VERIFIED_ACCOUNT pass runs after the generic setup and wins over it;
        // connect_fb ends INVISIBLE rather than the GONE set earlier, so it keeps its layout
        // space.
        if ("VERIFIED_ACCOUNT".equals(viewType)) {
            tv_title.setText("You have a verified account");
            tv_message2.setText("Your account is verified because you connected \nwith Facebook. You now have access to all features.");
            point1.setText("- Send up to 25 requests every day");
            point2.setText("- Your posts will reach a wider audience");
            point3.setText("- Only verified profiles can add you as friend");
            findViewById(R.id.fb_warning_message).setVisibility(View.GONE);
            findViewById(R.id.connect_fb).setVisibility(View.INVISIBLE);
        }

        // CONNECT WITH FACEBOOK CLICK LISTENER
        ImageView connectWithFacebookBtn = (ImageView) findViewById(R.id.connect_fb);
        connectWithFacebookBtn.setOnClickListener(new ConnectFacebookClickListener(this));

        // CONNECT WITH FACEBOOK CHAT CLICK LISTENER
        findViewById(R.id.connect_fb2).setOnClickListener(new ConnectFacebookChatClickListener(this));

        findViewById(R.id.imageview_cross_icon).setOnClickListener(new VerifyAccountContinueClickListener(this));

        findViewById(R.id.iv_close_popup).setOnClickListener(new VerifyAccountNextClickListener(this));

        // The SDK is initialised and the callback registered here, before any click can call
        // connectFacebook, so a login started from this screen always has a callback to report to.
        FacebookSdk.sdkInitialize(getApplicationContext());

        callbackManager = new CallbackManagerImpl();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    /**
     * Every exit returns RESULT_OK with an empty intent, so the caller cannot tell from the result
     * which button closed the screen.
     */
    public final void finishWithResult() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        // Called right after finish to suppress the closing transition animation.
        overridePendingTransition(0, 0);
    }
}
