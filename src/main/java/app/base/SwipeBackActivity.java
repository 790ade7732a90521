/*
 * Activity base whose content sits inside a SwipableView, so a swipe-back gesture finishes the
 * screen with a fade-out.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;

import com.fenroza.app.custom.widgets.SwipableView;

public class SwipeBackActivity extends BaseActivity implements SwipableView.SwipeBackListener {

	public SwipableView swipableView;

	@Override
	public void setContentView(int layoutResID) {
		swipableView = new SwipableView(this);
		swipableView.setOnSwipeBackListener(this);
		super.setContentView(swipableView);
		// Because the layout is inflated with a null parent, its root layout_ attributes are not
		// applied before it is added to the SwipableView.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		swipableView.addView(view);
	}

	/**
	 * Attach a scrollable child view to {@link SwipableView}
	 *
	 * @param scrollChild Scrollable child view
	 */
	public void attachScrollChild(View scrollChild) {
		// setContentView must run first, because swipableView is null until then.
		swipableView.setScrollChild(scrollChild);
	}

	@Override
	public void onSwipeProgress(float animationProgress, float scrollPercentage) {

	}

	@Override
	public void onSwipeBack() {
		finish();
		overridePendingTransition(0, android.R.anim.fade_out);
	}

}
