/*
 * Watches adapter removals on the meetup feed to refresh the empty state and footer. When removal
 * empties the content and the list has ended, it updates the empty state and clears the end
 * message if pending items remain. While the list has not ended, each removal shows the footer.
 */
package app.chat.listeners;

import android.support.v7.widget.RecyclerView;

import com.fenroza.app.features.tabscreen.MeetupTabScreen;

public class MeetupFeedEmptyObserver extends RecyclerView.AdapterDataObserver {

  public final MeetupTabScreen meetupTabScreen;

  public MeetupFeedEmptyObserver(MeetupTabScreen meetupTabScreen) {
    this.meetupTabScreen = meetupTabScreen;
  }

  @Override public void onItemRangeRemoved(int positionStart, int itemCount) {

    if (meetupTabScreen.getFeedAdapter().getContentCount() ==
        0 && meetupTabScreen.isEndOfList()) {
      meetupTabScreen.updateEmptyState();
      if (meetupTabScreen.hasPendingItems()) {
        meetupTabScreen.setEndMessageShown(false);
      }
    }
    if (!meetupTabScreen.isEndOfList()) {
      meetupTabScreen.setFooterVisible(true);
    }
  }
}
