package com.fenroza.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenroza.app.common.viewholder.InviteCardView;
import com.fenroza.app.features.feed.cardview.PollSuggestionCardView;
import com.fenroza.app.features.meetups.MeetupRequestsListActivity;
import com.fenroza.app.features.people.PeopleJoiningCardView;
import com.fenroza.app.features.people.PeopleListActivity;
import com.fenroza.app.features.people.UserCardView;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;
import com.fenroza.app.features.polls.ListUserAnsweredPollActivity;
import com.fenroza.app.features.polls.MinTopicPollsActivity;
import com.fenroza.app.features.polls.PollRecommendationActivity;
import com.fenroza.app.features.polls.PollsActivity;
import com.fenroza.app.features.polls.PollsToImproveMatchActivity;
import com.fenroza.app.features.polls.UserTopicPollsActivity;
import com.fenroza.app.features.soldero.FeedPeopleCard;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.wellato.WellaToActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    private StandInServer server;
    /**
     * The user logged in first, whom the current user meets at places, in meetups, in poll answers
     * and in the feed.
     */
    private JsonObject other;
    /**
     * The current user, whose record is the one setUp saves to UserPrefs.
     */
    private JsonObject me;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        other = AppTestSupport.loginAs("Bina");
        me = AppTestSupport.loginAs("Asha");
        // What the server's user record also carries for these screens.
        me.addProperty("num_poll_recommendations", 3);
        me.add("people_discovery_filter_choices", new JsonArray());
        // saveLoginData runs after both additions so that the saved record holds them.
        UserPrefs.saveLoginData(me);
        synchronized (server.store) {
            // Votes are cleared so each test starts with no poll answered, and vote() adds only
            // the votes a test needs.
            server.store.table("poll_votes").clear();
        }
    }

    /** The people list of a place where the other user is checked in, as BusinessPlaceActivity opens it. */
    private PeopleListActivity openPeopleList() {
        // Creates a business place with a new id. The other user's check-in is keyed by that
        // user's id, so each user holds at most one check-in.
        JsonObject place = new JsonObject();
        synchronized (server.store) {
            place.addProperty("id", server.store.newId());
            place.addProperty("google_id", "g-cafe");
            place.addProperty("type", "BUSINESS_PLACE");
            place.addProperty("name", "Blue Cafe");
            server.store.table("places").put(place.get("id").getAsString(), place);
            JsonObject checkin = new JsonObject();
            checkin.addProperty("place_id", place.get("id").getAsString());
            server.store.table("checkins").put(other.get("id").getAsString(), checkin);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleListActivity.class)
                .putExtra("placeId", place.get("id").getAsString());
        PeopleListActivity activity = Robolectric.buildActivity(PeopleListActivity.class, intent).setup().get();
        // With one person checked in, the list is complete at three rows.
        loadToTheEnd(activity, 1);
        return activity;
    }

    /**
     * Waits for the people and the end card: a short page makes the list ask for the next one. The layout that
     * shows the end card asks for one more (empty) page; its answer sets the count shown again.
     */
    private static void loadToTheEnd(PeopleListActivity activity, int people) {
        // The listener runs on every layout. Once the people and the two extra rows are in, it
        // removes itself and clears the count text exactly once.
        activity.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (activity.listView.getCount() == people + 2) {
                    activity.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    activity.checkedInCountText.setText("");
                }
            }
        });
        // The wait needs both the row count and a non-empty count text, which holds only after the
        // extra page's answer sets the text again. For one person that means three rows.
        assertTrue(AppTestSupport.waitFor(() -> activity.listView.getCount() == people + 2
                && activity.checkedInCountText.length() > 0));
    }

    @Test
    public void peopleCheckedInToAPlaceAreListedUnderThePlace() {
        PeopleListActivity activity = openPeopleList();

        assertEquals("Blue Cafe", activity.placeNameText.getText().toString());
        assertEquals("1", activity.checkedInCountText.getText().toString());
        ListView list = activity.listView;
        // Row 0 is not a person, so getView(1) builds the first person's row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Bina Test", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        // Someone else checks in; tapping the header reloads the list from page 1.
        synchronized (server.store) {
            // Copying the other user's check-in under the current user's id checks them into the
            // same place, so two people should show.
            server.store.table("checkins").put(me.get("id").getAsString(), server.store.table("checkins").get(other.get("id").getAsString()));
        }
        // Tapping the header reloads the list from page 1, and loadToTheEnd then waits for four
        // rows.
        activity.findViewById(R.id.header_info_bar).performClick();
        loadToTheEnd(activity, 2);
        assertEquals("2", activity.checkedInCountText.getText().toString());
    }

    @Test
    public void aPersonAtThePlaceShowsATopicThatBothFollow() {
        // the topics each follows, as onboarding sends them: Movies for this user, Music and Movies for the other
        ChatTest.sendAs(server, me, "/process_feed_on_topics/", "topic_operations", "{6=true}");
        ChatTest.sendAs(server, other, "/process_feed_on_topics/", "topic_operations", "{1=true, 6=true}");
        PeopleListActivity activity = openPeopleList();
        // The first person's row must show the one topic both users follow, topic 6, which the
        // screen names Movies.
        TextView topic = activity.listView.getAdapter().getView(1, null, activity.listView).findViewById(R.id.user_percentage_match_topic);
        assertTrue(AppTestSupport.waitFor(() -> "Movies".equals(topic.getText().toString())));
    }

    @Test
    public void theEndOfThePeopleListOffersToShareTheInvite() {
        PeopleListActivity activity = openPeopleList();
        // Registering a ResolveInfo for text/plain ACTION_SEND gives the package manager one share
        // target.
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "share.app";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        // Laying out the list gives it a size, so its rows, including the invite card, are created
        // as views.
        layout(activity.listView);

        // The invite action must start a chooser that wraps ACTION_SEND.
        findIn(activity.listView, InviteCardView.class).findViewById(R.id.invite_card_action).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void aMeetupMembersCardShowsTheMatchAndOnlineStatusAndTheCreatorRemovesThem() {
        // The current user follows topics 1 and 2 and the other user follows only 1; with this
        // pairing the card is expected to show 50 as the match.
        me.add("followed_topics", new com.google.gson.JsonParser().parse("{1:true,2:true}"));
        other.add("followed_topics", new com.google.gson.JsonParser().parse("{1:true}"));
        String mine = MeetupTest.meetupOf(server, me.get("id").getAsString(), "Asha");
        synchronized (server.store) {
            // The other user is added straight into members, so the list holds two accepted cards.
            server.store.table("meetups").get(mine).getAsJsonArray("members").add(other.get("id"));
        }
        // Writing "Online" under the user's status path in Firebase should make the card's online
        // indicator visible.
        FirebaseDatabase.getInstance().getReference("users/" + other.get("id").getAsString() + "/status").setValue("Online");
        // as the MEETUP_JOIN_REQUEST push and notification card open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetupRequestsListActivity.class).putExtra("meetupId", mine);
        MeetupRequestsListActivity requests = Robolectric.buildActivity(MeetupRequestsListActivity.class, intent).setup().get();
        // accepted counts the creator and the member. Idling and layout then let the list create
        // both cards.
        assertTrue(AppTestSupport.waitFor(() -> requests.adapter.accepted.size() == 2));
        AppTestSupport.idle(100);
        layout(requests.requestsListView);
        // cards are rebound as answers come in: a user's card is looked up again each time
        java.util.function.Function<JsonObject, PeopleJoiningCardView> cardOf = user -> MeetupTest.requestCard(requests, user.get("id").getAsString());

        // The other user's card must read 50, and the creator's own card must say "This is you" in
        // place of a topic.
        assertTrue(AppTestSupport.waitFor(() -> "50".equals(cardOf.apply(other).matchPercentageText.getText().toString())));
        assertTrue(AppTestSupport.waitFor(() -> cardOf.apply(other).onlineStatusIndicator.getVisibility() == View.VISIBLE));
        assertTrue(AppTestSupport.waitFor(() -> "This is you".equals(cardOf.apply(me).matchTopicText.getText().toString())));
        // Removing the member must shrink accepted to one and drop the member's id from the
        // store's members.
        cardOf.apply(other).findViewById(R.id.action_remove).performClick();

        assertTrue(AppTestSupport.waitFor(() -> requests.adapter.accepted.size() == 1));
        assertTrue(AppTestSupport.waitFor(() -> {
            synchronized (server.store) {
                return !server.store.table("meetups").get(mine).getAsJsonArray("members").contains(other.get("id"));
            }
        }));
    }

    @Test
    public void discoverShowsRecentlyJoinedPeople() {
        // A plain activity calls DiscoverPeopleActivity's static starter, so the test gets the
        // exact intent that the starter builds.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverPeopleActivity.startRecentlyJoined(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        DiscoverPeopleActivity activity = Robolectric.buildActivity(DiscoverPeopleActivity.class, intent).setup().get();

        assertTrue(AppTestSupport.waitFor(() -> activity.adapter.items.size() > 0));
        // Idling lets the list become visible and bind its first row before the name is read.
        AppTestSupport.idle(500);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals("Bina Test", ((TextView) activity.recyclerView.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void discoverLooksNearbyThenAcrossTheCountry() {
        // With a location and a count of people to meet saved, discovery searches for people
        // instead of asking for preferences (compare discoverWithoutPreferencesAsksForThem).
        UserPrefs.editor.putFloat("latitude", 12.97f).putFloat("longitude", 77.59f)
                .putInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 3).commit();
        DiscoverPeopleActivity activity = startDiscover();

        assertTrue(AppTestSupport.waitFor(() -> activity.adapter.items.size() > 0));
        assertTrue(server.received("/get_people_discovery/"));
        int nearby = activity.adapter.items.size();
        // Changing the search criteria must make the list longer than the nearby search left it.
        activity.findViewById(R.id.action_change_search_criteria).performClick();

        assertTrue(AppTestSupport.waitFor(() -> activity.adapter.items.size() > nearby));
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
    }

    @Test
    public void applyingTheFilterPopupReloadsTheFirstPage() {
        UserPrefs.editor.putFloat("latitude", 12.97f).putFloat("longitude", 77.59f)
                .putInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 3).commit();
        DiscoverPeopleActivity activity = startDiscover();
        assertTrue(AppTestSupport.waitFor(() -> activity.adapter.items.size() > 0));
        // The number of discovery requests so far, so that exactly one more can be counted after
        // applying.
        int asked = discoveryRequests();

        activity.findViewById(R.id.header_filter_discover).performClick();
        assertEquals(View.VISIBLE, activity.filterPopup.getVisibility());
        // the server's interests, then "All Interests"
        assertTrue(AppTestSupport.waitFor(() -> activity.filterPopup.getSuggestions().size() > 1));
        activity.findViewById(R.id.action_apply).performClick();

        // Applying must send exactly one new request, for page 1. The popup must be gone after a
        // second of idling.
        assertTrue(AppTestSupport.waitFor(() -> discoveryRequests() == asked + 1 && activity.adapter.items.size() > 0));
        assertTrue(server.requests.get(server.requests.size() - 1).contains("page=1"));
        AppTestSupport.idle(1000);
        assertEquals(View.GONE, activity.filterPopup.getVisibility());
    }

    private int discoveryRequests() {
        // Reads of server.requests hold the server's lock. Only calls to the discovery path that
        // carry a query string are counted.
        synchronized (server) {
            return (int) server.requests.stream().filter(r -> r.startsWith("/get_people_discovery/?")).count();
        }
    }

    @Test
    public void discoverWithoutPreferencesAsksForThem() {
        // KEY_NUM_PEOPLE_TO_MEET_COUNT is not saved here, so the screen shows the set-preferences
        // view.
        UserPrefs.editor.putFloat("latitude", 12.97f).putFloat("longitude", 77.59f).commit();
        DiscoverPeopleActivity activity = startDiscover();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_preferences_view).getVisibility());
        assertEquals("Who are you looking for?", text(activity, R.id.textview_set_preference_view_title));
        activity.findViewById(R.id.texview_action_set_preferences).performClick();
        // The set-preferences action must open WellaToActivity.
        assertEquals(WellaToActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static DiscoverPeopleActivity startDiscover() {
        // start() is called from a plain activity so the intent it sends can be captured and
        // replayed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverPeopleActivity.start(from);
        return Robolectric.buildActivity(DiscoverPeopleActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theFeedShowsPeopleOfTheCityWithTheirMatchAndAPollSuggestion() throws Exception {
        // Both users get the same city, and topics 1 and 2 against topic 1, which is the pairing
        // the feed card is expected to show as 50.
        me.addProperty("location", "Pune");
        other.addProperty("location", "Pune");
        me.add("followed_topics", new com.google.gson.JsonParser().parse("{1:true,2:true}"));
        other.add("followed_topics", new com.google.gson.JsonParser().parse("{1:true}"));
        // The other user's session cookie is the key of the session whose value is that user's id.
        String cookie = server.store.sessions.entrySet().stream()
                .filter(e -> e.getValue().equals(other.get("id").getAsString())).findFirst().get().getKey();
        // An HTTP POST with that cookie to the create_post_reco endpoint posts as the other user,
        // with an empty title, some text and topic 1. The 200 response confirms the post exists
        // before the feed loads.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("fenroza.apiBaseUrl") + "/create_post_reco/").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Cookie", cookie);
        http.getOutputStream().write("title=&text=Hello&topic_id=1".getBytes());
        assertEquals(200, http.getResponseCode());
        TabScreenActivity home = Robolectric.buildActivity(TabScreenActivity.class,
                LaunchRouter.buildHomeIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Tapping this tab shows the interact screen, whose public feed list is searched below.
        home.findViewById(R.id.tab_interract).performClick();
        RecyclerView feed = home.interactTabScreen.publicFeedList;

        // The card is looked up again after the wait. If it never appears, card is null and the
        // next line throws.
        FeedPeopleCard card = AppTestSupport.waitFor(() -> find(feed, FeedPeopleCard.class) != null) ? find(feed, FeedPeopleCard.class) : null;
        assertEquals("Bina Test", card.userName.getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> "50".equals(card.percentageMatch.getText().toString())));
        // Tapping the card must open the other user's profile, identified by the argUserID extra.
        card.performClick();
        assertEquals(other.get("id").getAsString(), shadowOf(home).getNextStartedActivity().getStringExtra("argUserID"));

        // The poll suggestion must open WellaToActivity on page 1, whose list must hold at least
        // two polls.
        find(feed, PollSuggestionCardView.class).actionContainer.performClick();
        WellaToActivity polls = Robolectric.buildActivity(WellaToActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(1, polls.viewPager.getCurrentItem());
        assertTrue(AppTestSupport.waitFor(() -> polls.otherTabFragment.adapter.getItems().size() >= 2));
    }

    /** The first view of the type in the list, scrolling through it. */
    private static <T extends View> T find(RecyclerView list, Class<T> type) {
        // Each adapter position is scrolled to and laid out in turn, because only the rows on
        // screen exist as views. Returns the first match, or null once every position has been
        // tried.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            View found = findIn(list, type);
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }

    private static void layout(View view) {
        // Exact 1080 × 1920 specs give the view a full-screen size, so lists create their rows
        // during layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View findIn(View view, Class<?> type) {
        // The view itself is tested before its children, depth-first. A view that is not a
        // ViewGroup runs no loop passes and returns null.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findIn(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void wellaToShowsLikeMindedAndPollsTabs() {
        // A community that the current user follows, which the interest tab must list by name.
        JsonObject community = new JsonObject();
        synchronized (server.store) {
            community.addProperty("id", server.store.newId());
            community.addProperty("name", "Night Owls");
            JsonArray followers = new JsonArray();
            followers.add(me.get("id"));
            community.add("follower_ids", followers);
            server.store.table("communities").put(community.get("id").getAsString(), community);
        }
        WellaToActivity activity = Robolectric.buildActivity(WellaToActivity.class).setup().get();

        // The interest list must become visible and bind a row before the name is read, and the
        // other tab must hold at least two polls.
        assertTrue(AppTestSupport.waitFor(() -> activity.interestFragment.listView.getVisibility() == View.VISIBLE));
        assertTrue(AppTestSupport.waitFor(() -> activity.interestFragment.listView.findViewById(R.id.interest_name) != null));
        assertEquals("Night Owls", ((TextView) activity.interestFragment.listView.findViewById(R.id.interest_name)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> activity.otherTabFragment != null
                && activity.otherTabFragment.adapter.getItems().size() >= 2));
    }

    @Test
    public void answeringAPollIsKeptByTheServerAndShownOnTheCard() {
        PollsActivity activity = Robolectric.buildActivity(PollsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.question_list);

        // After the polls load and bind, the first opinion row is tapped. The store must then hold
        // one vote, and the card must show a count of 1.
        assertTrue(AppTestSupport.waitFor(() -> activity.pollsAdapter.getItems().size() >= 2));
        AppTestSupport.idle(100);
        View option = list.findViewById(R.id.opinion_layout);
        option.performClick();

        assertTrue(AppTestSupport.waitFor(() -> server.store.table("poll_votes").size() == 1));
        assertEquals("1", ((TextView) list.findViewById(R.id.optionCount)).getText().toString());
    }

    @Test
    public void thePollsFilterListsTheFollowedTopicsAndAPickFiltersThePolls() {
        // Topic 3 is marked false, so the filter lists only the two topics marked true.
        me.add("followed_topics", new com.google.gson.JsonParser().parse("{1:true,2:true,3:false}"));
        PollsActivity activity = Robolectric.buildActivity(PollsActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> activity.pollsAdapter.getItems().size() >= 2));
        activity.findViewById(R.id.filter_layout).performClick();
        assertTrue(AppTestSupport.waitFor(() -> activity.filterTopicsLayout.getChildCount() == 2));

        // The chip tagged "2" is picked, and Done must send a polls request carrying
        // topic_ids[]=2; the request log is read under the server lock.
        activity.filterTopicsLayout.findViewWithTag("2").performClick();
        activity.filterPopup.getContentView().findViewById(R.id.done).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            synchronized (server) {
                return server.requests.stream().anyMatch(r -> r.startsWith("/polls/?") && r.contains("topic_ids[]=2"));
            }
        }));
    }

    @Test
    public void changingAnAnswerRevertsTheOldVoteFirst() {
        // The current user already voted option 9011 on poll 901. Tapping the second option must
        // send /_revert/ as well as /_vote/, leave 9012 under the same user:poll key, select that
        // row and keep the count at 1.
        vote(me, 901, 9011);
        PollsActivity activity = Robolectric.buildActivity(PollsActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> activity.pollsAdapter.getItems().size() >= 2));
        AppTestSupport.idle(100);
        LinearLayout options = activity.findViewById(R.id.opinions_layout);
        options.getChildAt(1).findViewById(R.id.opinion_layout).performClick();

        assertTrue(AppTestSupport.waitFor(() -> server.received("/_vote/")));
        assertTrue(server.received("/_revert/"));
        assertEquals(9012L, server.store.table("poll_votes").get(me.get("id").getAsString() + ":901").get("option_id").getAsLong());
        assertEquals(View.VISIBLE, options.getChildAt(1).findViewById(R.id.opinion_radio_selected).getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.optionCount)).getText().toString());
    }

    @Test
    public void aPollNobodyAnsweredShowsTheEmptyVotersView() {
        // No one has voted on this poll, so the screen must show the no_following view with a
        // count of 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListUserAnsweredPollActivity.class)
                .putExtra("pollUrl", "poll-music");
        ListUserAnsweredPollActivity activity = Robolectric.buildActivity(ListUserAnsweredPollActivity.class, intent).setup().get();

        assertTrue(AppTestSupport.waitFor(() -> activity.findViewById(R.id.no_following).getVisibility() == View.VISIBLE
                && "0".equals(text(activity, R.id.activity_poll_opinions_count))));
    }

    @Test
    public void pollVotersOpenFromThePollCard() {
        // Only the other user has voted on poll 901.
        vote(other, 901, 9011);
        PollsActivity polls = Robolectric.buildActivity(PollsActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> polls.pollsAdapter.getItems().size() >= 2));
        AppTestSupport.idle(100);
        polls.findViewById(R.id.opinion_count_view).performClick();
        Intent intent = shadowOf(polls).getNextStartedActivity();
        ListUserAnsweredPollActivity activity = Robolectric.buildActivity(ListUserAnsweredPollActivity.class, intent).setup().get();

        assertTrue(AppTestSupport.waitFor(() -> activity.adapter.users.size() > 0));
        assertTrue(AppTestSupport.waitFor(() -> {
            // Calling requestLayout inside the wait makes the list lay out again on each check, so
            // rows bound by late answers become views.
            activity.listView.requestLayout();
            return activity.findViewById(R.id.user_name_tv) != null;
        }));
        TextView name = activity.findViewById(R.id.user_name_tv);
        // The voter's first name, shown on the voter's row.
        assertEquals("Bina", name.getText().toString());
        // The empty next page ends the list: its end row, with the footer attached below it.
        assertTrue(AppTestSupport.waitFor(() -> {
            activity.listView.requestLayout();
            return activity.adapter.users.size() == 2 && activity.loadingView.isShown();
        }));
        // The tap goes to the UserCardView holding the name, found by climbing its parents.
        View card = name;
        while (!(card instanceof UserCardView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(other.get("id").getAsString(), profile.getStringExtra("argUserID"));
        // The header must then show the poll text in quotes and a count of 1.
        assertTrue(AppTestSupport.waitFor(() -> "'Mountains or beaches for a weekend?'".equals(text(activity, R.id.activity_poll_text))
                && "1".equals(text(activity, R.id.activity_poll_opinions_count))));
    }

    @Test
    public void topicPollsShowTheTopicAndItsPolls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinTopicPollsActivity.class)
                .putExtra("argTopicID", "2").putExtra("argPollsLeftToAnswer", 1);
        MinTopicPollsActivity activity = Robolectric.buildActivity(MinTopicPollsActivity.class, intent).setup().get();

        assertTrue(AppTestSupport.waitFor(() -> activity.adapter.getItems().size() > 0));
        // The first poll listed must be 901.
        assertEquals(901, pollId(activity.adapter.getItems(), 0));
        assertTrue(AppTestSupport.waitFor(() -> "1 remaining".equals(text(activity, R.id.improve_polls_remaining))));
        // The empty page after the last poll ends the list with the end card, and no loader stays under it.
        assertTrue(AppTestSupport.waitFor(() -> activity.headerAdded));
        assertEquals(0, activity.adapter.getFooterCount());
    }

    @Test
    public void recommendedPollsLeaveOutTheCurrentPoll() {
        // The current poll is 901 in topic Travel. The list must leave it out and start at 902,
        // and the header must name the topic.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollRecommendationActivity.class)
                .putExtra("argPollID", "901").putExtra("argPollTopic", "Travel");
        PollRecommendationActivity activity = Robolectric.buildActivity(PollRecommendationActivity.class, intent).setup().get();

        assertTrue(AppTestSupport.waitFor(() -> activity.adapter.getItems().size() > 0));
        assertEquals(902, pollId(activity.adapter.getItems(), 0));
        assertEquals("Share more opinions in Travel", text(activity, R.id.activity_recommended_polls_in_topic));
    }

    @Test
    public void aUsersTopicPollsShowWhatTheyAnswered() {
        vote(other, 901, 9011);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTopicPollsActivity.class)
                .putExtra("argUserID", other.get("id").getAsString()).putExtra("argTopicID", "2");
        UserTopicPollsActivity activity = Robolectric.buildActivity(UserTopicPollsActivity.class, intent).setup().get();

        assertTrue(AppTestSupport.waitFor(() -> activity.adapter.getItems().size() > 0));
        assertEquals(901, pollId(activity.adapter.getItems(), 0));
        // With only the other user's answer, the current match must read 0%.
        assertTrue(AppTestSupport.waitFor(() -> "0%".equals(text(activity, R.id.improve_match_current_match))));
    }

    @Test
    public void pollsToImproveMatchShowTheMatchWithThePostsAuthor() {
        vote(other, 901, 9011);
        // A post created by the other user; the screen receives its id as argPostID.
        JsonObject post = new JsonObject();
        synchronized (server.store) {
            post.addProperty("id", server.store.newId());
            post.addProperty("created_by", other.get("id").getAsString());
            server.store.table("posts").put(post.get("id").getAsString(), post);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollsToImproveMatchActivity.class)
                .putExtra("argUserID", other.get("id").getAsString()).putExtra("argTopicID", "2")
                .putExtra("argPostID", post.get("id").getAsString());
        PollsToImproveMatchActivity activity = Robolectric.buildActivity(PollsToImproveMatchActivity.class, intent).setup().get();

        assertTrue(AppTestSupport.waitFor(() -> activity.adapter.getItems().size() > 0));
        assertEquals(901, pollId(activity.adapter.getItems(), 0));
        assertTrue(AppTestSupport.waitFor(() -> "0%".equals(text(activity, R.id.improve_match_current_match))));
    }

    private void vote(JsonObject user, long pollId, long optionId) {
        // The key is the user id, a colon and the poll id, so there is one vote per user and poll,
        // and a second vote for the same pair replaces the first. For example, user 7 voting on
        // poll 901 is stored under "7:901".
        JsonObject vote = new JsonObject();
        vote.add("user_id", user.get("id"));
        vote.addProperty("poll_id", pollId);
        vote.addProperty("option_id", optionId);
        synchronized (server.store) {
            server.store.table("poll_votes").put(user.get("id").getAsString() + ":" + pollId, vote);
        }
    }

    /** The id of the position-th poll listed; a page that comes back empty first adds an end card before it. */
    private static long pollId(JsonArray items, int position) {
        JsonArray polls = new JsonArray();
        // Waits until more than position items carry a poll, then returns the id of the
        // position-th such item. For example, with items [end card, poll 901] and position 0, one
        // poll is greater than 0, so the helper returns 901.
        assertTrue(AppTestSupport.waitFor(() -> {
            int count = 0;
            for (com.google.gson.JsonElement item : items) {
                count += item.getAsJsonObject().has("poll") ? 1 : 0;
            }
            return count > position;
        }));
        for (com.google.gson.JsonElement item : items) {
            if (item.getAsJsonObject().has("poll")) {
                polls.add(item);
            }
        }
        return polls.get(position).getAsJsonObject().getAsJsonObject("poll").get("id").getAsLong();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
