/*
 * Listens to a Firebase boolean that decides who has blocked the chat. A true value while
 * blocked_by is empty records the other user as the blocker; any other non-null value clears
 * blocked_by to empty, and a null value changes nothing.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ChatPresenceListener implements ValueEventListener {
        public final ChatActivity activity;

        public ChatPresenceListener(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if(dataSnapshot.getValue()!=null) {
                // The cast assumes the stored value is a Boolean. If blocked_by already holds an
                // id, even a true value takes the else branch and clears it.
                if ((Boolean) dataSnapshot.getValue() && "".equals(ChatActivity.accessBlockedByUserId(activity))) {
                    ChatActivity.accessSetBlockedByUserId(activity, ChatActivity.accessOtherUserId(activity));
                } else {
                    ChatActivity.accessSetBlockedByUserId(activity, "");
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
}
