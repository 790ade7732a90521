/*
 * Fills the three view fields of SelectInterestFromAdapter.ViewHolder by finding each id in the
 * given item view and casting it to its widget type. Every lookup is required, so a missing id or
 * a wrong widget type fails when the binding is constructed.
 */
package com.fenroza.app.features.login.interestselection;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;

public class SelectInterestFromAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public SelectInterestFromAdapter$ViewHolder_ViewBinding(SelectInterestFromAdapter.ViewHolder viewHolder, View view) {
        // The quoted field name is used only in the error message for a failed lookup.
        viewHolder.imgInterest = Utils.findRequiredViewAsType(view, R.id.interest_image, "field 'imgInterest'", ImageView.class);
        viewHolder.tvInterestName = Utils.findRequiredViewAsType(view, R.id.interest_text, "field 'tvInterestName'", TextView.class);
        viewHolder.selectionIcon = Utils.findRequiredViewAsType(view, R.id.img_selected_card, "field 'selectionIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not cleared.
    }
}
