/*
 * Binds the views of the meetup tab screen's layout to fields of a MeetupTabScreen. The
 * constructor does all the work: it looks up each child of the given root view by resource id and
 * stores it in the matching field of the target. It must run after the target's layout has been
 * inflated, and nothing here keeps references of its own.
 */
package com.fenroza.app.features.tabscreen;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.MultiSwipeRefreshLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

public class MeetupTabScreen_ViewBinding implements Unbinder {
  /**
   * Each Butter Knife lookup throws if the id is missing from the source or the view is not of the
   * requested class; the quoted field name appears in that error message.
   */
  @UiThread
  public MeetupTabScreen_ViewBinding(MeetupTabScreen target, View source) {
    target.meetupFeedSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.meetup_feed_swipe_refresh_layout, "field 'meetupFeedSwipeRefreshLayout'", MultiSwipeRefreshLayout.class);
    target.meetupFeedListView = Utils.findRequiredViewAsType(source, R.id.meetup_feed, "field 'meetupFeedListView'", RecyclerView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loaderView'", LoadingPage.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", FenrozaLoaderView.class);
    target.lytNewMeetupsPopup = Utils.findRequiredViewAsType(source, R.id.more_meetups_popup, "field 'lytNewMeetupsPopup'", LinearLayout.class);
    target.lottieShakeAnim = Utils.findRequiredViewAsType(source, R.id.imgvw_shake_anim, "field 'lottieShakeAnim'", LottieAnimationView.class);
    target.emptyMeetupFeedCardView = Utils.findRequiredViewAsType(source, R.id.empty_meetup_cardview, "field 'emptyMeetupFeedCardView'", FrameLayout.class);
    target.emptyFeedBeyond5KmsButton = Utils.findRequiredViewAsType(source, R.id.meetup_beyond_5kms_button, "field 'emptyFeedBeyond5KmsButton'", TextView.class);
  }

  /**
   * Does nothing, so the target's fields keep their view references after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
