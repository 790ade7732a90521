/*
 * Backs a list widget with people suggestions held in a Gson JsonArray, one JSON object per row.
 * Each row is drawn as a UserSuggestionCard showing full name and picture, and it reuses the
 * recycled card when one is handed in.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.image.ImageLoader;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class PeopleSuggestionAdapter extends BaseAdapter {

    public Context context;
    /**
     * The array is read live, so elements added later appear only after notifyDataSetChanged is
     * called.
     */
    public JsonArray items;

    public PeopleSuggestionAdapter(Context context, JsonArray items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // The cast throws ClassCastException for any element that is not an object, such as
        // JsonNull.
        return (JsonObject) items.get(i);
    }

    @Override
    public long getItemId(int i) {
        final JsonObject json = (JsonObject) items.get(i);
        // A row without an "id" reports 0, so several such rows share id 0.
        return json != null && json.has("id") ? ((JsonPrimitive) json.get("id")).getAsLong() : 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final JsonObject json = (JsonObject) items.get(i);

        final UserSuggestionCard card;
        if (view != null) {
            // A recycled view is assumed to be a UserSuggestionCard, which holds while this
            // adapter creates all of its row views.
            card = (UserSuggestionCard) view;
        } else {
            card = new UserSuggestionCard(context);
        }

        // A missing key makes get return null and the call throw NullPointerException, and a JSON
        // null value fails the cast.
        final String firstName = ((JsonPrimitive) json.get("first_name")).getAsString();
        final String lastName = ((JsonPrimitive) json.get("last_name")).getAsString();
        final String id = ((JsonPrimitive) json.get("id")).getAsString();
        // The card keeps the id so its click handler can open the right profile.
        card.userId = id;
        final String picture = ((JsonPrimitive) json.get("profile_picture")).getAsString();

        card.userName.setText(firstName + " " + lastName);
        ImageLoader.loadUrl(card.getContext(), picture, card.userPicture);
        return card;
    }

}
