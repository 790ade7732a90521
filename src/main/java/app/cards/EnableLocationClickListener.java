/*
 * Handles taps on an EnableLocationCard's action view by asking the activity held by the card's
 * PlaceSelectionListener to check location permission.
 */
package app.cards;

import android.view.View;

import app.events.adapter.PlaceSelectionListener;

public class EnableLocationClickListener implements View.OnClickListener{
	
	public final EnableLocationCard card;
	
	public EnableLocationClickListener(EnableLocationCard card){
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		// With no listener set the tap is ignored; otherwise true is passed to
		// checkLocationPermission.
		if(card.enableLocationListener != null)
			((PlaceSelectionListener) card.enableLocationListener).activity.checkLocationPermission(true);
	}

}
