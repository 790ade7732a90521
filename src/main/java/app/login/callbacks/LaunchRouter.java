package app.login.callbacks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenroza.app.features.location.AskLocationAccessActivity;
import com.fenroza.app.features.login.ForceUpdateActivity;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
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
import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;
import com.fenroza.app.features.onboarding.WelcomeBackActivity;
import com.fenroza.app.features.onboarding.WelcomeScreenActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.dialog.AppUtils;
import app.session.Prefs;
import app.session.UserPrefs;

/**
 * Decides where a logged-in user goes: the tab screen once onboarded, else the first onboarding
 * step whose answer is still missing: the screens that collect the profile, the contacts, location
 * access and the picture, then the people to meet (the preference picker in its onboarding mode)
 * and, while the server asks for polls (min_onboarding_polls), the topics with their polls, which
 * open the tab screen. MCPActivity, which completes onboarding, follows when nothing is missing.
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

    /** An onboarded user (who reaches AskLocationAccessActivity too) goes on to the tab screen. */
    public static Intent getNextScreenIntent(Context context, boolean fromOnboarding) {
        return getRedirectIntent(context);
    }

    /**
     * The first onboarding screen after the calling one whose answer is still missing. Screens
     * move on before their save returns (hometown, college, workplace and area are stored from
     * the server's reply), so the screens up to the caller count as answered.
     */
    public static Intent getNextIntent(Context context) {
        Class<?>[] screens = {CollectNameActivity.class, CollectGenderActivity.class, CollectDobActivity.class,
                CollectHomeTownActivity.class, CollectCollegeActivity.class, CollectCollegeBranchActivity.class,
                CollectWorkplaceActivity.class, CollectAreaActivity.class, ContactSyncActivity.class,
                AskLocationAccessActivity.class, GetOnboardingProfilePicture.class, PreferenceSelectionActivity.class,
                OnBoardingTopicsActivity.class};
        boolean[] missing = {missing("first_name"), missing("gender"), missing("birthday"), missing("hometown_name"),
                UserPrefs.isStudent() && missing("education"), UserPrefs.isStudent() && missing("branch"),
                !UserPrefs.isStudent() && missing("workplace"), missing("area_name"),
                !Prefs.preferences.contains("KEY_CONTACTS_SYNC_PERMSSION_GRANTED"), AppUtils.isLocationDisabled(),
                missing("profile_picture"),
                UserPrefs.prefs.getInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 0) == 0 && missing("people_to_meet"),
                UserPrefs.prefs.getInt("number_of_opinions", 0) < UserPrefs.prefs.getInt("min_onboarding_polls", 0)};
        Class<?> next = MCPActivity.class;
        if (!UserPrefs.prefs.getBoolean("KEY_IS_WELCOME_SCREEN_SEEN", false)) {
            next = missing("first_name") ? WelcomeScreenActivity.class : WelcomeBackActivity.class;
        } else {
            for (int i = java.util.Arrays.asList(screens).indexOf(context.getClass()) + 1; i < screens.length; i++) {
                if (missing[i]) {
                    next = screens[i];
                    break;
                }
            }
        }
        Intent intent = next == PreferenceSelectionActivity.class ? PreferenceSelectionActivity.createIntent(context, 894)
                : new Intent(context, next);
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
