package app.base;

import app.api.ApiClient;

/**
 * The screens' base activity: HomeActivity's behaviour (header, keyboard, location, online status)
 * plus the app status check that the launcher overrides.
 */
public class BaseActivity extends HomeActivity {

    /**
     * Asks the server whether this app version is still allowed; AppVersionCallback opens the
     * update screen when it is not.
     */
    public void checkAppStatus() {
        ApiClient.apiService.checkAuthentication(263, new AppVersionCallback(this));
    }
}
