/*
 * When run, gives target a minimum height equal to measuredView's current height. It must run
 * after layout, because getHeight returns 0 before the view is measured.
 */
package app.people.ui;

import android.view.View;

import com.fenroza.app.features.people.PeopleListActivity;

public class MinHeightRunnable implements Runnable {
	public final View measuredView;
	public final View target;

	public MinHeightRunnable(PeopleListActivity activity, View target, View measuredView) {
		this.target = target;
		this.measuredView = measuredView;
	}

	@Override
	public void run() {
		target.setMinimumHeight(measuredView.getHeight());
	}
}
