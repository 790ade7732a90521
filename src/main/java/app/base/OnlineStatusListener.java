package app.base;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class OnlineStatusListener implements ValueEventListener {
    public final BaseActivity home;

    public OnlineStatusListener(BaseActivity home) {
        this.home = home;
    }

    @Override
    public void a(DataSnapshot dataSnapshot) {
        boolean connected = dataSnapshot.a(Boolean.class);
        // On each connected event "Offline" is set through h() first. "Online" is written only
        // while isResumed is true.
        if (connected && BaseActivity.getStatusRef(home) != null) {
            BaseActivity.getStatusRef(home).h().a("Offline");
            if (BaseActivity.isResumed)
                BaseActivity.getStatusRef(home).a((Object) "Online");
        }
    }

    @Override
    public void a(DatabaseError error) {

    }
}
