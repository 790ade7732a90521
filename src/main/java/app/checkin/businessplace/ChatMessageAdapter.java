/*
 * Holds the chat messages shown in the business place list and builds one PlaceConvItemView row
 * per message. Messages come in by two paths: addMessages parses a JSON array from the
 * conversation API, and ChatChildEventListener appends live Firebase messages straight onto the
 * public items list. Rows fall into four view types, chosen by message type and sender, so a
 * recycled row keeps the layout it was built with. For rows from other users, getView also asks
 * the API for an overall match, and a MatchPercentageCallback fills in the row it is given.
 */
package app.checkin.businessplace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.api.ApiClient;
import app.place.checkin.MatchPercentageCallback;
import app.place.checkin.PlaceConvItemView;
import app.image.ImageLoader;
import app.model2.FirebaseChatMessage;
import app.session.AppPrefs;
import app.dialog.AppUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Public so the Firebase listener can append to it directly; anyone who changes it must call
     * notifyDataSetChanged afterwards.
     */
    public ArrayList<FirebaseChatMessage> items = new ArrayList<FirebaseChatMessage>();
    public Context context;

    public ChatMessageAdapter(Context c) {
        this.context = c;

    }

    /**
     * Appends and never replaces. Each element needs text, type and timestamp primitives and a
     * user object with id, first_name, last_name and profile_picture, or a cast or getAsString
     * fails. The name joins first and last with one space, so "Ana" and "Lee" give "Ana Lee".
     */
    public void addMessages(JsonArray placeConversations) {
        for (int i = 0; i < placeConversations.size(); i++) {
            FirebaseChatMessage firebaseChatMessage = new FirebaseChatMessage();
            JsonObject c = (JsonObject) placeConversations.get(i);
            JsonObject userObj = (JsonObject) c.get("user");
            String message = ((JsonPrimitive) c.get("text")).getAsString();
            String type = ((JsonPrimitive) c.get("type")).getAsString();
            String timestamp = ((JsonPrimitive) c.get("timestamp")).getAsString();
            String id = ((JsonPrimitive) userObj.get("id")).getAsString();
            String firstName = ((JsonPrimitive) userObj.get("first_name")).getAsString();
            String lastName = ((JsonPrimitive) userObj.get("last_name")).getAsString();
            String profilePicture = ((JsonPrimitive) userObj.get("profile_picture")).getAsString();

            firebaseChatMessage.setUserId(id);
            firebaseChatMessage.setName(firstName + " " + lastName);
            firebaseChatMessage.setUserPic(profilePicture);
            firebaseChatMessage.setMessage(message);
            firebaseChatMessage.setTimestampStr(timestamp);
            firebaseChatMessage.setType(type);
            items.add(firebaseChatMessage);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which matches hasStableIds returning false.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every value getItemViewType returns, which run from 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        FirebaseChatMessage message = items.get(position);
        String messageType = message.getType();
        if ("CHAT".equals(messageType)) {
            // own chat messages use type 0, other users' messages type 1
            return AppPrefs.isCurrentUser(message.getUserId()) ? 0 : 1;
        } else if ("CHECKIN".equals(messageType)) {
            return 2;
        } else if ("CHECKOUT".equals(messageType)) {
            return 3;
        }
        // Any other type, null included, falls back to type 1, the layout used for other users'
        // chat messages.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        FirebaseChatMessage message = items.get(position);
        PlaceConvItemView placeConvItemView;
        // The list hands back only a row of the same view type, so the layout of a reused row
        // already fits this message.
        if (rowView != null) {
            placeConvItemView = (PlaceConvItemView) rowView;
        } else {
            // The view type fixes the row layout at construction, so it is passed only when a new
            // row is built.
            placeConvItemView = new PlaceConvItemView(context, getItemViewType(position));
        }
        placeConvItemView.message = message;
        String userId = placeConvItemView.message.getUserId();
        placeConvItemView.messageText.setText(placeConvItemView.message.getMessage());
        ImageLoader.loadUrl(placeConvItemView.getContext(), placeConvItemView.message.getUserPic(), placeConvItemView.profileImage);
        placeConvItemView.nameText.setText(placeConvItemView.message.getName());
        placeConvItemView.timestampText.setText(AppUtils.formatTimestamp(placeConvItemView.message.getTimestampStr()));
        // Own rows replace the sender name with "You" and hide the match details.
        if (AppPrefs.isCurrentUser(userId)) {
            placeConvItemView.nameText.setText("You");
            placeConvItemView.matchDetails.setVisibility(View.GONE);
        } else {
            // Other users' rows show match details, except checkout rows, where the visibility is
            // left as the row already had it.
            if (!"CHECKOUT".equals(placeConvItemView.message.getType())) {
                placeConvItemView.matchDetails.setVisibility(View.VISIBLE);
            }
            // This request runs on every bind of another user's row, rebinds during scrolling
            // included.
            ApiClient.apiService.getOverallMatch(userId, new MatchPercentageCallback(placeConvItemView));
        }
        if ("CHECKIN".equals(placeConvItemView.message.getType())) {
        }

        return placeConvItemView;
    }
}
