// Stand-in for Fabric (io.fabric.sdk.android, not served by any registry here): starts the kits
// handed to with(), and finds them again by class for their getInstance() methods.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one shared Fabric on the first with(), flattening KitGroups, giving every kit its context
 * before any runs, and finding kits by exact class. This stub runs doInBackground on the caller's
 * thread, unlike Fabric, which initializes kits in the background.
 */
public class Fabric {
    public static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();

    private Fabric(Context context) {
        this.context = context;
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                Context app = context.getApplicationContext();
                Fabric fabric = new Fabric(app != null ? app : context);
                List<Kit> all = new ArrayList<>();
                flatten(Arrays.asList(kits), all);
                for (Kit kit : all) {
                    fabric.kits.put(kit.getClass(), kit);
                }
                singleton = fabric;
                fabric.start(all);
            }
        }
        return singleton;
    }

    private static void flatten(Iterable<? extends Kit> kits, List<Kit> out) {
        for (Kit kit : kits) {
            if (kit == null) {
                continue;
            }
            out.add(kit);
            if (kit instanceof KitGroup) {
                flatten(((KitGroup) kit).getKits(), out);
            }
        }
    }

    private void start(List<Kit> all) {
        for (Kit kit : all) {
            kit.injectParameters(context, this);
        }
        for (Kit kit : all) {
            if (kit.onPreExecute()) {
                kit.doInBackground();
            }
            Log.d(TAG, "Initialized " + kit.getIdentifier() + " [Version: " + kit.getVersion() + "]");
        }
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Kit> T getKit(Class<T> cls) {
        Fabric fabric = singleton;
        if (fabric == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return (T) fabric.kits.get(cls);
    }

    public Context getContext() {
        return context;
    }
}
