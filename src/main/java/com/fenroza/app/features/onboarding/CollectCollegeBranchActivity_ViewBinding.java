/*
 * Binds the college-branch activity's view fields to views in its layout; ButterKnife.bind in that
 * activity's onCreate creates this binding, so setContentView must run first. Each lookup is
 * required: a missing id or a view of another type makes the constructor throw with the field name
 * in the message, and all fields are assigned before bind returns so onCreate can use them right
 * away.
 */
package com.fenroza.app.features.onboarding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class CollectCollegeBranchActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectCollegeBranchActivity_ViewBinding(CollectCollegeBranchActivity target, View source) {
    target.nextAction = Utils.findRequiredViewAsType(source, R.id.linearlayout_next_action, "field 'nextAction'", LinearLayout.class);
    target.streamName = Utils.findRequiredViewAsType(source, R.id.stream_name, "field 'streamName'", EditText.class);
    target.branchName = Utils.findRequiredViewAsType(source, R.id.branch_name, "field 'branchName'", EditText.class);
    target.gradYear = Utils.findRequiredViewAsType(source, R.id.grad_year, "field 'gradYear'", EditText.class);
    target.dropDownStream = Utils.findRequiredViewAsType(source, R.id.drop_down_stream, "field 'dropDownStream'", ImageView.class);
    target.dropDownBranch = Utils.findRequiredViewAsType(source, R.id.drop_down_branch, "field 'dropDownBranch'", ImageView.class);
    target.dropDownGradYear = Utils.findRequiredViewAsType(source, R.id.drop_down_grad_year, "field 'dropDownGradYear'", ImageView.class);
    target.streamNameSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.stream_name_suggestion_container, "field 'streamNameSuggestionContainer'", FrameLayout.class);
    // workspaceNameSuggestionContainer holds the branch suggestion container and
    // jobFunctionSuggestionContainer the grad-year one; the activity's show and hide methods rely
    // on this mapping.
    target.workspaceNameSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.branch_name_suggestion_container, "field 'workspaceNameSuggestionContainer'", FrameLayout.class);
    target.jobFunctionSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.grad_year_suggestion_container, "field 'jobFunctionSuggestionContainer'", FrameLayout.class);
    target.streamNameLoader = Utils.findRequiredViewAsType(source, R.id.stream_name_loader, "field 'streamNameLoader'", FenrozaLoaderView.class);
    target.branchNameLoader = Utils.findRequiredViewAsType(source, R.id.branch_name_loader, "field 'branchNameLoader'", FenrozaLoaderView.class);
    target.gradYearLoader = Utils.findRequiredViewAsType(source, R.id.grad_year_loader, "field 'gradYearLoader'", FenrozaLoaderView.class);
    // Each list is bound separately from its container and loader, so the activity can show the
    // list and the loader independently inside one open panel.
    target.streamSuggestionList = Utils.findRequiredViewAsType(source, R.id.stream_name_suggestions, "field 'streamSuggestionList'", ListView.class);
    target.branchSuggestionList = Utils.findRequiredViewAsType(source, R.id.branch_name_suggestions, "field 'branchSuggestionList'", ListView.class);
    target.gradYearSuggestionList = Utils.findRequiredViewAsType(source, R.id.grad_year_suggestions, "field 'gradYearSuggestionList'", ListView.class);
  }

  /**
   * unbind does nothing, so the activity's fields keep their view references after it is called.
   */
  @Override
  public void unbind() {
  }
}
