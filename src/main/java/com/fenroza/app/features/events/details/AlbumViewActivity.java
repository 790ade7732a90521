/*
 * Shows an event's album photos in two views stacked in one FrameLayout, a grid and a slide pager,
 * and switches between them by bringing one to the front. onCreate takes one of two paths from the
 * intent extras. A notification launch starts with one parcelled photo and asks the API for the
 * event. A normal launch receives the event, the photo list, the total and the start position
 * directly. Listener and callback classes reach the instance methods through the static perform*
 * methods, and loadNextPage advances the shared page counter before each album request.
 */
package com.fenroza.app.features.events.details;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.Event;
import com.fenroza.app.datamodel.EventAlbumPhoto;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.events.album.views.AlbumSlideView;
import app.events.album.views.EventAlbumGridView;
import app.events.details.listeners.AlbumEventCallback;
import app.events.details.listeners.AlbumImagesCallback;
import app.events.details.listeners.AlbumPagerAdapter;
import app.events.details.listeners.AlbumPhotoGridAdapter;
import app.events.details.listeners.PhotoMenuDismissListener;
import app.events.details.listeners.PhotoMenuListener;
import app.events.details.listeners.PhotoRemoveCallback;
import app.events.details.listeners.PhotoReportCallback;
import app.session.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose grid view, slide view and bottom menu all read the same photos list and position
 * field.
 */
public class AlbumViewActivity extends BaseActivity implements View.OnClickListener {
    public Event event;
    /**
     * Page counter for album requests; loadNextPage increments it before each request, so starting
     * from 1 the first call asks for page 2.
     */
    public int page = 1;
    /**
     * Starts empty; the notification path adds one photo, while the normal path replaces the whole
     * list with the "album" extra.
     */
    public List<EventAlbumPhoto> photos = new ArrayList<EventAlbumPhoto>();
    public ImageView toggleView;
    public FrameLayout fragmentContainer;
    public AlbumSlideView slideView;
    /**
     * Index into photos of the photo the bottom menu acts on; it is 0 on the notification path and
     * the "position" extra (default 0) otherwise.
     */
    public int position;
    public EventAlbumGridView gridView;
    public View bottomDots;
    public TextView photoCountView;
    public EventAlbumPhoto singlePhoto;
    public int totalPhotos;

    // Accessors used by the album listeners and callbacks.
    public static void performToggleSelection(AlbumViewActivity activity) {
        activity.toggleSelection();
    }

    public static void performBindHeader(AlbumViewActivity activity) {
        activity.bindHeader();
    }

    /**
     * Leads to loadPhoto, which sends a delete request for the image with this slug.
     */
    public static void performLoadPhoto(AlbumViewActivity activity, int position, String slug) {
        activity.loadPhoto(position, slug);
    }

    /**
     * Leads to fetchPhotoDetails, which sends a report request for the image with this slug.
     */
    public static void performFetchPhotoDetails(AlbumViewActivity activity, int position, String slug) {
        activity.fetchPhotoDetails(position, slug);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_view);

        Bundle extras = getIntent().getExtras();
        // Every value below comes from the extras, so the screen closes at once without them, and
        // the return keeps the rest of onCreate from running.
        if (extras == null) {
            finish();
            return;
        }

        getWindow().setBackgroundDrawable(null);

        photoCountView = (TextView) findViewById(R.id.photo_count);
        // Either notification flag selects this path, where only one photo is known and the event
        // has to be fetched.
        if (extras.getBoolean("launched_from_notification", false) || extras.getBoolean("launched_from_notification_card", false)) {
            String eventId = extras.getString("eventId");
            singlePhoto = extras.getParcelable("singlePhotoObject");
            // The list holds the single photo, so position 0 is a valid index for both views.
            photos.add(singlePhoto);
            position = 0;
            // bindHeader is not called on this path, so the header, toggleView and the footer
            // click handlers stay unbound until something calls bindHeader, for example through
            // performBindHeader.
            setupViews();

            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            ApiClient.apiService.getSingleEvent(eventId, new AlbumEventCallback(this, eventId));
        } else {
            event = extras.getParcelable("event");
            photos = extras.getParcelableArrayList("album");
            totalPhotos = extras.getInt("total_photos");
            position = extras.getInt("position", 0);
            // For example, a total of 12 shows "12 photos", whatever the size of the list that
            // came with the extras.
            photoCountView.setText(totalPhotos + " photos");
            bindHeader();
            setupViews();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.toggle: {
                toggleSelection();
                break;
            }
            case R.id.bottom_dots: {
                // An unselected toggle means the slide view is in front; while the grid is in
                // front, taps on the dots are ignored.
                if (!toggleView.isSelected()) {
                    EventAlbumPhoto photo = photos.get(position);
                    final ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.MenuStyle);
                    PopupMenu popup = new PopupMenu(wrapper, view);

                    popup.inflate(R.menu.menu_album);

                    final ImageView sourceView = (ImageView) findViewById(R.id.bottom_dots);
                    // The dots turn pink while the menu is open, and the same view is handed to
                    // the dismiss listener.
                    sourceView.setImageResource(R.drawable.dots_pink);

                    Menu menu = popup.getMenu();
                    MenuItem remove = menu.findItem(R.id.remove);
                    MenuItem report = menu.findItem(R.id.report);
                    // Remove is shown only when the current user is the event host or the photo's
                    // uploader; report stays visible in every case.
                    remove.setVisible(false);
                    if (UserPrefs.isCurrentUser(event.host.id) || UserPrefs.isCurrentUser(photo.uploadedBy.id)) {
                        remove.setVisible(true);
                    }

                    popup.setOnMenuItemClickListener(new PhotoMenuListener(this, photo));

                    popup.setOnDismissListener(new PhotoMenuDismissListener(this, sourceView));
                    popup.show();
                }
                break;
            }
            case R.id.footer_back_button: {
                finish();
                break;
            }

        }
    }

    /**
     * Needs bindHeader (for toggleView) and setupViews (for both views) to have run. Example:
     * unselected gives toGrid true, so the icon turns pink, the toggle becomes selected and the
     * grid comes to the front; a second call reverses all three.
     */
    public final void toggleSelection() {
        boolean toGrid = !toggleView.isSelected();
        toggleView.setImageResource(toGrid ? R.drawable.grid_icon_pink : R.drawable.grid_icon_white);
        toggleView.setSelected(toGrid);
        fragmentContainer.bringChildToFront(toGrid ? gridView : slideView);
    }

    /**
     * Both views share the photos list object and get this activity twice, once as context and
     * once as owner.
     */
    public final void setupViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        gridView = new AlbumPhotoGridAdapter(this, this, photos);

        slideView = new AlbumPagerAdapter(this, this, photos, position);

        fragmentContainer.addView(gridView);
        // A FrameLayout draws its last child on top, so adding the slide view second makes it
        // visible first, which matches the unselected toggle.
        fragmentContainer.addView(slideView);

    }

    /**
     * Reads event, so it can run only once event is non-null.
     */
    public final void bindHeader() {
        ((TextView) findViewById(R.id.event_title)).setText((event.title));
        TextView dayView = (TextView) findViewById(R.id.event_day);
        dayView.setText(AppUtils.formatDateRange(event.startTime, event.endTime));
        ((TextView) findViewById(R.id.event_time)).setText((AppUtils.formatTime(event.startTime)));

        toggleView = (ImageView) findViewById(R.id.toggle);
        // Starts in slide mode, matching the child order from setupViews.
        toggleView.setSelected(false);

        findViewById(R.id.footer_back_button).setOnClickListener(this);
        toggleView.setOnClickListener(this);
        bottomDots = findViewById(R.id.bottom_dots);
        bottomDots.setOnClickListener(this);

    }

    public final void loadPhoto(int position, String slug) {
        // PhotoRemoveCallback receives the position of the photo being deleted.
        ApiClient.apiService.deleteEventImage(slug, new PhotoRemoveCallback(this, position));
    }

    public final void fetchPhotoDetails(int position, String slug) {
        ApiClient.apiService.reportEventImage(slug, new PhotoReportCallback(this));
    }

    /**
     * Increments page before the request, so repeated calls ask for pages 2, 3, 4 and so on, and
     * AlbumImagesCallback handles each response.
     */
    public static void loadNextPage(AlbumViewActivity activity, String eventId) {
        activity.page++;
        ApiClient.apiService.getEventAlbum(eventId, activity.page, new AlbumImagesCallback(activity));
    }
}
