/*
 * Binds the location character-limit TextView to CreateMeetupActivity's tvMeetupLocationCharLimit
 * through a required lookup, which fails when the layout lacks that id; unbind leaves the
 * reference in place.
 */
package com.fenroza.app.features.meetups;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class CreateMeetupActivity_ViewBinding implements Unbinder {

    @UiThread
    public CreateMeetupActivity_ViewBinding(CreateMeetupActivity target, View source) {
        target.tvMeetupLocationCharLimit = Utils.findRequiredViewAsType(source, R.id.tv_meetup_location_character_limit, "field 'tvMeetupLocationCharLimit'", TextView.class);

    }

    @Override
    public void unbind() {
    }
}
