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

import binding.util.ViewBinder;

/**
 * Binds the workplace screen's views by id. onCreate and setUpInputs use these fields right after
 * ButterKnife.bind, so every id must exist in the layout.
 */
public class CollectWorkplaceActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectWorkplaceActivity_ViewBinding(CollectWorkplaceActivity target, View source) {
    target.nextAction = ViewBinder.requireViewAsType(source, R.id.linearlayout_next_action, "field 'nextAction'", LinearLayout.class);
    target.companyName = ViewBinder.requireViewAsType(source, R.id.company_name, "field 'companyName'", EditText.class);
    target.jobDesignation = ViewBinder.requireViewAsType(source, R.id.job_function, "field 'jobDesignation'", EditText.class);
    target.dropDown = ViewBinder.requireViewAsType(source, R.id.drop_down, "field 'dropDown'", ImageView.class);
    // The id must match the layout resource name exactly as written.
    target.notWorkingCheckbox = ViewBinder.requireViewAsType(source, R.id.not_wroking_checkbox, "field 'notWorkingCheckbox'", CheckBox.class);
    // The two bottom bars are only checked for presence. No field keeps them.
    ViewBinder.requireView(source, R.id.bottom_bar_1, "field 'bottomBar1'");
    ViewBinder.requireView(source, R.id.bottom_bar_2, "field 'bottomBar2'");
    target.workspaceNameSuggestionContainer = ViewBinder.requireViewAsType(source, R.id.workplace_name_suggestion_container, "field 'workspaceNameSuggestionContainer'", FrameLayout.class);
    target.jobFunctionSuggestionContainer = ViewBinder.requireViewAsType(source, R.id.work_function_suggestion_container, "field 'jobFunctionSuggestionContainer'", FrameLayout.class);
    target.workspaceNameLoader = ViewBinder.requireViewAsType(source, R.id.workplace_name_loader, "field 'workspaceNameLoader'", FenrozaLoaderView.class);
    target.jobFunctionLoader = ViewBinder.requireViewAsType(source, R.id.work_function_loader, "field 'jobFunctionLoader'", FenrozaLoaderView.class);
    target.workspaceSuggestionList = ViewBinder.requireViewAsType(source, R.id.workplace_name_suggestions, "field 'workspaceSuggestionList'", ListView.class);
    target.jobFunctionList = ViewBinder.requireViewAsType(source, R.id.work_function_suggestions, "field 'jobFunctionList'", ListView.class);
    target.checkBoxText = ViewBinder.requireViewAsType(source, R.id.checkbox_text, "field 'checkBoxText'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
