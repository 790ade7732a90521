/*
 * Fills each public view field of CollectCollegeActivity by id from the given root view.
 * findRequiredViewAsType throws, naming the quoted field, when a view is missing or has the wrong
 * type, so the activity can use every field once binding succeeds. The activity needs these fields
 * to be public, because the assignments are made from this separate class.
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

@SuppressWarnings("all")
public class CollectCollegeActivity_ViewBinding implements Unbinder {
    /**
     * unbind is empty, so the activity keeps its view references for its whole life.
     */
    @Override
    public void unbind() {

    }

    @UiThread
    public CollectCollegeActivity_ViewBinding(CollectCollegeActivity target, View source) {
        target.nextAction = Utils.findRequiredViewAsType(source, R.id.linearlayout_next_action, "field 'nextAction'", LinearLayout.class);
        target.collegeName = Utils.findRequiredViewAsType(source, R.id.college_name, "field 'collegeName'", EditText.class);
        target.collegeYear = Utils.findRequiredViewAsType(source, R.id.college_year, "field 'collegeYear'", EditText.class);
        target.collegeNameSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.college_name_suggestion_container, "field 'collegeNameSuggestionContainer'", FrameLayout.class);
        target.collegeYearSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.college_year_suggestion_container, "field 'collegeYearSuggestionContainer'", FrameLayout.class);
        target.collegeNameLoader = Utils.findRequiredViewAsType(source, R.id.college_name_loader, "field 'collegeNameLoader'", FenrozaLoaderView.class);
        target.collegeSuggestionList = Utils.findRequiredViewAsType(source, R.id.college_name_suggestions, "field 'collegeSuggestionList'", ListView.class);
        target.gradYearSuggestionList = Utils.findRequiredViewAsType(source, R.id.grad_year_suggestions, "field 'gradYearSuggestionList'", ListView.class);
        target.dropDown = Utils.findRequiredViewAsType(source, R.id.drop_down, "field 'dropDown'", ImageView.class);
    }
}
