/*
 * Looks up the interest card's flow layout and edit link by id inside the given source view and
 * assigns them to the card's public fields.
 */
package com.fenroza.app.features.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;

import butterknife.internal.Utils;

public class CardProfileInterest_ViewBinding implements Unbinder {

    @UiThread
    public CardProfileInterest_ViewBinding(CardProfileInterest target, View source) {
        // findRequiredViewAsType fails with a message naming the field if the id is absent or the
        // view has another type.
        target.interestsLayout = Utils.findRequiredViewAsType(source, R.id.intersted_info, "field 'interestsLayout'", HorizontalFlowLayout.class);
        target.editInterest = Utils.findRequiredViewAsType(source, R.id.edit_my_interests, "field 'editInterest'", TextView.class);
    }

    /**
     * Does nothing, so the card keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
