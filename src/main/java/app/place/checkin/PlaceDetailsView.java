/*
 * A place-details panel that holds a Place, its image view and a recommend action.
 * PlaceRecommendClickListener reads the place through getPlace when recommend is tapped.
 * PlaceImageTarget fills the image through getPlaceImage.
 */
package app.place.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.Place;

public class PlaceDetailsView extends LinearLayout {

    /**
     * Null until other code assigns it; the recommend click passes it on without checking.
     */
    public Place place;
    public ImageView placeImage;
    public View recommendView;

    public PlaceDetailsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_checkin_place_details, this);
        placeImage = (ImageView) findViewById(R.id.imageview_checkin_place_image);

        recommendView = findViewById(R.id.linearlayout_checkin_place_recommend);
        recommendView.setOnClickListener(new PlaceRecommendClickListener(this));
    }

    public static Place getPlace(PlaceDetailsView view) {
        return view.place;
    }

    public static ImageView getPlaceImage(PlaceDetailsView view) {
        return view.placeImage;
    }

}
