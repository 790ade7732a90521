/*
 * Touch handler on the large picture that forwards every event to the dialog's GestureDetector, so
 * onFling can change pictures.
 */
package app.popup;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ProfileTouchListener implements View.OnTouchListener {
    public final EnlargedProfileDialog dialog;

    public ProfileTouchListener(EnlargedProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector = dialog.gestureDetector;
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        // Consuming the initial down event keeps the rest of the gesture coming to this view, so
        // the detector can recognise a fling.
        return true;
    }
}
