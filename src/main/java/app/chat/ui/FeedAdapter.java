/*
 * ListView adapter for the chat summary list, whose rows are ChatRoom models. Rooms of type
 * PROFILE_INFO are drawn as group invitation cards, and all other rooms as MessageSummaryView rows
 * highlighted by selectedPosition. processRoomSummary turns a server reply into rooms for
 * resetList. resetList, addItem and clearItems only swap the data, so callers must call
 * notifyDataSetChanged. There are two constructors: one sets the row ItemListener and the other
 * sets feedListener, and the field that is not set stays null.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenroza.app.R;
import com.fenroza.app.features.account.ProfileInfo.ProfileInfoCardView;

import app.api.ApiClient;
import app.image.ImageLoader;
import app.model2.ChatRoom;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit.client.Response;

public class FeedAdapter extends BaseAdapter {
    /**
     * -1 means no row is selected. The dialogs in this package write -1 here and then refresh the
     * list.
     */
    public int selectedPosition = -1;

    public Context context;
    public ArrayList<ChatRoom> items = new ArrayList<>();
    public MessageSummaryView.ItemListener listener;
    public FeedItemSelectionListener feedListener;
    /**
     * Chat requests shown in the header; replaced wholesale by the summary tab.
     */
    public ArrayList<ChatRoom> chatRequests = new ArrayList<>();

    /**
     * Load state of the list, handed to the loading page once a summary fetch ends.
     */
    public static final int IDLE = 0;
    public static final int EMPTY = 1;
    public static final int SERVER_ERROR = 2;
    public int status = IDLE;

    /**
     * Told by the chat summary tab's adapter when its rows change.
     */
    public interface FeedItemSelectionListener {
        void onFeedItemChanged();

        void onAddMoreFriendsClicked();
    }

    /**
     * Rows are created with this listener, and feedListener stays null.
     */
    public FeedAdapter(Context context, MessageSummaryView.ItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * listener stays null here, so MessageSummaryView rows are created with a null listener.
     */
    public FeedAdapter(Context context, FeedItemSelectionListener feedListener) {
        this.context = context;
        this.feedListener = feedListener;
    }

    /**
     * Reads the rooms of a message-summary response. Returns null when the response did not pass
     * or could not be read, which the summary tab shows as SERVER_ERROR.
     */
    public static ArrayList<ChatRoom> processRoomSummary(JsonElement jsonResponse, Response response) {
        if (!ApiClient.isSuccessResponse(jsonResponse, response)) {
            return null;
        }
        ArrayList<ChatRoom> rooms = new ArrayList<>();
        try {
            // The reply must be an object holding a "Summary" array. A missing key, a wrong type
            // or an entry that fails to parse throws and lands in the catch, so the result is null
            // rather than a partial list.
            JsonArray summary = (JsonArray) jsonResponse.getAsJsonObject().get("Summary");
            for (int i = 0; i < summary.size(); i++) {
                // Each Gson entry is written out as a string and reparsed as an org.json object,
                // because that is the form the ChatRoom constructor takes.
                rooms.add(new ChatRoom(new JSONObject(summary.get(i).getAsJsonObject().toString())));
            }
        } catch (Exception e) {
            return null;
        }
        return rooms;
    }

    /**
     * Replaces the rows with the given rooms; no change notification is sent here.
     */
    public void resetList(ArrayList<ChatRoom> rooms) {
        // The incoming list is copied, so later changes to the caller's list do not change the
        // rows.
        items = new ArrayList<>(rooms);
    }

    public void addItem(ChatRoom item) {
        items.add(item);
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
        // Ids are positions, which is why hasStableIds reports false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatRoom model = items.get(position);

        if (model.getType().equals("PROFILE_INFO")) {
            ProfileInfoCardView profileInfoCardView;
            // BaseAdapter reports a single view type by default, so the recycled view may be of
            // either kind. It is reused only when it is already a profile info card.
            if (convertView instanceof ProfileInfoCardView) {
                profileInfoCardView = (ProfileInfoCardView) convertView;
            } else {
                profileInfoCardView = new ProfileInfoCardView(context);
            }

            // The subtype picks the description, title, button text and icon. For example, "TOWER"
            // gives "My Tower Group", the ic_current_city icon and "+ Join". Any value outside the
            // seven listed gives empty texts and icon id 0. The equals calls need a non-null
            // subtype.
            profileInfoCardView.collectType = model.getSubType();
            profileInfoCardView.textViewGroupDescription.setText(profileInfoCardView.collectType.equals("AREA") ? "A group for members living in your area" :
                    profileInfoCardView.collectType.equals("HOMETOWN") ? "A group for members from your hometown" :
                            profileInfoCardView.collectType.equals("TOWER") ? "A group for residents living in your tower" :
                                    profileInfoCardView.collectType.equals("WORKPLACE") ? "A group for members working at your company" :
                                            profileInfoCardView.collectType.equals("BATCH") ? "A group for students from your batch" :
                                                    profileInfoCardView.collectType.equals("COLLEGE") ? "A group for members from your college" :
                                                            profileInfoCardView.collectType.equals("PEOPLE_TO_MEET") ? "Be part of groups for all your interests" :
                                                                    "");
            profileInfoCardView.textViewGroupTitle.setText(
                    profileInfoCardView.collectType.equals("AREA") ? "My Area Group" :
                            profileInfoCardView.collectType.equals("HOMETOWN") ? "My Hometown Group" :
                                    profileInfoCardView.collectType.equals("TOWER") ? "My Tower Group" :
                                            profileInfoCardView.collectType.equals("WORKPLACE") ? "My Workplace Group" :
                                                    profileInfoCardView.collectType.equals("BATCH") ? "My Batch Group" :
                                                            profileInfoCardView.collectType.equals("COLLEGE") ? "My College Group" :
                                                                    profileInfoCardView.collectType.equals("PEOPLE_TO_MEET") ? "Find Groups in My Interests" : "");
            // Only PEOPLE_TO_MEET gets "Find". TextUtils.equals here also accepts a null value.
            profileInfoCardView.textViewJoinButton.setText(TextUtils.equals(profileInfoCardView.collectType, "PEOPLE_TO_MEET") ? "Find" : "+ Join");
            ImageLoader.loadDrawable(profileInfoCardView.getContext(), profileInfoCardView.collectType.equals("AREA") ? R.drawable.ic_area :
                    profileInfoCardView.collectType.equals("HOMETOWN") ? R.drawable.ic_hometown :
                            profileInfoCardView.collectType.equals("TOWER") ? R.drawable.ic_current_city :
                                    profileInfoCardView.collectType.equals("WORKPLACE") ? R.drawable.ic_workplace :
                                            profileInfoCardView.collectType.equals("BATCH") ? R.drawable.ic_batch :
                                                    profileInfoCardView.collectType.equals("COLLEGE") ? R.drawable.ic_college :
                                                            profileInfoCardView.collectType.equals("PEOPLE_TO_MEET") ? R.drawable.t_4 : 0, profileInfoCardView.imageViewGroupIcon);
            return profileInfoCardView;
        }


        MessageSummaryView view;
        // Same reuse rule as for profile cards: a recycled card of the other kind is replaced with
        // a new row view.
        if (convertView instanceof MessageSummaryView) {
            view = (MessageSummaryView) convertView;
        } else {
            view = new MessageSummaryView(context, listener);
        }

        // A row is highlighted only when its position equals selectedPosition.
        view.bind(model, position, position == selectedPosition);

        return view;
    }

    /**
     * Like resetList, this sends no change notification.
     */
    public void clearItems() {
        items = new ArrayList<>();
    }
}
