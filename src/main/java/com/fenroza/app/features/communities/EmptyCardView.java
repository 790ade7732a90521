/*
 * Reusable empty-state card that inflates its own layout into itself, binds five views and exposes
 * setters for the logo, title, description and call-to-action text. By default the call-to-action
 * logs an event and opens CommunitiesListActivity. setCtaClickListener replaces that handler, and
 * hideCta removes the button. applyCardStyle turns the inner container into a raised white card.
 */
package com.fenroza.app.features.communities;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;

import app.image.ImageLoader;

public class EmptyCardView extends LinearLayout {

    public TextView textViewCTA;

    public TextView textViewTitle;

    public TextView textViewDescription;

    public ImageView imageViewEmptylogo;

    public LinearLayout linearLayoutContainer;

    /**
     * Each of the three constructors ends in init, so the views are bound whether the card is
     * built in code or inflated from XML.
     */
    public EmptyCardView(Context context) {
        super(context);
        init(context);
    }

    public EmptyCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Inflating with this as the root makes the layout's views children of this LinearLayout,
        // which is what lets ButterKnife.bind(this, this) find them.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_card_view, this);
        ButterKnife.bind(this, this);
        // Default handler only; a later setCtaClickListener call replaces it, because a view keeps
        // a single click listener.
        textViewCTA.setOnClickListener(view -> {
            AppUtils.logEvent("Empty feed Get Started");
            CommunitiesListActivity.start(getContext());
        });
    }

    public void setEmptyLogo(int resId) {
        ImageLoader.loadResourceImage(getContext(), resId, imageViewEmptylogo);
    }

    public void setTitle(String title) {
        this.textViewTitle.setText(title);
    }

    public void setDescription(String description) {
        this.textViewDescription.setText(description);
    }

    public void setCtaClickListener(OnClickListener ctaClickListener) {
        this.textViewCTA.setOnClickListener(ctaClickListener);
    }

    public void setCtaText(String ctaText) {
        this.textViewCTA.setText(ctaText);
    }

    public void hideCta() {
        this.textViewCTA.setVisibility(View.GONE);
    }

    /**
     * Uses 2 dp for both elevation and margins, converted to pixels for the current screen
     * density, and sets the container to match its parent in both directions.
     */
    public void applyCardStyle() {
        linearLayoutContainer.setBackgroundResource(R.drawable.custom_feed_white_card);
        linearLayoutContainer.setElevation(AppUtils.dpToPx(getResources(), 2));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int margin = AppUtils.dpToPx(getResources(), 2);
        params.setMargins(margin, margin, margin, margin);
        linearLayoutContainer.setLayoutParams(params);
    }
}
