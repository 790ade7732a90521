/*
 * Builds an abstract bottom popup for starting a post, offering three category options and a list
 * of topics read from the local topic database. show inflates and binds the layout, tags each
 * category view with its PostCategory, prepares slide animations, loads topics in the background,
 * then opens a focusable PopupWindow across the screen width and schedules the close-button
 * reveal. animateClose runs the closing animation through listener classes, and subclasses supply
 * onCloseRequested and onPostCreated. The mode string decides the popup's height and background.
 */
package com.fenroza.app.features.posts.create;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.topics.TopicDatabase;
import app.createpost.CategoryClickListener;
import app.createpost.CloseAnimationListener;
import app.createpost.CloseButtonUpdateListener;
import app.createpost.ClosePopupClickListener;
import app.createpost.PopupDismissListener;
import app.createpost.RevealCloseButtonRunnable;
import app.createpost.SlideInListener;
import app.createpost.SlideOutListener;
import app.createpost.PopupItemAdapter;
import app.model.PostCategory;
import com.fenroza.app.R;
import com.fenroza.app.datamodel.Topic;
import app.dialog.AppUtils;

import java.util.List;

public abstract class CreatePostPopup {
    public PopupWindow popupWindow;
    /**
     * rootView and context are set by show, and animateClose and LoadActivitiesTask read them, so
     * show must run before either.
     */
    public View rootView;
    public Context context;
    public float density;
    public View askQuestionView;
    public View recommendView;
    public View companyView;
    public Animator revealAnimator;
    public Animator closeAnimator;
    public String postId = null;
    /**
     * Compared against EDIT_POST and SHARE_POST in show; those two modes fix the height and the
     * share mode also drops the background.
     */
    public String mode = "CREATE_POST";

    /**
     * meetupBox through meetupText are filled by ButterKnife.bind in show from the popup layout.
     */
    public LinearLayout meetupBox;

    public LinearLayout recommendBox;

    public LinearLayout askBox;

    public ImageView meetupImageView;

    public TextView meetupText;

    // Accessor used by the listener classes.
    public static String getPostId(CreatePostPopup popup) {
        return popup.postId;
    }

    /**
     * Switches the mode to EDIT_POST; it affects the height only when called before show.
     */
    public void setEditMode(String postId) {
        this.mode = "EDIT_POST";
    }

    /**
     * The topic the popup was opened for; it is only recorded.
     */
    public String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void show(View adjacentToRef, Context context) {
        this.context = context;
        // Width in pixels; density converts the dp value below, for example 333 dp at density 2.0
        // gives 666 px.
        int screenWidth = Math.round(context.getResources().getDisplayMetrics().widthPixels);
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_create_post, null, false);
        // Binding fills the box and meetup fields before any listener is attached.
        ButterKnife.bind(this, rootView);
        askQuestionView = rootView.findViewById(R.id.p_create_post_ask_question);
        // Each category view carries its PostCategory as a tag, so the one shared
        // CategoryClickListener can tell which view was pressed.
        askQuestionView.setTag(PostCategory.QUESTION);
        recommendView = rootView.findViewById(R.id.p_create_post_recommend);
        recommendView.setTag(PostCategory.RECOMMEND);
        companyView = rootView.findViewById(R.id.p_create_post_company);
        companyView.setTag(PostCategory.LOOKING_TO_MEET);
        // Both slides last 250 ms with an accelerating interpolator, and their listeners receive
        // this popup.
        final Animation slideOutLeft = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_left);
        slideOutLeft.setInterpolator(new AccelerateInterpolator());
        slideOutLeft.setDuration(250);
        slideOutLeft.setAnimationListener(new SlideOutListener(this));
        final Animation slideInRight = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_right);
        slideInRight.setInterpolator(new AccelerateInterpolator());
        slideInRight.setDuration(250);
        slideInRight.setAnimationListener(new SlideInListener(this));
        View.OnClickListener onMenuItemClickListener = new CategoryClickListener(this);
        askQuestionView.setOnClickListener(onMenuItemClickListener);
        recommendView.setOnClickListener(onMenuItemClickListener);
        companyView.setOnClickListener(onMenuItemClickListener);
        // Topics load off the main thread, so the list may be filled after the window is already
        // shown.
        new LoadActivitiesTask().execute();
        // The default height is the measured layout height; edit and share modes use 333 dp
        // instead.
        int popupHeight = AppUtils.measureHeight(rootView);
        if ("EDIT_POST".equals(mode) || "SHARE_POST".equals(mode)) {
            popupHeight = (int) (333 * density);
        }
        // The final true makes the window focusable at creation; setFocusable below sets the same
        // value again.
        popupWindow = new PopupWindow(rootView, screenWidth, popupHeight, true);
        popupWindow.setContentView(rootView);
        // In share mode the window gets no background drawable; other modes get a transparent one.
        if (this.mode == "SHARE_POST") {
            popupWindow.setBackgroundDrawable(null);
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // setAttachedInDecor exists only from API level 22, hence the version check.
        if (Build.VERSION.SDK_INT >= 22) {
            popupWindow.setAttachedInDecor(true);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is shown at the bottom of adjacentToRef's window, and its dismiss listener is
        // set after showing.
        popupWindow.showAtLocation(adjacentToRef, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        ImageView cancel = (ImageView) rootView.findViewById(R.id.create_post_close_popup);
        cancel.setSelected(false);
        final View cancelButton = rootView.findViewById(R.id.create_post_close_popup);
        final View container = rootView.findViewById(R.id.container);
        cancel.setOnClickListener(new ClosePopupClickListener(this, cancel));
        // post defers the reveal until after the current layout pass, so the runnable sees the
        // close button and container laid out.
        cancel.post(new RevealCloseButtonRunnable(this, cancelButton, container));
    }

    /**
     * Runs a float from 0 to 1 over 300 ms; the update listener receives each frame's value for
     * the close button, and the end listener gets both rotation animations.
     */
    public void animateClose() {
        final ImageView closeButton = (ImageView) rootView.findViewById(R.id.create_post_close_popup);
        final Animation clockwiseRotateAnimation = AnimationUtils.loadAnimation(
                context, R.anim.rotate_clockwise);

        final Animation antiClockwiseRotateAnimation = AnimationUtils.loadAnimation(
                context, R.anim.rotate_anticlockwise);

        ValueAnimator.AnimatorUpdateListener updateListener = new CloseButtonUpdateListener(this, closeButton);

        ValueAnimator.AnimatorListener onCloseListener = new CloseAnimationListener(
                this, closeButton, clockwiseRotateAnimation, antiClockwiseRotateAnimation);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(updateListener);
        animator.addListener(onCloseListener);
        animator.setDuration(300);
        animator.start();
    }


    public abstract void onCloseRequested();

    public abstract void onPostCreated(String postId, Topic topic);

    /**
     * Reads every topic from TopicDatabase on a background thread; a null result leaves the list
     * without an adapter.
     */
    public class LoadActivitiesTask extends AsyncTask<Void, Void, List<Topic>> {
        public final CreatePostPopup owner = CreatePostPopup.this;

        @Override
        protected List<Topic> doInBackground(Void... params) {
            return TopicDatabase.getInstance(context).getAllTopics();
        }

        @Override
        protected void onPostExecute(List<Topic> activities) {
            super.onPostExecute(activities);
            if (activities != null) {
                ((ListView) rootView.findViewById(R.id.popup_topic_list)).setAdapter(new PopupItemAdapter(this, context, activities));
            }
        }
    }
}
