/*
 * Firebase value listener that sets a feed card's online indicator from a status node. The
 * indicator is true only when the value's string form is exactly "Online", and false for any other
 * value or when the listen is cancelled.
 */
package app.soldero;

import com.fenroza.app.features.soldero.FeedPeopleCard;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class OnlineStatusListener implements ValueEventListener {

    public final FeedPeopleCard card;

    public OnlineStatusListener(FeedPeopleCard card) {
        this.card = card;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Null data, such as a deleted node, leaves the indicator as it was.
        if (dataSnapshot.getValue() == null) return;
        // only react to updates of the status this card is watching
        if (!card.statusRef.getKey().equals(dataSnapshot.getKey())) return;
        String status = dataSnapshot.getValue().toString();
        card.setOnlieStatus("Online".equals(status));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        card.setOnlieStatus(false);
    }
}
