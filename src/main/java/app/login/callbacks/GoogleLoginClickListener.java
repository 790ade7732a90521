package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;

import f.i.a.a.b.a.e.a.f_2;
import f.i.a.a.b.a.e.a_2;

public class GoogleLoginClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public GoogleLoginClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless googleApiClient.h() returns true. No loader, event or toast tells
        // the user the tap was ignored.
        if(!activity.googleApiClient.h()){
            return;
        }
        activity.loginEvent = "CLICK_GOOGLE_LOGIN";
        AppLauncherActivity.toggleLoader(activity, true);
        a_2 signInApi = f.i.a.a.b.a.a_2.h;
        ((f_2) signInApi).c(activity.googleApiClient);
        a_2 signInApi2 = f.i.a.a.b.a.a_2.h;
        Intent signInIntent = ((f_2) signInApi2).a(activity.googleApiClient);
        // The sign-in result comes back to the activity under request code 9001.
        activity.startActivityForResult(signInIntent, 9001);
        FenrozaApp.sendEvent("GOOGLE_LOGIN", "CLICK_GOOGLE_LOGIN");
    }
}
