/*
 * Fills an activity row holder's icon and name views from its item view. This is reached through
 * ButterKnife.bind in the InterestViewHolder constructor. Both ids must exist in the row layout
 * with these types, or the required lookup throws while the holder is being created.
 */
package com.fenroza.app.features.meetups.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import butterknife.internal.Utils;

public class ActivityListAdapter$InterestViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ActivityListAdapter$InterestViewHolder_ViewBinding(ActivityListAdapter.InterestViewHolder target, View source) {
        target.activityImage = Utils.findRequiredViewAsType(source, R.id.activity_icon, "field 'activityImage'", CircularImageView.class);
        target.activityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activityName'", TextView.class);
    }

    @Override
    public void unbind() {
        // Views stay bound to the target.
    }
}
