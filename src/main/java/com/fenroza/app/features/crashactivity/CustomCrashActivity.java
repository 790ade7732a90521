/*
 * Crash screen for CustomActivityOnCrash. It reads the crash config from the launching intent and
 * closes at once if there is none; otherwise it shows the configured error image and a restart
 * action. Only when the stored community name is "Corvia" does it show a link to a dialog with the
 * full error details and a copy button; otherwise that link is hidden.
 */
package com.fenroza.app.features.crashactivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroza.app.R;

import app.session.UserPrefs;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Simple error info activity.
 */
public class CustomCrashActivity extends AppCompatActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_crash);

		final CaocConfig crashData = CustomActivityOnCrash.getConfigFromIntent(getIntent());
		if (crashData == null) {
			finish();
			// Returning stops the setup below, which needs crashData for the image and the restart
			// action.
			return;
		}

		Integer imageResId = crashData.getErrorDrawable();
		ImageView imageViewWallUrl = (ImageView) findViewById(R.id.owl_wall_background_image);
		// When imageResId is null, the layout's default image stays in place.
		if (imageResId != null) imageViewWallUrl.setImageResource(imageResId);
		// Restart reuses the same config read from the intent.
		findViewById(R.id.linearlayout_restart_action).setOnClickListener(v -> CustomActivityOnCrash.restartApplication(this, crashData));

		if (UserPrefs.getCommunityName().equals("Corvia")) {
			findViewById(R.id.textview_see_error_app).setVisibility(View.VISIBLE);
			findViewById(R.id.textview_see_error_app).setOnClickListener(v -> {
				final TextView textView = (TextView) new AlertDialog.Builder(this)
						.setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
						.setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()))
						.setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
						.setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, (dialog, which) -> {
							// The details are read again from the intent when Copy is tapped.
							final String error = CustomActivityOnCrash.getAllErrorDetailsFromIntent(CustomCrashActivity.this, getIntent());
							ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

							// If no clipboard service is returned, nothing is copied and no toast
							// appears.
							if (clipboard != null) {
								ClipData clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), error);
								clipboard.setPrimaryClip(clip);
								Toast.makeText(CustomCrashActivity.this, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
							}
						})
						.show()
						.findViewById(android.R.id.message);
				// The message view can only be looked up after show(), and the lookup may return
				// null.
				if (textView != null) {
					// getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX.
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
				}
			});
		}
		else {
			findViewById(R.id.textview_see_error_app).setVisibility(View.GONE);
		}
	}

}
