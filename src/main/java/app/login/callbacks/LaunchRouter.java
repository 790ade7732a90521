package app.login.callbacks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenroza.app.features.login.ForceUpdateActivity;
import com.fenroza.app.features.mcp.MCPActivity;
import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.fenroza.app.features.onboarding.CollectDobActivity;
import com.fenroza.app.features.onboarding.CollectGenderActivity;
import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.fenroza.app.features.onboarding.CollectNameActivity;
import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;
import com.fenroza.app.features.onboarding.ContactSyncActivity;
import com.fenroza.app.features.onboarding.GetOnboardingProfilePicture;
import com.fenroza.app.features.onboarding.WelcomeBackActivity;
import com.fenroza.app.features.onboarding.WelcomeScreenActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.session.Prefs;
import app.session.UserPrefs;

/**
 * Decides where a logged-in user goes: the tab screen once onboarded, else the first onboarding
 * screen whose answer the user's stored data still lacks, and MCPActivity, which completes
 * onboarding, when nothing is missing.
 */
public class LaunchRouter {

    public static Intent getRedirectIntent(Context context) {
        if (UserPrefs.isOnboarded()) {
            return buildHomeIntent(context);
        }
        return getNextIntent(context);
    }

    public static Intent buildHomeIntent(Context context) {
        Intent intent = new Intent(context, TabScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent getNextScreenIntent(Context context, boolean fromOnboarding) {
        return getNextIntent(context);
    }

    public static Intent getNextIntent(Context context) {
        Class<?> next = MCPActivity.class;
        if (!UserPrefs.prefs.getBoolean("KEY_IS_WELCOME_SCREEN_SEEN", false)) {
            next = missing("first_name") ? WelcomeScreenActivity.class : WelcomeBackActivity.class;
        } else if (missing("first_name")) {
            next = CollectNameActivity.class;
        } else if (missing("gender")) {
            next = CollectGenderActivity.class;
        } else if (missing("birthday")) {
            next = CollectDobActivity.class;
        } else if (missing("hometown_name")) {
            next = CollectHomeTownActivity.class;
        } else if (UserPrefs.isStudent() && missing("education")) {
            next = CollectCollegeActivity.class;
        } else if (UserPrefs.isStudent() && missing("branch")) {
            next = CollectCollegeBranchActivity.class;
        } else if (!UserPrefs.isStudent() && missing("workplace")) {
            next = CollectWorkplaceActivity.class;
        } else if (missing("area_name")) {
            next = CollectAreaActivity.class;
        } else if (!Prefs.preferences.contains("KEY_CONTACTS_SYNC_PERMSSION_GRANTED")) {
            next = ContactSyncActivity.class;
        } else if (missing("profile_picture")) {
            next = GetOnboardingProfilePicture.class;
        }
        Intent intent = new Intent(context, next);
        intent.putExtra("ARG_VIEW_TYPE", "VIEW_ADD");
        return intent;
    }

    // A newer app version is out: opens the update screen.
    public static void showUpdateAppPopup(Context context) {
        context.startActivity(new Intent(context, ForceUpdateActivity.class));
    }

    private static boolean missing(String key) {
        return TextUtils.isEmpty(UserPrefs.prefs.getString(key, ""));
    }
}
