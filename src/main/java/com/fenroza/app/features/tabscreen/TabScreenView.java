/*
 * Abstract base for the content view of one tab: it checks that it lives in a TabScreenActivity
 * and keeps that activity. It then inflates the layout a subclass names and hands the result back,
 * and it exposes empty lifecycle and tab hooks that subclasses can override.
 */
package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class TabScreenView extends FrameLayout {
    public TabScreenActivity activity;
    public boolean loaded;

    public TabScreenView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from the constructor, so getLayoutId and onViewInflated execute before any subclass
     * field initializers; a context that is not a TabScreenActivity throws
     * IllegalArgumentException.
     */
    public void init(Context context) {
        if (!(context instanceof TabScreenActivity)) {
            throw new IllegalArgumentException("Tab view can not be used other than TabBarActiviy context");
        }
        activity = (TabScreenActivity) context;
        loaded = false;
        onViewInflated(LayoutInflater.from(context).inflate(getLayoutId(), this));
    }

    public abstract void onViewInflated(View view);

    public abstract int getLayoutId();

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * After this call, activity is null, so subclass code that reads it must check for null.
     */
    public void detachActivity() {
        activity = null;
    }

    public void onTabSelected() {

    }

    public void onTabUnselected() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroyView() {

    }

    public void onScrollToTop() {

    }

    public void onRefresh() {

    }
}
