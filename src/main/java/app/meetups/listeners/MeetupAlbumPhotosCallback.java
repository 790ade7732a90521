package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.EventAlbumPhoto;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills the album pager and grid from the fetched images and then updates the photo count label.
 */
public class MeetupAlbumPhotosCallback implements Callback {
	private final MeetupAlbumViewActivity activity;

	public MeetupAlbumPhotosCallback(MeetupAlbumViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void failure(RetrofitError error) {
		activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;

		//analyze response
		if (ApiClient.isSuccessResponse(jsonResponse, response)) {
			JsonArray imageList = jsonResponse.getAsJsonObject().get("images").getAsJsonArray();
			// Falls back to the current index unless a received photo matches the clicked image
			// id.
			int position = activity.currentIndex;

			//set the album to the received photos
			int size = imageList.size();
			// With an empty image list, the pager and grid stay as they are but the total is still
			// updated.
			if (size > 0) {

				int count = 0;
				for (int i = 0; i < size; i++) {
					JsonObject data = (JsonObject) imageList.get(i);

					// process a photo object
					EventAlbumPhoto photo = new EventAlbumPhoto(data);

					//if we know which photo was clicked then start from it
					if (activity.imageId != null
							&& photo.id.equals(activity.imageId)) {
						// This photo is not yet added, so the list size is its index within
						// the whole list, including photos already in it.
						position = activity.photos == null ? 0 : activity.photos.size();
					}

					count++;
					// Created on first use and only appended to; earlier photos are never cleared
					// here.
					if (activity.photos == null) {
						activity.photos = new ArrayList<EventAlbumPhoto>();
					}
					activity.photos.add(photo);
				}

				//set the photos and the currently selected position
				activity.pagerView.setPhotos(activity.photos, position);

				//set the photos to be grid photos
				activity.gridView.setAlbum(activity.photos);
			}

			//setup the photo count
			activity.totalPhotos = ((JsonPrimitive) jsonResponse.getAsJsonObject().get("total")).getAsInt();
			activity.photoCountView.setText(activity.totalPhotos + " " +
					"photos");
			activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
		}
	}
}
