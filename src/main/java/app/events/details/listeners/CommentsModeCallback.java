/*
 * Switches the comment screen between two sets of chrome when scrolling is turned on or off. The
 * footer and title form one group, and the header and footer back button form the other. Whenever
 * one group is shown, the other is hidden.
 */
package app.events.details.listeners;

import android.view.View;
import android.widget.TextView;

import app.ui.scroll.ScrollToggleListener;
import com.fenroza.app.R;
import com.fenroza.app.features.events.details.EventCommentsActivity;

public class CommentsModeCallback implements ScrollToggleListener {
    public final TextView detailTitle;
    public final View commentsLayoutFooter;
    public final View commentsLayoutHeader;
    public final EventCommentsActivity activity;

    public CommentsModeCallback(EventCommentsActivity activity, View commentsLayoutFooter, View commentsLayoutHeader, TextView detailTitle) {
        this.activity = activity;
        this.commentsLayoutFooter = commentsLayoutFooter;
        this.commentsLayoutHeader = commentsLayoutHeader;
        this.detailTitle = detailTitle;

    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        // Enabled shows the footer and title and hides the header and back button; disabled does
        // the reverse.
        commentsLayoutFooter.setVisibility(enabled ? View.VISIBLE : View.GONE);
        commentsLayoutHeader.setVisibility(enabled ? View.GONE : View.VISIBLE);
        // The back button is looked up by id on every call instead of being stored.
        activity.findViewById(R.id.footer_back_button).setVisibility(enabled ? View.GONE : View.VISIBLE);
        detailTitle.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

}
