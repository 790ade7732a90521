/*
 * BirthdateDialog subclass whose updateProfile and clearSelection overrides have empty bodies, so
 * calls to either have no effect here.
 */
package app.soldero;

import android.content.Context;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import app.account.listeners.BirthdateDialog;

public class StubPeopleHeader extends BirthdateDialog {

    public StubPeopleHeader(DiscoverPeopleActivity activity, Context context) {
        super(context);
    }

    @Override
    public void updateProfile(int updateCode, String newText) {

    }

    @Override
    public void clearSelection() {

    }
}
