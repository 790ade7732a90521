/*
 * A rate-us card with three stages, rating, enjoying and feedback, each a layout with its own yes
 * and no text views. The constructor inflates the layout, finds every view, posts
 * RateUsLayoutRunnable on the parent layout and gives each layout and each yes/no view a listener
 * built with a reference to this card. Those external listener classes read and change the card
 * through the static accessors at the end, and selectedRating is the one piece of state they
 * share.
 */
package com.fenroza.app.features.feed.cardview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;

import app.feed.card.EnjoyingNoListener;
import app.feed.card.EnjoyingYesListener;
import app.feed.card.FeedbackNoListener;
import app.feed.card.RateUsEnjoyingListener;
import app.feed.card.RateUsFeedbackListener;
import app.feed.card.FeedbackYesListener;
import app.feed.card.RateUsLayoutRunnable;
import app.feed.card.RateUsListener;
import app.feed.card.RatedNoListener;
import app.feed.card.RatingLayoutClickListener;

public class FeedRateUsCardView extends LinearLayout {
    public View parentLayout;
    public LinearLayout ratingLayout;
    public TextView ratingYesView;
    public TextView ratingNoView;
    public LinearLayout enjoyingLayout;
    public TextView enjoyingYesView;
    public TextView enjoyingNoView;
    public LinearLayout feedbackLayout;
    public TextView feedbackYesView;
    public TextView feedbackNoView;
    /**
     * Starts at 0, the int default, until a listener stores a value through setSelectedRating.
     */
    public int selectedRating;

    public FeedRateUsCardView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.cardview_feed_rate_us, this);
        this.feedbackLayout = (LinearLayout) findViewById(R.id.linearlayout_rate_us_feedback_layout);
        this.feedbackYesView = (TextView) findViewById(R.id.textview_rate_us_feedback_yes);
        this.feedbackNoView = (TextView) findViewById(R.id.textview_rate_us_feedback_no);
        this.ratingLayout = (LinearLayout) findViewById(R.id.linearlayout_rate_us_rating_layout);
        this.ratingYesView = (TextView) findViewById(R.id.textview_rate_us_rating_yes);
        this.ratingNoView = (TextView) findViewById(R.id.textview_rate_us_rating_no);
        this.enjoyingLayout = (LinearLayout) findViewById(R.id.linearlayout_rate_us_enjoying_layout);
        this.enjoyingYesView = (TextView) findViewById(R.id.textview_rate_us_enjoying_yes);
        this.enjoyingNoView = (TextView) findViewById(R.id.textview_rate_us_enjoying_no);
        this.parentLayout = findViewById(R.id.framelayout_rate_us_parent_layout);
        // View.post queues the runnable on the UI thread; if the view is not attached yet it runs
        // only once attachment happens, so it can work on the laid-out card.
        this.parentLayout.post(new RateUsLayoutRunnable(this));
        // The three stage containers get their own click listeners as well, so a tap on a
        // container outside its yes/no views is still handled.
        this.ratingLayout.setOnClickListener(new RatingLayoutClickListener(this));
        this.enjoyingLayout.setOnClickListener(new RateUsEnjoyingListener(this));
        this.feedbackLayout.setOnClickListener(new RateUsFeedbackListener(this));
        this.ratingYesView.setOnClickListener(new RateUsListener(this));
        this.ratingNoView.setOnClickListener(new RatedNoListener(this));
        this.enjoyingYesView.setOnClickListener(new EnjoyingYesListener(this));
        this.enjoyingNoView.setOnClickListener(new EnjoyingNoListener(this));
        this.feedbackYesView.setOnClickListener(new FeedbackYesListener(this));
        this.feedbackNoView.setOnClickListener(new FeedbackNoListener(this));
    }

    /**
     * Static accessors take the card as an argument, so listener classes can reach its fields
     * through a card reference.
     */
    public static View getParentLayout(FeedRateUsCardView feedRateUsCardView) {
        return feedRateUsCardView.parentLayout;
    }

    public static int getSelectedRating(FeedRateUsCardView feedRateUsCardView) {
        return feedRateUsCardView.selectedRating;
    }

    /**
     * Returns the value it stores, the way an assignment expression does; for example,
     * setSelectedRating(card, 4) sets the field to 4 and returns 4.
     */
    public static int setSelectedRating(FeedRateUsCardView feedRateUsCardView, int rating) {
        feedRateUsCardView.selectedRating = rating;
        return rating;
    }

    public static LinearLayout getEnjoyingLayout(FeedRateUsCardView feedRateUsCardView) {
        return feedRateUsCardView.enjoyingLayout;
    }

    public static LinearLayout getRatingLayout(FeedRateUsCardView feedRateUsCardView) {
        return feedRateUsCardView.ratingLayout;
    }

    public static LinearLayout getFeedbackLayout(FeedRateUsCardView feedRateUsCardView) {
        return feedRateUsCardView.feedbackLayout;
    }
}
