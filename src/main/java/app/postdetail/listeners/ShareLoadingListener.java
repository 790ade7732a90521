/*
 * Retry handler for the loading page that resets the share screen's page counter to 0 and then
 * asks the screen to load the next page.
 */
package app.postdetail.listeners;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.posts.details.ShareActivity;

public class ShareLoadingListener implements LoadingPage.LoadingListener {
  public final ShareActivity activity;

  public ShareLoadingListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override public void onRetry() {
    activity.currentPage = 0;
    activity.loadNextPage();
  }
}
