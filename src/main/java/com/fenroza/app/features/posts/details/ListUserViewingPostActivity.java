/*
 * Lists the users currently viewing a place, meetup or post, read live from the Firebase Realtime
 * Database. A byte type from the extras chooses both the title text and the database path under
 * targetId. A single-value listener and a child listener, both given this activity, are attached
 * in onCreate and removed in onDestroy. launch builds the starting intent with the same extra keys
 * that onCreate reads.
 */
package com.fenroza.app.features.posts.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.dialog.AppUtils;
import app.people.ui.UserListAdapter;
import app.postdetail.listeners.ViewerChildListener;
import app.postdetail.listeners.ViewerCountListener;
import app.base.BaseActivity;
import app.image.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ListUserViewingPostActivity extends BaseActivity implements View.OnClickListener {

    public ObservableRecyclerView recyclerView;

    public TextView titleText;
    public TextView countText;

    public LoadingPage loadingPage;
    public String targetId;

    public UserListAdapter adapter;
    /**
     * Defaults to 0 when KEY_ARG_TYPE is missing; 0 gets the "Currently Online" title, and the
     * second switch returns before any database listener is attached.
     */
    public byte viewingType;

    public DatabaseReference viewingRef;
    public ValueEventListener valueListener;
    public ChildEventListener childListener;
    public HashMap<String, User> onlineUsers = new HashMap<>();
    public HashMap<String, User> previousOnlineUsers = new HashMap<>();

    public int onlineCount = 0;

    public static View getEndOfListView(ListUserViewingPostActivity activity) {
        return activity.endOfListView;
    }

    public static View newEndOfListView(ListUserViewingPostActivity activity) {
        return activity.buildEndOfListView();
    }

    public static View setEndOfListView(ListUserViewingPostActivity activity, View view) {
        activity.endOfListView = view;
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_back_button) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("KEY_ARG_TYPE")) {
            viewingType = extras.getByte("KEY_ARG_TYPE");
            targetId = extras.getString("KEY_ARG_VALUE");
        }

        setContentView(R.layout.activity_post_following_people);
        countText = (TextView) findViewById(R.id.activity_post_following_count);
        titleText = (TextView) findViewById(R.id.activity_post_following_title);

        // Only 12 and 11 have their own titles; 13 and every other value get the default title.
        switch (viewingType) {
            case 12:
                titleText.setText("People currently viewing this meetup");
                break;
            case 11:
                titleText.setText("People currently viewing this post");
                break;
            default:
                titleText.setText("Currently Online");
        }
        recyclerView = (ObservableRecyclerView) findViewById(R.id.activity_post_following_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ArrayList<User> userData = new ArrayList<>();
        // onlineUsers is still empty at this point, so the count always starts as "(0)".
        countText.setText(String.format("(%d)", onlineUsers.size()));
        adapter = new UserListAdapter(this, userData);
        adapter.addHeader(LayoutInflater.from(this).inflate(R.layout.view_fake_header_8, null));
        AppUtils.createLoadingView(this);
        recyclerView.setAdapter(adapter);
        loadingPage = (LoadingPage) findViewById(R.id.loading_page);
        // The loading page is dismissed at once, and the list fills in as the database listeners
        // deliver users.
        loadingPage.dismiss();

        findViewById(R.id.header_back_button).setOnClickListener(this);
        findViewById(R.id.activity_post_following_header_view).setOnClickListener(this);

        // The path is a collection name, then targetId, then "/viewing"; for example, type 11 with
        // targetId "abc" reads posts/abc/viewing, and type 13 reads under places.
        switch (viewingType) {
            case 13:
                viewingRef = FirebaseDatabase.getInstance().getReferenceFromUrl(new StringBuilder("https://chat-db.example/places/")
                        .append(targetId)
                        .append("/viewing")
                        .toString());
                break;
            case 12:
                viewingRef = FirebaseDatabase.getInstance().getReferenceFromUrl(new StringBuilder("https://chat-db.example/meetup/")
                        .append(targetId)
                        .append("/viewing")
                        .toString());
                break;
            case 11:
                viewingRef = FirebaseDatabase.getInstance().getReferenceFromUrl(new StringBuilder("https://chat-db.example/posts/")
                        .append(targetId)
                        .append("/viewing")
                        .toString());
                break;
            default:
                // Returning here leaves viewingRef and both listeners null, and the null checks in
                // onDestroy cover that case.
                return;
        }

        valueListener = new ViewerCountListener(this);
        // The single-value listener fires once with the whole viewing node. The child listener
        // then gets events for the children of a query ordered by key and limited to the last 250
        // keys.
        viewingRef.addListenerForSingleValueEvent(valueListener);
        childListener = new ViewerChildListener(this);

        viewingRef.limitToLast(250).orderByKey().addChildEventListener(childListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are detached when the screen is destroyed, so they stop delivering events
        // to this activity.
        if (viewingRef != null) {
            if (valueListener != null) {
                viewingRef.removeEventListener(valueListener);
            }
            if (childListener != null) {
                viewingRef.removeEventListener(childListener);
            }
        }
    }

    public View endOfListView;

    public final View buildEndOfListView() {
        FrameLayout frameLayout = new FrameLayout(this);
        // inflate with a root attaches the layout to frameLayout and returns that root, so
        // endOfView is the frame itself, and the lookups and click listener below apply to the
        // whole card.
        View endOfView = LayoutInflater.from(this).inflate(R.layout.card_end_of_list, frameLayout);
        endOfView.setOnClickListener(ShareHelper.createShareClickListener(this, "Invite on Currently Online List", "Invite on Currently Online List"));
        TextView messageText = (TextView) endOfView.findViewById(R.id.invite_message);
        messageText.setText(AppUtils.fromHtml("<b>Know someone who hasn't joined yet?</b>"));
        TextView addCta = (TextView) endOfView.findViewById(R.id.add_cta);
        addCta.setText("INVITE");
        return frameLayout;
    }


    /**
     * Uses the same extra keys that onCreate reads; viewingType is stored as a byte extra, which
     * matches the getByte call there.
     */
    public static void launch(Context context, byte viewingType, String targetId) {
        Intent intent = new Intent(context, ListUserViewingPostActivity.class);
        intent.putExtra("KEY_ARG_TYPE", viewingType);
        intent.putExtra("KEY_ARG_VALUE", targetId);
        context.startActivity(intent);
    }

}
