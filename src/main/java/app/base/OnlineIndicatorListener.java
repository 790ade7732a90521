package app.base;

import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class OnlineIndicatorListener implements ValueEventListener {

    public final BaseSidePaneActivity activity;
    public final ImageView statusIndicator;

    public OnlineIndicatorListener(BaseSidePaneActivity activity, ImageView statusIndicator) {
        this.activity = activity;
        this.statusIndicator = statusIndicator;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A null getValue() leaves the indicator as it was.
        if (dataSnapshot.getValue() != null) {
            // Acts only when getStatusRef(activity).getKey() equals the snapshot's getKey().
            if (BaseSidePaneActivity.getStatusRef(activity).getKey().equals(dataSnapshot.getKey())) {
                String status = dataSnapshot.getValue().toString();
                // INVISIBLE rather than GONE, so the indicator keeps its layout space; any other
                // status, including a different case, hides it.
                if ("Online".equals(status)) {
                    statusIndicator.setVisibility(View.VISIBLE);
                } else {
                    statusIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
