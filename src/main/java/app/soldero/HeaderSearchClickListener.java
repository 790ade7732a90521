/*
 * Click handler that forwards any click to the header's onHeaderClick; SoldeRoHeader attaches it
 * to its search-details text view.
 */
package app.soldero;

import android.view.View;

public class HeaderSearchClickListener implements View.OnClickListener {
    public final SoldeRoHeader header;

    public HeaderSearchClickListener(SoldeRoHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.onHeaderClick();
    }
}
