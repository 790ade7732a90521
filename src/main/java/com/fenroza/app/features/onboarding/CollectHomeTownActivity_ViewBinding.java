/*
 * Assigns the hometown activity's seven public view fields, each found as a required view in the
 * given root and cast to its widget type. Binding happens once, in the constructor. A missing id
 * or wrong type makes findRequiredViewAsType throw with the field name. The Next bar is bound as a
 * single LinearLayout, and the activity looks up its label and icon inside it itself.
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
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public class CollectHomeTownActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectHomeTownActivity_ViewBinding(CollectHomeTownActivity target, View source) {
    target.nextAction = Utils.findRequiredViewAsType(source, R.id.linearlayout_next_action, "field 'nextAction'", LinearLayout.class);
    target.homeTownEditText = Utils.findRequiredViewAsType(source, R.id.home_town_name, "field 'homeTownEditText'", EditText.class);
    target.hometownSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.hometown_suggestion_container, "field 'hometownSuggestionContainer'", FrameLayout.class);
    target.hometownLoader = Utils.findRequiredViewAsType(source, R.id.hometown_loader, "field 'hometownLoader'", FenrozaLoaderView.class);
    target.hometownSuggestionList = Utils.findRequiredViewAsType(source, R.id.hometown_suggestions, "field 'hometownSuggestionList'", ListView.class);
    // Both title fields get their text in the activity's onCreate.
    target.title1 = Utils.findRequiredViewAsType(source, R.id.welcome_fenroza, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title2'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is not kept here, so there is nothing to release.
  }
}
