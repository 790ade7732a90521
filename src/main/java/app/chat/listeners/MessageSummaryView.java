/*
 * Tab screen that lists the user's chat rooms, a chat-request header card and prompts to fill in
 * missing profile fields. Each summary load runs through getMessageSummary, which the retry
 * button, pull-to-refresh, socket events and resetSummary all trigger. Its result replaces the
 * adapter list, re-adds the profile prompt rows and updates the loading page, the empty state and
 * the refresh spinner. Two request counters allow only one load at a time. onTabUnselected takes
 * the app's chat socket and binds the event listeners, whose events mostly trigger a reload or a
 * redraw, and joinSummary subscribes the user on each connect.
 */
package app.chat.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.chat.ChatRequestListHeader;
import com.fenroza.app.features.communities.EmptyCardView;
import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.tabscreen.TabScreenView;
import com.fenroza.app.service.MyFirebaseMessagingService;

import app.api.ApiClient;
import app.api.ChatApi;
import app.chat.ui.FeedAdapter;
import app.api.model.CountedFlag;
import app.model2.ChatRoom;
import app.session.Prefs;
import app.session.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MessageSummaryView extends TabScreenView {
    public FeedAdapter adapter;
    public ListView messageList;
    public View fakeHeader;
    public LoadingPage loadingPage;
    public View noMessagesView;
    public View exploreMoreView;
    public EmptyCardView emptyCard;
    public Socket socket;
    /**
     * Sequence counters for the summary load: requestCount goes up when a request starts and is
     * copied into lastRequestCount when it finishes, so the two differ exactly while a request is
     * in flight.
     */
    public int lastRequestCount = 0;
    public int requestCount = 0;
    public int footerCount = 0;
    /**
     * Number of inline profile prompt rows added by the last footer pass; addProfileSection
     * compares against it to skip sections that are already shown.
     */
    public int missingFieldCount = 0;

    public ChatRequestListHeader chatRequestHeader;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * True from a pull-to-refresh until its load finishes, so a second pull does not start another
     * request.
     */
    public boolean refreshing = false;
    /**
     * Makes the next updateEmptyState call apply its argument even when the view already shows
     * that state; that call clears it.
     */
    public boolean pendingRefresh;

    public MessageSummaryView(Context context) {
        super(context);
    }

    /**
     * Static accessors let the listener and callback classes in this package reach instance state.
     */
    public static FeedAdapter getAdapter(MessageSummaryView view) {
        return view.adapter;
    }

    public static ListView getMessageList(MessageSummaryView view) {
        return view.messageList;
    }

    public static LoadingPage getLoadingPage(MessageSummaryView view) {
        return view.loadingPage;
    }

    public static SwipeRefreshLayout getSwipeRefresh(MessageSummaryView view) {
        return view.swipeRefresh;
    }

    public static Socket getSocket(MessageSummaryView view) {
        return view.socket;
    }

    public static int getFooterCount(MessageSummaryView view) {
        return view.footerCount;
    }

    public static boolean isRefreshing(MessageSummaryView view) {
        return view.refreshing;
    }

    public static void addMissingProfileFooters(MessageSummaryView view) {
        view.addMissingProfileFooters();
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_summary_tab_screen;
    }

    @Override
    public void onViewInflated(View view) {
        messageList = findViewById(R.id.msgListView);
        // Shows the activity's top shadow once the list is scrolled past its first row, where
        // position 0 is the fake header added below.
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (messageList != null && getContext() instanceof TabScreenActivity) {
                    ((TabScreenActivity) getContext()).setTopShadowVisible(firstVisibleItem > 0);
                }
            }
        });
        fakeHeader = LayoutInflater.from(activity).inflate(R.layout.view_fake_header, null);
        // The minimum height is 8 dp converted to pixels; at density 2.0 that is 16 px.
        fakeHeader.setMinimumHeight((int) (8 * getResources().getDisplayMetrics().density));
        // The header is added before setAdapter below, which older ListView versions require for
        // header views.
        messageList.addHeaderView(fakeHeader);

        loadingPage = findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new LoadingPage.LoadingListener() {
            @Override
            public void onRetry() {
                // Set before loading so that the retry's result updates the empty view even when
                // its visibility would not change.
                pendingRefresh = true;
                getMessageSummary();
            }
        });

        noMessagesView = findViewById(R.id.no_messages_view);

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_color_2);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a load is in flight keeps the spinner showing and does not queue
                // another request.
                if (!refreshing) {
                    refreshing = true;
                    getMessageSummary();
                } else {
                    swipeRefresh.setRefreshing(refreshing);
                }
            }
        });
        swipeRefresh.setProgressViewOffset(false, -50, 100);
        adapter = new FeedAdapter(getContext(), new FeedAdapter.FeedItemSelectionListener() {
            @Override
            public void onFeedItemChanged() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddMoreFriendsClicked() {

            }
        });
        messageList.setAdapter(adapter);

        chatRequestHeader = findViewById(R.id.chat_requests_card);

        emptyCard = findViewById(R.id.ll_no_message);
        emptyCard.setEmptyLogo(R.drawable.ic_empty_chat);
        emptyCard.setTitle("No messages yet!");
        emptyCard.setDescription("Chats with friends and groups will appear here. Start by making a new friend today");
        emptyCard.applyCardStyle();

        // Loads on inflation: resetSummary zeros the counters and fetches both the summary and the
        // chat requests.
        resetSummary();
        getChatRequests();
    }

    /**
     * Reloads only when the event's first argument is a String; any other payload is ignored.
     */
    public Emitter.Listener onSummaryUpdate = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length > 0 && args[0] instanceof String) {
                getMessageSummary();
            }
        }
    };

    /**
     * New-message, meetup-message, meetup-removal and seen events each carry a payload. An empty
     * payload is ignored; otherwise the whole summary is reloaded rather than patched.
     */
    public Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args == null || args.length <= 0) {
                return;
            }
            getMessageSummary();
        }
    };
    public Emitter.Listener onMeetupMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args == null || args.length <= 0) {
                return;
            }
            getMessageSummary();
        }
    };
    public Emitter.Listener onRemoveMeetupUser = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args == null || args.length <= 0) {
                return;
            }
            getMessageSummary();
        }
    };
    /**
     * Rejoins the summary on every connect, reconnects included, so the join_summary emit is
     * repeated after each lost connection.
     */
    public Emitter.Listener onSocketConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            joinSummary();
        }
    };

    /**
     * Formats the current time as yyyy-MM-ddTHH:mm:ss.SSS followed by a literal Z, using the
     * formatter's default time zone.
     */
    public String getCurrentDateTime() {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date mDate = new Date(currentTimeMillis);
        return mDateFormat.format(mDate);
    }

    /**
     * Typing start and stop events only redraw the rows on the UI thread. They are dropped once
     * detachActivity has cleared the activity.
     */
    public Emitter.Listener onTyping = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args == null || args.length <= 0 || activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    public Emitter.Listener onStopTyping = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args == null || args.length <= 0 || activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    public Emitter.Listener onMessageSeen = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args == null || args.length <= 0) {
                return;
            }
            getMessageSummary();
        }
    };

    public Emitter.Listener onSocketError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };

    public Emitter.Listener onSocketDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };

    /**
     * Starts one summary load unless another is in flight; a call made in the meantime is dropped,
     * not queued. Example: with the counters at 0 and 0, request 1 is sent, and a socket event
     * that arrives before it returns sees 1 against 0 and returns at once. Success and failure
     * both copy requestCount into lastRequestCount, which reopens the gate.
     */
    private void getMessageSummary() {
        // only one summary request may be in flight at a time
        if (requestCount != lastRequestCount) {
            return;
        }
        requestCount++;
        // callTime marks the start of the call for the 250 ms minimum that is applied when the
        // response arrives.
        final long callTime = System.currentTimeMillis();
        ChatApi.chatService.getMessageSummary(UserPrefs.getUserId(), requestCount, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonResponse, Response response) {
                // A null result from processRoomSummary is treated below as a server error rather
                // than as an empty list.
                final ArrayList<ChatRoom> rooms = FeedAdapter.processRoomSummary(jsonResponse, response);
                // The gate reopens before the delayed UI update, so a new load can start during
                // the wait.
                lastRequestCount = requestCount;

                // keep the refresh indicator visible for at least 250 ms
                long timeDiff = (System.currentTimeMillis() - callTime);
                // Example: a response after 100 ms is applied 150 ms later, while one after 400 ms
                // gets max(0, -150) and is applied at once.
                messageList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rooms != null) {
                            adapter.resetList(rooms);
                            adapter.status = rooms.isEmpty() ? FeedAdapter.EMPTY : FeedAdapter.IDLE;
                        } else {
                            adapter.status = FeedAdapter.SERVER_ERROR;
                        }
                        // Prompt rows are re-added after the room list is set so they follow the
                        // rooms; the call first removes any earlier prompt rows.
                        addMissingProfileFooters();
                        adapter.notifyDataSetChanged();
                        loadingPage.onLoaded(adapter.status);
                        // Passing true with pendingRefresh false acts only when the no-messages
                        // view is not yet visible.
                        updateEmptyState(true);
                        refreshing = false;
                        swipeRefresh.setRefreshing(refreshing);
                    }
                }, Math.max(0, 250 - timeDiff));
            }

            @Override
            public void failure(RetrofitError error) {
                lastRequestCount = requestCount;
                adapter.status = FeedAdapter.SERVER_ERROR;
                addMissingProfileFooters();
                adapter.notifyDataSetChanged();
                loadingPage.onLoaded(adapter.status);
                updateEmptyState(true);
                refreshing = false;
                swipeRefresh.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Rebuilds the profile prompt rows from stored preferences, in this order through
     * addExploreFooter: HOMETOWN when no hometown name is stored, WORKPLACE when no workplace is
     * stored or the college relation equals the alumni tag, and COLLEGE when no education is
     * stored.
     */
    private void addMissingProfileFooters() {
        missingFieldCount = 0;
        // A pass that keeps the current items drops their earlier prompt rows first.
        for (int i = adapter.items.size() - 1; i >= 0; i--) {
            if ("PROFILE_INFO".equals(adapter.items.get(i).getType())) {
                adapter.items.remove(i);
            }
        }
        String apartmentTower = UserPrefs.prefs.getString("apartment_tower", "");
        boolean hometownFilled = !TextUtils.isEmpty(UserPrefs.prefs.getString("hometown_name", ""));
        boolean placeOfResidenceFilled = !TextUtils.isEmpty(UserPrefs.prefs.getString("area_name", ""));
        boolean workPlaceFilled = !TextUtils.isEmpty(UserPrefs.prefs.getString("workplace", ""));
        String educationFilled = UserPrefs.prefs.getString("education", "");
        boolean educationFilledBool = !TextUtils.isEmpty(educationFilled);
        String yearOfGradFilled = UserPrefs.prefs.getString("year_of_graduation", "");
        String strCollabrator = UserPrefs.prefs.getString("college_relation",
                "");
        boolean isAlumni = TextUtils.equals(strCollabrator, CollectCollegeActivity.alumniTag);
        int numPeopToMeet = UserPrefs.prefs.getInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 0);

        if (!hometownFilled) {
            missingFieldCount = addExploreFooter(missingFieldCount, "HOMETOWN");
        }

        if (!workPlaceFilled || isAlumni) {
            missingFieldCount = addExploreFooter(missingFieldCount, "WORKPLACE");
        }

        if (!educationFilledBool) {
            missingFieldCount = addExploreFooter(missingFieldCount, "COLLEGE");
        }
    }

    /**
     * Loads the first page of chat requests for the header card and the adapter; an unsuccessful
     * response or a network failure hides the card.
     */
    public void getChatRequests() {
        ApiClient.apiService.getChatRequests(1, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonResponse, Response response) {
                if (ApiClient.isSuccessResponse(jsonResponse, response)) {
                    JsonArray roomsJson = (JsonArray) jsonResponse.getAsJsonObject().get("chat_requests");

                    ArrayList<ChatRoom> rooms = new ArrayList<>();
                    for (int i = 0; i < roomsJson.size(); i++) {
                        ChatRoom room = ChatRoom.getInstance(roomsJson.get(i));
                        if (room != null) {
                            int x = 0;
                            // Drops active users without a picture URL. The index moves on only
                            // when a user is kept, so a removal does not skip the next user.
                            while (x < room.getActiveUsers().size()) {
                                if (TextUtils.isEmpty(room.getActiveUsers().get(x).getPicUrl())) {
                                    room.getActiveUsers().remove(x);
                                } else {
                                    x = x + 1;
                                }
                            }
                            rooms.add(room);
                        }
                    }
                    int count = 0;
                    int grayStringId = R.string.default_chat_request_message;
                    String defaultTitle = "New Chat Requests";
                    // Example: two rooms with CHAT_REQUESTED_AVAILABLE give the text "2 people
                    // want to chat with you" and the title New Chat Requests; no such room gives
                    // the default string and an empty title.
                    for (ChatRoom room : rooms) {
                        if (room.getMessageStatus() == ChatRoom.CHAT_REQUESTED_AVAILABLE) {
                            count += 1;
                            grayStringId = R.string.default_chat_request_available_message;
                            defaultTitle = "New Chat Requests";
                        }

                    }
                    chatRequestHeader.setChatRequestText(count == 0 ? getResources().getString(grayStringId) : count  + " people want to chat with you");
                    chatRequestHeader.setTitle(count == 0 ? "" : defaultTitle);
                    chatRequestHeader.update(rooms);

                    // The adapter's request list is refilled in place rather than swapped for a
                    // new list.
                    adapter.chatRequests.clear();
                    adapter.chatRequests.addAll(rooms);
                    adapter.notifyDataSetChanged();
                } else {
                    chatRequestHeader.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                chatRequestHeader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Applies showNoMessages only when it differs from the current noMessagesView visibility,
     * unless pendingRefresh forces it. emptyCard is hidden only when items exist.
     */
    public void updateEmptyState(boolean showNoMessages) {
        if (((noMessagesView.getVisibility() == View.VISIBLE) == showNoMessages) && !pendingRefresh) {
            return;
        }
        // Cleared as soon as the update is applied, so each setting forces exactly one update.
        pendingRefresh = false;
        if (showNoMessages) {
            noMessagesView.setVisibility(View.VISIBLE);
            if (adapter.items.size() > 0) {
                emptyCard.setVisibility(View.GONE);
            }
        } else {
            // Hiding the no-messages view also makes the list visible.
            messageList.setVisibility(View.VISIBLE);
            noMessagesView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one profile prompt and returns the updated count. Below four, it appends a timestamped
     * PROFILE_INFO row and returns the count plus one, so 2 becomes 3. At four or more, it returns
     * the count unchanged and adds the single explore-more footer if the list has no footer yet.
     */
    public final int addExploreFooter(int missingFieldCount, final String sectionType) {
        // from the fourth missing field on, a single "explore more" footer stands for the rest
        if (missingFieldCount >= 4) {
            if (messageList.getFooterViewsCount() < 1) {
                exploreMoreView = LayoutInflater.from(getContext()).inflate(R.layout.cardview_explore_more, null);
                // The click rechecks the same preferences and walks the sections in the same order
                // as addMissingProfileFooters, so addProfileSection can skip sections already
                // shown as rows.
                exploreMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.trackEvent("Clicked Explore More on chat summary page");
                        String apartmentTower = UserPrefs.prefs.getString("apartment_tower", "");
                        boolean hometownFilled = !TextUtils.isEmpty(UserPrefs.prefs.getString("hometown_name", ""));
                        boolean placeOfResidenceFilled = !TextUtils.isEmpty(UserPrefs.prefs.getString("area_name", ""));
                        boolean workPlaceFilled = !TextUtils.isEmpty(UserPrefs.prefs.getString("workplace", ""));
                        String educationFilled = UserPrefs.prefs.getString("education", "");
                        boolean educationFilledBool = !TextUtils.isEmpty(educationFilled);
                        String yearOfGradFilled = UserPrefs.prefs.getString("year_of_graduation", "");
                        String strCollabrator = UserPrefs.prefs.getString("college_relation", "");
                        boolean isAlumni = TextUtils.equals(strCollabrator, CollectCollegeActivity.alumniTag);
                        int numPeopToMeet = UserPrefs.prefs.getInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 0);
                        int sectionCount = 0;
                        if (!hometownFilled) {
                            sectionCount = addProfileSection(0, "HOMETOWN");
                        }

                        if (!workPlaceFilled || isAlumni) {
                            sectionCount = addProfileSection(sectionCount, "WORKPLACE");
                        }

                        if (!educationFilledBool) {
                            addProfileSection(sectionCount, "COLLEGE");
                        }
                    }
                });
                messageList.addFooterView(exploreMoreView);
            }
            return missingFieldCount;
        }
        appendProfileInfo(false, sectionType, adapter);
        return missingFieldCount + 1;
    }

    /**
     * Takes the running section index i. Sections below missingFieldCount were already added as
     * rows, so only the index advances for them. Later sections remove the explore-more footer if
     * any footer exists and append an untimestamped row. Example: with missingFieldCount 1 and
     * both hometown and college missing, HOMETOWN gets 0 and returns 1, then COLLEGE gets 1, is
     * appended and returns 2.
     */
    public final int addProfileSection(int i, String sectionType) {
        if (i < missingFieldCount) {
            return i + 1;
        } else {
            i += 1;
            if (messageList.getFooterViewsCount() > 0) {
                messageList.removeFooterView(exploreMoreView);
            }
            appendProfileInfo(true, sectionType, adapter);
            return i;
        }
    }

    /**
     * Builds a PROFILE_INFO row for the given section; flag false stamps it with the current time,
     * and flag true leaves the update time unset.
     */
    public final void appendProfileInfo(boolean flag, String sectionType, FeedAdapter adapter) {
        ChatRoom chatRoom = new ChatRoom();
        chatRoom.setType("PROFILE_INFO");
        chatRoom.setSubType(sectionType);
        if (!flag) {
            chatRoom.setUpdateAtTS(getCurrentDateTime());
        }
        adapter.items.add(chatRoom);
    }

    /**
     * Removes only the first item whose partner user id equals partnerUserId, then stops.
     * partnerUserId must not be null, and this method does not notify the adapter.
     */
    public static void removeProfileInfo(MessageSummaryView messageSummaryView, String partnerUserId) {
        ArrayList<ChatRoom> items = messageSummaryView.adapter.items;
        int sz = items.size();
        for (int i = 0; i < sz; i++) {
            String itemPartnerUserId = items.get(i).getPartnerUserId();
            if (partnerUserId.equals(itemPartnerUserId)) {
                items.remove(i);
                break;
            }
        }
    }

    /**
     * Zeros both counters before loading, so a new summary request starts even while an earlier
     * one is still in flight.
     */
    public void resetSummary() {
        requestCount = 0;
        lastRequestCount = 0;
        getMessageSummary();
        getChatRequests();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing until onTabUnselected has stored the socket.
     */
    public final void joinSummary() {
        if (socket != null) {
            socket.emit("join_summary", UserPrefs.getUserId());
        }
    }

    @Override
    public void detachActivity() {
        // Clearing the activity makes the typing listeners and onSummaryEvent skip their UI-thread
        // work.
        activity = null;
    }

    @Override
    public void onTabSelected() {
        if (socket != null) {
            socket.off();
        }
    }

    /**
     * Takes the app's shared chat socket, binds every listener, connects and joins the summary.
     * Seen and delivered events share onMessageSeen, and connect errors and timeouts share
     * onSocketError.
     */
    @Override
    public void onTabUnselected() {
        FenrozaApp app = (FenrozaApp) getContext().getApplicationContext();
        socket = app.getChatSocket();
        socket.on("connect", onSocketConnect);
        socket.on("disconnect", onSocketDisconnect);
        socket.on("connect_error", onSocketError);
        socket.on("connect_timeout", onSocketError);
        socket.on("update_summary", onSummaryUpdate);
        socket.on("typing", onTyping);
        socket.on("stop_typing", onStopTyping);
        socket.on("mark_message_seen", onMessageSeen);
        socket.on("mark_message_delivered", onMessageSeen);
        socket.on("new_message", onNewMessage);
        socket.on("meetup_message", onMeetupMessage);
        socket.on("remove_meetup_user", onRemoveMeetupUser);
        socket.connect();
        joinSummary();
        // Without an inflated adapter, both the redraw and the chat-request reload are skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            getChatRequests();
        }
    }

    @Override
    public void onPause() {
        // Only the first pause writes the intro-header flag, committed at once, and sets loaded so
        // that later pauses skip this step.
        if (!loaded) {
            Prefs.editor.putBoolean("KEY_SHOWN_TAB_INTRO_HEADER_FRIENDS", true).commit();
            loaded = true;
        }

        // Resets the unseen count for MESSAGES on the server; both outcomes are ignored.
        ApiClient.apiService.resetUnseenNotificationNum("MESSAGES", new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonResponse, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        MyFirebaseMessagingService.cancelMessageNotification(activity);
        // Hides the top shadow while the community's member count is below min_users_to_unlock,
        // which defaults to 50 when unset.
        if (UserPrefs.prefs.getInt("KEY_COMMUNITY_TOTAL_MEMBERS", 0) < UserPrefs.prefs.getInt("min_users_to_unlock", 50)) {
            ((TabScreenActivity) getContext()).setTopShadowVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (messageList != null && messageList instanceof AbsListView) {
            // Jumping to position 5 first keeps the smooth scroll to the top short when the list
            // is far down.
            if (messageList.getFirstVisiblePosition() > 5) {
                messageList.setSelection(5);
            }
            messageList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 737 together with RESULT_OK triggers a full reload.
        if (requestCode == 737 && resultCode == Activity.RESULT_OK) {
            resetSummary();
        }
    }

    public void onSummaryEvent(CountedFlag event) {
        // Reloads when the event carries a positive count or a set flag. resetSummary only starts
        // the asynchronous load, so pendingRefresh, set just after it, is still set when the
        // result reaches updateEmptyState.
        if (event.count > 0 || event.flag) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetSummary();
                        pendingRefresh = true;
                    }
                });
            }
        }
    }
}
