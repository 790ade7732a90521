/*
 * Plays one YouTube video, taking its id from the end of the youTubeLink extra. onCreate starts
 * player initialization. On success, the player is reached through the library's internal classes
 * to set fullscreen control flags, register this activity as the fullscreen listener, hide the
 * fullscreen button and load the video unless the player was restored. On failure,
 * user-recoverable errors show a dialog whose button launches a store or settings intent with
 * request code 141, and onActivityResult re-runs initialization when that request returns. Other
 * errors show a toast.
 */
package com.fenroza.app.common.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Toast;

import com.fenroza.app.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.internal.EmbeddedPlayer;
import com.google.android.youtube.player.internal.ErrorDialogListener;
import com.google.android.youtube.player.internal.FullscreenListenerProxy;
import com.google.android.youtube.player.internal.LocalizedStrings;
import com.google.android.youtube.player.internal.PlayerImpl;
import com.google.android.youtube.player.internal.ServiceIntents;
import com.google.android.youtube.player.internal.q;

import app.base.YouTubeBackListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {

    /**
     * Holds the eleven characters at the end of the link, or an empty string when no link was
     * passed.
     */
    public String videoId;

    public YouTubePlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_you_tube_player);

        String youTubeLink = getIntent().getStringExtra("youTubeLink");
        if(youTubeLink == null) {
            finish();
        }

        videoId = youTubeLink == null ? "" : youTubeLink.substring(youTubeLink.length()-11);

        playerView = (YouTubePlayerView)findViewById(R.id.YouTubePlayerView);
        // Initialization is asynchronous and reports to onInitializationSuccess or
        // onInitializationFailure on this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY",this);
        findViewById(R.id.close_player).setOnClickListener(new YouTubeBackListener(YouTubePlayerActivity.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // The request code matches the one given to ErrorDialogListener below. The result code is
        // ignored, so returning from the store or settings screen retries initialization either
        // way.
        if (requestCode == 141) { // check if the request code is same as what is passed  here it is 141
            playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // The cast expects the library's PlayerImpl, whose service field carries every call below.
        PlayerImpl playerImpl = (PlayerImpl) player;
        playerImpl.setFullscreenControlFlags(12);
        // calls go straight to the player service; remote failures are rethrown unchecked
        try {
            ((EmbeddedPlayer) playerImpl.service).setOnFullscreenListener(new FullscreenListenerProxy(playerImpl, this));
            ((EmbeddedPlayer) playerImpl.service).setShowFullscreenButton(false);
            // A restored player keeps its saved video, so loading is skipped; otherwise playback
            // of videoId starts at 0 ms.
            if(!wasRestored) {
                ((EmbeddedPlayer) playerImpl.service).loadVideo(videoId, 0);
            }
        } catch (RemoteException e) {
            throw new q(e);
        }
    }

    @Override
    public void onFullscreen(boolean b) {

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only reasons for which isUserRecoverableError() holds get a dialog; the rest get a toast. Within
        // the dialog branch only the missing, outdated and disabled cases are handled, and any
        // other reason throws IllegalArgumentException.
        if (errorReason.isUserRecoverableError()) {

            // youtube Error Occurred
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Stays null for any recoverable reason other than the three below; such a reason
            // reaches the default branch of the second switch and throws.
            Intent marketIntent = null;
            switch (errorReason) {
                case SERVICE_MISSING:
                case SERVICE_VERSION_UPDATE_REQUIRED:
                    // A missing or outdated service sends the user to the store listing for the
                    // service package, while a disabled one opens that package's app settings.
                    String packageName = ServiceIntents.getServicePackageName(this);
                    marketIntent = ServiceIntents.marketIntent(packageName);
                    break;
                case SERVICE_DISABLED:
                    packageName = ServiceIntents.getServicePackageName(this);
                    marketIntent = ServiceIntents.appSettingsIntent(packageName);
                    break;
                default:
                    break;
            }
            // The request code 141 links the intent this dialog launches back to onActivityResult.
            ErrorDialogListener errorDialogRecoveryListener = new ErrorDialogListener(this,
                    marketIntent, 141);

            Resources res = getResources();
            // Uses the resource configuration's locale, falling back to the JVM default when
            // resources, configuration or locale are missing.
            Locale locale =
                    res == null || res.getConfiguration() == null || res.getConfiguration().locale == null
                            ? Locale.getDefault() : res.getConfiguration().locale;
            // English texts that localize can replace for the device locale.
            Map<String,String> localizationMap = new HashMap<>();
            localizationMap.put("error_initializing_player", "An error occurred while initializing the YouTube player.");
            localizationMap.put("get_youtube_app_title", "Get YouTube App");
            localizationMap.put("get_youtube_app_text", "This app won\'t run without the YouTube App, which is missing from your device");
            localizationMap.put("get_youtube_app_action", "Get YouTube App");
            localizationMap.put("enable_youtube_app_title", "Enable YouTube App");
            localizationMap.put("enable_youtube_app_text", "This app won\'t work unless you enable the YouTube App.");
            localizationMap.put("enable_youtube_app_action", "Enable YouTube App");
            localizationMap.put("update_youtube_app_title", "Update YouTube App");
            localizationMap.put("update_youtube_app_text", "This app won\'t work unless you update the YouTube App.");
            localizationMap.put("update_youtube_app_action", "Update YouTube App");
            // localize is called first with the bare language and then with language_country; for
            // example, pt first and then pt_BR.
            LocalizedStrings.localize(localizationMap, locale.getLanguage());
            String language = String.valueOf(locale.getLanguage());
            String country = String.valueOf(locale.getCountry());
            // The builder's capacity is the two parts plus one for the underscore, e.g. 2 + 2 + 1
            // = 5 for pt_BR.
            LocalizedStrings.localize(localizationMap, new StringBuilder(1 + (language.length() + country.length())).append(language).append("_").append(country).toString());

            String errorInitializingPlayerLocalizationString;
            String getAppLocalizationString;
            String getAppTextLocalizationString;
            String getAppTextActionLocalizationString;
            String enableAppNameLocalizationString;
            String enableAppTextLocalizationString;
            String enableAppActionLocalizationString;
            String updateAppNameLocalizationString;
            String updateAppTextLocalizationString;
            String updateAppActionLocalizationString;

            errorInitializingPlayerLocalizationString = localizationMap.get("error_initializing_player");
            getAppLocalizationString = localizationMap.get("get_youtube_app_title");
            getAppTextLocalizationString = localizationMap.get("get_youtube_app_text");
            getAppTextActionLocalizationString = localizationMap.get("get_youtube_app_action");
            enableAppNameLocalizationString = localizationMap.get("enable_youtube_app_title");
            enableAppTextLocalizationString = localizationMap.get("enable_youtube_app_text");
            enableAppActionLocalizationString = localizationMap.get("enable_youtube_app_action");
            updateAppNameLocalizationString = localizationMap.get("update_youtube_app_title");
            updateAppTextLocalizationString = localizationMap.get("update_youtube_app_text");
            updateAppActionLocalizationString = localizationMap.get("update_youtube_app_action");

            // Title, message and button text follow the reason, and each button uses the one
            // recovery listener built above.
            switch (errorReason) {
                case SERVICE_MISSING:
                    builder.setTitle(getAppLocalizationString)
                            .setMessage(getAppTextLocalizationString)
                            .setPositiveButton(getAppTextActionLocalizationString,
                                    errorDialogRecoveryListener);
                    break;

                case SERVICE_VERSION_UPDATE_REQUIRED:
                    builder.setTitle(updateAppNameLocalizationString)
                            .setMessage(updateAppTextLocalizationString)
                            .setPositiveButton(updateAppActionLocalizationString,
                                    errorDialogRecoveryListener);
                    break;

                case SERVICE_DISABLED:
                    builder.setTitle(enableAppNameLocalizationString)
                            .setMessage(enableAppTextLocalizationString)
                            .setPositiveButton(enableAppActionLocalizationString,
                                    errorDialogRecoveryListener);
                    break;

                default:
                    // The message names the unexpected reason; nothing after the throw runs, so no
                    // dialog is shown.
                    throw new IllegalArgumentException(
                            String.valueOf(errorReason.name()).length() != 0 ?
                                    "Unexpected errorReason: " + String.valueOf(errorReason.name())
                                    : new String("Unexpected errorReason: "));
            }

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // YouTubePlayerView has an error
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
