// Stand-in for the Firebase Realtime Database client (not served by any registry here): writes
// that the in-memory tree applies when the client goes offline, as the server would.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class OnDisconnect {
    private final Repo repo;
    private final List<String> path;

    OnDisconnect(Repo repo, List<String> path) {
        this.repo = repo;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        repo.onDisconnectSet(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
