/*
 * Bottom-sheet panel that lists top topics while a meetup is created. initViews inflates the
 * layout, makes the close icon hide the sheet and attaches an adapter that reports selections back
 * here. The BottomSheetBehavior is set up, starting hidden, when the view is attached, and show or
 * hide create it if it is still missing. show loads the cached top topics and collapses the sheet.
 * The sheet callback toggles the host's backdrop, scrolls the list back to the top on hide and
 * rounds the top bar's corners as the sheet slides. A selection writes the activity into the
 * create screen and hides the picker.
 */
package com.fenroza.app.features.meetups.create;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.model.TopicCache;
import app.meetups.listeners.CreateMeetupPickerListener;
import app.model2.PostActivity;

public final class BottomSheetActivityPicker extends LinearLayout implements ActivityListAdapter.OnActivitySelectedListener {

    /**
     * Null until setupBehavior runs. The close click and isExpanded use it without a check, so
     * they need the view attached first.
     */
    public BottomSheetBehavior<LinearLayout> behavior;

    public FrameLayout topBar;

    public RecyclerView activitiesRecycler;

    public ImageView closeIcon;


    public ActivityListAdapter adapter;

    public BottomSheetActivityPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public BottomSheetActivityPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.activity_popup, this));

        // The behavior is read when the icon is clicked, not when this listener is created.
        closeIcon.setOnClickListener(v -> behavior.setState(BottomSheetBehavior.STATE_HIDDEN));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        adapter = new ActivityListAdapter(this);

        activitiesRecycler.setLayoutManager(layoutManager);
        activitiesRecycler.setAdapter(adapter);
    }

    public boolean isExpanded() {
        // Collapsed and every other non-hidden state count as expanded.
        return behavior.getState() != BottomSheetBehavior.STATE_HIDDEN;
    }

    public void show() {

        if(null == behavior){
            setupBehavior();
        }

        // The adapter uses the cached list itself, reloaded on every show.
        adapter.activities = TopicCache.topTopics;
        adapter.notifyDataSetChanged();

        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void hide() {
        if (null == behavior) {
            setupBehavior();
        }
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public final void setupBehavior() {
        // Needs this view to be a child of a CoordinatorLayout with a bottom-sheet behavior, or
        // from throws.
        behavior = BottomSheetBehavior.from(this);

        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.setBottomSheetCallback(new SheetCallback());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so each re-attach fetches the behavior again, resets it to hidden
        // and installs a new callback.
        setupBehavior();
    }

    /**
     * setCornerRadii takes x,y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners. Each array here rounds only the top two corners.
     */
    private class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {

        /**
         * corner radii used when expanded
         */
        public final float[] expandedRadii;

        /**
         * corner radii used when collapsed
         */
        public final float[] collapsedRadii;

        public final float[] tempRadii;

        /**
         * outer corner radius when expanded
         */
        public final float expandedRadius = getResources().getDimension(R.dimen.activity_expanded_corner_radius);

        /**
         * outer corner radius when collapsed
         */
        public final float collapsedRadius = getResources().getDimension(R.dimen.activity_popup_collapsed_corner_radius);

        public GradientDrawable background;

        public SheetCallback() {
            expandedRadii = new float[]{expandedRadius, expandedRadius, expandedRadius, expandedRadius, 0, 0, 0, 0};
            collapsedRadii = new float[]{collapsedRadius, collapsedRadius, collapsedRadius, collapsedRadius, 0, 0, 0, 0};
            tempRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // The backdrop shows for every state except hidden. The callback must be a
            // CreateMeetupPickerListener for this cast.
            if (activityCallback != null) {
                ((CreateMeetupPickerListener) activityCallback).activity.setBackdropVisible(newState != BottomSheetBehavior.STATE_HIDDEN);
            }

            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Returning to the top means the next show starts at the title row.
                activitiesRecycler.scrollToPosition(0);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            if (background == null) {
                background = (GradientDrawable) topBar.getBackground();
                // mutate stops corner changes from spreading to other users of the same drawable.
                background.mutate();
            }

            if (slideOffset == 1)
                background.setCornerRadii(expandedRadii);

            else if (slideOffset < 0.7f)
                background.setCornerRadii(collapsedRadii);

            else if (slideOffset >= 0.7f) {

                float range = 1 - slideOffset;

                float normalizer = range / 0.3f;


                float normalizedRange = 1 - normalizer;

                float adaptiveRange = normalizedRange * collapsedRadius;

                float delta = collapsedRadius - adaptiveRange;

                tempRadii[0] = delta;
                tempRadii[1] = delta;
                tempRadii[2] = delta;
                tempRadii[3] = delta;

                background.setCornerRadii(tempRadii);
            }

            // The top bar's mutated drawable is also set as the whole sheet's background on every
            // slide.
            bottomSheet.setBackground(background);
        }
    }

    public interface ActivitySelectionCallback {

    }

    /**
     * onActivitySelected casts this without a null check. It must be set to a
     * CreateMeetupPickerListener before any row is tapped.
     */
    public ActivitySelectionCallback activityCallback;

    public void setActivityCallback(ActivitySelectionCallback callback) {
        activityCallback = callback;
    }

    @Override
    public void onActivitySelected(PostActivity activity) {
        // Stores the chosen activity on the create screen, shows its name there and hides the
        // sheet through the listener's picker.
        CreateMeetupPickerListener pickerListener = ((CreateMeetupPickerListener) activityCallback);
        CreateMeetupActivity.setPostActivity(pickerListener.activity, activity);
        pickerListener.activity.selectedToMeetText.setText(activity.getName());
        pickerListener.picker.hide();
    }

}
