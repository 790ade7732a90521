// Stand-in for Fabric (io.fabric.sdk.android, not served by any registry here): a kit that
// Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * A kit that Fabric.with injects with context and Fabric, then runs if onPreExecute allows.
 */
public abstract class Kit<Result> implements Comparable<Kit> {
    private Context context;
    private Fabric fabric;

    void injectParameters(Context context, Fabric fabric) {
        this.context = context;
        this.fabric = fabric;
    }

    public Context getContext() {
        return context;
    }

    public Fabric getFabric() {
        return fabric;
    }

    protected boolean onPreExecute() {
        return true;
    }

    protected abstract Result doInBackground();

    public abstract String getIdentifier();

    public abstract String getVersion();

    @Override
    public int compareTo(Kit other) {
        return getIdentifier().compareTo(other.getIdentifier());
    }
}
