/*
 * Opens the apartment details screen in edit mode when the settings fragment's edit control is
 * tapped, and logs an analytics event first.
 */
package app.account.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.features.account.GetApartmentDetails;
import com.fenroza.app.features.account.UserAccountSettingFragment;

public class EditApartmentClickListener implements View.OnClickListener {
    public final UserAccountSettingFragment fragment;

    public EditApartmentClickListener(UserAccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logEvent("Edit Apartment Details Click");
        Intent intent = new Intent(fragment.getContext(), GetApartmentDetails.class);
        intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
        // The request starts from the fragment, so Android delivers the result to the fragment's
        // onActivityResult with request code 202. The "VIEW_EDIT" extra selects the edit view in
        // GetApartmentDetails.
        fragment.startActivityForResult(intent, 202);
    }
}
