/*
 * A card at the end of a feed with a message and a call-to-action button. By default the button
 * opens post creation through CreatePostClickListener, tagged with entryPoint. Setters change the
 * message and the button's text, background, visibility and click handler. A replacement listener
 * displaces the default, so the entry-point tag then matters only if the new listener reads it.
 */
package app.feed.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;

public class EndOfFeedCreatePostCard extends LinearLayout {
    /**
     * Default tag sent as the entry point until setEntryPointTag replaces it.
     */
    public String entryPoint = "EndOfFeedCreatePostCard";
    public EndOfFeedCreatePostCard(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_end_of_feed_create_post, this);
        findViewById(R.id.tv_create_post).setOnClickListener(new CreatePostClickListener(this));
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(AppUtils.formatMessage(message));
    }

    /**
     * Same effect as setCtaClickListener: either one overwrites the default listener set in the
     * constructor.
     */
    public void setActionListener(View.OnClickListener clickListener) {
        findViewById(R.id.tv_create_post).setOnClickListener(clickListener);
    }

    public void setCTA(String s) {
        ((TextView) findViewById(R.id.tv_create_post)).setText(s);
    }

    public void setCTABackground(int resource) {
        ((TextView) findViewById(R.id.tv_create_post)).setBackgroundResource(resource);
    }

    public void setCtaClickListener(View.OnClickListener clickListener) {
        findViewById(R.id.tv_create_post).setOnClickListener(clickListener);
    }

    public void setEntryPointTag(String s) {
        entryPoint = s;
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden button frees its space in the layout.
     */
    public void setCtaVisible(boolean b) {
        if (b) {
            findViewById(R.id.tv_create_post).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.tv_create_post).setVisibility(GONE);
        }
    }
}
