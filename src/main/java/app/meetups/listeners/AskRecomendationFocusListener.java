/*
 * Shows the title highlight image while the watched view has focus and takes it out of the layout
 * with GONE once focus leaves.
 */
package app.meetups.listeners;

import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecomendationFocusListener implements View.OnFocusChangeListener {
    public final AskRecomendationActivity activity;

    public AskRecomendationFocusListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // The image is looked up again on every focus change rather than kept in a field.
        ImageView titleHighlight = (ImageView) activity.findViewById(R.id.imageview_title_highlight);
        if (focused) {
            titleHighlight.setVisibility(View.VISIBLE);
        } else {
            titleHighlight.setVisibility(View.GONE);
        }
    }
}
