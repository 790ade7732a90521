/*
 * Runnable that sets the business place activity's backPressedOnce flag back to false; it touches
 * nothing else.
 */
package app.checkin.businessplace;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class BackPressResetRunnable implements Runnable {

    private final BusinessPlaceActivity activity;

    public BackPressResetRunnable(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
