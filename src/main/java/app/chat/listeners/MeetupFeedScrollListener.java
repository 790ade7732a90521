/*
 * Drives paging and header visibility for the meetup feed. In append mode it switches the feed
 * type to 51 and requests more data. Scrolling by at least the threshold either way shows or hides
 * the header.
 */
package app.chat.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.tabscreen.MeetupTabScreen;

import app.ui.scroll.RecyclerPagingListener;

public class MeetupFeedScrollListener extends RecyclerPagingListener {

  public final MeetupTabScreen meetupTabScreen;

  public MeetupFeedScrollListener(MeetupTabScreen meetupTabScreen,
      LinearLayoutManager layoutManager) {
    super(layoutManager);
    this.meetupTabScreen = meetupTabScreen;
  }

  @Override public void loadMore(int page, int totalItemsCount) {

    // Outside append mode a load-more trigger does nothing, so the feed type is left unchanged.
    if (meetupTabScreen.isAppendMode()) {
      meetupTabScreen.setFeedType((byte) 51);
      meetupTabScreen.getMeetupFeedData();
    }
  }

  /**
   * Positive dy at or above the threshold shows the header; dy at or below the negative threshold
   * hides it; smaller moves change nothing.
   */
  @Override public void onPageScrolled(int dx, int dy) {
    if (dy >= meetupTabScreen.getScrollThreshold()) {
      meetupTabScreen.showHeader();
    } else if (dy <= -meetupTabScreen.getScrollThreshold()) {
      meetupTabScreen.hideHeader();
    }
  }

}
