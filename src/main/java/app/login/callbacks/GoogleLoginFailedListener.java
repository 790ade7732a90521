package app.login.callbacks;

import android.support.annotation.NonNull;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.google.android.gms.common.ConnectionResult;

import f.i.a.a.d.a.c_2;

public class GoogleLoginFailedListener implements c_2.c_3 {
    public final AppLauncherActivity activity;

    public GoogleLoginFailedListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull ConnectionResult result) {
        activity.loginEvent = "GOOGLE_LOGIN_CANCELLED";
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Login Cancelled");
    }
}
