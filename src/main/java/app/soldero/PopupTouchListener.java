/*
 * Touch listener that passes every event on the view to a gesture detector and always returns
 * true, so the view consumes the whole touch stream.
 */
package app.soldero;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenroza.app.features.soldero.PeopleFilterPopup;

public final class PopupTouchListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public PopupTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
