/*
 * Makes a piece of "things in common" text a link into people discovery. A click logs an analytics
 * event chosen by filter type, then opens the discovery screen filtered by the span's type and
 * value. Drawing gives the text the link colour from the view's context.
 */
package app.features.userprofile.handlers;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;
import com.fenroza.app.features.userprofile.ThingsInCommonView;

public class ThingsInCommonSpan extends ClickableSpan {

  public final ThingsInCommonView view;
  public final String filterType;
  public final String filterValue;

  public ThingsInCommonSpan(ThingsInCommonView view, String filterType, String filterValue) {
    this.view = view;
    this.filterType = filterType;
    this.filterValue = filterValue;
  }

  @Override public void onClick(View widget) {

    // Five filter types map to events; any other type logs nothing but still opens the filtered
    // discovery screen.
    switch (this.filterType) {
      case "FILTER_TYPE_COLLEGE_BRANCH":
        AppUtils.trackEvent("Branch_Click");
        break;
      case "FILTER_TYPE_COLLEGE_JOIN_YEAR":
        AppUtils.trackEvent("Year_Graduation_Click");
        break;
      case "FILTER_TYPE_DESIGNATION":
        AppUtils.trackEvent("Profile Job Role click");
        break;
      case "FILTER_TYPE_NOT_WORKING_CURRENTLY":
        AppUtils.trackEvent("Profile Not Working click");
        break;
      case "FILTER_TYPE_TOWER":
        AppUtils.trackEvent("TowerName_Click");
    }

    // The filter value is passed for both value arguments.
    DiscoverPeopleActivity.startWithFilter(widget.getContext(), this.filterType, this.filterValue,
        this.filterValue);
  }


  /**
   * The default ClickableSpan drawing is not called, so the text gets only the link colour and no
   * underline.
   */
  @Override public void updateDrawState(TextPaint ds) {
    ds.setColor(ContextCompat.getColor(view.getContext(), R.color.link_blue));
  }
}
