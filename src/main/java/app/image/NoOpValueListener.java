/*
 * Firebase value listener with empty handlers, so both data changes and cancellations are ignored
 * wherever it is attached.
 */
package app.image;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class NoOpValueListener implements ValueEventListener {
    public NoOpValueListener() {
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
    }

    @Override
    public final void onCancelled(DatabaseError error) {

    }
}
