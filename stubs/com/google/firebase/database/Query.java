// Stand-in for the Firebase Realtime Database client (not served by any registry here): a
// location that listeners attach to. Listeners fire on the main looper.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    /** How many children, counted from the end in key order, the query sees; 0 for all of them. */
    final int limitLast;
    private boolean synced;

    Query(FirebaseDatabase database, List<String> path, int limitLast) {
        this.database = database;
        this.path = path;
        this.limitLast = limitLast;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.repo.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.repo.addValueListener(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.repo.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.repo.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.repo.removeListener(path, listener);
    }

    /** The whole tree is kept in memory, so every location is always synced; the flag is only kept. */
    public void keepSynced(boolean keepSynced) {
        this.synced = keepSynced;
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limitLast != 0) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        return new Query(database, path, limit);
    }

    /** Children are always kept in key order here, so ordering by key keeps the query as it is. */
    public Query orderByKey() {
        return new Query(database, path, limitLast);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }
}
