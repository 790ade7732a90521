/*
 * Handles the first page of checked-in users for a CheckInPeopleView. It stores total_users as the
 * count, shows it, and passes it to the registered count listener. Then it shows either the
 * no-people layout or a rebuilt avatar strip of up to five CheckInUserItemViews. Failures leave
 * the view unchanged.
 */
package app.place.checkin;

import android.view.View;

import com.fenroza.app.R;

import app.api.ApiClient;
import app.checkin.businessplace.PeopleCountListener;
import app.image.ImageLoader;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PeopleListCallback implements Callback {

    public final CheckInPeopleView checkInView;

    public PeopleListCallback(CheckInPeopleView checkInPeopleView) {
        checkInView = checkInPeopleView;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        JsonObject content = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            ((JsonPrimitive) content.get("page")).getAsInt();
            JsonArray users = (JsonArray) content.get("users");
             // The count shown is total_users, not users.size(), so it can be larger than the
             // number of avatars.
             checkInView.setCheckInCount(checkInView, ((JsonPrimitive) content.get("total_users")).getAsLong());
            checkInView.getCheckInCountText(checkInView).setText(checkInView.getCheckInCount(checkInView).toString());
            if (checkInView.getCountListener(checkInView) != null) {
                CheckInPeopleView.OnNewCheckInListener listener = checkInView.getCountListener(checkInView);
                ((PeopleCountListener) listener).onCheckInCountChanged( checkInView.getCheckInCount(checkInView));
            }
            // Zero or one returned user shows the no-people layout; two or more show the list.
            if (users.size() <= 1) {

                checkInView.getNoPeopleLayout(checkInView).setVisibility(View.VISIBLE);
                checkInView.getPeopleListLayout(checkInView).setVisibility(View.GONE);
            } else {
                checkInView.getNoPeopleLayout(checkInView).setVisibility(View.GONE);
                checkInView.getPeopleListLayout(checkInView).setVisibility(View.VISIBLE);
                // Old avatars are removed first, so a reload after a count change does not add
                // duplicates.
                checkInView.getPeopleListLayout(checkInView).removeAllViews();
                for (int i=0;i < users.size(); i++) {
                    // Only indexes 0 to 4 are added: with 8 users, 5 avatars appear while the loop
                    // still runs 8 times.
                    if (i < 5) {
                        CheckInUserItemView checkInUserItemView = new CheckInUserItemView(checkInView.getContext());
                        JsonObject object = (JsonObject) users.get(i);
                        Float percentage = ((JsonPrimitive) object.get("percentage_match")).getAsFloat();
                        // For example, 0.875 becomes 87.5, which is truncated to "87%".
                        checkInUserItemView.matchText.setText(Integer.toString((int) (percentage * 100)) + "%");
                        String imageUrl = ((JsonPrimitive) object.get("profile_picture")).getAsString();
                        ImageLoader.loadUrl(checkInUserItemView.getContext(), imageUrl, checkInUserItemView.avatar);
                        checkInUserItemView.avatar.setBorderWidth(2);
                        checkInUserItemView.avatar.setBorderColor(R.color.color_gray_ccc);
                        checkInView.getPeopleListLayout(checkInView).addView(checkInUserItemView);
                    }
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
