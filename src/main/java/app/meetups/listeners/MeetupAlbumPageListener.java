/*
 * Album grid that passes its events to MeetupAlbumViewActivity. Selecting a photo records its
 * index, brings the pager to the front, moves the pager to that photo and switches the layout
 * mode. Reaching the last photo asks the activity to load more.
 */
package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;

import app.events.album.views.AlbumSlideView;
import app.events.album.views.EventAlbumGridView;

import java.util.List;

public class MeetupAlbumPageListener extends EventAlbumGridView {

    public final MeetupAlbumViewActivity activity;

    public MeetupAlbumPageListener(MeetupAlbumViewActivity activity, Context pageContext, List photos) {
        super(pageContext, photos);
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(int position) {
        activity.currentIndex = position;
        activity.fragmentContainer.bringChildToFront(activity.pagerView);
        AlbumSlideView pagerView = activity.pagerView;
        int currentIndex = activity.currentIndex;
        // The pager is moved only when its position differs, which avoids a redundant
        // setCurrentItem.
        if (pagerView.position != currentIndex) {
            pagerView.position = currentIndex;
            pagerView.pager.setCurrentItem(pagerView.position);
        }
        MeetupAlbumViewActivity.runSwitchLayoutMode(activity);
    }

    @Override
    public void onLastPhoto() {
        MeetupAlbumViewActivity.runLoadPhotos(activity);
    }
}
