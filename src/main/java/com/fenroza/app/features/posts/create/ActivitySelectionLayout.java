/*
 * Provides a drop-down style picker for an activity: a header showing the current choice and a
 * list of activities fetched from the server. Each constructor calls initView, which inflates the
 * layout, prepares the list and bold headings, makes the header clickable and requests all
 * activities for ActivitiesCallback. Tapping a row hides the list and applies that row's activity
 * unless it equals the current one. Applying a choice sets the title and, when a listener is set,
 * passes the choice to the meetup screen through CreateMeetupActivity. The static accessors expose
 * selection and visibility state to the listener classes.
 */
package com.fenroza.app.features.posts.create;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.meetups.listeners.CreateMeetupSelectionListener;
import app.createpost.ActivitiesCallback;
import app.createpost.ActivitySelectionClickListener;
import app.image.ImageLoader;
import app.api.ApiClient;
import com.fenroza.app.R;
import com.fenroza.app.datamodel.ActivityDepricated;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

import java.util.List;

public class ActivitySelectionLayout extends FrameLayout  {
    public RecyclerView recyclerView;
    public TextView selectedTitle;
    public ActivityDepricated selectedActivity;
    public ActivitySelectionListener listener;
    /**
     * Kept in step with the list container's visibility by setListVisible.
     */
    public boolean listVisible;
    /**
     * Read by listener classes through isSelectionDisabled.
     */
    public boolean selectionDisabled;

    public ActivitySelectionLayout(Context context) {
        super(context);
        initView(context);
    }

    public ActivitySelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActivitySelectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this, so every inflation path builds the same children, and each
     * construction sends a new activities request.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_selection_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listVisible = true;
        selectedTitle = (TextView) findViewById(R.id.selected_title);
        selectedTitle.setTypeface(selectedTitle.getTypeface(), Typeface.BOLD);
        TextView what_header = (TextView) findViewById(R.id.what_header);
        what_header.setTypeface(what_header.getTypeface(), Typeface.BOLD);
        View selectedInfoContainer = findViewById(R.id.selected_info_container);
        selectedInfoContainer.setOnClickListener(new ActivitySelectionClickListener(this));
        // The list stays empty until ActivitiesCallback handles the response.
        ApiClient.apiService.getAllActivities(new ActivitiesCallback(this, context));
    }
    public void setActivity(ActivityDepricated activity){
        applySelectedActivity(activity);
    }
    public void setActivitySelectionListener(ActivitySelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The drop-down arrow is hidden on every call, whatever value is passed.
     */
    public void setSelectionDisabled(boolean selectionDisabled){
        this.selectionDisabled = selectionDisabled;
        findViewById(R.id.drop_down_arrow).setVisibility(View.GONE);
    }


    /**
     * activity must be non-null, because its title is read first. A set listener must be a
     * CreateMeetupSelectionListener, since it is cast to reach the meetup screen, where the choice
     * is stored after conversion to a meetup activity.
     */
    public final void applySelectedActivity(ActivityDepricated activity) {
        selectedTitle.setText(activity.title);
        this.selectedActivity = activity;
        if (listener != null) {
            CreateMeetupActivity.setPostActivity(((CreateMeetupSelectionListener) listener).activity, activity.convertToMeetupActivity());
            if (CreateMeetupActivity.getPeopleToMeet(((CreateMeetupSelectionListener) listener).activity).isEmpty()) {
                boolean edited = ((CreateMeetupSelectionListener) listener).activity.isSelectionDisabled;
            }
        }
    }

    /**
     * The meetup screen is notified before the list's visibility changes. closeKeyboardOf runs
     * only when the list is being shown.
     */
    public void setListVisible(boolean listVisible) {
        if (listener != null) {
            CreateMeetupActivity.setActivityPickerOpen(((CreateMeetupSelectionListener) listener).activity, listVisible);
            if(listVisible){
                CreateMeetupActivity.closeKeyboardOf(((CreateMeetupSelectionListener) listener).activity);
            }
        }
        // The list container and the listVisible flag change together, after the meetup screen has
        // been told.
        View popup = findViewById(R.id.list_container);
        popup.setVisibility(listVisible ? VISIBLE : GONE);
        this.listVisible = listVisible;
    }

    // Accessors used by the listener classes.
    public static ActivityDepricated getSelectedActivity(ActivitySelectionLayout layout) {
        return layout.selectedActivity;
    }

    public static boolean isSelectionDisabled(ActivitySelectionLayout layout) {
        return layout.selectionDisabled;
    }

    public static boolean isListVisible(ActivitySelectionLayout layout) {
        return layout.listVisible;
    }

    public static void selectActivity(ActivitySelectionLayout layout, ActivityDepricated activity) {
        layout.applySelectedActivity(activity);
    }

    /**
     * Declares no methods; applySelectedActivity and setListVisible cast any set listener to
     * CreateMeetupSelectionListener, so it must be one.
     */
    public interface ActivitySelectionListener {}

    /**
     * Inner adapter over a list of activities, so that rows can use the enclosing view's context
     * and selection.
     */
    public class ActivityAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<ActivityDepricated> activities;

        public ActivityAdapter(Context context,
                               List<ActivityDepricated> activities) {
            this.context = context;
            this.activities = activities;
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ActivityViewHolder vh = (ActivityViewHolder) holder;
            ActivityDepricated activity = activities.get(position);
            vh.activity = activity;
            // The icon loads from iconUrl with the enclosing view's context, and the holder keeps
            // the bound activity for its click handler.
            ImageLoader.loadUrl(getContext(), activity.iconUrl, vh.iconView);
            vh.titleView.setText(activity.title);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so full-width, content-height layout params
            // are set by hand.
            View root= LayoutInflater.from(context).inflate(R.layout.interest_list_item, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.setLayoutParams(layoutParams);
            return new ActivityViewHolder(root);
        }
    }

    /**
     * Row holder that remembers its bound activity and acts as its own click listener.
     */
    private class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView titleView;
        public ImageView iconView;
        public ActivityDepricated activity;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            setListVisible(false);
            if(getSelectedActivity(ActivitySelectionLayout.this)==null || !getSelectedActivity(ActivitySelectionLayout.this).equals(activity)){
                selectActivity(ActivitySelectionLayout.this, activity);
            }
        }
    }
}
