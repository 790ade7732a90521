/*
 * A feed card showing nearby check-in events. It starts with its clickable container hidden and
 * sends taps on that container to a destination picked by the screen type given at construction.
 * The constructor binds the label, list, recently-joined indicator and count views into public
 * fields for callers to fill. onClick compares screenType with three fixed strings: it switches
 * tab, opens recently joined people, or logs an event and opens people discovery.
 */
package app.feed.card;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.community.people.PeopleAdapter;
import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

public class CityEventsCard extends LinearLayout implements View.OnClickListener {

    // Members
    public RecyclerView eventsList;
    public PeopleAdapter eventsHolder;
    public LinearLayout checkinEventsLayout;
    public TextView nearbyLabel;
    public TextView newUserCount;
    public View newUserIndicator;

    public String screenType;

    public CityEventsCard(Context context, String screenType) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_city_events_layout, this);

        checkinEventsLayout = (LinearLayout) findViewById(R.id.linearLayout_checkin_events_layout);
        // Starts hidden, so the card takes no room until a caller makes the container visible.
        checkinEventsLayout.setVisibility(GONE);

        this.nearbyLabel = (TextView) findViewById(R.id.textview_checkin_events_nearby);
        nearbyLabel.setTypeface(null, Typeface.BOLD);
        this.eventsList = (RecyclerView) findViewById(R.id.recyclerView_checkin_events_list);

        this.newUserIndicator = findViewById(R.id.recently_joined_indicator);
        this.newUserCount = (TextView) findViewById(R.id.new_user_count);
        // Looks the container up again by the same id as checkinEventsLayout, so the card itself
        // listens to that view.
        findViewById(R.id.linearLayout_checkin_events_layout).setOnClickListener(this);

        this.screenType = screenType;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linearLayout_checkin_events_layout) {
            Context context = getContext();
            // screenType must not be null or equals throws. A meetup feed only switches tab when
            // the context is a TabScreenActivity; any other string, or another context, does
            // nothing.
            if(screenType.equals("MEETUP_FEED") && context instanceof TabScreenActivity) {
                ((TabScreenActivity) context).selectTabFromIntent(22);
            } else if(screenType.equals("FEED_NEW_USERS")) {
                DiscoverPeopleActivity.startRecentlyJoined(context);
            } else if(screenType.equals("FEED_ACTIVE_USERS")) {
                AppUtils.logEvent("SeeAll_KnowYourCommunity");
                DiscoverPeopleActivity.start(context);
            }
        }
    }
}
