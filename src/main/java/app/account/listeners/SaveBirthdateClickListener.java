package app.account.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;

import app.api.ApiClient;

/**
 * Handles Save in BirthdateDialog. It validates the dialog's fields, hands age and gender to the
 * subclass through updateProfile, and sends day, month, year and gender to the API. The dialog is
 * dismissed straight away; DobSaveCallback stores the values in UserPrefs only when the server
 * accepts them.
 */
public class SaveBirthdateClickListener implements View.OnClickListener {

    public final BirthdateDialog dialog;
    public final boolean isDobSet;

    public SaveBirthdateClickListener(BirthdateDialog dialog, boolean isDobSet) {
        this.dialog = dialog;
        this.isDobSet = isDobSet;
    }

    @Override
    public void onClick(View v) {
        // A picked date is required only when none is stored yet; gender is required every time.
        if (!isDobSet && (BirthdateDialog.getYear(dialog) == -1 || BirthdateDialog.getMonth(dialog) == -1 ||
                BirthdateDialog.getDay(dialog) == -1)) {

            FenrozaApp.showShortToast(dialog.getContext(), "Please update correct Date of birth");
            return;
        }
        if(BirthdateDialog.getGender(dialog).isEmpty()) {
            FenrozaApp.showShortToast(dialog.getContext(), "Please chose your gender");
            return;
        }

        // The success toast is shown before the server replies, and a rejected request shows no
        // message.
        dialog.updateProfile(BirthdateDialog.getAge(dialog), BirthdateDialog.getGender(dialog));
        FenrozaApp.showShortToast(dialog.getContext(), "Updated profile details");

        ApiClient.apiService.setDobAndGender(BirthdateDialog.getDay(dialog), BirthdateDialog.getMonth(dialog) ,
                BirthdateDialog.getYear(dialog), BirthdateDialog.getGender(dialog), new DobSaveCallback(this));
        dialog.dismiss();
    }

}
