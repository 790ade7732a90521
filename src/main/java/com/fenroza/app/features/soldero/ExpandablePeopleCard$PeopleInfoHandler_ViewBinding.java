package com.fenroza.app.features.soldero;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

/**
 * Binds the info row's views by id inside the handler's root view. tvDesignation and itemMessage2
 * are bound with findOptionalViewAsType, the rest with findRequiredViewAsType.
 */
public class ExpandablePeopleCard$PeopleInfoHandler_ViewBinding implements Unbinder {
  @UiThread
  public ExpandablePeopleCard$PeopleInfoHandler_ViewBinding(ExpandablePeopleCard.PeopleInfoHandler target,
      View view) {
    target.itemIcon = Utils.findRequiredViewAsType(view, R.id.people_serach_info_icon, "field 'itemIcon'", ImageView.class);
    target.itemMessage = Utils.findRequiredViewAsType(view, R.id.people_serach_info_message, "field 'itemMessage'", TextView.class);
    target.itemInfo = Utils.findRequiredViewAsType(view, R.id.people_serach_info, "field 'itemInfo'", TextView.class);
    target.tvDesignation = Utils.findOptionalViewAsType(view, R.id.people_serach_info_designation, "field 'tvDesignation'", TextView.class);
    target.itemMessage2 = Utils.findOptionalViewAsType(view, R.id.people_serach_info_message_2, "field 'itemMessage2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nothing to clear.
  }
}
