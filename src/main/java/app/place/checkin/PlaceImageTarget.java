/*
 * A Picasso Target that puts a loaded bitmap into a PlaceDetailsView's image, or a fixed drawable
 * when loading fails.
 */
package app.place.checkin;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.fenroza.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PlaceImageTarget implements Target {
    public final PlaceDetailsView placeView;

    public PlaceImageTarget(PlaceDetailsView placeDetailsView) {
        this.placeView = placeDetailsView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        placeView.getPlaceImage(placeView).setImageBitmap(bitmap);
    }

    // Falls back to the default place image
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        placeView.getPlaceImage(placeView).setImageResource(R.drawable.bar_big);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
