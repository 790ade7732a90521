/*
 * Supplies the ButterKnife binding for LoaderActivity. Its constructor requires a progress_bar
 * view of type FenrozaLoaderView, and unbind releases nothing.
 */
package com.fenroza.app.features.onboarding;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public class LoaderActivity_ViewBinding implements Unbinder {
    @UiThread
    public LoaderActivity_ViewBinding(LoaderActivity target, View source) {
        FenrozaLoaderView progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'pb'", FenrozaLoaderView.class);
    }

    @Override
    public void unbind() {
    }
}
