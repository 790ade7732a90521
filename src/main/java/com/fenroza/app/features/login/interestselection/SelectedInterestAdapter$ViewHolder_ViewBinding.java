/*
 * Binds the image, rank and name views of SelectedInterestAdapter.ViewHolder from the given row
 * view. The image and rank lookups are required. The name lookup is optional because the same
 * holder is built from both the filled and the empty row layouts.
 */
package com.fenroza.app.features.login.interestselection;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;

public class SelectedInterestAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public SelectedInterestAdapter$ViewHolder_ViewBinding(SelectedInterestAdapter.ViewHolder viewHolder, View view) {
        viewHolder.imgSelectedImage = Utils.findRequiredViewAsType(view, R.id.interest_image, "field 'imgSelectedImage'", ImageView.class);
        viewHolder.txtInterestRank = Utils.findRequiredViewAsType(view, R.id.txt_interest_rank, "field 'txtInterestRank'", TextView.class);
        // findOptionalViewAsType leaves the field null when the id is absent, instead of throwing.
        viewHolder.txtInterestName = Utils.findOptionalViewAsType(view, R.id.txt_interest_name, "field 'txtInterestName'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not cleared.
    }
}
