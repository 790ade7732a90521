/*
 * Runs one-to-one chat with another user. It loads history pages over the chat API and exchanges
 * live messages, typing, presence, seen and delivered events over a shared socket.io socket.
 * Firebase listeners track whether the room is blocked and the other user's online status. Socket
 * listeners are registered in onResume and all removed in onPause, where the unsent draft is saved
 * per room; the stop-typing and offline-presence events go out on pause, stop, back and destroy.
 * Every socket callback hops to the UI thread before touching the message list, and ensureAdapter
 * lazily creates and unwraps the list adapter they all share.
 */
package com.fenroza.app.features.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.core.CrashlyticsCore;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.ChatUserModel;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.service.MyFirebaseMessagingService;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.base.BaseActivity;
import app.ui.scroll.PagingScrollListener;
import app.emoji.EmojiPopupWindow;
import app.model2.ChatMessage;
import app.model2.FirebaseChatMessage;
import app.api.model.BoolValue;
import app.chat.ui.ChatMessageAdapter;
import app.chat.ui.UnfriendConfirmDialog;
import app.chat.ui.VoidResponseCallback;
import app.chat.ui.LoadMessagesCallback;
import app.chat.ui.MinHeightRunnable;
import app.chat.ui.ChatConnectListener;
import app.chat.ui.ChatPagingListener;
import app.chat.ui.ChatInputStateListener;
import app.chat.ui.ChatInputTextWatcher;
import app.chat.ui.ChatFooterLayoutListener;
import app.chat.ui.SendMessageClickListener;
import app.chat.ui.BlockUserClickListener;
import app.chat.ui.UnblockUserClickListener;
import app.chat.ui.ChatBackClickListener;
import app.chat.ui.ChatUserInfoCallback;
import app.chat.ui.ChatBlockedStatusCallback;
import app.chat.ui.ChatTypingStopListener;
import app.chat.ui.ChatSocketDisconnectListener;
import app.chat.ui.MessageSeenListener;
import app.chat.ui.MessageDeliveredListener;
import app.chat.ui.ChatPresenceListener;
import app.chat.ui.ChatOnlineStatusListener;
import app.chat.ui.ChatEditorActionListener;
import app.chat.ui.ChatTypingWatcher;
import app.chat.ui.FocusOnClickListener;
import app.chat.ui.OpenProfileClickListener;
import app.chat.ui.DeleteChatConfirmDialog;
import app.api.ApiClient;
import app.api.ChatApi;
import app.session.UserPrefs;
import app.image.ImageLoader;
import app.dialog.AppUtils;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import io.socket.client.Socket;
import io.socket.emitter.Emitter.Listener;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {
    public static String TAG = "CHAT_ACTIVITY";
    /**
     * Id of the chat partner from the launching intent; roomId is derived from it and every
     * incoming event is filtered by comparing against these two values.
     */
    public String otherUserId;
    /**
     * When false, sync_new_message events are ignored; other classes toggle it through
     * accessSetSyncEnabled.
     */
    public boolean syncEnabled;
    /**
     * Updated by join_chat and user_room_presence events; while true, outgoing messages are sent
     * with notify_user false and a REST notify flag of 0.
     */
    public boolean otherUserOnline = false;
    public boolean showAcceptMessage = false;
    /**
     * Id of whoever blocked the room; an empty string means not blocked, which is exactly what
     * isBlocked tests.
     */
    public String blockedByUserId = "";
    public String userStatus = "Offline";
    public String roomId;
    public User user;
    public ValueEventListener blockedListener;
    public EmojiconEditText messageEditText;
    public View chatFooter, listFooterView;
    public Typeface typeface;
    public long loadStartTime;
    public ImageView sendButton, onlineStatusView, blockUserButton, deleteChatButton;
    public String userGender, userFirstName;
    public TextView userNameView, userInfoView, detailsView, matchPercentageView;
    public CircularImageView userPictureView;
    public JsonObject userObserver;
    public ChatUserModel chatUserModel;
    /**
     * Paging pair for history: currentPage is the page last requested, loadedPage the page last
     * delivered; they differ only while a request is in flight.
     */
    public int currentPage , loadedPage;
    public ListView messageListView;
    /**
     * Set by the first typing event and cleared by stop_typing, so repeated typing events don't
     * reload the avatar or restart the animation.
     */
    public boolean isTyping;
    public LoadingPage loadingPage;
    public PagingScrollListener scrollListener;
    public RelativeLayout typingFrame;
    public ImageView userTypingImage;
    public LottieAnimationView dotAnimation;
    public DatabaseReference statusRef2, blockedRef;
    public Socket socket;
    public ValueEventListener statusListener;
    /**
     * Ids of the partner's messages not yet reported as seen; sorted, so markMessagesSeen reports
     * them in string order.
     */
    public SortedSet<String> unseenMessageIds = new TreeSet<>();

    // Reads the session user's id and name.
    {
        UserPrefs.getUserId();
        UserPrefs.getFullName();
    }

    /**
     * Socket.io fires this off the main thread, so the body is posted to the UI thread before the
     * adapter and list view are touched.
     */
    public Listener newMessageListener = args -> runOnUiThread(() -> {
        JSONObject data = (JSONObject) args[0];

        ChatMessage message = new ChatMessage(data);
        if (!roomId.equals(message.getRoomId())) {
            return;
        }

        // Only the most recent messages are checked for a matching uuid.
        int i;
        // Messages with an empty uuid are dropped without being shown; the uuid is what ties a
        // server echo to the local copy sendMessage adds.
        if (message.getUuid().length() > 0) {
            ChatMessageAdapter chatMessageAdapter = ensureAdapter();
            final int size = chatMessageAdapter.messages.size();
            boolean validUuid = true;
            // The window checks at most 49 entries: with 100 messages i runs 99 down to 51; with
            // 10 messages max(-1,-40) is -1, so i runs 9 down to 0 and all are checked.
            for (i = size - 1; i > Math.max(-1, size - 50); i--) {
                if (chatMessageAdapter.messages.get(i).getUuid().equals(message.getUuid())) {
                    validUuid = false;
                    // A match replaces the local copy in place, so a sent message is shown once,
                    // now with the server's data, instead of being appended twice.
                    chatMessageAdapter.messages.set(i, message);
                    chatMessageAdapter.notifyDataSetChanged();
                    break;
                }
            }

            if (validUuid) {
                addIncomingMessage(message);
            }
        }
    });
    public Listener connectListener = new ChatConnectListener(this);
    public Listener disconnectListener = new ChatTypingStopListener(this);
    public Listener connectErrorListener = new ChatSocketDisconnectListener(this);
    public Listener typingListener = args -> runOnUiThread(() -> {
        try {
            JSONObject data = (JSONObject) args[0];
            String eventRoomId = data.getString("room_id");
            if (!roomId.equals(eventRoomId)) {
                return;
            }
            // Only the false-to-true transition loads the typist's picture, when one is supplied,
            // and starts the dots animation.
            if (!isTyping) {
                isTyping = true;
                if (data.has("from_user_image")) {
                    ImageLoader.loadUrl(ChatActivity.this, data.getString("from_user_image"), userTypingImage);
                }
                setTypingIndicatorVisible(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    });
    public Listener stopTypingListener = args -> runOnUiThread(() -> {
        try {
            JSONObject data = (JSONObject) args[0];
            String eventRoomId = data.getString("room_id");
            if (!roomId.equals(eventRoomId)) {
                return;
            }
            // Clears the flag so the next typing event shows the indicator again.
            isTyping = false;
            setTypingIndicatorVisible(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    });
    public Listener messageSeenListener = new MessageSeenListener(this);
    public Listener messageDeliveredListener = new MessageDeliveredListener(this);
    public Listener syncMessageListener = (args) -> runOnUiThread(() -> {
        JSONObject data = (JSONObject) args[0];
        ChatMessage message = new ChatMessage(data);
        if (!message.getRoomId().equals(roomId)) {
            return;
        }

        // Room is checked before the sync flag, so events for other rooms return early either way.
        if (!syncEnabled) {
            return;
        }

        int i;
        ChatMessageAdapter adapter = ensureAdapter();
        final int size = adapter.messages.size();
        // Same 49-entry backward window as newMessageListener, but matched on message id; a
        // duplicate id within it drops the event entirely.
        for (i = size - 1; i > Math.max(-1, size - 50); i--) {
            if (adapter.messages.get(i).getId().equals(message.getId())) {
                return;
            }
        }

        addIncomingMessage(message);
    });
    public Listener joinChatListener = args -> runOnUiThread(() -> {
        try {
            JSONObject data = (JSONObject) args[0];

            String eventRoomId = data.getString("room_id");
            if (!roomId.equals(eventRoomId)) {
                return;
            }
            String eventUserId = data.getString("user_id");
            // Reacts only when the joiner is the chat partner, not this user, and the room is not
            // blocked.
            if (!UserPrefs.isCurrentUser(eventUserId) && otherUserId.equals(eventUserId) && !isBlocked()) {
                otherUserOnline = true;
                // Answering the partner's join with an online presence lets them see this user is
                // in the room; skipped when the activity is not in the foreground.
                if (BaseActivity.isResumed) {
                    sendPresence(true);
                }
            }
        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
        }
    });
    public Listener presenceListener = args -> runOnUiThread(() -> {
        try {
            JSONObject data = (JSONObject) args[0];
            String eventRoomId = data.getString("room_id");
            if (!roomId.equals(eventRoomId)) {
                return;
            }
            String eventUserId = data.getString("user_id");
            if (!UserPrefs.isCurrentUser(eventUserId) && otherUserId.equals(eventUserId) && !isBlocked()) {
                // Unlike join_chat, this sets the flag to whatever is_online says, so the partner
                // leaving turns it false.
                otherUserOnline = data.getBoolean("is_online");
            }
        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
        }
    });
    /**
     * Set and read by the footer layout and input listeners through the accessors below.
     */
    public boolean footerLayoutChanged = false;


    // Static accessors for this activity's state.
    public static ChatMessageAdapter accessEnsureAdapter(ChatActivity activity) {
        return activity.ensureAdapter();
    }

    public static ImageView accessBlockUserButton(ChatActivity activity) {
        return activity.blockUserButton;
    }

    public static String accessBlockedByUserId(ChatActivity activity) {
        return activity.blockedByUserId;
    }

    public static String accessOtherUserId(ChatActivity activity) {
        return activity.otherUserId;
    }

    public static boolean accessIsBlocked(ChatActivity activity) {
        return activity.isBlocked();
    }

    public static DatabaseReference accessStatusRef(ChatActivity activity) {
        return activity.statusRef2;
    }

    public static String accessUserStatus(ChatActivity activity) {
        return activity.userStatus;
    }

    public static void accessJoinChat(ChatActivity activity) {
        activity.joinChat();
    }

    public static ImageView accessOnlineStatusView(ChatActivity activity) {
        return activity.onlineStatusView;
    }

    /**
     * Setters among these accessors return the value they stored, so callers can use them inline.
     */
    public static boolean accessSetSyncEnabled(ChatActivity activity, boolean syncEnabled) {
        activity.syncEnabled = syncEnabled;
        return syncEnabled;
    }

    public static void accessSendMessage(ChatActivity activity) {
        activity.sendMessage();
    }

    public static boolean accessFooterLayoutChanged(ChatActivity activity) {
        return activity.footerLayoutChanged;
    }

    public static String accessRecipientId(ChatActivity activity) {
        return activity.getRecipientId();
    }

    public static Socket accessSocket(ChatActivity activity) {
        return activity.socket;
    }

    public static EmojiconEditText accessMessageEditText(ChatActivity activity) {
        return activity.messageEditText;
    }

    public static void accessSendStopTyping(ChatActivity activity) {
        activity.sendStopTyping();
    }

    public static String accessUserFirstName(ChatActivity activity) {
        return activity.userFirstName;
    }

    public static LoadingPage accessLoadingPage(ChatActivity activity) {
        return activity.loadingPage;
    }

    public static PagingScrollListener accessScrollListener(ChatActivity activity) {
        return activity.scrollListener;
    }

    public static SortedSet<String> accessUnseenMessageIds(ChatActivity activity) {
        return activity.unseenMessageIds;
    }

    public static void accessMarkMessagesSeen(ChatActivity activity) {
        activity.markMessagesSeen();
    }

    public static void accessLoadNextHistoryPage(ChatActivity activity) {
        activity.loadNextHistoryPage();
    }

    public static ImageView accessSendButton(ChatActivity activity) {
        return activity.sendButton;
    }

    public static String accessRoomId(ChatActivity activity) {
        return activity.roomId;
    }

    public static ListView accessMessageListView(ChatActivity activity) {
        return activity.messageListView;
    }

    public static View accessChatFooter(ChatActivity activity) {
        return activity.chatFooter;
    }

    public static JsonObject accessUserObserver(ChatActivity activity) {
        return activity.userObserver;
    }

    public static void accessShowDeleteDialog(ChatActivity activity) {
        activity.showDeleteDialog();
    }

    public static void accessShowBlockDialog(ChatActivity activity) {
        activity.showBlockDialog();
    }

    public static void accessBindUserInfo(ChatActivity activity) {
        activity.bindUserInfo();
    }

    public static void accessSubscribeStatus(ChatActivity activity) {
        activity.subscribeStatus();
    }

    public static ImageView accessDeleteChatButton(ChatActivity activity) {
        return activity.deleteChatButton;
    }

    public static boolean accessSetFooterLayoutChanged(ChatActivity activity, boolean footerLayoutChanged) {
        activity.footerLayoutChanged = footerLayoutChanged;
        return footerLayoutChanged;
    }

    public static void accessSetTypingIndicatorVisible(ChatActivity activity, boolean visible) {
        activity.setTypingIndicatorVisible(visible);
    }

    public static int accessSetLoadedPage(ChatActivity activity, int loadedPage) {
        activity.loadedPage = loadedPage;
        return loadedPage;
    }

    public static String accessSetUserStatus(ChatActivity activity, String userStatus) {
        activity.userStatus = userStatus;
        return userStatus;
    }

    public static JsonObject accessSetUserObserver(ChatActivity activity, JsonObject userObserver) {
        activity.userObserver = userObserver;
        return userObserver;
    }

    public static User accessSetUser(ChatActivity activity, User user) {
        activity.user = user;
        return user;
    }

    public static String accessSetBlockedByUserId(ChatActivity activity, String blockedByUserId) {
        activity.blockedByUserId = blockedByUserId;
        return blockedByUserId;
    }


    /**
     * Looks up every view, attaches the helper listeners and configures the list; onCreate calls
     * it after typeface is created, since many views here apply it.
     */
    public void setupViews() {
        messageListView = findViewById(R.id.messageListView);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_all_empty, null);
        // The runnable is posted so it runs after the header has been laid out and has a size.
        emptyView.post(new MinHeightRunnable(this, emptyView));
        messageListView.addHeaderView(emptyView);
        listFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_listview_loader_footer, null);
        AppUtils.setProgressBarColor(this, (ProgressBar) listFooterView.findViewById(R.id.progressBar2));
        listFooterView.setVisibility(View.GONE);
        // The loader is added as a header, so it sits above the messages where older pages appear;
        // adding headers makes ListView wrap the adapter, which ensureAdapter unwraps.
        messageListView.addHeaderView(listFooterView);
        scrollListener = new ChatPagingListener(this, 10);
        loadingPage = findViewById(R.id.loading_page);
        loadingPage.setShowErrorView(false);
        loadingPage.setShowMessageFlag(false);

        messageEditText = findViewById(R.id.chat_edit_text);
        messageEditText.setTypeface(typeface);
        messageEditText.setEnabled(true);
        messageEditText.setClickable(true);
        messageEditText.setFocusable(true);
        messageEditText.setFocusableInTouchMode(true);
        final View rootView = findViewById(R.id.root_view);
        final View footer = findViewById(R.id.c_footer_active);
        waitForLayout(rootView, new ChatInputStateListener(this, footer));
        sendButton = findViewById(R.id.sendBtn);
        messageEditText.addTextChangedListener(new ChatInputTextWatcher(this, footer));

        // With the accept flag from the intent, the box is prefilled with a greeting and the
        // cursor placed after its last character so the user can send or extend it.
        if (showAcceptMessage) {
            messageEditText.setText("Hey! Thanks for connecting. What's up?");
            messageEditText.setSelection(messageEditText.getText().length());
            messageEditText.clearFocus();
            showKeyboard(messageEditText);
        }

        chatFooter = findViewById(R.id.chat_footer);
        chatFooter.addOnLayoutChangeListener(new ChatFooterLayoutListener(this));

        sendButton = findViewById(R.id.sendBtn);
        sendButton.setOnClickListener(new SendMessageClickListener(this));
        userNameView = findViewById(R.id.chat_user_name);
        userNameView.setTypeface(typeface);
        userInfoView = findViewById(R.id.chat_user_info);
        userInfoView.setTypeface(typeface);
        userPictureView = findViewById(R.id.chat_user_picture);
        detailsView = findViewById(R.id.details);
        detailsView.setTypeface(typeface);
        matchPercentageView = findViewById(R.id.percentage_match);
        matchPercentageView.setTypeface(typeface);
        onlineStatusView = findViewById(R.id.imageview_online_status);
        onlineStatusView.setVisibility(View.GONE);

        typingFrame = findViewById(R.id.imageview_typing_frame);
        userTypingImage = findViewById(R.id.user_typing_image);
        dotAnimation = findViewById(R.id.lottie_dot_animation);
        blockUserButton = findViewById(R.id.imageview_block_user);
        deleteChatButton = findViewById(R.id.imageview_delete_chat);

        deleteChatButton.setOnClickListener(new BlockUserClickListener(this));
        blockUserButton.setOnClickListener(new UnblockUserClickListener(this));

        EmojiPopupWindow emojiPopupWindow = new EmojiPopupWindow(this, findViewById(R.id.root_view));
        emojiPopupWindow.registerLayoutListener();
        emojiPopupWindow.bind(messageEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));

        (findViewById(R.id.back_button)).setOnClickListener(new ChatBackClickListener(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Chat setup runs in this order: extras, Firebase blocked listener, views, first history
        // page, load timer, input listeners, then profile requests.
        super.onCreate(savedInstanceState);
        FenrozaApp.logFacebookEvent(getApplicationContext(), "Open Chat");

        setContentView(R.layout.activity_chat);

        Bundle arguments = getIntent().getExtras();

        if (null != arguments) {
            otherUserId = arguments.getString("argUserID");
            if (arguments.containsKey("SHOW_ACCEPT_MESSAGE")) {
                showAcceptMessage = arguments.getBoolean("SHOW_ACCEPT_MESSAGE");
            }
            // The parcelable check guards the cast, so a missing extra leaves the field null
            // rather than throwing.
            if (getIntent().getParcelableExtra("user_obj") != null) {
                user = arguments.get("user_obj") != null ? (User) arguments.get("user_obj") : null;

            }
            if (getIntent().getParcelableExtra("ARG_CHAT_USER_MODEL") != null) {
                chatUserModel = arguments.get("ARG_CHAT_USER_MODEL") != null ? (ChatUserModel) arguments.get("ARG_CHAT_USER_MODEL") : null;

            }
            // roomId must exist before the blocked listener, history load and the draft key in
            // onResume, all of which embed it.
            roomId = AppUtils.getChatRoomId(otherUserId);
            blockedRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://realtime-db.example/rooms/" + roomId + "/blocked");
            blockedListener = new ChatPresenceListener(this);
            blockedRef.addValueEventListener(blockedListener);
        }

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        setupViews();

        // Requests page 1 once currentPage and loadedPage are both still 0; initCommon then starts
        // the load timer that onDestroy reports.
        loadNextHistoryPage();
        initCommon();

        messageEditText.setOnEditorActionListener(new ChatEditorActionListener(this));
        messageEditText.addTextChangedListener(new ChatTypingWatcher(this));
        messageEditText.setOnClickListener(new FocusOnClickListener(this));

        userPictureView.setOnClickListener(new OpenProfileClickListener(this));
        // Tells the server this room's unread counter can be reset now that it is open.
        ApiClient.apiService.resetUnreadMessageCount(roomId, new VoidResponseCallback(this));

        subscribeUserProfile();
        // A User from the intent is bound immediately; the profile request above can bind fresh
        // data later through its callback.
        if (user != null) {
            bindUserInfo();
        }

        // Header text from the chat model: gender "female" and age 24 give "F 24"; age 0 gives
        // just "F"; an unrecognised gender with age 30 gives " 30".
        if (chatUserModel != null && chatUserModel != null) {
            userFirstName = chatUserModel.getFirstName();
            String userName = chatUserModel.getFirstName() + " " + chatUserModel.getLastName();
            String userGender = "";
            String userInfo = "";
            if ("male".equals(chatUserModel.getGender())) {
                userGender = "M";
            } else if ("female".equals(chatUserModel.getGender())) {
                userGender = "F";
            }

            if (chatUserModel.getAge() != 0) {
                userInfo = userGender + " " + chatUserModel.getAge();
            } else {
                userInfo = userGender;
            }

            userNameView.setText(userName);
            detailsView.setText(userInfo);
            userPictureView.setTag(chatUserModel.getProfilePic());
            ImageLoader.loadUrl(this, chatUserModel.getProfilePic(), userPictureView);
            ChatMessageAdapter chatMessageAdapter = ensureAdapter();
            // The partner's picture URL is handed to the adapter so incoming message rows can show
            // it.
            if (chatMessageAdapter != null) {
                chatMessageAdapter.setProfilePictureUrl(chatUserModel.getProfilePic());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Announces the user as offline and not typing before teardown, while the socket reference
        // is still held.
        goOffline();

        // A loading page still visible means history never arrived; the elapsed time since
        // initCommon is reported as a not-loaded timing event.
        if (loadingPage.getVisibility() == View.VISIBLE) {
            long loadEndTime = System.currentTimeMillis();
            FenrozaApp.sendTimingEvent(this, "FIREBASE", "CHAT_NOT_LOADED", loadEndTime - loadStartTime);
        }

        // Both Firebase listeners are detached so their callbacks can't reach this activity after
        // it is destroyed.
        if (statusRef2 != null) {
            if (statusListener != null) {
                statusRef2.removeEventListener(statusListener);
            }
        }
        if (blockedRef != null) {
            if (blockedListener != null) {
                blockedRef.removeEventListener(blockedListener);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        FenrozaApp app = (FenrozaApp) getApplication();
        // The socket is owned by the application and shared; this activity only attaches listeners
        // to it and emits on it.
        socket = app.getChatSocket();
        socket.on("connect", connectListener);
        socket.on("disconnect", disconnectListener);
        socket.on("connect_error", connectErrorListener);
        // A timeout is handled by the same listener as a connection error.
        socket.on("connect_timeout", connectErrorListener);
        socket.on("new_message", newMessageListener);
        socket.on("sync_new_message", syncMessageListener);
        socket.on("typing", typingListener);
        socket.on("stop_typing", stopTypingListener);
        socket.on("mark_message_seen", messageSeenListener);
        socket.on("mark_message_delivered", messageDeliveredListener);
        socket.on("join_chat", joinChatListener);
        socket.on("user_room_presence", presenceListener);
        // Connects after every handler is registered, so no early event is missed.
        socket.connect();

        joinChat();
        // Asks the server for the room's blocked state each time the chat comes to the foreground.
        subscribeUserUpdates();

        // Drafts are stored per room under CHAT_DRAFTS_ plus the room id; a blank or
        // whitespace-only draft is not restored.
        String chatDraft = UserPrefs.prefs.getString("CHAT_DRAFTS_".concat(roomId), "");
        if (chatDraft != null && chatDraft.trim().length() > 0) {
            messageEditText.setText(chatDraft);
            FenrozaApp.sendEvent("CACHE_COPY_PASTE", "CHAT");
        }

        // Presence is sent before marking seen, and marking seen now emits seen rather than
        // delivered because the activity counts as resumed.
        sendPresence(true);
        markMessagesSeen();
        MyFirebaseMessagingService.cancelMessageNotification(this);
    }


    @Override
    public void onBackPressed() {
        goOffline();
        // When opened from a deep link there is no chat list beneath, so the tab screen is started
        // on its first tab before finishing.
        if (hasDeepLink) {
            startActivity(new Intent(this, TabScreenActivity.class).putExtra("keyWhichTab", 0));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        goOffline();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (socket != null) {
            // socket.io's off() with no arguments removes every listener on the shared socket;
            // onResume registers them again.
            socket.off();
        }
        String draft = messageEditText.getText().toString();
        // commit writes the draft synchronously, so it is stored before the activity can be
        // killed.
        UserPrefs.editor.putString("CHAT_DRAFTS_".concat(roomId), draft);
        UserPrefs.editor.commit();
        goOffline();
    }


    /**
     * Empty blockedByUserId means unblocked; any id means blocked by either side.
     */
    public final boolean isBlocked() {
        return blockedByUserId.length() > 0;
    }

    /**
     * Announces this user in the room; the partner's joinChatListener replies with presence, and
     * the connect listener calls it again after reconnects.
     */
    public final void joinChat() {
        try {
            JSONObject data = new JSONObject();
            data.put("room_id", roomId);

            data.put("user_id", UserPrefs.getUserId());
            if (socket != null) {
                socket.emit("join_chat", data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Iterates over a copy so ids can be removed from the live set inside the loop without a
     * concurrent modification error.
     */
    public final void markMessagesSeen() {

        for (String messageId : new TreeSet<String>(unseenMessageIds)) {
            try {
                JSONObject data = new JSONObject();
                data.put("message_id", messageId);
                data.put("user_id", UserPrefs.getUserId());
                data.put("blocked", isBlocked());
                // In the foreground each id is reported seen and removed; otherwise it is only
                // reported delivered and kept, so the next markMessagesSeen reports it seen. For
                // example, ids a and b arriving while paused produce two delivered events, then
                // two seen events from onResume.
                if (BaseActivity.isResumed) {
                    if (socket != null) {
                        socket.emit("mark_message_seen", data);
                        unseenMessageIds.remove(messageId);
                    }
                } else {
                    if (socket != null) {
                        socket.emit("mark_message_delivered", data);
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * The message is shown locally before the server confirms it; the echo with the same uuid
     * later replaces that local copy in newMessageListener.
     */
    public final void sendMessage() {
        AppUtils.trackScreen("Chat with friend");
        String message = messageEditText.getText().toString().trim();
        String status = FirebaseChatMessage.SENT;
        // Without a network the local copy is created in the error state.
        if (!ApiClient.isNetworkAvailable(getApplicationContext())) {
            status = FirebaseChatMessage.ERROR;
        }

        try {
            JSONObject data = new JSONObject();
            data.put("room_id", roomId);
            data.put("message", message);
            data.put("community_id", UserPrefs.getCommunityId());
            data.put("from_user_id", UserPrefs.getUserId());
            data.put("to_user_id", getRecipientId());
            data.put("status", status);
            data.put("uuid", UUID.randomUUID().toString());
            // The partner is asked to be notified only when the room is unblocked and they are not
            // present in it.
            data.put("notify_user", !(isBlocked() || otherUserOnline));
            data.put("blocked", isBlocked());
            ChatMessage chatMessage = ChatMessage.createNewMessage(data);
            ChatMessageAdapter adapter = ensureAdapter();
            adapter.messages.add(chatMessage);
            adapter.notifyDataSetChanged();
            try {
                // Scrolls to the new last row; any exception from the scroll is ignored so sending
                // continues.
                messageListView.setSelection(adapter.messages.size() - 1);
            } catch (Exception e) {
            }

            if (socket != null) {
                socket.emit("new_message", data);
            }
            FenrozaApp.sendEvent("NEW_CHAT", "MESSAGE_SENT_IN_SOCKET");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The box is cleared only after the text has been captured above, so the REST call below
        // still sends it.
        messageEditText.setText("");

        // The same message also goes to the REST API with a notify flag: 1 when unblocked and the
        // partner is away, 0 when blocked or the partner is online.
        ApiClient.apiService.sendMessage(this.roomId, message, (isBlocked() || otherUserOnline) ? 0 : 1, new VoidResponseCallback(this));
    }

    public final void showBlockDialog() {
        UnfriendConfirmDialog dialog = new UnfriendConfirmDialog(this, this);
        dialog.icon.setImageResource(R.drawable.dialog_block_confirmation);
        dialog.titleText.setText("Remove " + userFirstName);
        dialog.messageText.setText("You both will not be able to message each other.\n\n Are you sure you want to remove " + userFirstName + "?");
        dialog.show();
    }

    /**
     * Fills the header from the User object; returns quietly when none has been loaded yet.
     */
    public final void bindUserInfo() {
        if (user == null) {
            return;
        }
        userPictureView.setTag(user.profilePicture);
        ImageLoader.loadUrl(this, user.profilePicture, userPictureView);
        userFirstName = user.firstName;
        String userName = user.firstName + " " + user.lastName;
        String userGender = "";
        String userAge = "";

        if ("male".equals(user.gender)) {
            userGender = "M";
        } else if ("female".equals(user.gender)) {
            userGender = "F";
        }

        // An age of "0" or null is treated as missing, so only the gender letter is shown.
        if (null != user.age && !user.age.equals("0")) {
            userAge = userGender + " " + user.age;
        } else {
            userAge = userGender;
        }

        userNameView.setText(userName);
        userInfoView.setText(userAge);

        ChatMessageAdapter adapter = ensureAdapter();
        if (adapter != null) {
            adapter.profilePictureUrl = user.profilePicture;
        }

        String displayInfo;
        // Apartment users with a tower see "flat, tower"; otherwise area and location are joined,
        // e.g. area "North" and location "City" give "North, City", and one missing leaves the
        // other.
        if (UserPrefs.prefs.getBoolean("is_apartment", false) && !user.apartmentTower.isEmpty()) {
            displayInfo = user.apartmentFlatNumber + ", " + user.apartmentTower;
        } else {
            String area = user.area;
            displayInfo = user.location;
            if (!TextUtils.isEmpty(area)) {
                if (TextUtils.isEmpty(displayInfo)) {
                    displayInfo = area;
                } else {
                    displayInfo = area + ", " + displayInfo;
                }
            }
        }
        // The details row is hidden rather than left blank when no text results.
        if (displayInfo == null || displayInfo.trim().isEmpty()) {
            detailsView.setVisibility(View.GONE);
        } else {
            detailsView.setText(displayInfo);
            detailsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Otto event-bus handler; when the network returns, rows are redrawn so message statuses can
     * refresh.
     */
    @Subscribe
    public void appNetworkStateReceiver(BoolValue boolValue) {
        boolean isNetworkAvailable = boolValue.value;
        if (isNetworkAvailable) {
            ensureAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Called from pause, stop, back and destroy, so these events can be sent more than once per
     * exit.
     */
    public final void goOffline() {
        sendStopTyping();
        sendPresence(false);
    }

    /**
     * Creates the adapter with an empty list on first use and returns the same one after; since
     * header views are present, ListView wraps it and the wrapped adapter is returned.
     */
    public final ChatMessageAdapter ensureAdapter() {
        if (messageListView.getAdapter() == null) {

            if (userGender == null) {
                userGender = chatUserModel != null ? chatUserModel.getGender() : user != null ? user.gender : "";
            }
            ChatMessageAdapter adapter = new ChatMessageAdapter(this, roomId, new ArrayList<ChatMessage>(), "");
            messageListView.setAdapter(adapter);
            // The paging scroll listener is attached only with the adapter, so scrolling can't
            // request pages before there is a list.
            messageListView.setOnScrollListener(scrollListener);
        }

        ListAdapter adapter = messageListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            return (ChatMessageAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (ChatMessageAdapter) adapter;
    }

    public final void loadNextHistoryPage() {
        // A request is still in flight while the counters differ, so further calls are ignored.
        // From 0 and 0 this requests page 1; nothing more is requested until the callback sets
        // loadedPage to 1.
        if (currentPage != loadedPage) {
            return;
        }
        currentPage++;
        long startTime = System.currentTimeMillis();
        // The start time is passed to the callback so it can measure how long the page took.
        ChatApi.chatService.getMessages(UserPrefs.getUserId(), roomId, currentPage, new LoadMessagesCallback(this, startTime));
    }

    // Marks when the history load started; onDestroy reports the time since then if it never
    // arrived.
    public final void initCommon() {
        loadStartTime = System.currentTimeMillis();
    }

    public void subscribeUserProfile() {
        ApiClient.apiService.getUserDetailsBasic(otherUserId, new ChatUserInfoCallback(this));
    }

    public void subscribeUserUpdates() {
        ApiClient.apiService.verifyChat(otherUserId, new ChatBlockedStatusCallback(this));
    }

    /**
     * Prefers the chat model's id, then the User's id, and falls back to an empty string when
     * neither is set.
     */
    public final String getRecipientId() {
        return chatUserModel != null ? chatUserModel.getUserId() : user != null ? user.id : "";
    }

    public final void subscribeStatus() {
        // The partner's Firebase status is watched only if this user's setting shows online status
        // and the room is unblocked; the listener is removed in onDestroy.
        if (UserPrefs.isOnlineStatusShown() && !isBlocked()) {
            statusRef2 = FirebaseDatabase.getInstance().getReferenceFromUrl("https://realtime-db.example/users/" + otherUserId + "/status");
            statusListener = new ChatOnlineStatusListener(this);
            statusRef2.addValueEventListener(statusListener);
        }
    }

    public final void showDeleteDialog() {
        DeleteChatConfirmDialog dialog = new DeleteChatConfirmDialog(this, this);
        dialog.icon.setImageResource(R.drawable.dialog_delete_confirmation);
        dialog.titleText.setText("Delete Chat");
        dialog.messageText.setText("This will delete the entire chat for you and " + userFirstName + ". You both will continue to be friends.\n\n Are you sure you want to delete this chat?");
        dialog.show();
    }

    // Disables the input when the current user is the one who blocked this chat.
    public static void applyBlockedState(ChatActivity activity) {
        // When the partner is the blocker, the else branch keeps the input enabled.
        if (activity.isBlocked() && UserPrefs.getUserId().equals(activity.blockedByUserId)) {
            activity.sendButton.setImageResource(R.drawable.footer_chat_send_disabled);
            activity.sendButton.setEnabled(false);
            activity.messageEditText.setEnabled(false);
            activity.findViewById(R.id.keyboard_switch_action).setEnabled(false);
            activity.messageEditText.setHint("You've blocked this chat");
        } else {
            activity.sendButton.setImageResource(R.drawable.footer_chat_send_normal);
            activity.sendButton.setEnabled(true);
            activity.messageEditText.setEnabled(true);
            activity.findViewById(R.id.keyboard_switch_action).setEnabled(true);
            activity.messageEditText.setHint("Type here...");
        }
    }

    public final void sendPresence(final boolean isOnline) {
        // No presence at all is sent while blocked, in either direction.
        if (isBlocked()) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("room_id", roomId);
            data.put("user_id", UserPrefs.getUserId());
            data.put("blocked", isBlocked());
            data.put("is_online", isOnline);
            if (socket != null) {
                socket.emit("user_room_presence", data);
            }
        } catch (JSONException e) {
            CrashlyticsCore.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    public final void setTypingIndicatorVisible(boolean visible) {
        // Socket events can arrive before setupViews has found the frame, so a null frame is
        // ignored.
        if (typingFrame == null) return;
        if (visible) {
            typingFrame.setVisibility(View.VISIBLE);
            dotAnimation.playAnimation();
        } else {
            typingFrame.setVisibility(View.GONE);
            dotAnimation.cancelAnimation();
        }
    }

    public final void sendStopTyping() {
        JSONObject data = new JSONObject();
        try {
            data.put("room_id", roomId);
            data.put("from_user_id", UserPrefs.getUserId());
            data.put("to_user_id", otherUserId);
            data.put("blocked", isBlocked());
            if (socket != null) {
                socket.emit("stop_typing", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends a live message and decides between reporting it seen and scrolling.
     */
    public final void addIncomingMessage(ChatMessage message) {
        FenrozaApp.sendEvent("NEW_CHAT", "MESSAGE_RECEIVED_IN_SOCKET");
        ChatMessageAdapter adapter = ensureAdapter();
        adapter.messages.add(message);
        adapter.notifyDataSetChanged();
        // The partner's messages are queued and reported at once, as seen if in the foreground or
        // as delivered otherwise; own messages just scroll the list down.
        if (!UserPrefs.isCurrentUser(message.getFromUserId())) {
            unseenMessageIds.add(message.getId());

            markMessagesSeen();
        } else {
            final int size = adapter.messages.size();
            messageListView.setSelection(size);
        }
    }

    /**
     * Marks every own message still in the sent state as delivered; messages in the error state,
     * or already delivered or seen, are left as they are.
     */
    public static void markOutgoingDelivered(ChatActivity activity) {
        ChatMessageAdapter messageAdapter = activity.ensureAdapter();
        List<ChatMessage> messageList = messageAdapter.messages;
        for (int i = 0; i < messageList.size(); i++) {
            ChatMessage message = messageList.get(i);
            if (UserPrefs.getUserId().equals(message.getFromUserId()) && FirebaseChatMessage.SENT.equals(message.getStatus())) {
                message.setStatus(FirebaseChatMessage.DELIVERED);
            }
        }
        messageAdapter.messages = messageList;
        messageAdapter.notifyDataSetChanged();
    }
}
