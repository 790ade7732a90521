/*
 * Runs the live group chat for one meetup, scoped to a socket room whose id is built from the
 * meetup id passed in the launch extras. onCreate binds the views, wires the input, menus and
 * header, and starts REST loads for the meetup details, the first message page and the member
 * list. onResume registers every Socket.IO handler on the application's chat socket, connects,
 * joins the room and restores any saved draft. onPause emits a leave event, removes the socket
 * handlers, saves the draft and resets the unread count. Outgoing messages are added to the list
 * adapter before they are emitted, and the meetup's end time drives a countdown header and the
 * footer state. Separate listener and callback classes act on the screen through the public fields
 * and the static helper methods at the end of the class.
 */
package com.fenroza.app.features.meetups;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.core.CrashlyticsCore;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.ContextMenuTopBar;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.MeetupData;
import com.fenroza.app.features.meetups.chat.EntryQuestionView;
import com.fenroza.app.features.meetups.chat.LiveChatQuestionsBar;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

import app.base.BaseActivity;
import app.ui.scroll.PagingScrollListener;
import app.model2.LiveChatMessage;
import app.model2.FirebaseChatMessage;
import app.emoji.EmojiPopupWindow;
import app.api.model.BoolValue;
import app.model.EntryState;
import app.api.ApiClient;
import app.api.ChatApi;
import app.meetups.listeners.BackPressClickListener;
import app.meetups.listeners.ChatFooterLayoutListener;
import app.meetups.listeners.ChatInputWatcher;
import app.meetups.listeners.ChatMessageUpdateListener;
import app.meetups.listeners.ChatMessagesLoadCallback;
import app.meetups.listeners.GroupMembersLoadCallback;
import app.meetups.listeners.LiveMeetupClickListener;
import app.meetups.listeners.LiveMeetupInputWatcher;
import app.meetups.listeners.LiveMeetupLoadingListener;
import app.meetups.listeners.LiveMeetupMenuListener;
import app.meetups.listeners.LiveMeetupMinHeightRunnable;
import app.meetups.listeners.LiveMeetupNoOpCallback;
import app.meetups.listeners.RemoveMessagesNoOpCallback;
import app.meetups.listeners.LiveMeetupRoomListener;
import app.meetups.listeners.LiveMeetupScrollListener;
import app.meetups.listeners.LiveMeetupSocketListener;
import app.meetups.listeners.LiveMeetupStatusCallback;
import app.meetups.listeners.LiveMeetupTimerTask;
import app.meetups.listeners.LiveMeetupTypingWatcher;
import app.meetups.listeners.MeetupChatAdapter;
import app.meetups.listeners.MeetupsLoadCallback;
import app.meetups.listeners.QuestionsBarAnimationListener;
import app.meetups.listeners.RemoveUserCallback;
import app.meetups.listeners.RemovedFromRoomListener;
import app.meetups.listeners.SendMessageClickListener;
import app.postdetail.listeners.OnlineUserCircleFactory;
import app.session.UserPrefs;
import app.image.ImageLoader;
import app.image.ShareHelper;

import app.dialog.AppUtils;

import com.squareup.otto.Subscribe;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen keeps its state in public mutable fields so that the listener and callback classes,
 * which are each constructed with this activity, can read and change it directly or through the
 * static helpers.
 */
public class LiveMeetupActivity extends BaseActivity    {
    public static String TAG = LiveMeetupActivity.class.getSimpleName();
    /**
     * Set true when another user's typing event arrives for this room and false on the matching
     * stop event, so a run of typing events loads the avatar and starts the animation only once.
     */
    public boolean isTyping = false;
    public boolean isActive = false;



    @BindView(R.id.rl_footer)
    public View chatFooter;

    @BindView(R.id.rl_chat_input_parent)
    public RelativeLayout rootView;

    @BindView(R.id.iv_back)
    public ImageView backIcon;

    @BindView(R.id.tv_meetup_title)
    public TextView meetupTitleText;

    @BindView(R.id.tv_meetup_sub_text)
    public TextView meetupSubTextTV;

    @BindView(R.id.iv_forum_photo)
    public CircularImageView communityForumPhoto;

    @BindView(R.id.messages_list)
    public ListView messagesListView;

    @BindView(R.id.chat_message_edittext)
    public EmojiconEditText chatEditText;

    @BindView(R.id.chat_message_send_button)
    public ImageView sendButton;

    /**
     * This layout contains the Lottie view with id lottie_dot_animation that showTypingIndicator
     * plays and cancels.
     */
    @BindView(R.id.tv_user_typing_status)
    public RelativeLayout typingStatusFooterView;

    @BindView(R.id.iv_user_typing_image)
    public ImageView userTypingImage;

    @BindView(R.id.emoji_button)
    public KeyBoardSwitchButton keyBoardSwitchButton;

    @BindView(R.id.iv_add_user)
    public ImageView addUser;

    @BindView(R.id.group_chat_members)
    public OverlappingQueueLayout groupChatMembers;

    @BindView(R.id.group_chat_members_count)
    public TextView groupChatMembersCount;

    @BindView(R.id.context_topbar)
    public ContextMenuTopBar contextMenuTopBar;

    @BindView(R.id.questions_bar)
    public LiveChatQuestionsBar liveChatQuestionsBar;

    @BindView(R.id.tv_timer)
    public TextView timerCounter;

    @BindView(R.id.tv_timer_status)
    public TextView timerText;

    /**
     * Banner shown by updateExpiryHeader and updateTimerState; updateTimerText hides it once 72 or
     * more hours remain.
     */
    @BindView(R.id.expiring_time_header)
    public FrameLayout expiringTimeHeader;

    @BindView(R.id.loading_wrapper)
    public LoadingPage loadingPage;

    @BindView(R.id.timer_image_view)
    public LottieAnimationView timerImageView;

    @BindView(R.id.chat_send_action_view)
    public View sendActionButtonView;

    @BindView(R.id.entry_view)
    public EntryQuestionView entryQuestionView;

    @BindView(R.id.group_chat_members_container)
    public LinearLayout groupChatMembersContainer;

    /**
     * Read from the ARG_MEETUP_ID extra in onCreate and left null when the intent has no extras.
     */
    public String meetupId;

    /**
     * Non-empty only when the launch carried ARG_MESSAGE_ID; together with pushOpened it decides
     * whether onPause sends a missing-push-message report.
     */
    public String pushMessageId = "";
    public String summaryMessageId = "";

    public MeetupData meetup;
    /**
     * Set through setPushOpened; while it stays false, a non-empty pushMessageId triggers a
     * diagnostic report in every onPause.
     */
    public boolean pushOpened = false;
    /**
     * Formed as "meetup_" followed by the meetup id, so id 42 gives "meetup_42"; it goes into
     * every socket payload, the message page request and the draft preference key.
     */
    public String roomId;

    /**
     * Read only by sendMessage, where a true value makes it call enterGroupChat before the message
     * is emitted.
     */
    public boolean isLeaving = false;

    /**
     * Filled by startCountdown from the meetup end time and counted down through
     * decrementRemainingSeconds.
     */
    public int remainingSeconds;
    public PagingScrollListener scrollListener;
    /**
     * Paging guard: loadMoreMessages requests a page only when both values are equal, then
     * advances pageIndex; a request stays in flight until setLoadedPageIndex makes loadedPageIndex
     * match again.
     */
    public int pageIndex = 0, loadedPageIndex = 0;

    /**
     * A first back press with messages selected only clears the selection and hides the context
     * bar; only a press with nothing selected emits stop typing and closes the screen.
     */
    @Override
    public void onBackPressed() {

        if (getMessagesAdapter().selectedCount > 0) {
            getMessagesAdapter().clearSelection();
            if (contextMenuTopBar != null) {
                contextMenuTopBar.hide();
                updateExpiryHeader();
            }
        } else {
            stopTypingAndLeave();
            // When hasDeepLink is set, the tab screen is opened on tab 0 before finishing, so
            // leaving does not close the app.
            if (hasDeepLink) {
                startActivity(new Intent(LiveMeetupActivity.this, TabScreenActivity.class).putExtra("keyWhichTab",0));
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Does nothing until the meetup has loaded. An empty end time leaves the banner exactly as it
     * was.
     */
    public final void updateExpiryHeader() {
        if (meetup == null) return;
        long secondsLeft = AppUtils.secondsUntil(meetup.getEndTime());
        if (!meetup.getEndTime().equals("")) {
            // 5 * 60 is 300 seconds, so 299 seconds left shows the banner and hides the questions
            // bar, while 301 hides the banner.
            if (secondsLeft <= (5 * 60)) {
                expiringTimeHeader.setVisibility(View.VISIBLE);
                animateQuestionsBar(false);
            } else {
                expiringTimeHeader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Otto bus subscriber. A true network state rebinds every list row; a false one changes
     * nothing.
     */
    @Subscribe
    public void appNetworkStateReceiver(BoolValue networkState) {
        if (networkState.value) {
            getMessagesAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Joins the room on every connect event, so the room is joined again after the socket
     * reconnects and not only once.
     */
    public Emitter.Listener connectListener = args -> runOnUiThread(() -> {
        emitJoinMeetup();
    });

    /**
     * Disconnects are ignored; the room is joined again through connectListener when the socket
     * reconnects.
     */
    public Emitter.Listener disconnectListener = args -> runOnUiThread(() -> { });

    /**
     * A connection error is only reported as an analytics event and is not shown to the user.
     */
    public Emitter.Listener connectErrorListener = args -> runOnUiThread(() -> {
        FenrozaApp.sendEvent("CHAT_ISSUES", "SOCKET_ERROR");
    });

    /**
     * Incoming messages, deletions and removals are handled by separate classes that call back
     * into this activity.
     */
    public Emitter.Listener meetupMessageListener = new LiveMeetupSocketListener(this);

    public Emitter.Listener deleteMessageListener = new ChatMessageUpdateListener(this);

    public Emitter.Listener removeUserListener = new RemovedFromRoomListener(this);

    /**
     * Emits stop_typing for the current user in this room. Nothing is sent while socket is null,
     * which is the case until connectSocket has run.
     */
    public final void emitStopTyping() {
        JSONObject stopTypingMessage = new JSONObject();

        try {
            stopTypingMessage.put("room_id", roomId);
            stopTypingMessage.put("from_user_id", UserPrefs.getUserId());
            stopTypingMessage.put("from_user_name", UserPrefs.getUserFirstName());

            if (socket != null) {
                socket.emit("stop_typing", stopTypingMessage);
            }
        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Currently only emits stop typing; it runs on back press, onPause, onStop and onDestroy, so
     * the event can be emitted more than once as the screen closes.
     */
    public final void stopTypingAndLeave() {
        emitStopTyping();
    }

    /**
     * Creates the adapter on first use. Any later call returns the same adapter. The scroll
     * listener attached is whatever scrollListener holds at that moment, so setupViews must assign
     * it before the first call.
     */
    public final MeetupChatAdapter getMessagesAdapter() {
        if (messagesListView.getAdapter() == null) {
            MeetupChatAdapter adapter = new MeetupChatAdapter(this, new ArrayList<>());
            adapter.selectionListener = new LiveMeetupRoomListener(this);
            messagesListView.setAdapter(adapter);
            messagesListView.setOnScrollListener(scrollListener);

        }
        ListAdapter currentAdapter = messagesListView.getAdapter();

        // setupViews adds a header view before any adapter is set, so ListView wraps the adapter
        // in a HeaderViewListAdapter and the chat adapter has to be unwrapped.
        if (currentAdapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) currentAdapter;
            return (MeetupChatAdapter) headerViewListAdapter.getWrappedAdapter();
        } else {
            return (MeetupChatAdapter) currentAdapter;
        }
    }

    /**
     * The result goes to MeetupsLoadCallback; meetup stays null until onMeetupLoaded assigns it,
     * and methods that read meetup need that to have happened.
     */
    public final void loadMeetupDetails() {
        // Load meetup details from API
        ApiClient.apiService.getSingleMeetupInfo(meetupId, new MeetupsLoadCallback(this));
    }

    /**
     * Ignores calls while a page is still loading, so repeated scroll triggers cannot request the
     * same page twice. From 0/0 the first call requests page 1 and leaves pageIndex at 1.
     */
    public final void loadMoreMessages() {
        if (pageIndex != loadedPageIndex) {
            return;
        }
        pageIndex++;
        // The request start time is handed to the callback together with the page request.
        long startTime = System.currentTimeMillis();
        ChatApi.chatService.getMeetupMessages(UserPrefs.getUserId(), roomId, pageIndex, new ChatMessagesLoadCallback(this, startTime));
    }

    /**
     * Builds the list header, loading listener, input listeners, share button and emoji popup.
     * onCreate calls it before any load, so the header and scrollListener exist before the adapter
     * is created.
     */
    public void setupViews() {
        View patch = LayoutInflater.from(this).inflate(R.layout.view_all_empty, null);
        // The runnable is posted so it runs after the header has been attached and laid out.
        patch.post(new LiveMeetupMinHeightRunnable(this, patch));
        // Added before any adapter is set, which older ListView versions require for header views.
        messagesListView.addHeaderView(patch);
        scrollListener = new LiveMeetupScrollListener(this, 10);

        loadingPage.setLoadingListener(new LiveMeetupLoadingListener(this));

        chatEditText.setEnabled(true);
        chatEditText.setClickable(true);
        chatEditText.setFocusable(true);
        chatEditText.setFocusableInTouchMode(true);

        waitForLayout(rootView, new LiveMeetupInputWatcher(this));

        chatEditText.addTextChangedListener(new ChatInputWatcher(this));
        chatFooter.addOnLayoutChangeListener(new ChatFooterLayoutListener(this));

        sendButton.setOnClickListener(new SendMessageClickListener(this));

        // The add-user icon opens a share flow titled for inviting members to the group chat.
        addUser.setOnClickListener(ShareHelper.createShareClickListener(this, "Invite Members on Group Chat", "Invite Members on Group Chat"));

        // The popup watches rootView's layout and toggles between the keyboard and emoji panel
        // through keyBoardSwitchButton.
        EmojiPopupWindow emojiPopupWindow = new EmojiPopupWindow(this, rootView);
        emojiPopupWindow.registerLayoutListener();
        emojiPopupWindow.bind(chatEditText, keyBoardSwitchButton);
    }

    /**
     * Sends join_meetup with the room and user id. connectSocket emits it right after connect(),
     * and connectListener emits it again on each connect event.
     */
    public final void emitJoinMeetup() {
        JSONObject joinMeetupMessage = new JSONObject();

        try {
            joinMeetupMessage.put("room_id", roomId);
            joinMeetupMessage.put("user_id", UserPrefs.getUserId());

            if (socket != null) {
                socket.emit("join_meetup", joinMeetupMessage);
            }
        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the text in the input box: it builds a JSON payload, appends the message to the
     * adapter at once, scrolls to it, emits it over the socket and then clears the input.
     */
    public final void sendMessage() {
        AppUtils.trackScreen("Chat with group");

        String chatMessage = chatEditText.getText().toString();
        chatMessage = chatMessage.trim();
        // Blank or whitespace-only input returns before anything is sent, and the input box is
        // left as it was.
        if (chatMessage.trim().length() == 0) {
            return;
        }


        List<String> parts = Arrays.asList(chatMessage.trim().split(" "));
        for (String part : parts) {
            if (part.startsWith("@")) {
                continue;
            }
            part = part.toLowerCase();
            if (bannedWordLookup.containsKey(part)) {

            }
        }

        // A message composed without network is still shown and emitted, but marked ERROR instead
        // of SENT.
        String status = FirebaseChatMessage.SENT;

        if (!ApiClient.isNetworkAvailable(getApplicationContext())) {
            status = FirebaseChatMessage.ERROR;
        }

        try {

            JSONObject messageObject = new JSONObject();

            messageObject.put("room_id", roomId);
            messageObject.put("message", chatMessage);
            messageObject.put("text", chatMessage);
            messageObject.put("community_id", UserPrefs.getCommunityId());
            messageObject.put("from_user_id", UserPrefs.getUserId());
            messageObject.put("first_name", UserPrefs.getUserFirstName());
            messageObject.put("profile_pic", UserPrefs.getProfilePicture());

            // The server is told the user entered the chat on their first message, or whenever
            // isLeaving is set; this call reads meetup, so the details must already be loaded.
            if (isLeaving || !meetup.isHasMessaged()) {
                ApiClient.apiService.enterGroupChat(meetup.getId(), new LiveMeetupStatusCallback(this));
            }

            // A pending reply adds the quoted message id once, then closes the reply bar and
            // clears replyToMessage so the next message is not a reply.
            if (replyToMessage != null) {
                messageObject.put("reply_msg_id", replyToMessage.getId());
                findViewById(R.id.ll_reply_to_view).setVisibility(View.GONE);
                replyToMessage = null;
            }
            messageObject.put("status", status);

            // Each message gets a fresh random uuid, which tells apart messages whose other fields
            // are the same.
            messageObject.put("uuid", UUID.randomUUID().toString());
            messageObject.put("notify_user", false);

            // add message
            LiveChatMessage message = new LiveChatMessage(messageObject);
            MeetupChatAdapter adapter = getMessagesAdapter();
            adapter.items.add(message);
            adapter.notifyDataSetChanged();
            // The list position counts the header rows, so 5 messages and 1 header give position
            // 5, the last row.
            int lastMessage = adapter.items.size() - 1 + messagesListView.getHeaderViewsCount();
            try {
                messagesListView.setSelection(lastMessage);
            } catch (Exception e) {

            }

            // The first message sent with a socket present marks the user as messaged and
            // approved, hides the entry question and refreshes the footer; without a socket these
            // flags stay unchanged.
            if (socket != null) {
                socket.emit("meetup_message", messageObject);
                if (!meetup.isHasMessaged()) {
                    meetup.setHasMessaged(true);
                    meetup.setMeetupRequestStatus(EntryState.APPROVED);
                    entryQuestionView.setVisible(false);
                    updateFooterVisibility();
                }
            }

            // A message emitted while the socket exists but is disconnected also sends a
            // diagnostic report with the room, user and full payload.
            if (socket != null && !socket.connected()) {
                ApiClient.sendPair("CHAT_ISSUE : Socket disconnected",
                        "\nRoom Id : " + roomId + "\nUser Id : " + UserPrefs.getUserId() + "\nMessage Object : " + messageObject.toString());
            }

            FenrozaApp.sendEvent("NEW_CHAT", "MESSAGE_SENT_IN_SOCKET");

        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
            e.printStackTrace();
        }

        // Runs even after a JSONException, so the input is cleared whether or not the message was
        // built.
        chatEditText.setText("");
    }

    /**
     * Attaches a themed popup menu to the header menu icon. The icon switches to its selected
     * image while the menu is open and back when it is dismissed.
     */
    public void setupOptionsMenu() {
        final ImageView menuView = (ImageView) findViewById(R.id.iv_menu);
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MenuStyle);
        final PopupMenu popupMenu = new PopupMenu(ctw, menuView);
        popupMenu.inflate(R.menu.menu_live_meetup_options);

        popupMenu.getMenu();
        popupMenu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            // view_members is the only item handled; it opens the members screen for this meetup.
            if (itemId == R.id.view_members) {
                Intent intent = new Intent(this, LiveMeetupMembersActivity.class);
                intent.putExtra("KEY_MEETUP_ID", meetupId);
                startActivity(intent);
            }
            return false;
        });
        popupMenu.setOnDismissListener((menu) -> {
            menuView.setImageResource(R.drawable.header_menu_normal);
        });
        menuView.setOnClickListener((v) -> {
            menuView.setImageResource(R.drawable.header_menu_selected);
            popupMenu.show();
        });
    }

    /**
     * Seeds remainingSeconds from the meetup end time and schedules LiveMeetupTimerTask, which
     * receives the timer it runs on. Each call creates a new Timer.
     */
    public void startCountdown() {
        remainingSeconds = AppUtils.secondsUntil(meetup.getEndTime());
        Timer timer = new Timer();
        TimerTask timerTask = new LiveMeetupTimerTask(this, timer);
        // Runs immediately, then once every second
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * Formats the remaining time as whole hours while at least one hour remains, and as mm:ss
     * below that. For example, 3725 seconds gives "01 hrs", 45000 gives "12 hrs" and 125 gives
     * "02:05".
     */
    public void updateTimerText(int remainingSeconds) {
        int seconds = remainingSeconds % 60;
        int minutes = (remainingSeconds / 60) % 60;
        int hours = remainingSeconds / 60 / 60;

        String time = "";

        if (hours != 0) {
            if (hours < 10) {
                time = "0" + hours;
            } else {
                time = time + hours;
                // At 72 hours or more, for example 259200 seconds, the expiry banner is hidden as
                // the text is set.
                if (hours >= 72) {
                    expiringTimeHeader.setVisibility(View.GONE);
                }
            }
            time = time + " hrs";
        } else {
            if (minutes < 10) {
                time = time + "0" + minutes;
            } else {
                time = time + minutes;
            }
            time = time + ":";

            if (seconds < 10) {
                time = time + "0" + seconds;
            } else {
                time = time + seconds;
            }
            time = time + "";

        }
        timerCounter.setText(time);
    }

    /**
     * Picks the banner state from the meetup. An empty end time hides it. Approved users get the
     * timer. A meetup with an entry question shows the timer only once the status is ENDED, and
     * hides it otherwise. A meetup with no question always gets the timer. meetupStatus must
     * already be set by onMeetupLoaded.
     */
    public final void updateFooterVisibility() {
        if (TextUtils.isEmpty(meetup.getEndTime())) {
            expiringTimeHeader.setVisibility(View.GONE);
        } else if ((meetup.getMeetupRequestStatus().equals(EntryState.APPROVED))) {
            updateTimerState();
        } else if (!TextUtils.isEmpty(meetup.getEntryQuestion())) {

            if (meetup.getMeetupRequestStatus().equals(EntryState.APPROVED)) {
                updateTimerState();
            } else if (meetupStatus.equals("ENDED")) {
                updateTimerState();
            } else {
                expiringTimeHeader.setVisibility(View.GONE);
            }
        } else {
            updateTimerState();
        }
    }

    /**
     * While true, animateQuestionsBar returns at once and the questions bar is never moved; set
     * through setLive.
     */
    public boolean isLive;
    /**
     * Set in onMeetupLoaded from the start and end times, and "LIVE" when either time is empty.
     */
    public String meetupStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_meetup);

        ButterKnife.bind(this);

        // Without extras, meetupId and roomId both stay null, and the loads below run with those
        // null values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            meetupId = extras.getString(ARG_MEETUP_ID);

            if (extras.containsKey(ARG_MESSAGE_ID)) {
                pushMessageId = extras.getString(ARG_MESSAGE_ID);
            }
            if(extras.containsKey(ARG__SUMMARY_MESSAGE_ID)){
                summaryMessageId = extras.getString(ARG__SUMMARY_MESSAGE_ID);
            }
            // roomId is built here, before the loads below and before onResume, because the page
            // request and the draft key both use it.
            roomId = new StringBuilder()
                    .append("meetup_")
                    .append(meetupId)
                    .toString();
        }

        // Views must be set up before the loads start, because loadMoreMessages can create the
        // adapter and that needs scrollListener and the list header.
        setupViews();
        loadMeetupDetails();
        loadMoreMessages();

        if (backIcon != null) {
            backIcon.setOnClickListener(new BackPressClickListener(this));
        }

        // IME_NULL with a key-down event is the hardware Enter key, which sends the message.
        // Returning false keeps the default editor handling.
        chatEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_NULL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                sendMessage();
            }
            return false;
        });

        chatEditText.addTextChangedListener(new LiveMeetupTypingWatcher(this));

        // Focus is requested 100 ms after a tap instead of at once.
        chatEditText.setOnClickListener(view -> {
            chatEditText.postDelayed(() -> chatEditText.requestFocus(), 100);
        });

        if (contextMenuTopBar != null) {
            // A 35 dp width, converted to pixels for this screen, is handed to the context bar's
            // listener.
            int width = AppUtils.dpToPx(getResources(), 35);
            this.contextMenuTopBar.setContextMenuTopBarListener(new LiveMeetupMenuListener(this, width));
        }

        setupOptionsMenu();

        // The same listener opens the members screen from the member strip and from the member
        // circles built by membersPreview.
        View.OnClickListener membersListener = view -> {
            Intent intent = new Intent(this, LiveMeetupMembersActivity.class);
            intent.putExtra("KEY_MEETUP_ID", meetupId);
            startActivity(intent);
        };

        // The member strip shows at most 14 circles.
        groupChatMembers.setMaxItemCount(14);
        membersPreview = new OnlineUserCircleFactory();


        groupChatMembersContainer.setOnClickListener(membersListener);
        membersPreview.clickListener = membersListener;

        // Load GroupChat Members
        ApiClient.apiService.getUsersGoingToMeetupList(meetupId, 1, new GroupMembersLoadCallback(this));
    }

    /**
     * Created in onCreate and read by the members callback through getMembersPreview.
     */
    public OnlineUserCircleFactory membersPreview;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTypingAndLeave();
    }

    /**
     * Leaves the room and then calls socket.off(), which removes every handler on the socket.
     * onResume must call connectSocket again to register them.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            JSONObject object = new JSONObject();
            object.put("room_id", roomId);
            object.put("user_id", UserPrefs.getUserId());

            if (socket != null) {
                socket.emit("leave_meetup", object);
            }
        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
            e.printStackTrace();
        }

        if (socket != null) {
            socket.off();

        }
        // The draft is saved under "CHAT_DRAFTS_" plus the room id, such as
        // "CHAT_DRAFTS_meetup_42", and written at once with commit.
        UserPrefs.editor.putString("CHAT_DRAFTS_".concat(roomId), chatEditText.getText().toString());
        UserPrefs.editor.commit();

        stopTypingAndLeave();

        // The unread count is reset only for users whose entry was approved.
        if (meetup != null && meetup.getMeetupRequestStatus().equals(EntryState.APPROVED)) {
            ChatApi.chatService.resetUnreadMessageCount(UserPrefs.getUserId(), roomId, new LiveMeetupNoOpCallback(this));
        }

        // A screen opened for a pushed message that never marked pushOpened sends a report each
        // time it pauses.
        if (pushMessageId.length() > 0 && !pushOpened) {
            ApiClient.sendPair("CHAT_ISSUE : No message from push notification",
                    "\nPush notification received for message id : " + pushMessageId + "\nRoom Id : " + roomId + "\nUser Id : " + UserPrefs.getUserId());
        }
    }

    /**
     * Reconnects the socket before restoring the draft. Only a draft with non-blank text is put
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();

        connectSocket();

        String draftedText = UserPrefs.prefs.getString("CHAT_DRAFTS_".concat(roomId), "");

        if (draftedText != null && draftedText.trim().length() > 0) {
            // setText fires the text watchers added in setupViews and onCreate, just as typed
            // input would.
            chatEditText.setText(draftedText);
            FenrozaApp.sendEvent("CACHE_COPY_PASTE", "CHAT");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTypingAndLeave();
    }

    /**
     * Takes the socket from the application, so the instance is not owned by this screen. Handlers
     * are registered on every call, which works because onPause clears them all with off().
     */
    public final void connectSocket() {
        FenrozaApp app = (FenrozaApp) getApplication();
        socket = app.getChatSocket();

        socket.on("connect", connectListener);
        socket.on("disconnect", disconnectListener);
        socket.on("connect_error", connectErrorListener);
        socket.on("meetup_message", meetupMessageListener);
        socket.on("delete_meetup_message", deleteMessageListener);
        socket.on("typing", typingListener);
        socket.on("stop_typing", stopTypingListener);
        socket.on("remove_meetup_user", removeUserListener);

        socket.connect();

        // The join is emitted right away and again by connectListener when the connect event
        // arrives.
        emitJoinMeetup();
    }

    /**
     * Socket.IO calls this off the main thread, so the work is posted to the UI thread. args[0]
     * must be a JSONObject with room_id, and events for other rooms are dropped.
     */
    public Emitter.Listener typingListener = args -> runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            String typingRoomId = object.getString("room_id");

            if (!roomId.equals(typingRoomId)) return;

            if (!isTyping) {
                isTyping = true;
                // The typing avatar is loaded only when the event carries from_user_image;
                // otherwise the image view keeps what it showed before.
                if (object.has("from_user_image")) {
                    ImageLoader.loadUrl(this, object.getString("from_user_image"), userTypingImage);
                }
                showTypingIndicator(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    });

    /**
     * Like typingListener, it ignores other rooms; it hides the indicator and lets the next typing
     * event show it again.
     */
    public Emitter.Listener stopTypingListener = args -> runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            String typingRoomId = object.getString("room_id");

            if (!roomId.equals(typingRoomId)) {
                return;
            }

            isTyping = false;
            showTypingIndicator(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    });

    /**
     * Null until connectSocket runs, which is why each emit in this class checks it first.
     */
    public Socket socket;

    /**
     * Shows the banner only while the chat is LIVE or ENDED, and hides it again 5000 ms later.
     * While it is shown, the questions bar is hidden and a new countdown is started.
     */
    public final void updateTimerState() {

        // show the time banner
        String status = AppUtils.getChatStatus(meetup.getStartTime(), meetup.getEndTime());

        if ("LIVE".equals(status) || "ENDED".equals(status)) {
            expiringTimeHeader.setVisibility(View.VISIBLE);
            animateQuestionsBar(false);
            startCountdown();
            expiringTimeHeader.postDelayed(()->{expiringTimeHeader.setVisibility(View.GONE);},5000);
        } else {
            expiringTimeHeader.setVisibility(View.GONE);
        }
    }

    public final void animateQuestionsBar(boolean show) {
        // Calls that would not change visibility, such as showing a bar that is already visible,
        // return at once.
        if (isLive) return;
        if (show && liveChatQuestionsBar.getVisibility() == View.VISIBLE) return;
        if (!show && liveChatQuestionsBar.getVisibility() != View.VISIBLE) return;

        // While the selection bar is visible, the questions bar is made invisible without
        // animating.
        if (contextMenuTopBar.getVisibility() == View.VISIBLE) {
            liveChatQuestionsBar.setVisibility(View.INVISIBLE);
            return;
        }

        // Showing slides the bar from minus its height to 0; a 120 px bar moves from -120 to 0,
        // and hiding runs the other way, over 250 ms.
        final float height = liveChatQuestionsBar.getHeight();

        final ObjectAnimator animation = ObjectAnimator.ofFloat(liveChatQuestionsBar, "translationY",
                show ? -height : 0, show ? 0 : -height);

        animation.setDuration(250);
        animation.addListener(new QuestionsBarAnimationListener(this, show));
        animation.start();
    }

    /**
     * Set by showReplyToView and cleared by sendMessage after it adds reply_msg_id, or by
     * hideReplyToView.
     */
    public LiveChatMessage replyToMessage = null;

    /**
     * The Lottie dot view is looked up on each call. Nothing happens if the footer view is not
     * bound.
     */
    public final void showTypingIndicator(boolean show) {
        if (typingStatusFooterView != null) {
            LottieAnimationView view = (LottieAnimationView) typingStatusFooterView.findViewById(R.id.lottie_dot_animation);
            if (show) {
                typingStatusFooterView.setVisibility(View.VISIBLE);
                view.playAnimation();
            } else {
                typingStatusFooterView.setVisibility(View.GONE);
                view.cancelAnimation();
            }
        }
    }

    /**
     * Read once, when the class is loaded, so a later change to KEY_BANNED_WORDS is not seen until
     * the process starts again. UserPrefs.prefs must be set up before this class is first used.
     */
    public static String bannedWords = UserPrefs.prefs.getString("KEY_BANNED_WORDS", "");
    public static String[] bannedWordList = bannedWords.split(",");
    public static HashMap bannedWordLookup = new HashMap();

    static {
        // Keys and values are stored in lowercase, so lookups of lowercased words match regardless
        // of the case used in the stored list.
        for (String s : bannedWordList) {
            bannedWordLookup.put(s.toLowerCase(), s.toLowerCase());
        }
    }

    /**
     * A null meetupId returns before both the API call and the socket event.
     */
    public final void removeUser(String meetupId, String userId) {
        if (meetupId == null) return;

        // The REST removal and the socket broadcast are sent independently; the socket event does
        // not wait for RemoveUserCallback.
        ApiClient.apiService.removeMeetupUser(meetupId, userId, new RemoveUserCallback(this));

        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put("room_id", roomId);
            eventObj.put("moderator_user_id", UserPrefs.getUserId());
            eventObj.put("is_moderator", UserPrefs.isModerator());
            eventObj.put("remove_user_id", userId);

            if (socket != null) {
                socket.emit("remove_meetup_user", eventObj);
            }
        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends one REST request with all the ids, then one delete_meetup_message event per id; three
     * ids give one request and three events. A null meetupId sends nothing.
     */
    public final void deleteMessages(String meetupId, ArrayList<String> messageIds) {
        if (meetupId == null) return;

        ApiClient.apiService.removeMeetupMessages(meetupId, messageIds, new RemoveMessagesNoOpCallback(this));

        for (String messageId : messageIds) {
            {
                JSONObject eventObj = new JSONObject();
                try {
                    eventObj.put("room_id", roomId);
                    eventObj.put("from_user_id", UserPrefs.getUserId());
                    eventObj.put("is_moderator", UserPrefs.isModerator());
                    eventObj.put("message_id", messageId);

                    if (socket != null) {
                        socket.emit("delete_meetup_message", eventObj);
                    }
                } catch (JSONException e) {
                    CrashlyticsCore.getInstance().logException(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Extra keys for the launch intent; onCreate reads the meetup, message and summary message ids
     * from them.
     */
    private static final String ARG_MEETUP_ID = "ARG_MEETUP_ID";
    private static final String ARG_MESSAGE_ID = "ARG_MESSAGE_ID";
    private static final String ARG__SUMMARY_MESSAGE_ID = "ARG__SUMMARY_MESSAGE_ID";


    private static final String ARG_MEETUP_STATUS = "ARG_MEETUP_STATUS";

    public static void launch(Context context, String meetupId) {
        Bundle args = new Bundle();
        args.putString(ARG_MEETUP_ID, meetupId);
        Intent intent = new Intent(context, LiveMeetupActivity.class);
        intent.putExtras(args);

        context.startActivity(intent);
    }

    /**
     * Same as launch but also puts ARG_MEETUP_STATUS into the extras.
     */
    public static void launchWithStatus(Context context, String meetupId, String status) {
        Bundle args = new Bundle();

        args.putString(ARG_MEETUP_ID, meetupId);
        args.putString(ARG_MEETUP_STATUS, status);
        Intent intent = new Intent(context, LiveMeetupActivity.class);
        intent.putExtras(args);

        context.startActivity(intent);
    }

    /**
     * Every incoming message is appended. The list scrolls only for the current user's own
     * messages; with the single header, position items.size() is the last row, so 5 items scroll
     * to position 5.
     */
    public final void addIncomingMessage(LiveChatMessage chatMessage) {
        FenrozaApp.sendEvent("NEW_CHAT", "MESSAGE_RECEIVED_IN_SOCKET");
        MeetupChatAdapter adapter = getMessagesAdapter();
        adapter.items.add(chatMessage);
        adapter.notifyDataSetChanged();
        if (UserPrefs.isCurrentUser(chatMessage.getFromUserId())) {
            int lastMessage = adapter.items.size();
            messagesListView.setSelection(lastMessage);
        }
    }

    public final void onItemsSelected(Context context, ArrayList<String> items) {}

    // Accessors and actions used by the screen's listener and callback classes

    public static boolean isActive(LiveMeetupActivity activity) {
        return activity.isActive;
    }

    /**
     * Returns the value it stored so callers can set and test it in one expression; the other
     * setters below work the same way.
     */
    public static boolean setActive(LiveMeetupActivity activity, boolean active) {
        activity.isActive = active;
        return active;
    }

    public static String getRoomId(LiveMeetupActivity activity) {
        return activity.roomId;
    }

    public static PagingScrollListener getScrollListener(LiveMeetupActivity activity) {
        return activity.scrollListener;
    }

    public static String getPushMessageId(LiveMeetupActivity activity) {
        return activity.pushMessageId;
    }

    public static String getSummaryMessageId(LiveMeetupActivity activity) {
        return activity.summaryMessageId;
    }

    public static void updateExpiryHeader(LiveMeetupActivity activity) {
        activity.updateExpiryHeader();
    }

    public static String getMeetupId(LiveMeetupActivity activity) {
        return activity.meetupId;
    }

    public static MeetupChatAdapter getMessagesAdapter(LiveMeetupActivity activity) {
        return activity.getMessagesAdapter();
    }

    /**
     * An empty selection shows "Nothing Copied" instead of copying. The selection is cleared in
     * both cases.
     */
    public static void copySelectedText(LiveMeetupActivity activity) {
        String selectedText = activity.getMessagesAdapter().getSelectedText();
        if (TextUtils.isEmpty(selectedText)) {
            Toast.makeText(activity, "Nothing Copied", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Copied Text", selectedText));
        }
        activity.getMessagesAdapter().clearSelection();
    }

    /**
     * A position of -1 means nothing is selected, and the selection is just cleared. Otherwise the
     * first selected message becomes the reply target and its sender, colour and text fill the
     * reply bar.
     */
    public static void showReplyToView(LiveMeetupActivity activity) {
        int position = activity.getMessagesAdapter().getFirstSelectedPosition();
        if (position == -1) {
            activity.getMessagesAdapter().clearSelection();
        } else {
            // The position is passed to the chat adapter's getItem, so it indexes the adapter's
            // own items without the header offset.
            activity.replyToMessage = (LiveChatMessage) activity.getMessagesAdapter().getItem(position);
            activity.findViewById(R.id.ll_reply_to_view).setVisibility(View.VISIBLE);
            CircularImageView replyUserImage = (CircularImageView) activity.findViewById(R.id.iv_reply_user);
            ImageLoader.loadUrl(activity, activity.replyToMessage.getFromUserProfilePic(), replyUserImage);
            TextView replyUserName = (TextView) activity.findViewById(R.id.tv_reply_user_name);
            replyUserName.setTypeface(replyUserName.getTypeface(), Typeface.BOLD);
            replyUserName.setText(activity.replyToMessage.getFromUserFirstName());
            // Color.parseColor throws IllegalArgumentException when the message's name colour is
            // not a valid colour string.
            replyUserName.setTextColor(Color.parseColor(activity.replyToMessage.getUserNameColor()));
            TextView replyText = (TextView) activity.findViewById(R.id.tv_reply_to_msg);
            replyText.setTypeface(replyText.getTypeface(), Typeface.BOLD);
            replyText.setText(activity.replyToMessage.getText());
            activity.findViewById(R.id.iv_close_reply_to_view).setOnClickListener(new LiveMeetupClickListener(activity));
            activity.getMessagesAdapter().clearSelection();
        }
    }

    /**
     * Closing the reply bar also drops replyToMessage, so the next message sent is not a reply.
     */
    public static void hideReplyToView(LiveMeetupActivity activity) {
        activity.findViewById(R.id.ll_reply_to_view).setVisibility(View.GONE);
        activity.replyToMessage = null;
    }

    public static int getRemainingSeconds(LiveMeetupActivity activity) {
        return activity.remainingSeconds;
    }

    // Returns the value before decrementing
    public static int decrementRemainingSeconds(LiveMeetupActivity activity) {
        return activity.remainingSeconds--;
    }

    /**
     * Stops the timer animation, replaces the countdown with the ended text, and disables the send
     * button, input and keyboard switch so nothing more can be typed or sent.
     */
    public static void showChatEnded(LiveMeetupActivity activity) {
        activity.timerImageView.cancelAnimation();
        activity.timerImageView.setVisibility(View.GONE);
        activity.timerCounter.setVisibility(View.GONE);
        activity.timerText.setText("This group chat has ended");
        activity.sendButton.setImageResource(R.drawable.footer_chat_send_disabled);
        activity.sendButton.setEnabled(false);
        activity.chatEditText.setEnabled(false);
        activity.chatEditText.setFocusable(false);
        activity.findViewById(R.id.keyboard_switch_action).setEnabled(false);
        activity.chatEditText.setHint("This group chat has ended");
    }

    public static void loadMoreMessages(LiveMeetupActivity activity) {
        activity.loadMoreMessages();
    }

    public static void loadMeetupDetails(LiveMeetupActivity activity) {
        activity.loadMeetupDetails();
    }

    public static void connectSocket(LiveMeetupActivity activity) {
        activity.connectSocket();
    }

    public static void sendMessage(LiveMeetupActivity activity) {
        activity.sendMessage();
    }

    public static OnlineUserCircleFactory getMembersPreview(LiveMeetupActivity activity) {
        return activity.membersPreview;
    }

    public static Socket getSocket(LiveMeetupActivity activity) {
        return activity.socket;
    }

    public static void emitStopTyping(LiveMeetupActivity activity) {
        activity.emitStopTyping();
    }

    public static MeetupData getMeetup(LiveMeetupActivity activity) {
        return activity.meetup;
    }

    public static boolean setPushOpened(LiveMeetupActivity activity, boolean opened) {
        activity.pushOpened = opened;
        return opened;
    }

    public static void animateQuestionsBar(LiveMeetupActivity activity, boolean show) {
        activity.animateQuestionsBar(show);
    }

    public static boolean setLive(LiveMeetupActivity activity, boolean live) {
        activity.isLive = live;
        return live;
    }

    /**
     * Called when a page has arrived, so loadMoreMessages can request the next one.
     */
    public static int setLoadedPageIndex(LiveMeetupActivity activity, int index) {
        activity.loadedPageIndex = index;
        return index;
    }

    public static int setPageIndex(LiveMeetupActivity activity, int index) {
        activity.pageIndex = index;
        return index;
    }

    public static void showContextMenuTopBar(LiveMeetupActivity activity, boolean show) {
        if (show) activity.contextMenuTopBar.show(); else activity.contextMenuTopBar.hide();
    }

    public static void onItemsSelected(LiveMeetupActivity activity, Context context, ArrayList items) {
        activity.onItemsSelected(context, items);
    }

    public static void removeUser(LiveMeetupActivity activity, String meetupId, String userId) {
        activity.removeUser(meetupId, userId);
    }

    public static void deleteMessages(LiveMeetupActivity activity, String meetupId, ArrayList messageIds) {
        activity.deleteMessages(meetupId, messageIds);
    }

    public static void addIncomingMessage(LiveMeetupActivity activity, LiveChatMessage chatMessage) {
        activity.addIncomingMessage(chatMessage);
    }

    /**
     * With nothing selected, it refreshes the expiry banner. Otherwise copy is shown for any
     * selection. Delete is hidden for non-moderators who selected another user's message. Report
     * and remove need one selected message from one other user: report for non-moderators and
     * remove for moderators. Reply needs at most one selection. For example, a moderator who
     * selects one message from another user sees copy, delete, remove and reply.
     */
    public static void updateContextMenu(LiveMeetupActivity activity, int selectedCount, int othersCount) {
        if (selectedCount == 0) {
            activity.updateExpiryHeader();
        } else {
            ContextMenuTopBar contextMenuTopBar = activity.contextMenuTopBar;
            contextMenuTopBar.setCopyMessageVisible(selectedCount >= 1);
            if (!UserPrefs.isModerator() && othersCount >= 1) {
                activity.contextMenuTopBar.setDeleteMessageVisible(false);
            } else {
                activity.contextMenuTopBar.setDeleteMessageVisible(true);
            }
            if (selectedCount <= 1 && othersCount == 1 && !UserPrefs.isModerator()) {
                activity.contextMenuTopBar.setReportUserVisible(true);
            } else {
                activity.contextMenuTopBar.setReportUserVisible(false);
            }
            if (selectedCount <= 1 && othersCount == 1 && UserPrefs.isModerator()) {
                activity.contextMenuTopBar.setRemoveUserVisible(true);
            } else {
                activity.contextMenuTopBar.setRemoveUserVisible(false);
            }
            activity.contextMenuTopBar.setReplyMessageVisible(selectedCount <= 1);
        }
    }

    /**
     * Stores the loaded meetup, works out meetupStatus from its times, fills the header and pinned
     * topics, then updates the footer. For an ENDED meetup it also hides the entry question.
     */
    public static void onMeetupLoaded(LiveMeetupActivity activity, MeetupData data) {
        activity.meetup = data;
        activity.meetupStatus = !TextUtils.isEmpty(activity.meetup.getStartTime()) && !TextUtils.isEmpty(activity.meetup.getEndTime())
                ? AppUtils.getChatStatus(activity.meetup.getStartTime(), activity.meetup.getEndTime()) : "LIVE";
        activity.meetupTitleText.setText(data.getTitle());
        activity.meetupTitleText.setTypeface(null, Typeface.BOLD);
        activity.meetupSubTextTV.setText(data.getText());
        ImageLoader.loadUrl(activity, data.getImage(), activity.communityForumPhoto);
        activity.liveChatQuestionsBar.setQuestions(data.getPinnedTopic());
        if ("ENDED".equals(activity.meetupStatus)) {
            activity.updateFooterVisibility();
            activity.entryQuestionView.setVisible(false);
        } else {
            activity.updateFooterVisibility();
        }
    }

}
