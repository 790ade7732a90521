/*
 * Shows album photos in a swipeable pager, with the current photo's uploader picture and name
 * above it. The position and photos fields are shared: AlbumPageChangeListener writes position on
 * every page change and then calls updateUploader, which reads both. Subclasses supply onLastPhoto
 * and onPhotoSelected, and setPhotos swaps the whole list. Tapping the uploader picture or the
 * uploader info area opens that uploader's profile.
 */
package app.events.album.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.TouchImageView;
import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import java.util.List;

public abstract class AlbumSlideView extends RelativeLayout implements View.OnClickListener {


    public CircularImageView uploaderPicture;
    public TextView uploaderName;
    /**
     * Index into photos of the page on screen; onClick and updateUploader read it, so it must stay
     * below photos.size().
     */
    public int position;
    public ViewPager pager;
    public List<EventAlbumPhoto> photos;

    public AlbumSlideView(Context context, final List<EventAlbumPhoto> photos, final int currentPhotoPosition) {
        super(context);
        this.photos = photos;
        this.position = currentPhotoPosition;
        // Inflating with this as the root attaches the layout to this view and returns this, so
        // rootView is this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.cardview_album_slide, this);

        pager = (ViewPager) rootView.findViewById(R.id.photoPager);
        uploaderPicture = (CircularImageView) rootView.findViewById(R.id.uploader_picture);
        uploaderName = (TextView) rootView.findViewById(R.id.photo_uploader_name);
        TextView percentageMatchValue = (TextView) rootView.findViewById(R.id.percentage_match);
        View uploaderInfoContainerView = rootView.findViewById(R.id.uploader_info_container);
        uploaderInfoContainerView.setOnClickListener(this);


        pager.setAdapter(new SlidePagerAdapter(this.photos, context));
        pager.addOnPageChangeListener(new AlbumPageChangeListener(this));
        uploaderPicture.setOnClickListener(this);
        // Jumps to the starting photo without a scroll animation.
        pager.setCurrentItem(this.position, false);
        // This calls the abstract onPhotoSelected while the superclass constructor is still
        // running, so subclasses reach their activity through the context, not their own fields.
        updateUploader();

        // Taps on this view also reach onClick, but they open a profile only if this view's id
        // matches one of the two cases there.
        rootView.setOnClickListener(this);

    }

    public abstract void onLastPhoto();

    public abstract void onPhotoSelected(int position);

    /**
     * Static entry point that AlbumPageChangeListener uses after each page change.
     */
    public static void refreshUploader(AlbumSlideView slideView) {
        slideView.updateUploader();
    }

    /**
     * Refreshes the header for the photo at position: it tells the subclass first, then loads the
     * uploader picture and sets the name as first and last name joined by a space. For example,
     * "A" and "B" give "A B". A null or empty list returns before any of this, so the header keeps
     * its old contents.
     */
    public final void updateUploader() {
        if (this.photos == null || this.photos.size() == 0) return;
        onPhotoSelected(position);
        EventAlbumPhoto photo = this.photos.get(position);
        ImageLoader.loadUrl(getContext(), photo.uploadedBy.profilePicture, uploaderPicture);
        uploaderName.setText(photo.uploadedBy.firstName + " " + photo.uploadedBy.lastName);
    }

    @Override
    public void onClick(View view) {
        // Both ids open the profile of the current photo's uploader, passing its id under
        // "argUserID".
        switch (view.getId()) {
            case R.id.uploader_picture:
            case R.id.uploader_info_container:
                Intent intent = new Intent(getContext(), UserProfileActivity.class);
                intent.putExtra("argUserID", photos.get(position).uploadedBy.id);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Replaces the album and moves the pager to position. The current item is read after the new
     * adapter is installed. If it already equals position, setCurrentItem changes no page and the
     * listener is not called, so the header is refreshed here. For example, with the pager on 0,
     * setPhotos(list, 0) refreshes directly, while setPhotos(list, 3) leaves the refresh to
     * onPageSelected(3).
     */
    public void setPhotos(List<EventAlbumPhoto> photos, int position) {
        this.position = position;
        this.photos = photos;
        pager.setAdapter(new SlidePagerAdapter(photos, getContext()));
        boolean samePage = pager.getCurrentItem() == this.position;
        pager.setCurrentItem(this.position);
        if (samePage) updateUploader();

    }

    /**
     * Builds one zoomable image view per page from the photo's uri. Because each page object is
     * its own view, destroyItem removes it directly and isViewFromObject compares by identity.
     */
    private class SlidePagerAdapter extends PagerAdapter {

        public List<EventAlbumPhoto> photos;
        public Context context;

        public SlidePagerAdapter(List<EventAlbumPhoto> photos, Context context) {
            super();
            this.context = context;
            this.photos = photos;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Counts this adapter's own list reference, so the list must not be null.
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView touchImageView = new TouchImageView(container.getContext());

            ImageLoader.loadUrl(context, photos.get(position).uri, touchImageView );
            // Page views fill the pager in both directions.
            container.addView(touchImageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            return touchImageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

    }
}
