/*
 * Range-bar listener that takes the upper value as the daily friend-request limit, stores it on
 * the fragment, and shows it both as a count and as a sentence.
 */
package app.account.listeners;

import android.widget.TextView;

import com.fenroza.app.custom.rangeseekbar.RangeSeekBar;
import com.fenroza.app.features.account.UserAccountSettingFragment;

import util.text.StringUtils;

public class ChatRequestRangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {

    public final UserAccountSettingFragment fragment;
    public final TextView valueView;

    public ChatRequestRangeListener(UserAccountSettingFragment fragment, TextView valueView) {
        this.fragment = fragment;
        this.valueView = valueView;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Number minValue, Number maxValue) {
        // The lower value is ignored, and maxValue must be an Integer or the cast throws.
        this.fragment.maxChatRequests = (Integer) maxValue;
        this.fragment.chatRequestCountTv.setText(String.valueOf(this.fragment.maxChatRequests));
        // Example: 5 gives "You will receive up to 5 friend requests a day.", while 0 or less
        // gives the no-requests message.
        this.valueView.setText(this.fragment.maxChatRequests > 0 ? StringUtils.appendAll(StringUtils.newBuilder("You will receive up to "), this.fragment.maxChatRequests, " friend requests a day.") : " You won't receive any friend requests.");
    }
}
