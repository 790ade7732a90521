/*
 * Base header view for the discovery list. It inflates the header layout into itself and routes
 * clicks on both its change and search text views to the abstract onHeaderClick.
 * setSearchDetailsText renders HTML into the search text view, which is the same view whose click
 * triggers the subclass action.
 */
package app.soldero;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;

public abstract class SoldeRoHeader extends LinearLayout {

    public SoldeRoHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_people_discovery_list_header, this);
        findViewById(R.id.textview_people_discovery_header_change).setOnClickListener(new HeaderChangeClickListener(this));
        findViewById(R.id.textview_people_discovery_search_header).setOnClickListener(new HeaderSearchClickListener(this));
    }

    public abstract void onHeaderClick();

    public void setSearchDetailsText(String details) {
        TextView searchDetails = (TextView) findViewById(R.id.textview_people_discovery_search_header);
        searchDetails.setText(AppUtils.fromHtml(details));

    }
}
