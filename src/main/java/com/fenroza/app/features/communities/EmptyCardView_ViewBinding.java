/*
 * Assigns the five view fields of EmptyCardView from source by layout id. Each lookup throws an
 * exception naming the field if its id is missing or the view has another type. EmptyCardView.init
 * calls ButterKnife.bind right after inflating, which is when these lookups must succeed.
 */
package com.fenroza.app.features.communities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class EmptyCardView_ViewBinding implements Unbinder {

    @UiThread
    public EmptyCardView_ViewBinding(EmptyCardView target, View source) {

        target.textViewCTA = Utils.findRequiredViewAsType(source, R.id.textview_cta, "field 'textViewCTA'", TextView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", TextView.class);
        target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'textViewDescription'", TextView.class);
        target.imageViewEmptylogo = Utils.findRequiredViewAsType(source, R.id.imageview_empty_logo, "field 'imageViewEmptylogo'", ImageView.class);
        target.linearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.linearlayout_container, "field 'linearLayoutContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
