/*
 * Handles a tap on the recommend action by opening CreatePostActivity as a recommend post under
 * topic id "4", with the panel's Place attached.
 */
package app.place.checkin;

import android.content.Intent;
import android.view.View;

import app.createpost.CreatePostActivity;
import app.model.PostCategory;

public class PlaceRecommendClickListener implements View.OnClickListener {

    public final PlaceDetailsView placeView;

    public PlaceRecommendClickListener(PlaceDetailsView placeDetailsView) {
        this.placeView = placeDetailsView;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(placeView.getContext(), CreatePostActivity.class);
        intent.putExtra("argTopicId", "4");
        intent.putExtra("argPostType", PostCategory.RECOMMEND);
        // The Place is read at tap time, so a place assigned after construction is still picked
        // up.
        intent.putExtra("ARG_BUSINESS_PLACE_OBJ", placeView.getPlace(placeView));
        placeView.getContext().startActivity(intent);
    }
}
