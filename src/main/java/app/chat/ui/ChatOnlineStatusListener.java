/*
 * Listens to a Firebase value holding the other user's status. It acts only when the value is
 * present, the user is not blocked and the snapshot key matches the activity's status reference.
 * It then stores the status; when that is Online in any case, it shows the online marker and marks
 * outgoing messages delivered, and otherwise it hides the marker.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ChatOnlineStatusListener implements ValueEventListener {

        public final ChatActivity activity;

        public ChatOnlineStatusListener(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if(dataSnapshot.getValue()!=null && !ChatActivity.accessIsBlocked(activity)) {
                // The key check ignores snapshots from any location other than the status
                // reference.
                if (ChatActivity.getStatusRef(activity).getKey().equals(dataSnapshot.getKey())) {
                    ChatActivity.accessSetUserStatus(activity, dataSnapshot.getValue().toString());
                    if ("Online".equalsIgnoreCase(ChatActivity.accessUserStatus(activity))) {
                        ChatActivity.accessOnlineStatusView(activity).setVisibility(View.VISIBLE);
                        ChatActivity.markOutgoingDelivered(activity);
                    } else {
                        ChatActivity.accessOnlineStatusView(activity).setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
}
