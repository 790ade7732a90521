/*
 * Reacts to an accepted chat request by crediting cash in preferences, announcing the change on
 * the default EventBus, removing the card at its position from the fragment's adapter, and
 * lowering the screen's request count.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatRequestCardView;

import app.api.model.CashUpdateEvent;
import app.session.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class ChatRequestAcceptListener implements ChatRequestCardView.ChatRequestCallback {

    public final ChatRequestListFragment fragment;

    public ChatRequestAcceptListener(ChatRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestAccepted(String userId, int position) {
        // Both cash balances grow by 5 and are committed one after the other, so 10 and 40 become
        // 15 and 45.
        int currentCash = UserPrefs.prefs.getInt("current_fenroza_cash", 0) + 5;
        int totalCash = UserPrefs.prefs.getInt("total_fenroza_cash", 0) + 5;
        UserPrefs.editor.putInt("current_fenroza_cash", currentCash).commit();
        UserPrefs.editor.putInt("total_fenroza_cash", totalCash).commit();
        EventBus.getDefault().post(new CashUpdateEvent());
        fragment.adapter.removeAt(position);
        if(ChatRequestListFragment.getListener(this.fragment) != null){
            // The fragment's listener must be a ChatRequestCountUpdater for this cast. The count
            // check keeps the number from going below zero.
            ChatRequestCountUpdater updater = ((ChatRequestCountUpdater)ChatRequestListFragment.getListener(this.fragment));
            if(updater.activity.requestCount > 0) {
                updater.activity.requestCount--;
                updater.activity.requestCountText.setText(String.valueOf(updater.activity.requestCount));
            }
        }
    }
}
