// Stand-in for Crashlytics' Beta kit (not served by any registry here): the app only starts it.
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Kit;

public class Beta extends Kit<Boolean> {
    @Override
    protected Boolean doInBackground() {
        return Boolean.TRUE;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String getVersion() {
        return "1.2.10";
    }
}
