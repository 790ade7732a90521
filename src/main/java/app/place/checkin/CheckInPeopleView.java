/*
 * Shows how many people are checked in at a place, with a short strip of their avatars. The
 * constructor inflates the layout and sends a people-list request, which PeopleListCallback
 * answers by filling in the count and the avatars. It also adds a CheckInCountListener to the
 * place's checked_in_count node, so that live count changes update the text and reload the list.
 * That listener is added again on attach and removed on detach. The static accessors let both
 * callbacks reach the view's fields. A click either shares an invite link or opens the people list
 * through the activity of the registered count listener.
 */
package app.place.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.api.ApiClient;
import app.checkin.businessplace.PeopleCountListener;
import app.dialog.AppUtils;

public class CheckInPeopleView extends LinearLayout implements View.OnClickListener {

    public TextView inviteText;
    public View peopleLayout;
    public TextView checkInCountText;
    public LinearLayout peopleListLayout;
    /**
     * The last total written by either callback; it stays null until the first one arrives.
     */
    public Long checkInCount;
    public String placeId;
    public String placeType;
    public DatabaseReference checkInCountRef;
    public View noPeopleLayout;
    /**
     * Optional. While it is null, count changes are not passed on to an activity and the count
     * action click does nothing.
     */
    public OnNewCheckInListener countListener;
    private CheckInCountListener checkInCountListener;

    public CheckInPeopleView(Context context, String placeId, String placeType) {
        super(context);
        this.placeId = placeId;
        this.placeType = placeType;
        // init must run first, because getCheckInPeopleList sets the visibility of peopleLayout,
        // which init looks up.
        init(context);
        getCheckInPeopleList();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReferenceFromUrl("https://realtime-db.example");
        // The path is places/<placeId>/checked_in_count; for example, placeId "42" gives
        // "places/42/checked_in_count".
        checkInCountRef = databaseReference.child(new StringBuilder().append("places/").append(placeId).append("/checked_in_count").toString());
        checkInCountListener = new CheckInCountListener(this);
        // The listener is registered here, so it can receive values before the view is ever
        // attached to a window.
        checkInCountRef.addValueEventListener(checkInCountListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener from being registered twice, since the
        // constructor has already added it once.
        checkInCountRef.removeEventListener(checkInCountListener);
        checkInCountRef.addValueEventListener(checkInCountListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops count updates while the view is detached; onAttachedToWindow registers the
        // listener again.
        checkInCountRef.removeEventListener(checkInCountListener);
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_checkin_people_layout, this);
        peopleLayout = findViewById(R.id.linearlayout_checkin_people_layout);
        noPeopleLayout = findViewById(R.id.linearlayout_city_checkin_no_people);
        checkInCountText = (TextView) findViewById(R.id.textview_checkin_people_count);
        peopleListLayout = (LinearLayout) findViewById(R.id.linearlayout_checkin_people_list);
        inviteText = (TextView) findViewById(R.id.textview_city_checkin_no_people_invite);
        TextView peopleText = (TextView) findViewById(R.id.textview_checkin_people_text);
        TextView nooneText = (TextView) findViewById(R.id.textview_city_checkin_no_people_title);
        // Only CITY and BUSINESS_PLACE set these texts; any other type keeps the texts from the
        // layout.
        if ("CITY".equals(placeType)) {
            nooneText.setText(R.string.view_checkin_people_no_one);
            inviteText.setText(AppUtils.formatText(getContext().getString(R.string.view_checkin_people_invite)));
        } else if ("BUSINESS_PLACE".equals(placeType)) {
            nooneText.setText(R.string.view_checkin_people_no_one_businees_place);
            inviteText.setText(AppUtils.formatText(getContext().getString(R.string.view_checkin_people_invite_business_place)));
        }
        noPeopleLayout.setOnClickListener(CheckInPeopleView.this);
        findViewById(R.id.linearlayout_checkin_people_count_action).setOnClickListener(CheckInPeopleView.this);
    }

    public static Long getCheckInCount(CheckInPeopleView view) {
        return view.checkInCount;
    }

    public static TextView getCheckInCountText(CheckInPeopleView view) {
        return view.checkInCountText;
    }

    /**
     * Sends a fresh request for page 1, whose callback rebuilds the count and the avatar strip.
     */
    public static void refreshCheckInPeopleList(CheckInPeopleView view) {
        view.getCheckInPeopleList();
    }

    public static OnNewCheckInListener getCountListener(CheckInPeopleView view) {
        return view.countListener;
    }

    public static View getNoPeopleLayout(CheckInPeopleView view) {
        return view.noPeopleLayout;
    }

    public static LinearLayout getPeopleListLayout(CheckInPeopleView view) {
        return view.peopleListLayout;
    }

    private void getCheckInPeopleList() {
        // An empty placeId hides the people section, but the request below is still sent with it.
        if (placeId.isEmpty()) {
            peopleLayout.setVisibility(View.GONE);
        } else {
            peopleLayout.setVisibility(VISIBLE);
        }
        ApiClient.apiService.getUsersCheckedIn(placeId, 1, new PeopleListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlayout_city_checkin_no_people:
                ApiClient.shareInviteLink(getContext());
                break;
            case R.id.linearlayout_checkin_people_count_action:
                // The listener is cast to PeopleCountListener to reach its activity, so a listener
                // of any other type cannot be used here.
                if (countListener != null) {
                    ((PeopleCountListener) countListener).activity.openPeopleList();
                }
                break;
            default:
                break;
        }
    }

    public void setOnNewCheckInListener(OnNewCheckInListener listener) {
        countListener = listener;
    }

    /**
     * Returns the count it was given, unchanged.
     */
    public static Long setCheckInCount(CheckInPeopleView view, Long count) {
        view.checkInCount = count;
        return count;
    }

    /**
     * Callers cast it to PeopleCountListener to reach activity and onCheckInCountChanged.
     */
    public interface OnNewCheckInListener {
        void onCheckInCountChanged(Long count);
    }
}
