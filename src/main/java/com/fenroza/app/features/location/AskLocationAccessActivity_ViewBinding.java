/*
 * Finds the five AskLocationAccessActivity views in its content view by resource id and stores
 * each in the matching public field. A lookup throws IllegalStateException if the id is absent or
 * the view has another type.
 */
package com.fenroza.app.features.location;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public final class AskLocationAccessActivity_ViewBinding implements Unbinder {
    @UiThread
    public AskLocationAccessActivity_ViewBinding(AskLocationAccessActivity target, View source) {
        target.tvCtaActionMessage = Utils.findRequiredViewAsType(source, R.id.tv_cta_message, "field 'tvCtaActionMessage'", TextView.class);
        // The clickable container is the layout's tv_continue_bg view, bound as a LinearLayout.
        target.lytCtaContainer = Utils.findRequiredViewAsType(source, R.id.tv_continue_bg, "field 'lytCtaContainer'", LinearLayout.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_gps_message, "field 'tvMessage'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_gps_title, "field 'tvTitle'", TextView.class);
        target.fenrozaLoader = Utils.findRequiredViewAsType(source, R.id.fenroza_loader, "field 'fenrozaLoader'", FenrozaLoaderView.class);
    }

    /**
     * Releases nothing, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {

    }
}
