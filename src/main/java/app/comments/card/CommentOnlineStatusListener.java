/*
 * Turns value changes on a comment author's Firebase status node into the card's online indicator,
 * and hides the indicator when the listen is cancelled.
 */
package app.comments.card;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class CommentOnlineStatusListener implements ValueEventListener {
    /**
     * Card whose indicator is updated; its statusRef is read again on every event, so a rebind
     * changes which key is accepted.
     */
    public final CommentCardView cardView;

    public CommentOnlineStatusListener(CommentCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Acts only on a non-null getValue() whose getKey() matches statusRef.getKey(). Only the
        // exact text "Online" shows the indicator.
        if (dataSnapshot.getValue() != null) {
            if (this.cardView.statusRef.getKey().equals(dataSnapshot.getKey())) {
                String status = dataSnapshot.getValue().toString();
                // Any status text other than "Online", such as an empty value, hides the
                // indicator.
                this.cardView.setOnlieStatus("Online".equals(status));
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // The indicator is hidden on cancel rather than left at the last known value.
        this.cardView.setOnlieStatus(false);
    }
}
