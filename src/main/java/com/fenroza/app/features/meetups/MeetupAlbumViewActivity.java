/*
 * Shows the photos of a meetup album either as a swipeable pager or as a grid, both stacked in one
 * container, with a toggle bringing one or the other to the front. onCreate starts a meetup info
 * request, then either takes an already loaded album list from the intent or requests album pages
 * from the API, handing replies to callbacks built around this activity. The static run helpers
 * let those listener and callback classes reach the activity's methods, and the public fields,
 * chiefly photos, pageNumber and currentIndex, are the state they share. Leaving by back or by the
 * footer button returns the current photo list as the result.
 */
package com.fenroza.app.features.meetups;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.datamodel.User;

import app.base.HomeActivity;
import app.events.album.views.EventAlbumGridView;
import app.events.album.views.AlbumSlideView;
import app.meetups.listeners.AlbumPhotoMenuItemClickListener;
import app.meetups.listeners.AlbumPopupDismissListener;
import app.meetups.listeners.AlbumPhotoRemoveCallback;
import app.meetups.listeners.MeetupAlbumPageListener;
import app.meetups.listeners.MeetupAlbumSwipeListener;
import app.meetups.listeners.MeetupAlbumPhotosCallback;
import app.meetups.listeners.AlbumMeetupLoadCallback;
import app.meetups.listeners.MeetupAlbumResponseCallback;
import app.session.UserPrefs;
import app.api.ApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

public class MeetupAlbumViewActivity extends HomeActivity implements View.OnClickListener {

/*
FIELDS
----------------------------------------------------------------------
 */
    public JsonObject eventData;
    public String meetupId;
    public String imageId;
    /**
     * Total photo count passed in with a preloaded album, used for the count label.
     */
    public int totalPhotos;

    /**
     * Last album page requested; loadPhotos increments it before each request, and a preloaded
     * album counts as page 1.
     */
    public int pageNumber = 0;

    public ArrayList<EventAlbumPhoto> photos = new ArrayList<>();

    public User currentUser;

    public FrameLayout fragmentContainer;
    public AlbumSlideView pagerView;
    public EventAlbumGridView gridView;
    public ImageView toggleView;
    public TextView photoCountView;
    public View bottomDotsView;

    /**
     * Index in photos of the photo the bottom menu acts on; also the pager's start position.
     */
    public int currentIndex;

/*
METHODS
----------------------------------------------------------------------
 */

    public static void runSwitchLayoutMode(MeetupAlbumViewActivity activity) {
        activity.switchLayoutMode();
    }

    public static void runLoadPhotos(MeetupAlbumViewActivity activity) {
        activity.loadPhotos();
    }

    public static void runInitViews(MeetupAlbumViewActivity activity) {
        // eventData must already be set and hold title as a JSON primitive, or the cast or
        // getAsString throws.
        String name = ((JsonPrimitive) activity.eventData.get("title")).getAsString();

        TextView name_view = activity.findViewById(R.id.event_title);
        name_view.setText(name);

        activity.toggleView = activity.findViewById(R.id.toggle);
        // An unselected toggle means the pager is in front, which matches the order the views are
        // added in onCreate.
        activity.toggleView.setSelected(false);

        activity.findViewById(R.id.footer_back_button).setOnClickListener(activity);
        activity.toggleView.setOnClickListener(activity);

        activity.bottomDotsView = activity.findViewById(R.id.bottom_dots);
        activity.bottomDotsView.setOnClickListener(activity);
    }

    public static void runFinishWithAlbum(MeetupAlbumViewActivity activity) {
        activity.finishWithAlbum();
    }


    public final void switchLayoutMode() {
        // The toggle's selected state records which view is in front, selected meaning grid.
        // Example: from unselected, showGrid is true, so the icon turns pink, the toggle becomes
        // selected and gridView comes to the front; the next call reverses all three.
        boolean showGrid = !toggleView.isSelected();
        toggleView.setImageResource(showGrid ? R.drawable.grid_icon_pink : R.drawable.grid_icon_white);
        toggleView.setSelected(showGrid);
        fragmentContainer.bringChildToFront(showGrid ? gridView : pagerView);
    }

    @Override
    public void onBackPressed() {
        // Back returns the photo list to the caller through finishWithAlbum instead of plainly
        // finishing.
        finishWithAlbum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer_back_button: {
                finishWithAlbum();
                break;
            }

            case R.id.toggle: {
                switchLayoutMode();
                break;
            }

            case R.id.bottom_dots: {
                // The photo menu is offered only in pager mode; in grid mode a tap on the dots
                // does nothing.
                if (toggleView.isSelected()) {
                    break;
                }

                // currentIndex must be inside photos here; with an empty list this get throws.
                EventAlbumPhoto photo = photos.get(currentIndex);

                ContextThemeWrapper wrapper = new ContextThemeWrapper(MeetupAlbumViewActivity.this, R.style.MenuStyle);
                PopupMenu menu = new PopupMenu(wrapper, v);
                menu.inflate(R.menu.menu_album);

                ImageView bottomDots = findViewById(R.id.bottom_dots);
                // The dots switch to the pink image while the menu is up; the dismiss listener is
                // given this same view.
                bottomDots.setImageResource(R.drawable.dots_pink);

                Menu m = menu.getMenu();
                MenuItem remove = m.findItem(R.id.remove);
                m.findItem(R.id.report);

                // Remove starts hidden and is shown only when the signed-in user matches
                // currentUser or the photo's uploader, so currentUser must be non-null here; the
                // report item is left as inflated.
                remove.setVisible(false);

                if (UserPrefs.isCurrentUser(currentUser.id) || UserPrefs.isCurrentUser(photo.uploadedBy.id)) {
                    remove.setVisible(true);
                }

                menu.setOnMenuItemClickListener(new AlbumPhotoMenuItemClickListener(this, photo));
                menu.setOnDismissListener(new AlbumPopupDismissListener(this, bottomDots));
                menu.show();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_view);

        Bundle extras = getIntent().getExtras();

        // Without extras there is nothing to show, so the activity finishes before any field is
        // set.
        if (extras == null) {
            finish();
            return;
        }

        getWindow().setBackgroundDrawable(null);

        photoCountView = findViewById(R.id.photo_count);


        meetupId = extras.getString("KEY_MEETUP_ID");
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        // Meetup info is requested on every path that gets this far, before the photo source is
        // chosen.
        ApiClient.apiService.getSingleMeetupInfo(meetupId, new AlbumMeetupLoadCallback(this));

        // Three start modes: an image id fetches page 1 at index 0; a preloaded album is used as
        // is, at the passed position, with no request; otherwise page 1 is fetched at index 0. In
        // both fetch paths loadPhotos runs before the grid and pager below are created.
        if (extras.containsKey("KEY_IMAGE_ID")) {
            imageId = extras.getString("KEY_IMAGE_ID");
            currentIndex = 0;
            loadPhotos();
        }
        else if (extras.containsKey("album")) {
            photos = extras.getParcelableArrayList("album");

            // Marks the preloaded album as page 1, so the next loadPhotos asks for page 2.
            pageNumber = 1;
            totalPhotos = extras.getInt("total_photos");
            currentIndex = extras.getInt("position", 0);
            // Example: total_photos 37 shows "37 photos"; a missing key reads as 0.
            photoCountView.setText(totalPhotos + " photos");
        }
        else {
            currentIndex = 0;
            loadPhotos();
        }

        fragmentContainer = findViewById(R.id.fragment_container);
        // The grid and pager are listener classes that are also views, each given the activity
        // twice and the same photos list.
        gridView = new MeetupAlbumPageListener(this, this, photos);
        pagerView = new MeetupAlbumSwipeListener(this, this, photos, currentIndex);

        fragmentContainer.addView(gridView);
        // Added after the grid, the pager is on top at start, in line with the unselected toggle.
        fragmentContainer.addView(pagerView);
    }


    public final void finishWithAlbum() {
        Intent data = new Intent();
        // Uses the album key that onCreate reads, so a caller can pass the returned list straight
        // back in.
        data.putParcelableArrayListExtra("album", photos);
        setResult(RESULT_OK, data);
        finish();
    }


    public final void loadPhotos() {
        // Incremented before the request, so pages start at 1; a failed request still leaves
        // pageNumber advanced.
        pageNumber++;
        ApiClient.apiService.getMeetupAlbum(meetupId, pageNumber, new MeetupAlbumPhotosCallback(this));
    }

    public static void runRemovePhoto(MeetupAlbumViewActivity activity, int position, String photoId) {
        activity.removePhoto(position, photoId);
    }

    public final void removePhoto(final int position, String photoId) {
        // Only sends the delete; the callback receives the activity and the position.
        ApiClient.apiService.deleteMeetupImage(photoId,new AlbumPhotoRemoveCallback(this,position));
    }

    public static void reportPhoto(MeetupAlbumViewActivity activity, int position, String photoId) {
        // The toast is shown before the report request is sent, whatever its outcome.
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Reported Photo");
        ApiClient.apiService.reportMeetupImage(photoId, new MeetupAlbumResponseCallback(activity));
    }
}
