// Stand-in for Crashlytics (not served by any registry here): the kit group of Answers, Beta and
// the core kit; its static log calls go to the core kit once Fabric has started it.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Crashlytics extends Kit<Void> implements KitGroup {
    public static final String TAG = "Crashlytics";

    public final Answers answers;
    public final Beta beta;
    public final CrashlyticsCore core;

    public Crashlytics() {
        this(new Answers(), new Beta(), new CrashlyticsCore());
    }

    public Crashlytics(Answers answers, Beta beta, CrashlyticsCore core) {
        this.answers = answers;
        this.beta = beta;
        this.core = core;
    }

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    private static CrashlyticsCore coreOrNull() {
        if (!Fabric.isInitialized()) {
            Log.w(TAG, "Crashlytics must be initialized by calling Fabric.with(Context) prior to logging.");
            return null;
        }
        Crashlytics crashlytics = getInstance();
        return crashlytics == null ? null : crashlytics.core;
    }

    public static void log(String msg) {
        CrashlyticsCore core = coreOrNull();
        if (core != null) {
            core.log(msg);
        }
    }

    public static void logException(Throwable throwable) {
        CrashlyticsCore core = coreOrNull();
        if (core != null) {
            core.logException(throwable);
        }
    }

    @Override
    public Collection<? extends Kit> getKits() {
        List<Kit> kits = new ArrayList<>();
        if (answers != null) {
            kits.add(answers);
        }
        if (beta != null) {
            kits.add(beta);
        }
        if (core != null) {
            kits.add(core);
        }
        return kits;
    }

    @Override
    protected Void doInBackground() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.9.5";
    }
}
