/*
 * HomeActivity.ResultCallback whose onResult ignores the keyboard-visibility flag it gets; the
 * screen passed to the constructor is not kept.
 */
package app.account.listeners;

import com.fenroza.app.features.account.GetApartmentDetails;

import app.base.HomeActivity;

public class ApartmentToggleCallback implements HomeActivity.ResultCallback {

    public ApartmentToggleCallback(GetApartmentDetails getApartmentDetails) {
    }

    @Override
    public void onResult(boolean keyboardVisible) {
    }
}
