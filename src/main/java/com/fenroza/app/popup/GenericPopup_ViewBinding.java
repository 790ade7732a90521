/*
 * Binds GenericPopup to its inflated layout. The constructor looks up four views by id and writes
 * them straight into the popup's public fields, and GenericPopup then uses those fields for texts
 * and click handling.
 */
package com.fenroza.app.popup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class GenericPopup_ViewBinding implements Unbinder {
    @UiThread
    public GenericPopup_ViewBinding(GenericPopup target, View source) {
        // findRequiredViewAsType throws if an id is missing from the layout or the view has
        // another type. The quoted field name appears in that error.
        target.imgTitle = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'imgTitle'", ImageView.class);
        target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_popup_delete_acc_yes, "field 'btnYes'", TextView.class);
        target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_popup_delete_acc_no, "field 'btnNo'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.textview_popup_delete_acc_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
