/*
 * Click listener that opens the owning side pane on any tap, whichever view was clicked.
 */
package app.base;

import android.view.View;

public class SidePaneButtonListener implements View.OnClickListener {
    public final BaseSidePaneActivity sidePane;

    public SidePaneButtonListener(BaseSidePaneActivity baseSidePaneActivity) {
        this.sidePane = baseSidePaneActivity;
    }

    @Override
    public void onClick(View view) {
        this.sidePane.openSidePane();
    }
}
