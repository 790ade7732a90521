/*
 * Reloads the people list through the activity's refreshList whenever the bound view is clicked;
 * the view argument is unused.
 */
package app.people.ui;

import android.view.View;

import com.fenroza.app.features.people.PeopleListActivity;

public class PeopleListClickListener implements View.OnClickListener {
	public final PeopleListActivity activity;

	public PeopleListClickListener(PeopleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.refreshList();
	}
}
