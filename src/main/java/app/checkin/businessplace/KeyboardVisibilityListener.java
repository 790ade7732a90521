package app.checkin.businessplace;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;

import app.ui.scroll.ScrollToggleListener;

public class KeyboardVisibilityListener implements ScrollToggleListener {

    private final BusinessPlaceActivity activity;

    public KeyboardVisibilityListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setScrollEnabled(boolean enable) {
        // The footer is hidden while scrolling is enabled and shown while it is disabled.
        activity.findViewById(R.id.footer_hamburger).setVisibility(enable ? View.GONE : View.VISIBLE);

        if (enable) {
            ChatMessageAdapter adapter = activity.getChatAdapter();
            if (adapter != null) {
                // Selecting the last item, past the list headers, jumps the list to its bottom.
                // This is skipped while no adapter exists yet.
                activity.listView.setSelection(activity.listView.getHeaderViewsCount() + adapter.getCount() - 1);
            }
        }
    }
}
