/*
 * Fragment listing users to invite from one of four sources picked by the data-type argument:
 * followers, friends, college followers or college friends. loadNextPage increments page and sends
 * the matching ApiClient request with a callback that calls showUsers on success.
 * InviteScrollListener calls loadNextPage again as the RecyclerView nears its end. showUsers
 * builds the PeopleAdapter from the first non-empty page and appends later pages to it.
 */
package app.ui.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenroza.app.R;

import app.api.ApiClient;
import app.wellato.fragments.adapters.PeopleAdapter;
import app.session.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


public class InviteFragment extends TrackedFragment {


    public static String KEY_ARG_DATA_TYPE_KEY = "KEY_ARG_DATA_TYPE";
    public static String friendType = "FRIEND";
    public static String followType = "FOLLOW";
    public static String collegeFriendType = "COLLEGE_FRIEND";
    public static String collegeFollowType = "COLLEGE_FOLLOW";


    public int page = 0;
    public String dataType;
    public Context context;
    public View rootView;
    public RecyclerView listView;
    public TextView hintText;
    /**
     * Read from UserPrefs when the fragment object is constructed, not when each request is sent.
     */
    public String userId = UserPrefs.getUserInfo().get("id").toString();

    public interface AdapterListener {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The fragment needs an arguments Bundle here; a type matching none of the four constants
        // makes loadNextPage send no request.
        this.dataType = args.getString(KEY_ARG_DATA_TYPE_KEY);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fenroza_invite_people, container, false);
        hintText = (TextView) rootView.findViewById(R.id.fragment_invite_hint_text);
        hintText.setVisibility(View.GONE);
        listView = (RecyclerView) rootView.findViewById(R.id.fragment_invite_people_listview);

        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        // The cast requires the layout to give the RecyclerView a LinearLayoutManager.
        listView.addOnScrollListener(new InviteScrollListener(this, (LinearLayoutManager) layoutManager));

        // page goes from 0 to 1 here, so the first request asks for page 1.
        loadNextPage();

        return rootView;
    }

    public void showUsers(JsonObject fullPayload) {
        JsonArray payload = (JsonArray) fullPayload.get("users");
        int page = ((JsonPrimitive) fullPayload.get("page")).getAsInt();

        // Example: page 1 with 0 users shows the no_data view, while page 3 with 0 users falls to
        // the else branch and appends nothing.
        if ((0 == payload.size()) && (1 == page)) {
            View blankPage = rootView.findViewById(R.id.no_data);
            if (null != blankPage) {
                blankPage.setVisibility(View.VISIBLE);
            }
        } else {
            PeopleAdapter adapter = (PeopleAdapter) listView.getAdapter();
            if (null == adapter) {
                // context was stored in onAttach, which runs before onCreateView starts the first
                // request.
                adapter = new PeopleAdapter(context, payload, "SELECT", new InviteAdapterListener(this));
                listView.setAdapter(adapter);
            } else {
                // Rows are appended straight into the adapter's list, and notifyDataSetChanged
                // redraws all rows.
                adapter.users.addAll(payload);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void loadNextPage() {
        // This counter alone sets the requested page; the page number offered by the scroll
        // listener is not used.
        page++;
        if (followType.equals(dataType)) {
            ApiClient.apiService.getUserFollowers(userId, page, new FollowPageCallback(this));
        } else if (friendType.equals(dataType)) {
            ApiClient.apiService.getUserFriends(page, new FriendPageCallback(this));
        } else if (collegeFollowType.equals(dataType)) {
            // Only the two college sources show the hint text, set again on every page load.
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(getContext().getString(R.string.invite_college_followers));
            ApiClient.apiService.getCollegeFollowers(userId, page, new CollegeFollowPageCallback(this));
        } else if (collegeFriendType.equals(dataType)) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(getContext().getString(R.string.invite_college_friends));
            ApiClient.apiService.getCollegeFriends(userId, page, new CollegeFriendPageCallback(this));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

}
