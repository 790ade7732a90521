package com.fenroza.app.features.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;

import d.a.a_2;

/**
 * Fills the two fields CardProfileInterest uses in its constructor. Both ids must exist in
 * card_profile_interest.
 */
public class CardProfileInterest_ViewBinding implements Unbinder {

    @UiThread
    public CardProfileInterest_ViewBinding(CardProfileInterest target, View source) {
        target.interestsLayout = a_2.c(source, R.id.intersted_info, "field 'interestsLayout'", HorizontalFlowLayout.class);
        target.editInterest = a_2.c(source, R.id.edit_my_interests, "field 'editInterest'", TextView.class);
    }
}
