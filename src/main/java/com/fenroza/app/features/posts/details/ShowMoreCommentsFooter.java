/*
 * Footer view for a comment list with two actions, load next and load latest, each forwarding its
 * click to the current listener. Callers toggle the actions through setLoadingNext and
 * setLoadLatestHidden, and both then rerun updateDivider, which shows the divider bar only while
 * both actions are visible.
 */
package com.fenroza.app.features.posts.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;

public class ShowMoreCommentsFooter extends LinearLayout {

    public interface ShowMoreCommentsListener {
        void onLoadNext();
        void onLoadLatest();
    }

    /**
     * Read at click time, so it may be replaced or set to null later; with a null listener the
     * clicks do nothing.
     */
    public ShowMoreCommentsListener listener;

    public TextView loadNextView;
    public ImageView nextIcon;
    public View dividerView;

    public void setLoadLatestHidden(boolean hidden) {
        loadLatestView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        updateDivider();
    }

    public TextView loadLatestView;

    public ShowMoreCommentsFooter(Context context, ShowMoreCommentsListener footerListener) {
        super(context);

        this.listener = footerListener;

        LayoutInflater.from(getContext()).inflate(R.layout.more_comments_footer, this);
        nextIcon = findViewById(R.id.icon_show_next);
        loadNextView = findViewById(R.id.load_next);
        loadLatestView = findViewById(R.id.load_latest);
        dividerView = findViewById(R.id.divider_bar);

        loadNextView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLoadNext();
            }
        });
        loadLatestView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLoadLatest();
            }
        });
    }

    public final void updateDivider() {
        // The divider separates the two actions, so it hides when either is gone; for example
        // setLoadingNext(true) hides load next and with it the divider.
        if (loadLatestView.getVisibility() == View.VISIBLE && loadNextView.getVisibility() == View.VISIBLE) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    public void setLoadingNext(boolean loadingNext) {

        // While the next page loads, both the text and its icon are set to GONE, so the action
        // cannot be tapped again.
        loadNextView.setVisibility(loadingNext ? View.GONE : View.VISIBLE);

        nextIcon.setVisibility(loadingNext ? View.GONE : View.VISIBLE);

        updateDivider();
    }

}
