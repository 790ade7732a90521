/*
 * Clickable text span that opens an email chooser for feedback. The message goes to the support
 * address stored in Prefs, or a built-in default, and copies in the default address. The subject
 * names the user and user id, and the body is prefilled with app version, device name and Android
 * version, ending where the user's own text begins.
 */
package app.account.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.features.account.UserAccountSettingFragment;

import app.session.Prefs;
import app.session.UserPrefs;

public class FeedbackEmailSpan extends ClickableSpan {
    public final UserAccountSettingFragment fragment;

    public FeedbackEmailSpan(UserAccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // A SENDTO intent with a mailto: URI limits the chooser to email apps. The address
            // comes from KEY_MESSAGING_SUPPORT_EMAIL when it is set.
            Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + Prefs.preferences.getString("KEY_MESSAGING_SUPPORT_EMAIL", "support@mail.example")));
            String userName = UserPrefs.getFullName();
            String userId = UserPrefs.getUserId();
            emailIntent.putExtra("android.intent.extra.SUBJECT", "Feedback from " + userName + ", UserId : " + "(" + userId + ")");
            emailIntent.putExtra("android.intent.extra.CC", new String[]{"support@mail.example"});
            Context context = this.fragment.getContext();
            // If the package lookup fails, the body shows null for the name and -1 for the code,
            // as in "App Version : null(-1)".
            String versionName = null;
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            int versionCode = -1;
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            stringBuilder.append("App Version : " + versionName + "(" + versionCode + ")" + "\n");
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String deviceName;
            // startsWith is case-sensitive. A model that already begins with the manufacturer name
            // is used alone; otherwise the capitalized manufacturer and the model are joined by a
            // space.
            if (model.startsWith(manufacturer)) {
                deviceName = AppUtils.capitalize(model);
            } else {
                deviceName = AppUtils.capitalize(manufacturer) + " " + model;
            }
            stringBuilder.append("Device Name : " + deviceName + "\n");
            stringBuilder.append("Android Version : " + AppUtils.getAndroidVersion() + "\n\n");
            stringBuilder.append("User Feedback : ");
            emailIntent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
            this.fragment.startActivity(Intent.createChooser(emailIntent, "Share your thoughts.."));
        } catch (ActivityNotFoundException e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The default ClickableSpan styling is kept, and only the text color is replaced with a
        // fixed hex value.
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor("#00b7d8"));
    }

}
