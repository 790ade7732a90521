/*
 * Shows the people who asked to join one meetup in one list: a requests section, then an accepted
 * section, then an invite card, all below a header bar holding a switch for receiving requests.
 * onCreate reads the meetup id from the intent and builds the list around an empty adapter. It
 * then starts two API calls: one for the meetup details, which is handed that switch, and one for
 * the first page of requests. Later pages are fetched by loadNextPage. Both request paths pass
 * results to a MeetupRequestsLoadCallback built on this activity and share the page counter.
 */
package com.fenroza.app.features.meetups;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.kyleduo.switchbutton.SwitchButton;

import app.api.ApiClient;
import app.base.HomeActivity;
import app.meetups.listeners.MeetupDetailsLoadCallback;
import app.meetups.listeners.MeetupRequestToggleListener;
import app.meetups.listeners.MeetupRequestsLoadCallback;
import app.meetups.listeners.MeetupRequestsRefresher;
import app.meetups.listeners.MeetupRequestsScrollListener;
import app.meetups.listeners.NoOpRequestsClickListener;
import app.people.ui.MeetupRequestCardView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MeetupRequestsListActivity extends HomeActivity implements View.OnClickListener {
    public String meetupId;
    public ListView requestsListView;
    /**
     * Last page requested; 0 means none yet. Both onCreate and loadNextPage increment it before
     * calling the API, so the pages asked for run 1, 2, 3 and so on.
     */
    public int page = 0;
    /**
     * Read by the adapter when drawing the invite card: when true the card is made invisible
     * instead of getting a click listener.
     */
    public boolean invitesHidden;
    public JsonObject selectedRequest;
    public RequestsAdapter adapter;
    /**
     * Shared by every request card the adapter builds; it is attached only when a card is first
     * created, not when one is reused.
     */
    public MeetupRequestCardView.MeetupActionCallbacks requestCallback = new MeetupRequestsRefresher(this);

    // Loads the next page of meetup requests.
    public static void loadNextPage(MeetupRequestsListActivity activity) {
        // Increment first so the call asks for the page after the last one; after onCreate has set
        // page to 1, this asks for page 2.
        activity.page++;
        ApiClient.apiService.getUsersRequestedToMeetup(activity.meetupId, activity.page, new MeetupRequestsLoadCallback(activity));
    }

    @Override
    public void onClick(View view) {
        // Only the back button id is matched; clicks from any other view routed here, including
        // the invite action, are ignored.
        if (view.getId() == R.id.header_back_button)
            onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetup_requests_list);
        meetupId = getIntent().getStringExtra("meetupId");
        if (TextUtils.isEmpty(meetupId)) finish();
        requestsListView = (ListView) findViewById(R.id.list_view);
        findViewById(R.id.header_back_button).setOnClickListener(this);
        findViewById(R.id.header_invite_action).setOnClickListener(this);
        // Both arrays start empty, so getCount returns 1 and the only row is the invite card.
        adapter = new RequestsAdapter(this, new JsonArray(),new JsonArray());
        requestsListView.setOnScrollListener(new MeetupRequestsScrollListener(this));
        View requestBar = LayoutInflater.from(this).inflate(R.layout.recieve_meetup_request_bar, null);
        // Added before setAdapter, as older ListView versions require; adapter position 0 is the
        // first row below this bar.
        requestsListView.addHeaderView(requestBar);
        requestsListView.setAdapter(adapter);
        SwitchButton receiveRequestSwitch = (SwitchButton)requestBar.findViewById(R.id.recive_request_switch);
        receiveRequestSwitch.setOnCheckedChangeListener(new MeetupRequestToggleListener(this));
        ApiClient.apiService.getSingleMeetupInfo(meetupId, new MeetupDetailsLoadCallback(this, receiveRequestSwitch));
        // Moves page from 0 to 1 so the first fetch asks for page 1.
        page++;
        ApiClient.apiService.getUsersRequestedToMeetup(meetupId, page, new MeetupRequestsLoadCallback(this));
    }

    /**
     * Rows run: requests header, request cards, accepted header, accepted cards, one invite card;
     * each header appears only when its array is non-empty. getCount, getItemViewType and getView
     * all derive positions from the two array sizes, so they must change together.
     */
    public class RequestsAdapter extends BaseAdapter {
        public Context context;
        public JsonArray accepted, requests;

        public RequestsAdapter(Context context, JsonArray acceptedUsers, JsonArray requestedUsers) {
            this.context = context;
            this.accepted = acceptedUsers;
            this.requests = requestedUsers;
        }

        @Override
        public int getCount() {
            // One per non-empty section header, plus every user, plus one invite card. With 2
            // requests and 3 accepted: 1 + 1 + 2 + 3 + 1 = 8 rows.
            int count = 0;
            if (requests.size() > 0) {
                count++;
            }
            if(accepted.size()>0)
                count++;
            count += requests.size();
            count += accepted.size() + 1;
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        // 0: request card, 1: requests header, 2: accepted header, 3: invite card
        @Override
        public int getItemViewType(int position) {
            // Recomputes the getCount total, so the last position is the invite card. It is
            // checked first so that when both arrays are empty, position 0 is the invite card and
            // not an accepted header.
            int accpetedStartIndex = 0;

            if (requests.size() > 0) {
                accpetedStartIndex++;
            }
            if (accepted.size() > 0)
                accpetedStartIndex++;
            accpetedStartIndex = accpetedStartIndex + requests.size();
            int inviteCard = accpetedStartIndex + accepted.size() + 1;
            if((inviteCard - 1) == position)
                return 3;
            if (requests.size() > 0) {
                if (position == 0) {
                    return 1;
                }
                // The accepted header follows the requests header and the request cards: with 2
                // requests it sits at position 3.
                if (accepted.size() > 0 && (position == (requests.size() + 1))) {
                    return 2;
                }
            } else {
                if (position == 0)
                    return 2;
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int type = getItemViewType(position);
            // Request cards have their own view type, so a recycled convertView here is already a
            // MeetupRequestCardView.
            if (getItemViewType(position)==0) {
                MeetupRequestCardView view;
                if (convertView != null) {
                    view = (MeetupRequestCardView) convertView;
                } else {
                    view = new MeetupRequestCardView(context);
                    view.setCallBacks(requestCallback);
                }
                JsonObject user;
                if (requests.size() > 0) {
                    // Subtract one for the requests header. With 2 requests, positions 1 and 2 are
                    // requests[0] and requests[1]. Position 4 is accepted[4 - 2 - 2] =
                    // accepted[0], past both headers and the requests.
                    if (position <= requests.size()) {
                        user = (JsonObject) requests.get(position - 1);
                    } else {
                        user = (JsonObject) accepted.get((position - 2) - requests.size());
                    }
                } else {
                    // Only the accepted header comes before these cards, so position 1 maps to
                    // accepted[0].
                    user = (JsonObject) accepted.get(position - 1);
                }
                view.bindData(user);
                view.setMeetupId(meetupId);
                return view;
            }
           if(type==3){
               if(convertView==null) convertView = LayoutInflater.from(context).inflate(R.layout.meetup_invite_card,null);
               if (invitesHidden) {
                   convertView.setVisibility(View.INVISIBLE);
               } else {
                   convertView.setOnClickListener(new NoOpRequestsClickListener(this));
               }
              
           }else {
               // Header rows are inflated anew on every call; convertView is not reused for them.
               // Type 1 gets REQUESTS; any other type reaching here gets ACCEPTED.
               convertView = LayoutInflater.from(context).inflate(R.layout.label_header, null);
               TextView title = (TextView) convertView.findViewById(R.id.label);
               title.setTypeface(title.getTypeface(), Typeface.BOLD);
               if (type == 1) {
                   title.setText("REQUESTS");
               } else
                   title.setText("ACCEPTED");

           }
            return convertView;
        }
    }
}
