/*
 * Shows one message at the end of a result list. The card inflates cardview_result_list_end into
 * itself, keeps the result_end_message text view, and callers replace its text with a string or a
 * string resource id.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;

public class ResultEndCard extends LinearLayout {

    public TextView endMessageView;

    public ResultEndCard(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout to the card, and the returned root is the card
        // itself, which is searched for the message view.
        View rootView = inflater.inflate(R.layout.cardview_result_list_end, this);
        endMessageView = (TextView) rootView.findViewById(R.id.result_end_message);
    }

    public void setResultEndMessage(String msg) {
        endMessageView.setText(msg);
    }

    public void setResultEndMessage(int msgId) {
        endMessageView.setText(msgId);
    }

}
