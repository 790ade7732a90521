/*
 * Connects the card's public view fields to the views of its inflated layout. The constructor
 * looks up each view by resource id inside the given source view. Where a field has a narrower
 * type, it casts the view to that type before assigning it to the target card. The lookups run
 * once, when ButterKnife.bind is called in the card's constructor, so each bound field is set
 * before the card uses it.
 */
package com.fenroza.app.features.meetups;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;

public class MeetupDetailsCardView_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread, as the annotation marks. The description strings name the field in
   * the error raised when a required view is missing or has the wrong type.
   */
  @UiThread
  public MeetupDetailsCardView_ViewBinding(MeetupDetailsCardView target, View source) {
    target.postTextView = Utils.findRequiredViewAsType(source, R.id.txt_meetup_detail, "field 'postTextView'", TextView.class);
    target.meetupLocation = Utils.findRequiredViewAsType(source, R.id.meetup_location, "field 'meetupLocation'", TextView.class);
    target.meetupLocationDistance = Utils.findRequiredViewAsType(source, R.id.meetup_location_distance, "field 'meetupLocationDistance'", TextView.class);
    target.meetupLocationIcon = Utils.findRequiredViewAsType(source, R.id.meetup_details_location_icon, "field 'meetupLocationIcon'", ImageView.class);
    target.endsTimer = Utils.findRequiredViewAsType(source, R.id.ends_timer, "field 'endsTimer'", TextView.class);
    target.endsInText = Utils.findRequiredViewAsType(source, R.id.ends_in_text, "field 'endsInText'", TextView.class);
    TextView timeMessage1 = Utils.findRequiredViewAsType(source, R.id.time_text_1, "field 'timeMessage1'", TextView.class);
    target.eventPrivacy = Utils.findRequiredViewAsType(source, R.id.event_privacy, "field 'eventPrivacy'", TextView.class);
    // Ids and field names need not match; participatingMembers comes from
    // txt_participating_memebers, so renaming a layout id means changing it here as well.
    target.participatingMembers = Utils.findRequiredViewAsType(source, R.id.txt_participating_memebers, "field 'participatingMembers'", TextView.class);
    target.chatStatusTv = Utils.findRequiredViewAsType(source, R.id.textview_meetup_chat_disabled_message, "field 'chatStatusTv'", TextView.class);
    target.showPreviousComment = Utils.findRequiredViewAsType(source, R.id.show_previous_comments, "field 'showPreviousComment'", LinearLayout.class);
    target.participantsTv = Utils.findRequiredViewAsType(source, R.id.participants_info, "field 'participantsTv'", TextView.class);
    target.interestName = Utils.findRequiredViewAsType(source, R.id.interest_name, "field 'interestName'", TextView.class);
    target.overlappingQueueLayout = Utils.findRequiredViewAsType(source, R.id.meetup_attending_row, "field 'overlappingQueueLayout'", OverlappingQueueLayout.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.meetup_share, "field 'shareIcon'", ImageView.class);
    // Looked up without a cast because shareIconBg is declared as a plain View.
    target.shareIconBg = Utils.findRequiredView(source, R.id.meetup_share_bg, "field 'shareIconBg'");
    target.imgVwMeetupInterest = Utils.findRequiredViewAsType(source, R.id.imgvw_meetup_interest, "field 'imgVwMeetupInterest'", ImageView.class);
    target.btnMainAction = Utils.findRequiredViewAsType(source, R.id.main_action, "field 'btnMainAction'", TextView.class);
    target.mainActionContainer = Utils.findRequiredViewAsType(source, R.id.main_action_container, "field 'mainActionContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
