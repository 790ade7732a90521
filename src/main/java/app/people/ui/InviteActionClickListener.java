/*
 * On click, asks ApiClient to share the invite link, using the context of the adapter that built
 * the invite card.
 */
package app.people.ui;

import android.view.View;

import app.api.ApiClient;

public class InviteActionClickListener implements View.OnClickListener {
	public final BasePeopleListAdapter adapter;

	public InviteActionClickListener(BasePeopleListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ApiClient.shareInviteLink(adapter.context);
	}
}
