/*
 * Butter Knife view binding for FeedMeetupCardView: the constructor looks up twelve child views in
 * source and writes each one into a matching field of target. Every lookup uses a required-view
 * helper, so a missing id or a view of the wrong class fails with an exception right in the
 * constructor, and the quoted field name in each call goes into that error message. unbind is
 * empty, so the target keeps every reference after it is called.
 */
package com.fenroza.app.features.feed.cardview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;

import butterknife.internal.Utils;

public class FeedMeetupCardView_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread, and the target's fields cannot be private, because they are
     * assigned directly.
     */
    @UiThread
    public FeedMeetupCardView_ViewBinding(FeedMeetupCardView target, View source) {
        target.shareIcon = Utils.findRequiredViewAsType(source, R.id.meetup_share, "field 'shareIcon'", ImageView.class);
        target.txtMeetupMessage1 = Utils.findRequiredViewAsType(source, R.id.txt_meetup_card_message_1, "field 'txtMeetupMessage1'", TextView.class);
        target.txtMeetupMessage2 = Utils.findRequiredViewAsType(source, R.id.txt_meetup_card_message_2, "field 'txtMeetupMessage2'", TextView.class);
        target.editMeetup = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editMeetup'", TextView.class);
        target.txtEmptySlots = Utils.findRequiredViewAsType(source, R.id.txt_empty_slots, "field 'txtEmptySlots'", TextView.class);
        target.meetupLocation = Utils.findRequiredViewAsType(source, R.id.meetup_location, "field 'meetupLocation'", TextView.class);
        target.meetupLocationDistance = Utils.findRequiredViewAsType(source, R.id.meetup_location_distance, "field 'meetupLocationDistance'", TextView.class);
        target.mainActionContainer = Utils.findRequiredViewAsType(source, R.id.main_action_container, "field 'mainActionContainer'", FrameLayout.class);
        target.btnMainAction = Utils.findRequiredViewAsType(source, R.id.main_action, "field 'btnMainAction'", TextView.class);
        target.imgInterestImage = Utils.findRequiredViewAsType(source, R.id.img_interest_image, "field 'imgInterestImage'", ImageView.class);
        // The attending row is cast to the custom OverlappingQueueLayout, so the layout has to
        // declare that exact class for this id.
        target.overlappingQueueLayout = Utils.findRequiredViewAsType(source, R.id.meetup_attending_row, "field 'overlappingQueueLayout'", OverlappingQueueLayout.class);
        target.meetupPrivacy = Utils.findRequiredViewAsType(source, R.id.meetup_privacy, "field 'meetupPrivacy'", TextView.class);
    }

    /**
     * Nothing is cleared or detached here, because the constructor sets only fields and adds no
     * listeners.
     */
    @Override
    public void unbind() {
    }
}
