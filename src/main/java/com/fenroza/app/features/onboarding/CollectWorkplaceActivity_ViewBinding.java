/*
 * Looks up the workplace screen's inputs, dropdown, checkbox and both suggestion panels with their
 * loaders and lists, and stores them in the activity's fields. Binding fails if any required view
 * is missing or has the wrong type. onCreate depends on these fields being set before setUpInputs
 * and the adapter setup use them.
 */
package com.fenroza.app.features.onboarding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class CollectWorkplaceActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectWorkplaceActivity_ViewBinding(CollectWorkplaceActivity target, View source) {
    target.nextAction = Utils.findRequiredViewAsType(source, R.id.linearlayout_next_action, "field 'nextAction'", LinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", EditText.class);
    target.jobDesignation = Utils.findRequiredViewAsType(source, R.id.job_function, "field 'jobDesignation'", EditText.class);
    target.dropDown = Utils.findRequiredViewAsType(source, R.id.drop_down, "field 'dropDown'", ImageView.class);
    target.notWorkingCheckbox = Utils.findRequiredViewAsType(source, R.id.not_wroking_checkbox, "field 'notWorkingCheckbox'", CheckBox.class);
    // Both bottom bars are looked up only so that the layout must contain them; the results are
    // not stored.
    Utils.findRequiredView(source, R.id.bottom_bar_1, "field 'bottomBar1'");
    Utils.findRequiredView(source, R.id.bottom_bar_2, "field 'bottomBar2'");
    target.workspaceNameSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.workplace_name_suggestion_container, "field 'workspaceNameSuggestionContainer'", FrameLayout.class);
    target.jobFunctionSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.work_function_suggestion_container, "field 'jobFunctionSuggestionContainer'", FrameLayout.class);
    target.workspaceNameLoader = Utils.findRequiredViewAsType(source, R.id.workplace_name_loader, "field 'workspaceNameLoader'", FenrozaLoaderView.class);
    target.jobFunctionLoader = Utils.findRequiredViewAsType(source, R.id.work_function_loader, "field 'jobFunctionLoader'", FenrozaLoaderView.class);
    target.workspaceSuggestionList = Utils.findRequiredViewAsType(source, R.id.workplace_name_suggestions, "field 'workspaceSuggestionList'", ListView.class);
    target.jobFunctionList = Utils.findRequiredViewAsType(source, R.id.work_function_suggestions, "field 'jobFunctionList'", ListView.class);
    // checkBoxText is the label that setUpInputs makes toggle the checkbox.
    target.checkBoxText = Utils.findRequiredViewAsType(source, R.id.checkbox_text, "field 'checkBoxText'", TextView.class);
  }

  /**
   * Empty, so the activity's fields stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
