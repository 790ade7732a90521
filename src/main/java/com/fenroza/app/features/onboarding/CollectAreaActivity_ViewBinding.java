/*
 * ButterKnife binding for CollectAreaActivity, built when its onCreate calls ButterKnife.bind. It
 * fills the next button, the area field, the suggestion container with its loader and list, and
 * the two titles. All seven views must exist in activity_collect_hometown, because a missing
 * required view makes the lookup fail. unbind releases nothing, so the fields keep their
 * references after unbinding.
 */
package com.fenroza.app.features.onboarding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class CollectAreaActivity_ViewBinding implements Unbinder {
    @UiThread
    public CollectAreaActivity_ViewBinding(CollectAreaActivity target, View source) {
        target.nextAction = Utils.findRequiredViewAsType(source, R.id.linearlayout_next_action, "field 'nextAction'", LinearLayout.class);
        target.areaEditText = Utils.findRequiredViewAsType(source, R.id.home_town_name, "field 'areaEditText'", EditText.class);
        target.areaSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.hometown_suggestion_container, "field 'areaSuggestionContainer'", FrameLayout.class);
        target.areaLoader = Utils.findRequiredViewAsType(source, R.id.hometown_loader, "field 'areaLoader'", FenrozaLoaderView.class);
        target.areaSuggestionList = Utils.findRequiredViewAsType(source, R.id.hometown_suggestions, "field 'areaSuggestionList'", ListView.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.welcome_fenroza, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title2'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
