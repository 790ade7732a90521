/*
 * Robolectric tests that drive the app's home tab screen, feed, search, notifications, settings
 * and several helper screens against a test HTTP server that is shared by the whole run. setUp
 * logs a user in through the saved preferences and records where this test's requests begin in the
 * server's log, so `sent` checks only what this test caused. Other users are created in the
 * server's store, and they act by posting forms over HTTP with their own cookie, much as a second
 * phone would. The view helpers lay a view out at a fixed size and walk its tree or scroll a list
 * row by row to find a text or a card class. Tests that swap a server endpoint or config field put
 * it back in a finally block, because later tests in the run reuse the same server.
 */
package com.fenroza.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenroza.app.features.notifications.NotificationListActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.search.SearchActivity;
import com.fenroza.app.features.tabscreen.InteractTabScreen;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric builds the activities in the JVM, and every test reaches the server through the base
 * URL held in the fenroza.apiBaseUrl system property.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The run-wide server, whose request log and store keep growing across tests; anything a test
     * changes in it must be restored.
     */
    private StandInServer server;
    /**
     * The logged-in user's record; tests add fields to it and watch it for fields written after
     * the app's requests, so it must be the same object the server answers from.
     */
    private JsonObject me;
    /** Where this test's requests start in the server's log (the server serves every test of the run). */
    private int mark;

    @Before
    public void setUp() {
        // Fetched rather than created, so users, posts and endpoint changes from earlier tests are
        // still present.
        server = AppTestSupport.server();
        // Login happens before the mark is taken, so its own requests never count toward `sent`.
        me = login("Asha");
        // `sent` scans the log only from this index; the log keeps the earlier tests' requests.
        mark = server.requests.size();
        // A fresh start of the app: its caches of the user's communities are empty.
        app.model.TopicCache.followedTopics = null;
    }

    /**
     * A logged-in user whose login answer also carries what the home screen reads from it: the
     * profile fields of the logged user and the match thresholds that profile pictures read.
     */
    static JsonObject login(String name) {
        // The user comes from AppTestSupport.loginAs; the extra fields below are added to that
        // same object before it is saved.
        JsonObject user = AppTestSupport.loginAs(name);
        // Each of these profile fields is set to an empty string rather than left absent, so code
        // that reads them as strings finds a value.
        for (String field : new String[]{"username", "location", "profile_picture", "type"}) {
            user.addProperty(field, "");
        }
        // A numeric age, so code that reads it as a number gets one.
        user.addProperty("age", 24);
        // Two match thresholds, with the first one higher (0.75 against 0.5).
        user.addProperty("user_match_threshold_1", 0.75);
        user.addProperty("user_match_threshold_2", 0.5);
        // Saved after all fields are added, so the app reads the complete record; the invite test
        // also calls this to switch the logged user to a second person.
        UserPrefs.saveLoginData(user);
        return user;
    }

    /** Another user of the server, with a session of their own: the cookie. */
    String otherUser(String name) {
        // The new user is built here and added to the store directly, with no sign-up request, so
        // it leaves nothing in the request log.
        JsonObject user = new JsonObject();
        user.addProperty("first_name", name);
        user.addProperty("last_name", "Other");
        // Every other user starts in Pune; the city-feed test moves one of them elsewhere through
        // the store.
        user.addProperty("location", "Pune");
        // The join time is now, formatted with millisecond precision and a literal 'Z' suffix.
        user.addProperty("date_joined", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new java.util.Date()));
        // Server threads read the store while they answer requests, so adding the user and opening
        // its session hold its lock together.
        synchronized (server.store) {
            server.store.addUser(user);
            // The id is read after addUser, which relies on addUser giving the object an "id"; the
            // returned session string is what send puts in the Cookie header.
            return server.store.startSession(user.get("id").getAsString());
        }
    }

    /** Sends a form to the stand-in server as the user of the cookie, as their own app would; returns the answer. */
    String send(String cookie, String path, String... fields) throws Exception {
        // Builds a form body from name/value pairs; passing zero fields leaves the body empty.
        StringBuilder form = new StringBuilder();
        // Fields come in pairs, so an odd count throws at fields[i + 1]; for example
        // ("a","1","b","x y") becomes a=1&b=x+y, because URLEncoder turns a space into a plus
        // sign.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // The path is appended as given, so a path with a query string, such as
        // /get_notifications/?page=1, also works with no fields.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("fenroza.apiBaseUrl") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The cookie decides which user the server acts for, so the app's own session in the
        // preferences is left alone.
        http.setRequestProperty("Cookie", cookie);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing to the output stream makes the request a POST with a body; try-with-resources
        // closes the stream before the answer is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a refused request fails the test here
        // instead of returning text.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Creates a post as the cookie's user, in topic 1 with an empty title, and returns the post_id
     * read from the JSON answer.
     */
    String post(String cookie, String text) throws Exception {
        String answer = send(cookie, "/create_post_reco/", "title", "", "text", text, "topic_id", "1");
        return new com.google.gson.JsonParser().parse(answer).getAsJsonObject().get("post_id").getAsString();
    }

    /** Whether the app sent, in this test, a request to the path with the given field (or any, for ""). */
    boolean sent(String path, String field) {
        // Locks the server because its threads append to the request log while the test thread
        // reads it.
        synchronized (server) {
            // Only the requests after this test's mark are scanned.
            for (String request : server.requests.subList(mark, server.requests.size())) {
                // Appending "?" to both strings limits the match to the exact path, with or
                // without a query: /get_feed/?page=2 matches "/get_feed/", but /get_feed/x does
                // not. The field must sit after "{" or a space and before "," or "}", so page=2
                // does not match page=20.
                if ((request + "?").startsWith(path + "?") && (field.isEmpty() || request.matches(".*[{ ]" + field + "[,}].*"))) {
                    return true;
                }
            }
        }
        return false;
    }

    TabScreenActivity openHome() {
        // Uses the same home intent the launcher builds, so the screen starts as it would after
        // login.
        Intent intent = LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication());
        // setup() runs the whole create, start, resume and visible sequence before the activity is
        // returned.
        TabScreenActivity home = Robolectric.buildActivity(TabScreenActivity.class, intent).setup().get();
        // Returns once the first feed request is logged and the interact tab reports that it is
        // loading more; this result is not checked.
        AppTestSupport.waitFor(() -> sent("/get_feed/", "") && InteractTabScreen.isLoadingMore(home.interactTabScreen));
        // Extra idle time lets the remaining startup callbacks settle before a test asserts on the
        // screen.
        AppTestSupport.idle(500);
        return home;
    }

    static TextView findText(View root, String text) {
        // A depth-first search that returns the first view containing the text as a substring, so
        // "Chen" also matches "Chen Other"; isShown() skips views that are hidden or have a hidden
        // parent.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing shown contains the text, which the tests assert on to prove
        // absence.
        return null;
    }

    /** The shown text view holding the text, scrolling the list through its rows to find it. */
    static TextView findInList(RecyclerView list, String text) {
        // Visits every adapter position, so a row can be found even if it is not on screen at the
        // start; each step costs one full layout.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The scroll takes effect only at the next layout, which is why layout follows it
            // before searching.
            list.scrollToPosition(i);
            layout(list);
            // Searches all rows laid out at this scroll position, not just row i, so a match can
            // be returned before its own index is reached.
            TextView found = findText(list, text);
            if (found != null) {
                return found;
            }
        }
        // Null means no row at any position showed the text.
        return null;
    }

    static void layout(View root) {
        // Measures at an exact 1080 by 1920 so that every call gives the same bounds; RecyclerView
        // adds and binds its child rows only during layout, so searches need this call first.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void tabScreenSwitchesTabsAndHeaderShowsUnseenNotifications() throws Exception {
        // Bela comments on my post, which leaves exactly one unseen notification for the header to
        // count.
        String other = otherUser("Bela");
        // The logged user's own cookie, taken from the preferences the app uses.
        String postId = post(UserPrefs.prefs.getString("cookie_key", null), "My garden");
        send(other, "/create_post_comment/", "post_id", postId, "comment", "Lovely");

        TabScreenActivity home = openHome();
        TextView count = home.findViewById(R.id.notification_count_text);
        // The count view stays hidden until the notification fetch arrives, so the test waits for
        // it to become visible before reading the text.
        assertTrue(AppTestSupport.waitFor(() -> count.getVisibility() == View.VISIBLE));
        assertEquals("1", count.getText().toString());

        // The interact tab sits at page 1 of the view pager.
        home.findViewById(R.id.tab_interract).performClick();
        AppTestSupport.idle(600);
        assertEquals(1, home.viewPager.getCurrentItem());
        // The selected tab's label turns pink.
        assertEquals(0xffff4081, ((TextView) home.findViewById(R.id.tab_interract).findViewById(R.id.label)).getCurrentTextColor());
        // The header title follows the tab that is selected.
        assertEquals("Communities", ((TextView) home.findViewById(R.id.headerTitle)).getText().toString());

        // With no community joined, the post button asks to join one instead of opening post creation.
        AppTestSupport.waitFor(() -> app.model.TopicCache.followedTopics != null);
        // The wait above lets the followed communities load again after setUp cleared them, so the
        // click sees a loaded list with no community in it.
        home.createPostButton.performClick();
        assertEquals("Join communities to start posting", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Null shows that the click opened no screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // The icon id is spelled this way in the layout.
        home.findViewById(R.id.notfication_icon).performClick();
        assertEquals(NotificationListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aConfigThatLeavesOutAFieldKeepsTheOthers() {
        // messaging() returns the record the server answers with, so removing a field here changes
        // the config the app receives.
        JsonObject messaging = server.store.messaging();
        com.google.gson.JsonElement image = messaging.remove("community_image");
        try {
            openHome();
            // The header text still arrives and is saved, which shows that one missing field does
            // not stop the others.
            assertTrue(AppTestSupport.waitFor(() -> "Your friends".equals(
                    app.session.AppPrefs.prefs.getString("KEY_MESSAGING_FRIENDS_TAB_HEADER", null))));
            // The field left out of the config leaves its preference unset.
            assertEquals(null, app.session.AppPrefs.prefs.getString("KEY_COMMUNITY_LOGO_IMAGE_URL", null));
        } finally {
            // Put back even if an assertion fails, since later tests share this server.
            messaging.add("community_image", image);
        }
    }

    @Test
    public void retryingAChatSummaryThatFailsAgainShowsTheProfilePromptsOnce() {
        // Without the endpoint every summary request fails; the endpoint is saved so that finally
        // can restore it.
        StandInServer.Endpoint summary = server.endpoints.remove("/chat/get_message_summary/");
        try {
            app.chat.listeners.MessageSummaryView friends = openHome().messageSummaryView;
            // No hometown, workplace or college yet: a prompt row for each.
            assertTrue(AppTestSupport.waitFor(() -> friends.adapter.items.size() == 3));
            // Counts over the whole run's log, which is enough here because only the increase
            // after the retry is compared.
            long asked = summaryRequests();
            // The retry button lives in the error view of the loading page.
            friends.loadingPage.findViewById(R.id.network_error_view).performClick();
            // A higher count shows the retry really sent a new request, which fails again because
            // the endpoint is still gone.
            assertTrue(AppTestSupport.waitFor(() -> summaryRequests() > asked));
            AppTestSupport.idle(500);
            // Still three rows after the second failure: the prompts were not added a second time.
            assertEquals(3, friends.adapter.items.size());
        } finally {
            server.endpoints.put("/chat/get_message_summary/", summary);
        }
    }

    private long summaryRequests() {
        synchronized (server) {
            // Locks the server for the same reason as `sent`, because its threads keep appending
            // to the log.
            return server.requests.stream().filter(sent -> sent.startsWith("/chat/get_message_summary/")).count();
        }
    }

    @Test
    public void theMessageBadgeCountsTheUnreadMessages() {
        JsonObject ravi = ChatTest.someone(server, "Ravi");
        ChatTest.sendAs(server, ravi, "/request_chat/", "user_id", me.get("id").getAsString());
        ChatTest.sendAs(server, me, "/approve_chat/", "user_id", ravi.get("id").getAsString());
        for (String text : new String[]{"Hi", "Free tonight?", "Call me"}) {
            // The room id is my id, then "_", then Ravi's id, and each message asks for the user
            // to be notified, so three unread messages result.
            ChatTest.sendAs(server, ravi, "/send_message_sally/", "room_id", me.get("id").getAsString() + "_" + ravi.get("id").getAsString(),
                    "message", text, "notify_user", "1");
        }
        // The badge fades in and out again while the home screen starts: each text it shows is kept.
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Only create() runs here, so the text watcher is attached before start and resume, when
        // the badge first changes; attaching it after setup() could miss early texts.
        org.robolectric.android.controller.ActivityController<TabScreenActivity> home = Robolectric.buildActivity(TabScreenActivity.class,
                LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication())).create();
        home.get().messageBadge.badgeCountText.addTextChangedListener(new app.image.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable text) {
                shown.add(text.toString());
            }
        });
        home.start().resume().visible();
        // Checks the whole history of texts, because the badge may show "3 new" only for a while.
        assertTrue(AppTestSupport.waitFor(() -> shown.contains("3 new")));
    }

    @Test
    public void feedShowsPostsPagesOnScrollRefreshesAndOpensAPost() throws Exception {
        String other = otherUser("Bela");
        // Keeps the id of the oldest post; Bela writes twelve posts, numbered 0 to 11.
        String firstId = post(other, "Post number 0");
        for (int i = 1; i < 12; i++) {
            post(other, "Post number " + i);
        }
        TabScreenActivity home = openHome();
        home.findViewById(R.id.tab_interract).performClick();
        // The feed screen object belongs to the home activity and is reached after the tab click.
        InteractTabScreen feed = home.interactTabScreen;
        RecyclerView list = feed.publicFeedList;
        // The newest post, number 11, appears on the first page once the list has been laid out.
        layout(list);
        assertNotNull(findText(list, "Post number 11"));

        // Scrolling to the end asks for page 2, which brings the oldest post.
        list.scrollToPosition(feed.feedAdapter.getItemCount() - 1);
        // Laying out at the last position is what lets the list see the end and ask for the next
        // page.
        layout(list);
        // The regex in `sent` looks for page=2 as its own field in the logged request.
        assertTrue(AppTestSupport.waitFor(() -> sent("/get_feed/", "page=2")));
        // findInList scrolls the whole grown list, so the oldest post is found wherever page 2 put
        // it.
        assertTrue(AppTestSupport.waitFor(() -> findInList(list, "Post number 0") != null));

        // Pull to refresh brings a post written since.
        post(other, "Fresh news");
        // Calls the refresh listener directly, as the pull gesture would.
        feed.refreshListener.onRefresh();
        assertTrue(AppTestSupport.waitFor(() -> findInList(list, "Fresh news") != null));
        // Looked up again after the wait so the click goes to the row as it is bound now.
        TextView fresh = findInList(list, "Fresh news");

        fresh.performClick();
        // Robolectric records the start instead of opening it, so the intent is read here and the
        // detail screen is built from it by hand.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        // The post screen is a swipe-back screen: its layout sits in the view that a swipe closes.
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        // The swipe view must be the content view's first child for the swipe to close the whole
        // screen.
        assertEquals(detail.swipableView, ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void searchFindsPostsAndTheSidePaneMenuGoesHome() throws Exception {
        String other = otherUser("Bela");
        post(other, "Best pizza in town");
        post(other, "Morning run");
        // The side pane shows this credit count, so it is set on the record the server answers
        // from.
        me.addProperty("remaining_credits", 7);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();

        // Two letters are too few to search.
        search.searchBox.setText("pi");
        // The search runs through the keyboard's search action, not a button.
        search.searchBox.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A short idle, then the test checks that no /search/ request was logged for the two
        // letters.
        AppTestSupport.idle(200);
        assertTrue(!sent("/search/", ""));

        search.searchBox.setText("pizza");
        search.searchBox.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Tab 0 holds post results.
        SearchActivity.PostsResultsTab posts = (SearchActivity.PostsResultsTab) search.tabs[0];
        // The adapter is set only once results arrive, so a non-null adapter means the search
        // answered.
        assertTrue(AppTestSupport.waitFor(() -> posts.getResultsAdapter() != null));
        layout(posts.resultsList);
        assertNotNull(findText(posts.resultsList, "Best pizza in town"));
        // The post without the word is absent from the results.
        assertEquals(null, findText(posts.resultsList, "Morning run"));

        search.searchBox.setText("nothing like this");
        search.searchBox.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A query that finds nothing shows the empty-results view.
        assertTrue(AppTestSupport.waitFor(() -> posts.noResultsView.getVisibility() == View.VISIBLE));

        // The side pane opens from the header and its menu goes home.
        AppTestSupport.openSidePane(search);
        assertTrue(search.drawerLayout.isDrawerOpen(search.sidePane));
        // Waits because the credit count is filled in asynchronously after the pane opens.
        assertTrue(AppTestSupport.waitFor(() -> "7".equals(search.creditsCountView.getText().toString())));
        // The home entry starts the tab screen, as the next check shows.
        search.homeMenu.performClick();
        AppTestSupport.idle(300);
        assertEquals(TabScreenActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSidePaneInviteSharesAShortLinkToTheUsersOwnAreaLink() throws Exception {
        // The first pass uses the user from setUp; the second logs Bela in, replacing the saved
        // login, so each user's own area is checked.
        for (String area : new String[]{"gp1", "gp2"}) {
            JsonObject user = area.equals("gp1") ? me : login("Bela");
            synchronized (server.store) {
                // Under the store's lock because server threads read this record while they
                // answer.
                user.addProperty("area_place_id", area);
            }
            // Resetting the static flag makes the launcher run its startup path again on the
            // second pass.
            com.fenroza.app.features.login.AppLauncherActivity.splashSeen = false;
            android.app.Activity launcher = Robolectric.buildActivity(com.fenroza.app.features.login.AppLauncherActivity.class).setup().get();
            // The launcher's start brings the user's share link and area from the server, then opens home.
            assertTrue(AppTestSupport.waitFor(() -> area.equals(UserPrefs.prefs.getString("area_place_id", ""))
                    && shadowOf(launcher).peekNextStartedActivity() != null));
            // Recorded before home opens, so the wait below proves the link was refetched and not
            // left over from the first pass.
            String before = UserPrefs.prefs.getString("KEY_INVITE_FENROZA_URL", "");
            // Home is built from the very intent the launcher started.
            Robolectric.buildActivity(TabScreenActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
            assertTrue(AppTestSupport.waitFor(() -> !before.equals(UserPrefs.prefs.getString("KEY_INVITE_FENROZA_URL", ""))));

            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
            // A fake text/plain share target, so the invite has somewhere to go; the started
            // activity then carries the share intent in EXTRA_INTENT.
            android.content.pm.ResolveInfo sharer = new android.content.pm.ResolveInfo();
            sharer.activityInfo = new android.content.pm.ActivityInfo();
            sharer.activityInfo.packageName = "share.app";
            shadowOf(search.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
            AppTestSupport.openSidePane(search);
            search.inviteMenu.performClick();
            // The inner intent holds the text that would be shared.
            Intent sent = shadowOf(search).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            String text = sent.getStringExtra(Intent.EXTRA_TEXT);
            // The shared text ends in the short link, which resolves on the server to the user's own link.
            String shortLink = text.substring(text.lastIndexOf(' ') + 1);
            // Opens the short link with a plain URL stream and reads the JSON the server returns
            // for it.
            JsonObject link = new com.google.gson.JsonParser().parse(new String(new URL(shortLink).openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // For the second pass this expects the server base followed by ?aid=gp2, so Bela's
            // link cannot be the one from the first pass.
            assertEquals(server.base() + "?aid=" + area, link.get("longUrl").getAsString());
        }
    }

    @Test
    public void notificationsListPagesOpensWhatTheyNameAndMarksThemRead() throws Exception {
        // My own cookie, needed later to read the notification state back from the server.
        String mine = UserPrefs.prefs.getString("cookie_key", null);
        String other = otherUser("Bela");
        String postId = post(mine, "My garden");
        // Twelve comments give twelve unread notifications, two more than the ten the first page
        // holds.
        for (int i = 0; i < 12; i++) {
            send(other, "/create_post_comment/", "post_id", postId, "comment", "Comment " + i);
        }
        // The count extra is 0; the unread count shown below comes from the server.
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationListActivity.class).putExtra("NOTIFICATION_COUNT", 0)).setup().get();
        // Ten rows of content, apart from any header or footer rows in the adapter.
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getContentCount() == 10));
        assertEquals("12", list.newNotifCount.getText().toString());
        // Scrolling to the end brings the second page.
        layout(list.recyclerView);
        // Scrolling to the last item, followed by a layout, triggers the second page.
        list.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1);
        layout(list.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getContentCount() == 12));

        list.recyclerView.scrollToPosition(0);
        // Back at the top, the first matching row is the one to open.
        TextView first = findInList(list.recyclerView, "Bela Other commented on your post");
        assertNotNull(first);
        View row = first;
        // Climbs from the text to the row's clickable layout, because the click handler sits there
        // and not on the text.
        while (row.getId() != R.id.notification_layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        // The post id travels in the argPostId extra.
        assertEquals(postId, open.getStringExtra("argPostId"));
        // Opening one notification lowers the unread count from 12 to 11.
        assertEquals("11", list.newNotifCount.getText().toString());

        list.markAllReadButton.performClick();
        // The button hides at once, before the server answers.
        assertEquals(View.GONE, list.markAllReadButton.getVisibility());
        assertTrue(AppTestSupport.waitFor(() -> sent("/mark_all_notifications_as_read/", "")));
        // An empty-body request to the list page as my own user; zero unread shows the server
        // stored the mark-all.
        assertTrue(send(mine, "/get_notifications/?page=1").contains("\"unread_notifs\":0"));
    }

    @Test
    public void notificationPromptTurnsNotificationsOnOrIsDismissed() throws Exception {
        // Turns system notifications off, which makes the prompt visible on the list screen.
        shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationListActivity.class)).setup().get();
        assertEquals(View.VISIBLE, list.notificationPopupView.getVisibility());

        list.notificationPopupView.performClick();
        // The click turns notifications on in the user's record, and it opens the system
        // notification settings.
        assertTrue(AppTestSupport.waitFor(() -> me.has("is_notification_enabled")));
        assertTrue(me.get("is_notification_enabled").getAsBoolean());
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(list).getNextStartedActivity().getAction());

        // Closing the prompt hides it and stores that it was closed.
        list.notificationPopupView.closeButton.performClick();
        assertEquals(View.GONE, list.notificationPopupView.getVisibility());
        assertTrue(UserPrefs.preferences.getBoolean("IS_NOTIFICATION_CLOSED", false));
    }

    /** The first shown view of the class among the list's rows, scrolling through them. */
    static <T extends View> T findCard(RecyclerView list, Class<T> type) {
        // Checks only the list's direct children, so it finds whole cards but not views nested
        // inside them; null means no row of that class.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (type.isInstance(list.getChildAt(c))) {
                    return type.cast(list.getChildAt(c));
                }
            }
        }
        return null;
    }

    InteractTabScreen openFeed(TabScreenActivity home) {
        // Switches to the feed tab and lays the list out once, so its first rows exist for the
        // search.
        home.findViewById(R.id.tab_interract).performClick();
        layout(home.interactTabScreen.publicFeedList);
        return home.interactTabScreen;
    }

    @Test
    public void rateUsCardTakesTheAnswerAndOpensFeedback() throws Exception {
        // One post, so the feed has content around the rating card.
        post(otherUser("Bela"), "Hello");
        TabScreenActivity home = openHome();
        InteractTabScreen feed = openFeed(home);
        com.fenroza.app.features.feed.cardview.FeedRateUsCardView rateUs =
                findCard(feed.publicFeedList, com.fenroza.app.features.feed.cardview.FeedRateUsCardView.class);
        assertNotNull(rateUs);

        // Answering "no" is stored as likes_the_app false and opens the feedback question.
        rateUs.enjoyingNoView.performClick();
        assertTrue(AppTestSupport.waitFor(() -> me.has("likes_the_app")));
        assertEquals(false, me.get("likes_the_app").getAsBoolean());
        assertEquals(View.VISIBLE, rateUs.feedbackLayout.getVisibility());

        // Agreeing to give feedback starts the feedback screen, which is then built from its
        // intent.
        rateUs.feedbackYesView.performClick();
        Intent feedbackIntent = shadowOf(home).getNextStartedActivity();
        com.fenroza.app.common.activity.UserFeedbackActivity feedback = Robolectric.buildActivity(
                com.fenroza.app.common.activity.UserFeedbackActivity.class, feedbackIntent).setup().get();
        feedback.feedbackEditText.setText("Too few people near me");
        // Typed text enables the send button.
        assertTrue(feedback.sendButton.isEnabled());
        // Feedback that the server turns down brings the send button back for another try.
        StandInServer.Endpoint writeFeedback = server.endpoints.get("/write_feedback/");
        JsonObject refused = new JsonObject();
        refused.addProperty("status", "FAIL");
        // Every feedback request now gets an answer with status FAIL.
        server.on("/write_feedback/", (request, store) -> refused);
        try {
            feedback.sendButton.performClick();
            // A send button that is visible and fully opaque again shows the screen is ready for
            // another try.
            assertTrue(AppTestSupport.waitFor(() -> feedback.sendButton.getVisibility() == View.VISIBLE
                    && feedback.sendButton.getAlpha() == 1f));
        } finally {
            server.on("/write_feedback/", writeFeedback);
        }
        // After the refused send the progress bar is hidden and the screen stays open.
        assertEquals(View.GONE, feedback.doneProgressBar.getVisibility());
        assertTrue(!feedback.isFinishing());
        // The real handler is back, so this send succeeds and closes the screen.
        feedback.sendButton.performClick();
        assertTrue(AppTestSupport.waitFor(feedback::isFinishing));
        // The server's feedback table holds the text that was sent.
        assertTrue(server.store.table("feedback").values().stream()
                .anyMatch(f -> f.get("feedback").getAsString().equals("Too few people near me")));

        // Once answered, the feed asks no more.
        feed.refreshListener.onRefresh();
        // Waits for the refresh to end; this result is not checked.
        AppTestSupport.waitFor(() -> !feed.swipeRefresh.isRefreshing());
        // After an answer, no rating card remains in any row.
        assertEquals(null, findCard(feed.publicFeedList, com.fenroza.app.features.feed.cardview.FeedRateUsCardView.class));
    }

    @Test
    public void feedCardsOpenTheImageViewerAndTheBrowser() throws Exception {
        String other = otherUser("Bela");
        // An image post whose URL only needs to travel through the extras; nothing here loads it.
        send(other, "/create_post_reco/", "text", "A photo", "topic_id", "1", "image_url", "http://127.0.0.1:1/photo.png");
        // A link post carries a preview link, an image and a source.
        send(other, "/create_post_reco/", "text", "A link", "topic_id", "1", "preview_link", "https://example.org/story",
                "preview_image", "http://127.0.0.1:1/story.png", "source", "example.org");
        TabScreenActivity home = openHome();
        InteractTabScreen feed = openFeed(home);

        View photoCard = (View) findInList(feed.publicFeedList, "A photo").getParent();
        // Climbs from the text to the enclosing post card, where the preview frame sits.
        while (!(photoCard instanceof com.fenroza.app.features.feed.cardview.FeedPostCardNew)) {
            photoCard = (View) photoCard.getParent();
        }
        photoCard.findViewById(R.id.framelayout_feed_post_preview_layout).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        // The viewer receives the post's image URL as its image_url extra.
        assertEquals("http://127.0.0.1:1/photo.png", viewer.getStringExtra("image_url"));
        com.fenroza.app.common.activity.ImageViewerActivity image = Robolectric.buildActivity(
                com.fenroza.app.common.activity.ImageViewerActivity.class, viewer).setup().get();
        assertEquals(View.VISIBLE, image.findViewById(R.id.image).getVisibility());

        View linkCard = (View) findInList(feed.publicFeedList, "A link").getParent();
        while (!(linkCard instanceof com.fenroza.app.features.feed.cardview.FeedPostCardNew)) {
            linkCard = (View) linkCard.getParent();
        }
        linkCard.findViewById(R.id.framelayout_feed_post_preview_layout).performClick();
        // A link preview opens the in-app browser rather than the image viewer.
        Intent browserIntent = shadowOf(home).getNextStartedActivity();
        com.fenroza.app.common.activity.BrowserActivity browser = Robolectric.buildActivity(
                com.fenroza.app.common.activity.BrowserActivity.class, browserIntent).setup().get();
        // The web view loads the link, and the same link is shown as the page address.
        assertEquals("https://example.org/story", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals("https://example.org/story", ((TextView) browser.findViewById(R.id.url_desc)).getText().toString());
    }

    @Test
    public void settingsDialogsDeactivateTheAccountAndSignOut() {
        android.app.Activity settings = Robolectric.buildActivity(
                com.fenroza.app.features.account.UserAccountSettingActivity.class).setup().get();
        // Deactivation takes two steps: the first yes reveals the confirm view and feedback box,
        // the second sends.
        settings.findViewById(R.id.user_account_delete).performClick();
        app.popup.DeactivateDialog deactivate = (app.popup.DeactivateDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        deactivate.yesButton.performClick();
        assertEquals(View.VISIBLE, deactivate.confirmView.getVisibility());
        deactivate.feedbackInput.setText("Moving away");
        deactivate.yesButton.performClick();
        // The record gains deactivated, together with the typed reason.
        assertTrue(AppTestSupport.waitFor(() -> me.has("deactivated")));
        assertEquals("Moving away", me.get("deactivation_feedback").getAsString());

        settings.findViewById(R.id.sign_out).performClick();
        app.popup.SignOutDialog signOut = (app.popup.SignOutDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to sign out?", signOut.titleText.getText().toString());
        signOut.yesButton.performClick();
        // Signing out clears the login and returns to the launcher.
        assertEquals(false, UserPrefs.isLoggedIn());
        assertEquals(com.fenroza.app.features.login.AppLauncherActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropperReturnsTheCroppedPictureAndYouTubeLinksOpenThePlayer() throws Exception {
        // A 40 by 30 PNG in the cache dir is the picture being cropped.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (OutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the profile picture editor sends it: a square crop of the picked picture.
        Intent crop = new Intent(RuntimeEnvironment.getApplication(), com.fenroza.app.common.activity.ImageCropperActivity.class)
                .setData(android.net.Uri.fromFile(picture)).putExtra("ar_fixed", true).putExtra("ar_x", 320).putExtra("ar_y", 320);
        // The crop intent asks for a fixed 320 by 320 aspect, the square the comment above
        // describes.
        com.fenroza.app.common.activity.ImageCropperActivity cropper = Robolectric.buildActivity(
                com.fenroza.app.common.activity.ImageCropperActivity.class, crop).setup().get();
        AppTestSupport.idle(500);
        // The crop rect exists only after the image has loaded into the view.
        assertTrue(AppTestSupport.waitFor(() -> cropper.cropImageView.getCropRect() != null));
        cropper.findViewById(R.id.action_ok).performClick();
        assertTrue(AppTestSupport.waitFor(cropper::isFinishing));
        // Confirming finishes with RESULT_OK and a file that is not empty as the result data.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertTrue(new java.io.File(shadowOf(cropper).getResultIntent().getData().getPath()).length() > 0);

        TabScreenActivity home = openHome();
        // A YouTube watch link opens the player screen rather than the browser.
        app.dialog.AppUtils.openLink(home, "https://www.youtube.com/watch?v=abcdefghijk");
        Intent play = shadowOf(home).getNextStartedActivity();
        com.fenroza.app.common.activity.YouTubePlayerActivity player = Robolectric.buildActivity(
                com.fenroza.app.common.activity.YouTubePlayerActivity.class, play).setup().get();
        // The video id is taken from the link's v parameter.
        assertEquals("abcdefghijk", player.videoId);
        player.findViewById(R.id.close_player).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void feedFilterShowsTheCityFeedAndPeopleSuggestionsOpenAProfile() throws Exception {
        // Bela's post comes from Pune, the city every other user starts in.
        post(otherUser("Bela"), "From Pune");
        String far = otherUser("Chen");
        synchronized (server.store) {
            // Chen is moved to Oslo directly in the store, under its lock, so his post comes from
            // another city.
            server.store.users.values().stream().filter(u -> u.get("first_name").getAsString().equals("Chen"))
                    .forEach(u -> u.addProperty("location", "Oslo"));
        }
        post(far, "From Oslo");
        me.addProperty("location", "Pune");
        // My city is Pune in both the record and the preferences the header reads.
        UserPrefs.editor.putString("KEY_CITY_NAME", "Pune").commit();
        TabScreenActivity home = openHome();
        InteractTabScreen feed = openFeed(home);
        // The default feed includes the Oslo post, which the city feed must later drop.
        assertNotNull(findInList(feed.publicFeedList, "From Oslo"));
        // The people card's user request has been made.
        assertTrue(AppTestSupport.waitFor(() -> InteractTabScreen.getUsersRequest(feed) != null));

        // The people suggestions card lists the newest users; a tap opens the profile.
        app.feed.card.CityEventsCard people = findCard(feed.publicFeedList, app.feed.card.CityEventsCard.class);
        // The inner list of the people card needs its own layout before its rows exist.
        layout(people.eventsList);
        TextView chen = findText(people.eventsList, "Chen");
        assertNotNull(chen);
        View row = chen;
        // Climbs to the row that is a direct child of the inner list, because that is what takes
        // the click.
        while (row.getParent() != people.eventsList) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(com.fenroza.app.features.userprofile.UserProfileActivity.class.getName(), profile.getComponent().getClassName());

        // The feed switch in the header offers the city's feed.
        home.findViewById(R.id.feed_switch).performClick();
        // Gives the popup time to show.
        AppTestSupport.idle(500);
        assertEquals(View.VISIBLE, feed.feedSwitchPopup.getVisibility());
        feed.feedSwitchPopup.findViewById(R.id.feed_place_city_text).performClick();
        // Choosing the city sends a feed request with content_type=CITY.
        assertTrue(AppTestSupport.waitFor(() -> sent("/get_feed/", "content_type=CITY")));
        // The city feed keeps Pune's post and drops Oslo's.
        assertTrue(AppTestSupport.waitFor(() -> findInList(feed.publicFeedList, "From Pune") != null
                && findInList(feed.publicFeedList, "From Oslo") == null));
        // The header now names the city.
        assertEquals("Pune", ((TextView) home.findViewById(R.id.header_location)).getText().toString());
    }
}
