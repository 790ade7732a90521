/*
 * Full-screen album pager that reports swipes to MeetupAlbumViewActivity by storing the current
 * index, and asks it to load more photos when the last one is reached.
 */
package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;

import app.events.album.views.AlbumSlideView;

import java.util.List;

public class MeetupAlbumSwipeListener extends AlbumSlideView {

    public final MeetupAlbumViewActivity activity;

    public MeetupAlbumSwipeListener(MeetupAlbumViewActivity activity, Context pageContext, List photos, int initialPosition) {
        super(pageContext, photos, initialPosition);
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(int position) {
        // Only the index is recorded; the layout is not changed here.
        activity.currentIndex = position;
    }

    @Override
    public void onLastPhoto() {
        MeetupAlbumViewActivity.runLoadPhotos(activity);
    }
}
