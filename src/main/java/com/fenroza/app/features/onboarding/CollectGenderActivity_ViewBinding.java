/*
 * Assigns the gender activity's thirteen public view fields by finding each required view in the
 * given root and casting it to its widget type. The constructor does all the work in one pass. If
 * the layout lacks an id or the view has another type, findRequiredViewAsType throws and names the
 * field. The activity keeps its fields after unbind, since this binding holds no reference to
 * clear.
 */
package com.fenroza.app.features.onboarding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public class CollectGenderActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectGenderActivity_ViewBinding(CollectGenderActivity target, View source) {
    // Dots, labels and rows come in male, female and other triples; updateSelection relies on all
    // three dot views being present.
    target.maleDotIV = Utils.findRequiredViewAsType(source, R.id.iv_gender_male_dot, "field 'maleDotIV'", ImageView.class);
    target.femaleDotIV = Utils.findRequiredViewAsType(source, R.id.iv_gender_female_dot, "field 'femaleDotIV'", ImageView.class);
    target.otherDotIV = Utils.findRequiredViewAsType(source, R.id.iv_gender_other_dot, "field 'otherDotIV'", ImageView.class);
    target.genderMaleTV = Utils.findRequiredViewAsType(source, R.id.tv_gender_male, "field 'genderMaleTV'", TextView.class);
    target.genderFemaleTV = Utils.findRequiredViewAsType(source, R.id.tv_gender_female, "field 'genderFemaleTV'", TextView.class);
    target.genderOtherTV = Utils.findRequiredViewAsType(source, R.id.tv_gender_other, "field 'genderOtherTV'", TextView.class);
    target.maleLL = Utils.findRequiredViewAsType(source, R.id.ll_gender_male, "field 'maleLL'", LinearLayout.class);
    target.femaleLL = Utils.findRequiredViewAsType(source, R.id.ll_gender_female, "field 'femaleLL'", LinearLayout.class);
    target.otherLL = Utils.findRequiredViewAsType(source, R.id.ll_gender_other, "field 'otherLL'", LinearLayout.class);
    // The Next views use the same ids as the name and birth-date bindings, so this layout must
    // contain views with those ids too.
    target.lytNext = Utils.findRequiredViewAsType(source, R.id.linearlayout_next_action, "field 'lytNext'", LinearLayout.class);
    target.txtNextButtonText = Utils.findRequiredViewAsType(source, R.id.textview_next_action_text, "field 'txtNextButtonText'", TextView.class);
    target.imgNextIcon = Utils.findRequiredViewAsType(source, R.id.imageview_next_icon, "field 'imgNextIcon'", ImageView.class);
    target.fenrozaLoaderView = Utils.findRequiredViewAsType(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
  }

  @Override
  public void unbind() {
    // The target is not kept here, so there is nothing to release.
  }
}
