/*
 * Turns each chat entry added under the Firebase location it listens to into a FirebaseChatMessage
 * and appends it to the business place activity's chat list, unless the current user posted it.
 * The adapter is fetched from the activity on every event, so entries that arrive before an
 * adapter exists are not stored anywhere. After appending, the listener scrolls the activity's
 * list view to the newest row, counting past any header views.
 */
package app.checkin.businessplace;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import app.model2.FirebaseChatMessage;
import app.session.AppPrefs;

import java.util.HashMap;
import java.util.Map;

public class ChatChildEventListener implements ChildEventListener {

    private final BusinessPlaceActivity activity;

    public ChatChildEventListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
        // The snapshot value must be a map with text, type, timestamp and a nested user map
        // holding id, first_name, last_name and profile_picture, or a toString call below throws
        // NullPointerException.
        Map chat = (HashMap) dataSnapshot.getValue();
        Map user = (HashMap) chat.get("user");
        // Own messages are skipped here, using the same isCurrentUser test that ChatMessageAdapter
        // uses to choose a row's view type.
        if (!AppPrefs.isCurrentUser(user.get("id").toString())) {
            ChatMessageAdapter adapter = activity.getChatAdapter();
            // Returns without keeping the message when no chat adapter is set up yet.
            if (adapter == null) {
                return;
            }

            FirebaseChatMessage firebaseChatMessage = new FirebaseChatMessage();
            Map userMap = (HashMap) chat.get("user");
            String msg = chat.get("text").toString();
            String type = chat.get("type").toString();
            String pubDate = chat.get("timestamp").toString();
            String id = userMap.get("id").toString();
            String firstName = userMap.get("first_name").toString();
            String lastName = userMap.get("last_name").toString();
            String profilePicture = userMap.get("profile_picture").toString();

            firebaseChatMessage.setUserId(id);
            firebaseChatMessage.setName(firstName + " " + lastName);
            firebaseChatMessage.setUserPic(profilePicture);
            firebaseChatMessage.setMessage(msg);
            firebaseChatMessage.setTimestampStr(pubDate);
            firebaseChatMessage.setType(type);

            adapter.items.add(firebaseChatMessage);
            adapter.notifyDataSetChanged();
            // The last row sits at header count plus message count minus one: with 1 header and 5
            // messages, row 5 is selected.
            activity.listView.setSelection(activity.listView.getHeaderViewsCount() + adapter.getCount() - 1);
        }
    }

    /**
     * Changes, removals, moves and cancellation are all ignored, so only added entries reach the
     * chat list.
     */
    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {

    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
