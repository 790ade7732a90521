/*
 * Robolectric tests of the home feed's extra cards and of the meetup, profile, event, web-view and
 * post-share screens. Each test seeds data on the server from AppTestSupport.server() through
 * HomeTest's send and post helpers, then opens or builds an activity and waits with
 * AppTestSupport.waitFor until loaded data shows. It then clicks views and checks the next started
 * intent's class and extras, popup state, or the server's store tables. HomeTest.setUp must run
 * before any helper, and me() and server() read the same store that the app's requests change.
 */
package com.fenroza.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.common.activity.WebViewActivity;
import com.fenroza.app.common.viewholder.InviteCardView;
import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;
import com.fenroza.app.features.feed.cardview.FeedUserListView;
import com.fenroza.app.features.feed.cardview.PollSuggestionCardView;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.events.details.EventDetailActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.posts.details.FenrozaShareActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.posts.details.ShareActivity;
import com.fenroza.app.features.tabscreen.InteractTabScreen;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.features.wellato.WellaToActivity;
import com.fenroza.app.popup.GenericPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserPrefs;

import static com.fenroza.app.HomeTest.findCard;
import static com.fenroza.app.HomeTest.findText;
import static com.fenroza.app.HomeTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed's other cards, and the common screens and popups that other screens open. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Supplies send, post, otherUser, openHome and openFeed; JUnit makes a new test-class instance
     * for each test, so this field is fresh every time.
     */
    private final HomeTest home = new HomeTest();

    @Before
    public void setUp() {
        // Runs HomeTest's own preparation so its helpers work here; every home call below depends
        // on it having run first.
        home.setUp();
    }

    /** The started activity's class name. */
    private static String opened(android.app.Activity from) {
        // getNextStartedActivity removes and returns the oldest unread start, so each call
        // consumes one intent; with none queued it returns null and this line throws
        // NullPointerException rather than failing an assertion.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void feedShowsPeopleOfTheCityAPollAnInviteAndTheEndOfResults() throws Exception {
        // The signed-in user's key; home.send acts as whoever owns the key passed, so the
        // community join applies to the viewer.
        String mine = UserPrefs.prefs.getString("cookie_key", null);
        home.send(mine, "/join_community/", "community_id", "9001");
        home.post(home.otherUser("Bela"), "Hello");
        // otherUser returns a session key, not an id, so Bela's id is found by first name in the
        // user table; findFirst().get() throws if no user matches.
        String belaId = server().store.users.values().stream()
                .filter(u -> u.get("first_name").getAsString().equals("Bela")).findFirst().get().get("id").getAsString();
        // Written to the viewer's stored user before the feed opens, so the people card's header
        // can read "People in Pune".
        me().addProperty("location", "Pune");
        TabScreenActivity tabs = home.openHome();
        InteractTabScreen feed = home.openFeed(tabs);
        RecyclerView list = feed.publicFeedList;

        // The people of the viewer's city, each opening their profile.
        FeedUserListView people = findCard(list, FeedUserListView.class);
        assertEquals("People in Pune", people.headerLabel.getText().toString());
        // Forces the nested list to lay out its rows; without it findText and getChildAt would see
        // no children.
        layout(people.peopleList);
        TextView bela = findText(people.peopleList, "Bela Other");
        assertNotNull(bela);
        // The profile assertions below expect the second laid-out row, index 1, to be Bela's.
        people.peopleList.getChildAt(1).performClick();
        Intent profile = shadowOf(tabs).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(belaId, profile.getStringExtra("argUserID"));

        // The poll card opens the polls.
        findCard(list, PollSuggestionCardView.class).actionContainer.performClick();
        Intent polls = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WellaToActivity.class.getName(), polls.getComponent().getClassName());
        // The default 0 means a missing extra fails this check, so the poll card must ask for tab
        // 1.
        assertEquals(1, polls.getIntExtra("open_tab", 0));

        // The invite card (no friend yet) and the end of results both start a post.
        AppTestSupport.waitFor(() -> app.model.TopicCache.followedTopics != null);
        // RED is the invite card with no friend yet; the GRAY card clicked next is the
        // end-of-results row.
        InviteCardView invite = inviteCard(list, InviteCardView.ColorScheme.RED);
        assertEquals("Invite your friends", invite.headerView.getText().toString());
        invite.actionView.performClick();
        // opened consumes this start, so the next check sees only the gray card's intent.
        assertEquals(CreatePostRecoActivity.class.getName(), opened(tabs));
        inviteCard(list, InviteCardView.ColorScheme.GRAY).actionView.performClick();
        assertEquals(CreatePostRecoActivity.class.getName(), opened(tabs));
    }

    @Test
    public void joiningASecondMeetupAsksToSwapInTheGenericPopup() throws Exception {
        String mine = UserPrefs.prefs.getString("cookie_key", null);
        // Flat key/value pairs passed as varargs to send; both meetups use the same text, topic,
        // activity and coordinates.
        String[] place = {"text", "Coffee", "topic_id", "1", "activity_id", "31", "lat", "12.9", "long", "77.6"};
        // The viewer creates this meetup and so is already in one when the second is opened.
        String first = new com.google.gson.JsonParser().parse(home.send(mine, "/create_meetup/", place))
                .getAsJsonObject().get("meetup_id").getAsString();
        String other = home.send(home.otherUser("Noor"), "/create_meetup/", place);
        String meetupId = new com.google.gson.JsonParser().parse(other).getAsJsonObject().get("meetup_id").getAsString();
        // Opened from a notification, the app first asks which meetup the user is in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetupDetailsActivity.class)
                .putExtra("meetupId", meetupId).putExtra("launched_from_notification", true);
        MeetupDetailsActivity details = Robolectric.buildActivity(MeetupDetailsActivity.class, intent).setup().get();
        // Waits for the meetup to load and for UserPrefs to hold a joined meetup id, the state
        // that makes the join action ask to swap.
        assertTrue(AppTestSupport.waitFor(() -> details.meetup != null && !UserPrefs.getJoinedMeetupId().isEmpty()));

        details.findViewById(R.id.main_action_container).performClick();
        // Lets queued main-thread work run so the popup fragment is added before it is looked up
        // by tag.
        AppTestSupport.idle(100);
        GenericPopup popup = (GenericPopup) details.getFragmentManager().findFragmentByTag("GenericPopup");
        assertEquals("You are already in a meetup. Leave it and join this one?", popup.title.getText().toString());
        assertEquals("JOIN THIS", popup.btnYes.getText().toString());
        popup.btnYes.performClick();
        // After confirming, the viewer must be a member of Noor's meetup; the next assertion
        // checks they left the first.
        assertTrue(AppTestSupport.waitFor(() -> server().store.table("meetups").get(meetupId).getAsJsonArray("members")
                .contains(me().get("id"))));
        assertFalse(server().store.table("meetups").get(first).getAsJsonArray("members").contains(me().get("id")));
        // A null dialog counts as closed, as does one no longer showing.
        assertTrue(AppTestSupport.waitFor(() -> popup.getDialog() == null || !popup.getDialog().isShowing()));
    }

    @Test
    public void aProfileShowsTheMeetupsCreatedAndJoinedAndTheirCardOpensTheMeetup() throws Exception {
        String noor = home.otherUser("Noor");
        String[] place = {"text", "Coffee", "topic_id", "1", "activity_id", "31", "lat", "12.9", "long", "77.6"};
        String created = new com.google.gson.JsonParser().parse(home.send(noor, "/create_meetup/", place))
                .getAsJsonObject().get("meetup_id").getAsString();
        // Kiran creates this meetup and Noor then joins it, so Noor's profile should list two
        // meetups: one created, one joined.
        String joined = new com.google.gson.JsonParser().parse(home.send(home.otherUser("Kiran"), "/create_meetup/", place))
                .getAsJsonObject().get("meetup_id").getAsString();
        home.send(noor, "/join_meetup/", "meetup_id", joined);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("argUserID", server().store.sessions.get(noor));
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> profile.adapter.items.size() == 2));

        RecyclerView list = profile.myProfileRecycler;
        // The joined meetup's card names both members; the card that findCard returns is expected
        // to be Noor's own, as its text and the opened id show.
        assertTrue(AppTestSupport.waitFor(() -> HomeTest.findInList(list, "Kiran and Noor are free for the next") != null));
        FeedMeetupCardView card = findCard(list, FeedMeetupCardView.class);
        assertTrue(AppTestSupport.waitFor(() -> card.txtMeetupMessage1.getText().toString().startsWith("Noor is free for the next")));
        assertEquals("Coffee", card.txtMeetupMessage2.getText().toString());
        card.performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(MeetupDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(created, open.getStringExtra("meetupId"));
    }

    @Test
    public void eventInvitePopupSharesAShortLinkToTheEventInTheApp() throws Exception {
        // The event starts one day from now and ends two hours after that, both formatted by
        // AppUtils.formatCalendar for the request.
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.add(java.util.Calendar.DATE, 1);
        java.util.Calendar end = (java.util.Calendar) start.clone();
        end.add(java.util.Calendar.HOUR, 2);
        String answer = home.send(UserPrefs.prefs.getString("cookie_key", null), "/create_event/", "title", "Picnic",
                "privacy", "ALL", "description", "Bring friends", "topic_id", "1", "location", "Town Hall",
                "start_time", app.dialog.AppUtils.formatCalendar(start), "end_time", app.dialog.AppUtils.formatCalendar(end),
                "latitude", "12.97", "longitude", "77.59");
        String eventId = new com.google.gson.JsonParser().parse(answer).getAsJsonObject().get("event_id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("event_id", eventId);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> detail.event != null));

        detail.findViewById(R.id.invite_friends_button_pink).performClick();
        // Robolectric records the most recently shown PopupWindow on the application's shadow.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(findText(popup.getContentView(), "Invite to this activity"));
        popup.getContentView().findViewById(R.id.share_popup_fenroza).performClick();
        assertTrue(!popup.isShowing());
        // A one-element array lets the lambda store the intent it polls, since captured locals
        // must be effectively final.
        Intent[] share = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (share[0] = shadowOf(detail).getNextStartedActivity()) != null));
        assertEquals(FenrozaShareActivity.class.getName(), share[0].getComponent().getClassName());
        assertEquals(eventId, share[0].getStringExtra(FenrozaShareActivity.EVENT_ID_KEY));
        // The event share must have stored a short link whose long URL ends with this event's id
        // and the viewer's user id.
        assertTrue(server().store.table("short_links").values().stream().anyMatch(link -> link.get("longUrl").getAsString()
                .endsWith("?e_id=" + eventId + "&u_id=" + me().get("id").getAsString())));
    }

    /** The feed's invite card of the colours, scrolling through the rows. */
    private static InviteCardView inviteCard(RecyclerView list, InviteCardView.ColorScheme scheme) {
        // RecyclerView creates views only for rows on screen, so each position is scrolled to and
        // laid out before its children are scanned; the first matching child is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            for (int c = 0; c < list.getChildCount(); c++) {
                View card = list.getChildAt(c);
                if (card instanceof InviteCardView && ((InviteCardView) card).colorScheme == scheme) {
                    return (InviteCardView) card;
                }
            }
        }
        // Reached when no row holds an invite card of that scheme; callers dereference the result
        // directly.
        return null;
    }

    @Test
    public void theUsersOwnNameOnAPostOpensTheTabScreen() throws Exception {
        home.post(UserPrefs.prefs.getString("cookie_key", null), "My own post");
        TabScreenActivity tabs = home.openHome();
        InteractTabScreen feed = home.openFeed(tabs);
        View card = HomeTest.findInList(feed.publicFeedList, "My own post");
        // findInList yields a view inside the post card, so its parents are walked until the
        // enclosing FeedPostCardNew is reached.
        while (!(card instanceof com.fenroza.app.features.feed.cardview.FeedPostCardNew)) {
            card = (View) card.getParent();
        }
        ((com.fenroza.app.features.feed.cardview.FeedPostCardNew) card).userNameTv.performClick();
        Intent own = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TabScreenActivity.class.getName(), own.getComponent().getClassName());
        // The tab screen hosts Friends and Interact only: any other tab (3, the profile's) shows Friends.
        assertEquals(3, own.getIntExtra("keyWhichTab", 0));
    }

    @Test
    public void webViewShowsThePageAndItsBackButtonCloses() {
        // No screen of the app opens it: as Android would from its manifest entry, with the extra it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("keyWebUrl", "https://example.org/help");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Robolectric's WebView shadow records the last loadUrl, showing that the keyWebUrl extra
        // was loaded as given.
        assertEquals("https://example.org/help", shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.header_back_button).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void postSharePopupOpensTheInAppShareAndCloses() throws Exception {
        String postId = home.post(home.otherUser("Bela"), "Worth sharing");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("argPostId", postId);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        // Waits for the post data, then idles so remaining UI work settles before the share button
        // is clicked.
        AppTestSupport.waitFor(() -> PostDetailActivity.getPostData(detail) != null);
        AppTestSupport.idle(300);

        detail.shareButton.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(findText(popup.getContentView(), "Share post with"));
        // The backdrop shows while the share popup is open; after the popup is dismissed it must
        // be GONE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.post_details_backdrop_except_footer).getVisibility());
        popup.getContentView().findViewById(R.id.linearlayout_share_fenroza).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(postId, share.getStringExtra("KEY_POST_ID"));
        assertTrue(!popup.isShowing());

        // "More apps" hands the post's link to the chooser; the link opens the post.
        ComponentName sharer = new ComponentName("org.example.share", "org.example.share.Share");
        // Registers an activity that accepts plain-text ACTION_SEND in Robolectric's package
        // manager, so a share intent for text resolves to at least one target.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is added before its filter, since the filter is attached to a known
        // activity.
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(sharer, send);
        detail.shareButton.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.linearlayout_share_more).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT; its text holds a message then the
        // link, so cutting at the first "http" keeps the link, e.g. post 42 ends
        // ".../post/p42?p_id=42".
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.indexOf("http"));
        assertTrue(link.endsWith("/post/p" + postId + "?p_id=" + postId));
        // Built from the link alone with ACTION_VIEW and no argPostId extra, so the post must be
        // found from the URI.
        PostDetailActivity linked = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> PostDetailActivity.getPostData(linked) != null
                && findText(linked.getWindow().getDecorView(), "Worth sharing") != null));
        // Facebook shares the link with the user's id, shortened first on the server.
        detail.shareButton.performClick();
        android.widget.PopupWindow fb = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        fb.getContentView().findViewById(R.id.linearlayout_share_fb).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !fb.isShowing()));
        // This share path stores a short link whose long URL adds the viewer's id as u_id after
        // the post id.
        assertTrue(server().store.table("short_links").values().stream().anyMatch(l -> l.get("longUrl").getAsString()
                .endsWith("post/p" + postId + "?p_id=" + postId + "&u_id=" + me().get("id").getAsString())));

        detail.shareButton.performClick();
        // The field reused here now holds the popup from this newest click.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Dismissing through the close icon must hide both the popup and the backdrop.
        popup.getContentView().findViewById(R.id.imageview_dismis_action).performClick();
        assertTrue(!popup.isShowing());
        assertEquals(View.GONE, detail.findViewById(R.id.post_details_backdrop_except_footer).getVisibility());
    }

    private static server.StandInServer server() {
        return AppTestSupport.server();
    }

    /**
     * Maps the viewer's session key to a user id, then to that user's JsonObject in the store; the
     * location write in the feed test goes through this.
     */
    private com.google.gson.JsonObject me() {
        return server().store.users.get(server().store.sessions.get(UserPrefs.prefs.getString("cookie_key", null)));
    }
}
