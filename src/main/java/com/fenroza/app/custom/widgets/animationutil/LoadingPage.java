/*
 * Full-screen loading overlay that inflates its layout into itself and drives a timed sequence of
 * runnables on one Handler. Construction posts a start runnable 750 ms later, while attaching to a
 * window and each retry post four stage runnables at 3, 7, 11 and 15 seconds. Tapping the error
 * view cancels the pending stages, calls LoadingListener.onRetry and restarts them; onLoaded
 * either shows the error view or dismisses the page. Hiding, dismissing, showing the error or
 * detaching clears every pending callback on the handler. The runnables are built with this page
 * and reach its handler, dismissed flag and message view through the static helpers.
 */
package com.fenroza.app.custom.widgets.animationutil;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import app.chat.listeners.FeedLoadingListener;
import app.chat.ui.FeedAdapter;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import app.widget.list.animation.DismissLoadingRunnable;
import app.widget.list.animation.RandomTextAltRunnable;
import app.widget.list.animation.RandomTextAnimRunnable;
import app.widget.list.animation.RandomTextRunnable;
import app.widget.list.animation.ShowLoadingRunnable;

import java.util.ArrayList;
import java.util.Random;

public class LoadingPage extends FrameLayout implements OnClickListener {

    /**
     * Empty interface. showError casts any non-null instance to FeedLoadingListener, so another
     * implementation makes showError throw ClassCastException.
     */
    public interface ErrorListener {
    }

    public interface LoadingListener {
        void onRetry();
    }

    /**
     * The list and messageIndex are static, so every LoadingPage instance shares them. The static
     * block fills the list once, when the class loads.
     */
    public static ArrayList<String> MESSAGES = new ArrayList<>();
    public static int messageIndex = 0;
    public View loadingView;

    public LoadingListener loadingListener;
    public ErrorListener errorListener;

    /**
     * Each runnable is built once in initViews and reused for every post, so removeCallbacks with
     * the same instance cancels its pending runs.
     */
    public Runnable startRunnable, stage1Runnable, stage2Runnable, stage3Runnable, stage4Runnable;

    public Handler handler;

    /**
     * Set only by dismiss. Once it is true, showError no longer shows the error view.
     */
    public boolean dismissed = false;
    public Random random;
    public View rootView;
    public View errorView;
    public boolean showErrorView = true;
    public boolean showMessageView = true;
    public FenrozaLoaderView loaderView;
    public TextView titleView;
    public TextView messageView;

    static {
        MESSAGES.add("Thank you for using Communities. We appreciate it!");
        MESSAGES.add("Life is short. Smile while you still have teeth.");
        MESSAGES.add("True friends multiply the good in life.");
        MESSAGES.add("Love is beautiful. Friendship is better.");
        MESSAGES.add("Tell Hi to your lobster!");
        MESSAGES.add("Finding friends with the same disorder. Priceless.");
        MESSAGES.add("1 Universe. 9 Planets. 204 countries. And we\u2019ve the privilege of meeting you.");
        MESSAGES.add("I don\u2019t get drunk. I get awesome!");
        MESSAGES.add("You\u2019re looking good today. Really!");
        MESSAGES.add("Use your smile to change the world today.");
        MESSAGES.add("Good friends don\u2019t let you do stupid things\u2026alone!");
        MESSAGES.add("Friends buy you lunch. Best friends eat your lunch.");
        MESSAGES.add("Are you weird? We like you ;)");
        MESSAGES.add("Thoughts create more noise than the voice.");
        MESSAGES.add("You look really cute doing that with your head.");
        MESSAGES.add("Someday I\u2019ll be skinny. Today isn\u2019t that day.");
        MESSAGES.add("The only difference between a good day and bad day is your attitude. Hope you\u2019re having a good day!");
        MESSAGES.add("Do you enjoy long, romantic walks to the fridge? You\u2019re just like us.");
        MESSAGES.add("I\u2019m not lazy. I\u2019m just on energy saving mode.");
        MESSAGES.add("Won\u2019t be impressed with Technology until I can download food.");
        MESSAGES.add("You! Yes, you. You\u2019re just beautiful, talented, amazing and simply the best at being you.");
        MESSAGES.add("The best things in life either make you fat, drunk or pregnant.");
        MESSAGES.add("When life gives you lemons, throw them at someone.");
        MESSAGES.add("Follow your heart but take your brain with you.");
        MESSAGES.add("We\u2019re all born crazy. Some of us remain that way.");
        MESSAGES.add("Your life is your message to the world. Make sure it\u2019s inspiring.");
        MESSAGES.add("Life is not a fairy tale. If you lose your shoe at midnight, you\u2019re drunk.");
        MESSAGES.add("Every accomplishment starts with a decision to try. Start now!");
        MESSAGES.add("Don\u2019t look back. You\u2019re not going that way.");
        MESSAGES.add("Slow down and enjoy yourself a little more.");
        MESSAGES.add("Difficult roads often lead to beautiful destinations.");
        MESSAGES.add("Do what is right. Not what is easy.");
        MESSAGES.add("Every day is a new beginning. Take a deep breath and start again.");
        MESSAGES.add("Dream. Believe. Create. Succeed.");
        MESSAGES.add("Doubts kill more dreams than failure ever will.");
    }

    public LoadingPage(Context context) {
        super(context);
        initViews();
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {

        random = new Random();
        // The handler is created before inflation because hiding the root below runs the
        // overridden setVisibility, which calls stopLoader.
        handler = new Handler();

        // Inflating with this page as the root attaches the layout and returns the page itself.
        // rootView is therefore this view, and hiding it hides the whole page.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.loading_page_layout, this);
        // This goes through the overridden setVisibility while loaderView is still null, which is
        // why stopLoader checks it.
        rootView.setVisibility(GONE);

        loadingView = rootView.findViewById(R.id.loading_view);

        titleView = rootView.findViewById(R.id.msg_title);
        titleView.setVisibility(INVISIBLE);

        messageView = (TextView) rootView.findViewById(R.id.msg_description);
        loaderView = (FenrozaLoaderView) rootView.findViewById(R.id.fenroza_loader_view);

        errorView = rootView.findViewById(R.id.network_error_view);
        errorView.setOnClickListener(this);

        startRunnable = new ShowLoadingRunnable(this);
        stage1Runnable = new RandomTextAnimRunnable(this);
        stage2Runnable = new RandomTextRunnable(this);
        stage3Runnable = new RandomTextAltRunnable(this);
        stage4Runnable = new DismissLoadingRunnable(this);

        // The start runnable runs 750 ms after construction unless a hide, dismiss, error or
        // detach clears the handler first.
        handler.postDelayed(startRunnable, 750L);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each attach posts a fresh set of stages, and onDetachedFromWindow clears them again.
        startLoadingStages();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.network_error_view) {
            if (loadingView != null) {

                // release all handler tasks will start fresh
                if (stage1Runnable != null) {
                    // Pending stages are removed before startLoadingStages posts them again;
                    // otherwise each retry would queue a second copy of every stage. startRunnable
                    // is not removed here.
                    handler.removeCallbacks(stage1Runnable);
                }

                if (stage2Runnable != null) {
                    handler.removeCallbacks(stage2Runnable);
                }

                if (stage3Runnable != null) {
                    handler.removeCallbacks(stage3Runnable);
                }

                if (stage4Runnable != null) {
                    handler.removeCallbacks(stage4Runnable);
                }
            }

            if (loadingListener != null) {
                // The listener runs before the stages restart and whether or not the loading view
                // exists.
                loadingListener.onRetry();
            }

            startLoadingStages();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every callback and message, including startRunnable, so no stage
        // runs on a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // stop all loader animations when not visible
        if (visibility == GONE || visibility == INVISIBLE) {
            stopLoader();
        }
    }

    public void stopLoader() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loaderView != null) {
            loaderView.stopSpinner();
        }
    }

    /**
     * Ends loading with a list's load state (FeedAdapter.IDLE, EMPTY or SERVER_ERROR): a server
     * error shows the error view, any other state dismisses the page.
     */
    public void onLoaded(int status) {
        if (status == FeedAdapter.SERVER_ERROR) {
            showError();
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        // The flag is set before hiding, so a showError arriving later returns early instead of
        // showing the error view.
        dismissed = true;
        setVisibility(GONE);
    }

    public void setTitle(final int resId) {
        titleView.setText(resId);
    }

    public void setTitle(final String message) {
        titleView.setText(message);
    }

    public void setMessage(final int resId) {
        messageView.setText(resId);
    }

    public void setMessage(final String message) {
        messageView.setText(message);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public static Handler getHandler(LoadingPage loadingPage) {
        return loadingPage.handler;
    }

    public static boolean isDismissed(LoadingPage loadingPage) {
        return loadingPage.dismissed;
    }

    /**
     * The static helpers take the page explicitly. showMessage only changes visibility, and only
     * when showMessageView is true; the alpha set to 0 by startLoadingStages is left as is.
     */
    public static void showMessage(LoadingPage loadingPage) {
        if(loadingPage.showMessageView)
            loadingPage.messageView.setVisibility(VISIBLE);
    }

    public void showError() {
        // Callbacks are cleared before the early return, so pending stages stop even when the page
        // is dismissed or the error view is disabled.
        handler.removeCallbacksAndMessages(null);
        if (dismissed || !showErrorView) {
            return;
        }
        // The root starts GONE and must be made visible here. The loading view becomes INVISIBLE,
        // not GONE, so it keeps its layout space.
        rootView.setVisibility(VISIBLE);
        loadingView.setVisibility(INVISIBLE);
        errorView.setVisibility(VISIBLE);

        if (errorListener != null) {
            // errorListener must be a FeedLoadingListener. The cast reaches the listener's screen
            // so the feed adapter is told to refresh.
            FeedLoadingListener feedLoadingListener = (FeedLoadingListener) errorListener;
            feedLoadingListener.screen.feedAdapter.notifyDataSetChanged();
        }
    }

    public void startLoadingStages() {
        // Resets to the loading state: the error view, title and message are hidden, and the
        // message is fully transparent. rootView visibility is left alone, so a page that is GONE
        // stays hidden.
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(INVISIBLE);
        titleView.setVisibility(INVISIBLE);
        messageView.setVisibility(INVISIBLE);
        messageView.setAlpha(0.f);

        // Delays count from this call, so the stages run 4 seconds apart, for example 3, 7, 11 and
        // 15 seconds after a retry tap.
        handler.postDelayed(stage1Runnable, 3000L);
        handler.postDelayed(stage2Runnable, 7000L);
        handler.postDelayed(stage3Runnable, 11000L);
        handler.postDelayed(stage4Runnable, 15000L);
    }

    public void setShowErrorView(boolean showErrorView) {
        // With false, showError only clears pending callbacks and leaves the page as it is.
        this.showErrorView = showErrorView;
    }

    public void setShowMessageFlag(boolean showMessageFlag) {
        this.showMessageView = showMessageFlag;
    }
}
