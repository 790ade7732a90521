/*
 * Sets a CreatePostRecoActivity's visibility container from its view, throwing if the id is
 * missing or of another type, and unbind leaves the field set.
 */
package com.fenroza.app.features.posts.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class CreatePostRecoActivity_ViewBinding implements Unbinder {
    @UiThread
    public CreatePostRecoActivity_ViewBinding(CreatePostRecoActivity target, View source) {
        target.visibleToContainer = Utils.findRequiredViewAsType(source, R.id.visible_to_container, "field 'visibleToContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
