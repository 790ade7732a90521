/*
 * Click handler that forwards any click to the header's onHeaderClick, so each SoldeRoHeader
 * subclass chooses the action.
 */
package app.soldero;

import android.view.View;

public class HeaderChangeClickListener implements View.OnClickListener {
    public final SoldeRoHeader header;

    public HeaderChangeClickListener(SoldeRoHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.onHeaderClick();
    }
}
