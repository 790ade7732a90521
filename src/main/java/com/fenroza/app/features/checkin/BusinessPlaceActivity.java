/*
 * Runs the check-in screen for one business place: a chat feed backed by a live database listener
 * and paged server loads, a collapsing place header, a message box and checkout. onCreate wires
 * the views to helper listener objects that take this activity and call back into its public
 * fields and methods, so those fields are the state they share. Each server call shows the
 * progress bar first, and the callbacks it passes receive the result. The database listener is
 * added in onCreate and removed in onDestroy, so the two stay paired.
 */
package com.fenroza.app.features.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.observablescrollview.ObservableListView;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.people.PeopleListActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.base.BaseSidePaneActivity;
import app.emoji.EmojiPopupWindow;
import app.model2.FirebaseChatMessage;
import app.api.model.InvalidSessionEvent;
import app.api.model.NewUpdateEvent;
import app.place.checkin.CheckInPeopleView;
import app.place.checkin.PlaceDetailsView;
import app.checkin.businessplace.PeopleListClickListener;
import app.checkin.businessplace.ChatChildEventListener;
import app.checkin.businessplace.ChatMessageAdapter;
import app.checkin.businessplace.CheckoutCallback;
import app.checkin.businessplace.ConversationLoadCallback;
import app.checkin.businessplace.DialogDismissListener;
import app.checkin.businessplace.KeyboardVisibilityListener;
import app.checkin.businessplace.MenuDismissListener;
import app.checkin.businessplace.HeaderMenuClickListener;
import app.checkin.businessplace.MessageInputWatcher;
import app.checkin.businessplace.NoopCheckinCallback;
import app.checkin.businessplace.MinimumHeightRunnable;
import app.checkin.businessplace.PeopleCountListener;
import app.checkin.businessplace.ScrollToTopClickListener;
import app.checkin.businessplace.PlaceLoadCallback;
import app.checkin.businessplace.CheckoutConfirmDialog;
import app.checkin.businessplace.PlaceMenuItemListener;
import app.checkin.businessplace.PlaceScrollListener;
import app.checkin.businessplace.RevealAnimatorListener;
import app.checkin.businessplace.BackPressResetRunnable;
import app.checkin.businessplace.SendClickListener;
import app.checkin.businessplace.CheckoutClickListener;
import app.login.callbacks.LaunchRouter;
import app.api.ApiClient;
import app.session.UserPrefs;
import app.dialog.AppUtils;
import com.squareup.otto.Subscribe;

public class BusinessPlaceActivity extends BaseSidePaneActivity {

    /**
     * Number of the last conversation page requested; loadNextPage increments it before the call,
     * so the first request asks for page 1.
     */
    public int page = 0;
    public boolean loading = false;
    /*
   views
    */
    public ProgressBar progressBar;
    public View blueOverlayView;
    public ObservableListView listView;
    public ImageView sendButton;
    public Place place;
    public View placeHeaderView;
    public TextView placeNameView;
    public View peopleCheckinView;
    public View checkoutView;
    /**
     * Maximum message length, read from preferences with a default of 300; the value is shown in
     * charLimitView when the screen opens.
     */
    public int characterLimit = UserPrefs.prefs.getInt("character_limit_post", 300);
    public TextView charLimitView;
    public EmojiEditText messageInput;
    public CheckInPeopleView checkInView;
    public DatabaseReference conversationRef;
    public PlaceDetailsView placeInfoHeaderView;
    public String placeId;
    public boolean backPressedOnce = false;
    public boolean checkoutDialogShown = false;
    /**
     * Kept in a field so that onDestroy can detach the same listener instance from
     * conversationRef.
     */
    private ChatChildEventListener chatListener;

    /*
   lifecycle methods
    */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_checkin);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        AppUtils.setupProgressBar(this, progressBar);
        Bundle bundle = getIntent().getExtras();
        // Without extras, placeId stays null and every request below uses that value.
        if (bundle != null) {
            this.placeId = bundle.getString("argPlaceId");
        }
        // The listener is attached to places/<placeId>/conversations, so it receives only this
        // place's chat entries.
        conversationRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://sample-project.firebaseio.example")
                .child("places/" + placeId + "/conversations");
        chatListener = new ChatChildEventListener(this);
        conversationRef.addChildEventListener(chatListener);
        setupViews("");
        blueOverlayView = findViewById(R.id.blue_alpha_overlay);

        placeNameView = (TextView) findViewById(R.id.textview_placecheckin_name);
        checkoutView = findViewById(R.id.linearlayout_placecheckin_checkout_action);
        checkoutView.setOnClickListener(new CheckoutClickListener(this));

        charLimitView = (TextView) findViewById(R.id.char_limit_info);
        charLimitView.setText(String.valueOf(characterLimit));

        messageInput = (EmojiEditText) findViewById(R.id.edittext_place_checkin_conversation);
        messageInput.addTextChangedListener(new MessageInputWatcher(this));

        sendButton = (ImageView) findViewById(R.id.imageview_place_checkin_conv_send_action);
        sendButton.setOnClickListener(new SendClickListener(this));

        listView = (ObservableListView) findViewById(R.id.list_view_place_checkin_feed);
        peopleCheckinView = findViewById(R.id.linearlayout_placecheckin_people_checkin);
        peopleCheckinView.setOnClickListener(new PeopleListClickListener(this));

        checkInView = new CheckInPeopleView(this, placeId, "BUSINESS_PLACE");

        checkInView.setOnNewCheckInListener(new PeopleCountListener(this));
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Header views must be added before setAdapter, so that ListView wraps the adapter in a
        // HeaderViewListAdapter; getChatAdapter relies on that wrapper when it casts.
        View fake = inflater.inflate(R.layout.view_fake_header, null);
        listView.addHeaderView(fake);
        placeInfoHeaderView = new PlaceDetailsView(this);
        listView.addHeaderView(placeInfoHeaderView);
        listView.addHeaderView(checkInView);
        listView.setOnScrollListener(new PlaceScrollListener(this));
        listView.setAdapter(new ChatMessageAdapter(this));

        final View placeCheckinLayout = findViewById(R.id.linearlayout_place_checkin_layout);
        placeCheckinLayout.setOnClickListener(new ScrollToTopClickListener(this));

        placeHeaderView = findViewById(R.id.linearlayout_place_checkin_header);
        // Posted to the header view so that MinimumHeightRunnable runs on a later pass of the main
        // thread, after the views have had a chance to be measured.
        placeHeaderView.post(new MinimumHeightRunnable(this, fake, placeCheckinLayout));
        setupFooterHamburger();
        setupScrollView(listView, placeHeaderView, findViewById(R.id.header));

        EmojiPopupWindow mEmojiPopupWindow = new EmojiPopupWindow(this, findViewById(R.id.frame_container));
        mEmojiPopupWindow.registerLayoutListener();
        mEmojiPopupWindow.bind(messageInput, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
        mEmojiPopupWindow.setDataListener(new KeyboardVisibilityListener(this));

        // The overlay starts fully opaque; updateOverlayAlpha lowers it in proportion to the
        // scroll.
        blueOverlayView.setAlpha(1.0f);
        // The progress bar was set up above, because loadNextPage shows it before the first
        // conversation request.
        ApiClient.apiService.getPlaceDetails(placeId, new PlaceLoadCallback(this));
        loadNextPage();

        setupSearchButton(this, false);
        View menuView = findViewById(R.id.header_menu);
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(new HeaderMenuClickListener(this));

    }

    @Override
    public void onDestroy() {
        // Both references are null-checked because onDestroy can run before onCreate has assigned
        // them.
        if (conversationRef != null && chatListener != null) {
            conversationRef.removeEventListener(chatListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On a first visit, Back never leaves the screen; it only offers the checkout dialog,
        // which showCheckoutDialog shows at most once while checkoutDialogShown stays true.
        if (getIntent().getBooleanExtra("firstTime", false)) {
            showCheckoutDialog();
        } else {
            final Toast toast = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);

            // A second press while backPressedOnce is still true moves the task to the background
            // and finishes this activity.
            if (backPressedOnce) {
                toast.cancel();
                this.moveTaskToBack(true);
                this.finish();
                return;

            }

            this.backPressedOnce = true;
            toast.show();

            final Handler handler = new Handler();
            // After 3000 ms BackPressResetRunnable runs on the main thread; the first press only
            // sets the flag and shows the toast.
            handler.postDelayed(new BackPressResetRunnable(this), 3000);
        }
    }

    public final void setProgressBarVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }

    /*
   helper methods
    */

    public final void checkOut() {
        FenrozaApp.sendEvent("PLACES", "CHECK_OUT");
        setProgressBarVisible(true);
        // Reads place.getName(), so it needs the place that was loaded through getPlaceDetails.
        Toast.makeText(this, getString(R.string.toast_checkout, place.getName()), Toast.LENGTH_SHORT).show();
        ApiClient.apiService.checkOut(placeId, new CheckoutCallback(this));
    }

    public final ChatMessageAdapter getChatAdapter() {
        // Unwraps the adapter given to setAdapter from the header wrapper; it returns null while
        // no adapter is set.
        final HeaderViewListAdapter wrapper = (HeaderViewListAdapter) listView.getAdapter();
        return wrapper != null ? (ChatMessageAdapter) wrapper.getWrappedAdapter() : null;
    }

    public void loadNextPage() {
        setProgressBarVisible(true);
        page++;
        ApiClient.apiService.getPlaceConversation(placeId, page, new ConversationLoadCallback(this));
    }

    /**
     * Needs place to be loaded, because the id and type passed on come from it rather than from
     * placeId.
     */
    public final void openPeopleList() {
        Intent intent = new Intent(this, PeopleListActivity.class);
        intent.putExtra("placeId", place.getId());
        intent.putExtra("placeType", place.getType());
        startActivity(intent);
    }

    public final void showCheckoutDialog() {

        // The flag makes repeated calls show no second dialog.
        if (!checkoutDialogShown) {
            final CheckoutConfirmDialog checkoutDialog = new CheckoutConfirmDialog(this, this);
            checkoutDialog.titleText.setText(R.string.checkout_title_on_back_button);
            checkoutDialog.messageText.setText(R.string.checkout_msg_on_back_button);
            checkoutDialog.icon.setVisibility(View.GONE);
            checkoutDialog.setOnDismissListener(new DialogDismissListener(this));
            checkoutDialog.show();
            checkoutDialogShown = true;
        }
    }

    public void sendMessage() {
        String message = messageInput.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces sends nothing and leaves the
        // field as it was.
        if (!TextUtils.isEmpty(message)) {
            ChatMessageAdapter adapter = getChatAdapter();
            // show the message in the list right away, before the server confirms it
            if (adapter != null) {
                FirebaseChatMessage chatMessage = new FirebaseChatMessage();
                chatMessage.setUserId(UserPrefs.getUserId());
                chatMessage.setName(UserPrefs.getUserName());
                chatMessage.setUserPic(UserPrefs.getUserPic());
                chatMessage.setMessage(message);
                chatMessage.setType("CHAT");
                chatMessage.setTimestampStr(AppUtils.getTimestamp());
                adapter.items.add(chatMessage);
                adapter.notifyDataSetChanged();
                // Header rows come before the messages, so the last message is at headers + count
                // - 1; with the three headers from onCreate and 5 messages, that is row 7.
                listView.setSelection(listView.getHeaderViewsCount() + adapter.getCount() - 1);
            }
            messageInput.setText("");
            // The field is cleared before the request goes out, and the request result goes to a
            // NoopCheckinCallback.
            ApiClient.apiService.createPlaceConversation(placeId, message, new NoopCheckinCallback(this));
        }
    }

    /**
     * Alpha is scrollY divided by (header height + details height - checkin layout height); with
     * 200 + 400 - 100 = 500, a scrollY of 250 gives 0.5.
     */
    public void updateOverlayAlpha(int scrollY) {
        int detailsHeight = placeInfoHeaderView.getHeight();
        float maxScroll = getHeaderHeight() + detailsHeight
                - findViewById(R.id.linearlayout_place_checkin_layout).getHeight();
        blueOverlayView.setAlpha(scrollY / maxScroll);
    }

    public final void showHeaderMenu(View anchor) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.MenuStyle);
        PopupMenu menu = new PopupMenu(wrapper, anchor);
        menu.inflate(R.menu.menu_tab_screens);
        ImageView menuIcon = (ImageView) findViewById(R.id.header_menu_icon);
        // Shows the selected icon while the menu is open; MenuDismissListener receives the same
        // icon view for when the menu closes.
        menuIcon.setImageResource(R.drawable.header_menu_selected);
        menu.setOnMenuItemClickListener(new PlaceMenuItemListener(this));
        menu.setOnDismissListener(new MenuDismissListener(this, menuIcon));
        menu.show();
    }

    /*
   message handlers
    */

    @Subscribe
    public void invalidSessionEvent(InvalidSessionEvent invalidSessionEvent) {
        UserPrefs.logout(this);
    }

    @Subscribe
    public void newUpdateEvent(NewUpdateEvent newUpdateEvent) {
        // Skips the update popup while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        LaunchRouter.showUpdateAppPopup(this);
    }

    /*
   BaseSidePaneActivity overrides
    */

    @Override
    public void navigateTo(String tabId) {
        // The HOME tab is ignored here, and every other tab goes to the base class.
        if (!"HOME".equals(tabId)) {
            super.navigateTo(tabId);
        }
    }

    @Override
    public void onHeaderOffset(float offsetPx) {
        peopleCheckinView.setVisibility(View.VISIBLE);
        // Any running fade from setHeaderVisible is cancelled so that it cannot overwrite the
        // alpha set from the scroll offset.
        peopleCheckinView.animate().cancel();
        // Alpha follows the header offset: an offset of -100 with a header height of 200 gives
        // 0.5.
        peopleCheckinView.setAlpha(Math.abs(offsetPx / getHeaderHeight()));
    }

    @Override
    public void setHeaderVisible(boolean shown) {
        // Shown header fades the people view to 0 and a hidden header fades it to 1, over 200 ms;
        // RevealAnimatorListener receives which case applies.
        peopleCheckinView.animate().alpha(shown ? 0f : 1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(200)
                .setListener(new RevealAnimatorListener(this, shown)).start();
    }

}
