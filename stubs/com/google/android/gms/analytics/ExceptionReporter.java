// Stand-in for Google Analytics (play-services-analytics, not served by any registry here): an
// uncaught-exception handler that sends a fatal exception hit to the tracker, then hands the
// exception on to the handler it wraps.
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler originalHandler;
    private final Context context;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler originalHandler, Context context) {
        if (tracker == null) {
            throw new NullPointerException("tracker cannot be null");
        }
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        this.tracker = tracker;
        this.originalHandler = originalHandler;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        tracker.send(new HitBuilders.ExceptionBuilder()
                .setDescription(describe(thread, throwable))
                .setFatal(true)
                .build());
        // Unlike the real reporter, this stub does not flush stored hits through
        // GoogleAnalytics.dispatchLocalHits before passing the exception on; it only sends the
        // fatal hit.
        if (originalHandler != null) {
            originalHandler.uncaughtException(thread, throwable);
        }
    }

    private String describe(Thread thread, Throwable throwable) {
        Throwable root = throwable;
        while (root.getCause() != null) {
            root = root.getCause();
        }
        StringBuilder out = new StringBuilder(root.getClass().getSimpleName());
        StackTraceElement[] trace = root.getStackTrace();
        String ownPackage = context.getPackageName();
        StackTraceElement where = trace.length > 0 ? trace[0] : null;
        for (StackTraceElement element : trace) {
            if (ownPackage != null && element.getClassName().startsWith(ownPackage)) {
                where = element;
                break;
            }
        }
        if (where != null) {
            out.append(" (@").append(where.getClassName()).append(':').append(where.getMethodName())
                    .append(':').append(where.getLineNumber()).append(')');
        }
        if (thread != null) {
            out.append(" {").append(thread.getName()).append('}');
        }
        return out.toString();
    }
}
