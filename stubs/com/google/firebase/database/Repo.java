// Stand-in for the Firebase Realtime Database client (not served by any registry here): the
// in-memory tree that plays both the local cache and the server. Writes change the tree at once;
// every registered listener whose location changed is called on the main looper, child events
// first, as the real client does. ".info/connected" reports the connection that goOnline and
// goOffline switch; going offline runs the onDisconnect writes, as the server would.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Repo {
    /** Keys that read as 32-bit integers come first, in numeric order, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            int ia = intKey(a);
            int ib = intKey(b);
            if (ia >= 0 && ib >= 0) {
                return ia < ib ? -1 : (ia == ib ? 0 : 1);
            }
            if (ia >= 0) {
                return -1;
            }
            if (ib >= 0) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static final class Registration {
        final Query query;
        final DatabaseReference ref;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        volatile boolean active = true;
        Object last;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.query = query;
            this.ref = query.getRef();
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }
    }

    private static final class DisconnectWrite {
        final List<String> path;
        final Object value;

        DisconnectWrite(List<String> path, Object value) {
            this.path = path;
            this.value = value;
        }
    }

    private TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    /**
     * The connection starts as true, so a listener on .info/connected hears true at once, whereas
     * the real client reports false until its first connection to the server is made.
     */
    private boolean connected = true;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<DisconnectWrite> disconnectWrites = new ArrayList<>();
    private Handler handler;

    /**
     * Only plain digit strings count as integer keys here, so a key such as -5 sorts among the
     * strings, whereas the real client also orders negative 32-bit integer keys numerically,
     * before the positive ones.
     */
    static int intKey(String key) {
        if (key.isEmpty() || key.length() > 10 || (key.length() > 1 && key.charAt(0) == '0')) {
            return -1;
        }
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) {
                return -1;
            }
        }
        long v = Long.parseLong(key);
        return v <= Integer.MAX_VALUE ? (int) v : -1;
    }

    static List<String> parsePath(String path) {
        List<String> out = new ArrayList<>();
        if (path == null) {
            return out;
        }
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.contains(".") && !segment.equals(".info") || segment.contains("#") || segment.contains("$")
                    || segment.contains("[") || segment.contains("]")) {
                throw new DatabaseException("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            out.add(segment);
        }
        return out;
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    // ---- reading ----

    synchronized Object read(List<String> path) {
        // Only connected is served under .info here; the real client also serves other entries
        // there, such as serverTimeOffset.
        if (!path.isEmpty() && path.get(0).equals(".info")) {
            TreeMap<String, Object> info = new TreeMap<>(KEY_ORDER);
            info.put("connected", connected);
            if (path.size() == 1) {
                return info;
            }
            return path.size() == 2 ? info.get(path.get(1)) : null;
        }
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    /** The part of the tree that a query sees: with a limit, only the last children in key order. */
    @SuppressWarnings("unchecked")
    private Object view(Query query) {
        Object value = read(query.path);
        if (query.limitLast <= 0 || !(value instanceof TreeMap)) {
            return value;
        }
        TreeMap<String, Object> all = (TreeMap<String, Object>) value;
        TreeMap<String, Object> window = new TreeMap<>(KEY_ORDER);
        for (String key : all.descendingKeySet()) {
            if (window.size() == query.limitLast) {
                break;
            }
            window.put(key, all.get(key));
        }
        return window;
    }

    // ---- writing ----

    void set(List<String> path, Object value) {
        // Writes here never fail, since nothing checks them against security rules; the real
        // server can reject a write, and the client then rolls its local change back.
        Object stored = CustomClassMapper.serialize(value);
        List<Runnable> events;
        synchronized (this) {
            put(path, stored);
            events = collectEvents();
        }
        post(events);
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object stored) {
        if (!path.isEmpty() && path.get(0).equals(".info")) {
            throw new DatabaseException("Invalid write location: " + path);
        }
        if (path.isEmpty()) {
            root = stored instanceof Map ? (TreeMap<String, Object>) stored : new TreeMap<String, Object>(KEY_ORDER);
            return;
        }
        // Walk down, making maps where the path passes through leaves or nothing.
        List<Map<String, Object>> trail = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            trail.add(node);
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                if (stored == null) {
                    return;
                }
                next = new TreeMap<String, Object>(KEY_ORDER);
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (stored == null) {
            node.remove(last);
        } else {
            node.put(last, stored);
        }
        // Empty maps do not exist in the tree: prune them upwards.
        for (int i = trail.size() - 1; i >= 0 && node.isEmpty(); i--) {
            Map<String, Object> parent = trail.get(i);
            parent.remove(path.get(i));
            node = parent;
        }
    }

    // ---- connection ----

    void setConnected(boolean online) {
        List<Runnable> events;
        synchronized (this) {
            if (connected == online) {
                return;
            }
            connected = online;
            if (!online) {
                for (DisconnectWrite w : disconnectWrites) {
                    put(w.path, w.value);
                }
                disconnectWrites.clear();
            }
            events = collectEvents();
        }
        post(events);
    }

    synchronized void onDisconnectSet(List<String> path, Object value) {
        disconnectWrites.add(new DisconnectWrite(path, CustomClassMapper.serialize(value)));
    }

    // ---- listeners ----

    void addValueListener(Query query, ValueEventListener listener, boolean once) {
        // No registration here ever gets onCancelled, since the tree has no security rules that
        // could refuse a read, whereas the real server cancels a listener whose read it denies.
        Registration reg = new Registration(query, listener, null, once);
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            reg.last = view(query);
            if (!once) {
                registrations.add(reg);
            }
            events.add(valueEvent(reg, reg.last));
        }
        post(events);
    }

    void addChildListener(Query query, ChildEventListener listener) {
        Registration reg = new Registration(query, null, listener, false);
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            reg.last = view(query);
            registrations.add(reg);
            childEvents(reg, null, reg.last, events);
        }
        post(events);
    }

    synchronized void removeListener(List<String> path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration reg = it.next();
            if ((reg.valueListener == listener || reg.childListener == listener) && reg.ref.path.equals(path)) {
                reg.active = false;
                it.remove();
            }
        }
    }

    private List<Runnable> collectEvents() {
        List<Runnable> childEvents = new ArrayList<>();
        List<Runnable> valueEvents = new ArrayList<>();
        for (Registration reg : registrations) {
            Object now = view(reg.query);
            if (equal(reg.last, now)) {
                continue;
            }
            Object before = reg.last;
            reg.last = now;
            if (reg.valueListener != null) {
                valueEvents.add(valueEvent(reg, now));
            } else {
                childEvents(reg, before, now, childEvents);
            }
        }
        childEvents.addAll(valueEvents);
        return childEvents;
    }

    private Runnable valueEvent(final Registration reg, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(reg.ref, value);
        return new Runnable() {
            @Override
            public void run() {
                if (reg.active) {
                    if (reg.once) {
                        reg.active = false;
                    }
                    reg.valueListener.onDataChange(snapshot);
                }
            }
        };
    }

    private void childEvents(final Registration reg, Object before, Object now, List<Runnable> out) {
        final Map<?, ?> oldChildren = before instanceof Map ? (Map<?, ?>) before : new TreeMap<String, Object>();
        final Map<?, ?> newChildren = now instanceof Map ? (Map<?, ?>) now : new TreeMap<String, Object>();
        for (Object key : oldChildren.keySet()) {
            if (!newChildren.containsKey(key)) {
                final DataSnapshot snapshot = new DataSnapshot(reg.ref.child((String) key), oldChildren.get(key));
                out.add(new Runnable() {
                    @Override
                    public void run() {
                        if (reg.active) {
                            reg.childListener.onChildRemoved(snapshot);
                        }
                    }
                });
            }
        }
        String previous = null;
        for (Object key : newChildren.keySet()) {
            final String prev = previous;
            previous = (String) key;
            if (oldChildren.containsKey(key) && equal(oldChildren.get(key), newChildren.get(key))) {
                continue;
            }
            final boolean added = !oldChildren.containsKey(key);
            final DataSnapshot snapshot = new DataSnapshot(reg.ref.child((String) key), newChildren.get(key));
            out.add(new Runnable() {
                @Override
                public void run() {
                    if (!reg.active) {
                        return;
                    }
                    if (added) {
                        reg.childListener.onChildAdded(snapshot, prev);
                    } else {
                        reg.childListener.onChildChanged(snapshot, prev);
                    }
                }
            });
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private void post(List<Runnable> events) {
        Handler h = handler();
        for (Runnable r : events) {
            h.post(r);
        }
    }
}
