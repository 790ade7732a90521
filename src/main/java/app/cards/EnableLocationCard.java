/*
 * Builds a card from the cardview_enable_location layout, keeps its title, message and action text
 * views, and lets callers set their text from strings or resource ids. Tapping the action view
 * runs EnableLocationClickListener, which reads the listener stored in this card, so set that
 * listener before the card can be tapped or the tap does nothing.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;

public class EnableLocationCard extends LinearLayout {

	public View rootView;
	public EnableLocationListener enableLocationListener;
	public TextView titleView;
	public TextView messageView;
	public TextView actionView;

	public EnableLocationCard(Context context) {
		super(context);

		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this card as root attaches the layout's views to the card, so the ids
		// below are looked up inside it.
		rootView = inflater.inflate(R.layout.cardview_enable_location, this);

		titleView = (TextView) rootView.findViewById(R.id.invite_card_header);
		messageView = (TextView) rootView
				.findViewById(R.id.invite_card_description);
		actionView = (TextView) rootView.findViewById(R.id.invite_card_action);
		actionView.setOnClickListener(new EnableLocationClickListener(this));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setActon(String action) {
		actionView.setText(action);
	}

	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public void setMessage(int messageId) {
		messageView.setText(messageId);
	}

	public void setActon(int actionId) {
		actionView.setText(actionId);
	}

	/**
	 * The click handler casts whatever is stored here to PlaceSelectionListener, so only a
	 * listener of that type works when the action is tapped.
	 */
	public void setEnableLocationListener(EnableLocationListener listener) {
		enableLocationListener = listener;
	}

	public interface EnableLocationListener {

	}

}
