/*
 * A large feed card that shows one event's poster, title, location, coloured topic badge and
 * day/time line, and opens that event's detail screen when tapped. The XML constructor only
 * inflates the layout and looks up the child views, so its event stays null until bindEvent is
 * called; the Event constructor does both steps at once. bindEvent keeps the event it draws so
 * that onClick later sends that same event to the detail screen.
 */
package com.fenroza.app.features.feed.cardview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.Event;
import com.fenroza.app.features.events.details.EventDetailActivity;

import app.image.ImageLoader;

public class EventFeedBigCardView extends FrameLayout implements View.OnClickListener {

    /**
     * Set by the Event constructor and by bindEvent; onClick reads it to build the detail-screen
     * intent.
     */
    public Event event;

    public ImageView posterImage;
    public TextView titleView;
    public TextView locationView;
    public TextView topicView;
    public TextView dayView;
    public TextView timeView;

    public EventFeedBigCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cardview_event_feed_card_big, this);
        bindViews();
    }

    public EventFeedBigCardView(Context context, Event event) {
        super(context);
        this.event = event;

        LayoutInflater.from(context).inflate(R.layout.cardview_event_feed_card_big, this);
        bindViews();
        bindEvent(event);
    }

    /**
     * Must run after the layout is inflated, because findViewById only searches children that are
     * already attached; it also registers this card as the click listener of the event_card view.
     */
    public final void bindViews() {
        posterImage = findViewById(R.id.event_poster);
        titleView = findViewById(R.id.event_title);
        locationView = findViewById(R.id.event_location);
        topicView = findViewById(R.id.event_topic);
        dayView = findViewById(R.id.event_day);
        timeView = findViewById(R.id.event_time);
        findViewById(R.id.event_card).setOnClickListener(this);
    }

    public void bindEvent(Event event) {
        this.event = event;

        ImageLoader.loadUrl(getContext(), event.posterUrl, posterImage);

        titleView.setText(event.title);
        locationView.setText(event.location);

        // Color.parseColor reads an eight-digit string as #AARRGGBB, so a six-digit colorCode such
        // as "3366ff" becomes "#a23366ff": the topic colour drawn with alpha 0xa2 (162 of 255).
        topicView.setBackgroundColor(Color.parseColor("#a2" + event.topic.colorCode));
        topicView.setText(event.topic.title);

        String day = AppUtils.getEventDayText(event.startTime, event.endTime);
        String time;
        // The exact string "Ended" from getEventDayText picks the ended style: red day text and an
        // ended-date text in place of a start time.
        if ("Ended".equals(day)) {
            time = AppUtils.getEndedDateText(event.startTime);
            dayView.setTextColor(Color.parseColor("#ff2d55"));
        }
        else {
            // The colour is set in both branches so that rebinding a card from an ended event to a
            // live one does not leave the red colour behind.
            dayView.setTextColor(Color.parseColor("#ffffff"));
            time = AppUtils.getStartTimeText(event.startTime);
        }

        dayView.setText(day);
        timeView.setText(time);
    }

    @Override
    public void onClick(View v) {
        // Only the event_card view has this listener, but the id check keeps other views from
        // opening the detail screen.
        if (v.getId() == R.id.event_card) {
            Event event = this.event;
            Context context = getContext();
            Intent i = new Intent(context, EventDetailActivity.class);
            // Both the id and the whole event model are passed as extras, under the keys
            // "event_id" and "eventModel".
            i.putExtra("event_id", event.id);
            i.putExtra("eventModel", event);
            context.startActivity(i);
        }
    }
}
