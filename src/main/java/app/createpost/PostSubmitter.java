/*
 * Submits the post form from CreatePostActivity when the submit button is tapped. It latches
 * meetMode, swaps the button for a progress bar and collects the chosen places as id:type:name
 * strings. It then calls editPost when postId is non-empty, or createPost otherwise. Each call
 * gets a callback holding this submitter and the calling activity.
 */
package app.createpost;

import android.app.Activity;
import android.view.View;

import app.api.ApiClient;
import app.model.PostCategory;

import java.util.ArrayList;
import java.util.List;

public class PostSubmitter implements View.OnClickListener {
    private final CreatePostActivity host;
    // The same screen, read by the create and edit callbacks.
    public final CreatePostActivity screen;

    public PostSubmitter(CreatePostActivity activity) {
        this.host = activity;
        this.screen = activity;
    }

    @Override
    public void onClick(View view) {
        // This method sets meetMode but never clears it, so further taps return here until
        // something else resets the flag.
        if (host.meetMode) return;
        host.meetMode = true;

        final Activity context = (Activity) view.getContext();
        final String text = host.postEditText.getText().toString();

        // Swap the submit button for the progress indicator
        host.submitButton.animate().alpha(0);
        host.submitButton.setVisibility(View.GONE);
        host.doneProgressBar.animate().alpha(1);
        host.doneProgressBar.setVisibility(View.VISIBLE);

        final List<String> placesList = new ArrayList<>();

        if (host.businessPlace != null) {
            // For example, id abc, type cafe and name Corner Cafe give "abc:cafe:Corner Cafe"; the
            // business place, when set, always comes first in the list.
            String business = host.businessPlace.getGoogle_id()+ ":"+host.businessPlace.getType()+ ":"+host.businessPlace.getName();
            placesList.add(business);
        }

        // Every child of locationsList is cast to LocationOptionView, so the list must hold only
        // those views; unselected options are skipped.
        for(int i=0;i< host.locationsList.getChildCount(); i++){
            LocationOptionView option = (LocationOptionView)host.locationsList.getChildAt(i);
            if (option.isSelected()) {
                String place = option.getPlaceId() + ":" + option.getPlaceType()+ ":" +option.getPlaceName();
                placesList.add(place);
            }
        }

        // LOOKING_TO_MEET posts are sent with an empty image URL even if an image was attached.
        if (PostCategory.LOOKING_TO_MEET.equals(host.postType)) {
            host.imageUrlText = "";
        }
        String id = host.postId;
        if (id != null && id.length() > 0) {

            // EDIT POST
            ApiClient.apiService.editPost(id, "", "", host.topicId, text, host.postType, "ALL", host.imageUrlText, placesList, new ArrayList<String>(), new CreatePostFailureCallback(this, context));

        } else {
            // CREATE POST
            ApiClient.apiService.createPost("","",host.topicId, text, host.postType, "ALL", host.imageUrlText, host.latitude.toString(), host.longitude.toString(), placesList, new ArrayList<String>(), new PostCreatedCallback(this, context));
        }
    }
}
