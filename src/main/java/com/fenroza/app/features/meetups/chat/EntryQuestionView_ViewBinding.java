/*
 * Looks up views by id in the inflated entry-question layout for EntryQuestionView, whose
 * constructors reach this class through ButterKnife.bind. Only closeIcon is stored on the target.
 */
package com.fenroza.app.features.meetups.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class EntryQuestionView_ViewBinding implements Unbinder {

    @UiThread
    public EntryQuestionView_ViewBinding(EntryQuestionView entryQuestionView, View source) {
        entryQuestionView.closeIcon = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'closeIcon'", ImageView.class);
        // Each required lookup throws if its id is missing or the view has another type. So the
        // layout must hold all five of these ids, even those only read into locals here.
        TextView entryQuestion = Utils.findRequiredViewAsType(source, R.id.tv_entry_question, "field 'tvEntryQuestion'", TextView.class);

        TextView titleGroupChat = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'titleGroupChat'", TextView.class);


        ImageView backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);

        FenrozaLoaderView loaderView = Utils.findRequiredViewAsType(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);

    }

    @Override
    public void unbind() {
        // Views stay bound to the target.
    }
}
