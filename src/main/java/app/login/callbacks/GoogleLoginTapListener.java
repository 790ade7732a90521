package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;

import f.i.a.a.b.a.e.a.f_2;
import f.i.a.a.b.a.e.a_2;

public class GoogleLoginTapListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public GoogleLoginTapListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    /**
     * Same flow as GoogleLoginClickListener but without the googleApiClient.h() check, so sign-in
     * starts even when that check is false.
     */
    @Override
    public void onClick(View v) {
        activity.loginEvent = "CLICK_GOOGLE_LOGIN";
        AppLauncherActivity.toggleLoader(activity, true);
        a_2 signInApi = f.i.a.a.b.a.a_2.h;
        ((f_2) signInApi).c(activity.googleApiClient);
        a_2 signInApi2 = f.i.a.a.b.a.a_2.h;
        Intent signInIntent = ((f_2) signInApi2).a(activity.googleApiClient);
        // 9001 must match the code the activity checks when the sign-in result returns.
        activity.startActivityForResult(signInIntent, 9001);
        FenrozaApp.sendEvent("GOOGLE_LOGIN", "CLICK_GOOGLE_LOGIN");
    }
}
