package app.base;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class OnlineStatusListener implements ValueEventListener {
    public final HomeActivity home;

    public OnlineStatusListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        boolean connected = dataSnapshot.getValue(Boolean.class);
        // On each connected event "Offline" is set through onDisconnect() first. "Online" is
        // written only while isResumed is true.
        if (connected && BaseActivity.getStatusRef(home) != null) {
            BaseActivity.getStatusRef(home).onDisconnect().setValue("Offline");
            if (BaseActivity.isResumed)
                BaseActivity.getStatusRef(home).setValue("Online");
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
