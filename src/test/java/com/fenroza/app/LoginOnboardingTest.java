package com.fenroza.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.fenroza.app.common.activity.ImageCropperActivity;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.location.AskLocationAccessActivity;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.fenroza.app.features.onboarding.CollectDobActivity;
import com.fenroza.app.features.onboarding.CollectGenderActivity;
import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.fenroza.app.features.onboarding.CollectNameActivity;
import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;
import com.fenroza.app.features.onboarding.ContactSyncActivity;
import com.fenroza.app.features.onboarding.GetOnboardingProfilePicture;
import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;
import com.fenroza.app.features.onboarding.WelcomeBackActivity;
import com.fenroza.app.features.onboarding.WelcomeScreenActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;
import app.topics.TopicDatabase;
import server.StandInServer;

import static com.fenroza.app.LoginTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Onboarding as users go through it: signed up or in from the launcher's sheet, then each screen
 * that the app opens next answered in turn, with the server keeping the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOnboardingTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppLauncherActivity.splashSeen = false;
    }

    /** Opens the screen that the activity starts next. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // nextScreen gives the intent the previous screen started; building the new screen with
        // that intent hands it the same extras.
        return Robolectric.buildActivity(screen, nextScreen(from, screen)).setup().get();
    }

    /**
     * Reads one field of a user record that the server holds. The lock is needed because the
     * server changes the same JsonObject while it handles requests. Returns null when the field is
     * absent.
     */
    String stored(JsonObject user, String field) {
        synchronized (server.store) {
            return user.has(field) ? user.get(field).getAsString() : null;
        }
    }

    @Test
    public void newUserAnswersEveryStepAndTheServerKeepsEachAnswer() throws Exception {
        // A number unknown to the server, so phone sign-in ends on the welcome screen; storedUser
        // finds the record under the account "phone:+15550100".
        WelcomeScreenActivity welcome = LoginTest.phoneSignIn("+15550100", WelcomeScreenActivity.class);
        JsonObject user = LoginTest.storedUser(server, "phone:+15550100");
        // The session cookie from the server is kept in preferences.
        assertTrue(UserPrefs.prefs.getString("cookie_key", "").startsWith("sessionid="));
        welcome.nextAction.performClick();

        CollectNameActivity name = next(welcome, CollectNameActivity.class);
        name.editFirstName.setText("Al");
        name.lytNext.performClick();
        // Two letters are refused with a toast; the minimum is three.
        assertEquals("First name need to be at least 3 characters long.", ShadowToast.getTextOfLatestToast());
        name.editFirstName.setText("Asha2");
        // A digit makes the field reject the whole text set on it, so "Asha2" leaves it empty.
        assertEquals("", name.editFirstName.getText().toString());
        name.editFirstName.setText("Asha");
        name.editLastName.setText("Rao");
        name.lytNext.performClick();

        CollectGenderActivity gender = next(name, CollectGenderActivity.class);
        gender.lytNext.performClick();
        // Going on without a gender only shows a toast.
        assertEquals("Please select your gender", ShadowToast.getTextOfLatestToast());
        gender.femaleLL.performClick();
        gender.lytNext.performClick();

        CollectDobActivity dob = next(gender, CollectDobActivity.class);
        // Next is disabled until a date is set. setDate(1995, 4, 10) is stored as "1995-5-10", so
        // the picker's month counts from zero.
        assertFalse(dob.lytNext.isEnabled());
        dob.datePicker.setDate(1995, 4, 10);
        dob.lytNext.performClick();

        CollectHomeTownActivity hometown = next(dob, CollectHomeTownActivity.class);
        // The hometown must come from the suggestion list; typed text alone leaves next disabled.
        assertFalse(hometown.nextAction.isEnabled());
        pickFirst(hometown.homeTownEditText, "Central", hometown.hometownSuggestionList);
        assertEquals("Central Park, Park Road", hometown.homeTownEditText.getText().toString());
        // Any edit after the pick asks for a new pick.
        hometown.homeTownEditText.append("s");
        assertFalse(hometown.nextAction.isEnabled());
        pickFirst(hometown.homeTownEditText, "Central", hometown.hometownSuggestionList);
        hometown.nextAction.performClick();

        CollectWorkplaceActivity work = next(hometown, CollectWorkplaceActivity.class);
        // The job functions come from the server, and three must arrive before the designation can
        // be chosen.
        assertTrue(AppTestSupport.waitFor(() -> work.jobFunctionAdapter.getCount() == 3));
        pickFirst(work.companyName, "Acme", work.workspaceSuggestionList);
        // A picked company alone is not enough; a designation or the not-working box is needed
        // too.
        assertFalse(work.nextAction.isEnabled());
        // Not working needs no designation.
        work.checkBoxText.performClick();
        assertTrue(work.nextAction.isEnabled());
        // The box is cleared again so the designation path is the one saved.
        work.checkBoxText.performClick();
        work.dropDown.performClick();
        // The first job function, which the final check expects as "Engineer".
        work.jobFunctionList.performItemClick(null, 0, 0);
        work.nextAction.performClick();

        CollectAreaActivity area = next(work, CollectAreaActivity.class);
        area.areaEditText.setText("Nowhere");
        // A name with no matches hides the suggestions.
        assertTrue(AppTestSupport.waitFor(() -> area.areaSuggestionContainer.getVisibility() == View.GONE));
        pickFirst(area.areaEditText, "Corner", area.areaSuggestionList);
        area.nextAction.performClick();

        ContactSyncActivity contacts = next(area, ContactSyncActivity.class);
        contacts.tvSkip.performClick();
        // Skipping contact sync writes the value 122 under that preference key.
        assertEquals(122, app.session.Prefs.preferences.getInt("KEY_CONTACTS_SYNC_PERMSSION_GRANTED", 0));

        AskLocationAccessActivity location = next(contacts, AskLocationAccessActivity.class);
        assertEquals("GRANT PERMISSION", location.tvCtaActionMessage.getText().toString());
        String[] asked = shadowOf(location).getLastRequestedPermission().requestedPermissions;
        // GPS on and the permissions granted before the result arrives. A new int array is all
        // zeros, which equals PERMISSION_GRANTED.
        shadowOf((LocationManager) location.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location.getApplication()).grantPermissions(asked);
        location.onRequestPermissionsResult(0, asked, new int[asked.length]);

        GetOnboardingProfilePicture picture = next(location, GetOnboardingProfilePicture.class);
        picture.nextActionLayout.performClick();
        // Next without a picture is refused with a toast.
        assertEquals("Upload your picture to continue", ShadowToast.getTextOfLatestToast());
        // With camera and storage already granted, tapping the picture goes straight to the
        // picker.
        shadowOf(picture.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        picture.findViewById(R.id.profile_pic).performClick();
        ShadowActivity shadow = shadowOf(picture);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The picked image is handed to ImageCropperActivity, which is started for a result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/asha.jpg")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageCropperActivity.class.getName(), crop.getComponent().getClassName());
        // A three-byte file in the cache directory stands in for the crop. Its path is what the
        // server is expected to store as profile_picture_file.
        java.io.File cropped = new java.io.File(picture.getCacheDir(), "asha.jpg");
        java.nio.file.Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        // The upload runs off the main thread, and next is enabled once it is done.
        assertTrue(AppTestSupport.waitFor(() -> picture.nextActionLayout.isEnabled()));
        assertEquals(View.VISIBLE, picture.pinkCircleView.getVisibility());
        // The picker and cropper were also recorded in the plain queue, since starts for a result
        // go in both. They are popped so the next nextScreen sees the screen after the picture.
        while (shadow.getNextStartedActivity() != null) {
            // the picker and the cropper, answered above
        }
        picture.nextActionLayout.performClick();

        // The people to meet, from the options that the launcher fetched.
        PreferenceSelectionActivity people = next(picture, PreferenceSelectionActivity.class);
        // The third row must be bound before the first three options are tapped.
        assertTrue(AppTestSupport.waitFor(() -> people.interestRecycler.findViewHolderForAdapterPosition(2) != null));
        for (int i = 0; i < 3; i++) {
            people.interestRecycler.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // The topics screen reads topics from the phone's database, so they are put there before
        // it opens.
        topicsOnThePhone();
        people.lytNextButton.performClick();

        // The controller is kept so the topics screen can be paused after it hands over.
        ActivityController<OnBoardingTopicsActivity> screen = Robolectric.buildActivity(OnBoardingTopicsActivity.class,
                nextScreen(people, OnBoardingTopicsActivity.class)).setup();
        OnBoardingTopicsActivity topics = screen.get();
        assertTrue(AppTestSupport.waitFor(() -> topics.gridView.getAdapter() != null));
        for (int i = 0; i < 5; i++) {
            // The next button stays invisible through the first four picks and before the fifth
            // tap; after five taps the count reads "5".
            assertEquals(View.INVISIBLE, topics.nextButton.getVisibility());
            topics.gridView.getAdapter().getView(i, null, topics.gridView).performClick();
        }
        assertEquals("5", topics.topicCountView.getText().toString());
        topics.nextButton.performClick();
        screen.pause();

        OnBoardingQuestionsActivity questions = next(topics, OnBoardingQuestionsActivity.class);
        // The count starts at the number of polls, 2, and drops to "1" after the first vote.
        assertEquals("2", questions.questionCountView.getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> questions.questionAdapter.getItems().size() == 2));
        vote(questions, 1);
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(questions.questionCountView.getText().toString())));
        vote(questions, 2);
        // The second vote ends the questions and opens the tabs.
        nextScreen(questions, TabScreenActivity.class);

        // The request for /start_people_network_computation/ is waited for before the store is
        // read.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/start_people_network_computation/")));
        synchronized (server.store) {
            // Each saved answer joined with spaces. The birthday reads 1995-5-10 from
            // setDate(1995, 4, 10), and the picture path is the cropped file's path.
            assertEquals("Asha Rao female 1995-5-10 Central Park Acme Foods Engineer Corner Cafe " + picture.getCacheDir() + "/asha.jpg", String.join(" ",
                    stored(user, "first_name"), stored(user, "last_name"), stored(user, "gender"), stored(user, "birthday"),
                    stored(user, "hometown_name"), stored(user, "workplace_name"), stored(user, "work_designation"),
                    stored(user, "area_name"), stored(user, "profile_picture_file")));
            // The picked company goes with its id.
            assertEquals("kg:8001", stored(user, "workplace_id"));
            // The three people picked, the five topics followed and one vote for each of the two
            // polls.
            assertEquals(3, user.getAsJsonArray("people_to_meet").size());
            assertEquals(5, user.getAsJsonObject("followed_topics").size());
            assertEquals(2, server.store.table("poll_votes").size());
        }
    }

    /** The topics as the launcher's sync leaves them on the phone (its job does not run on this host). */
    static void topicsOnThePhone() {
        // The server's topics are copied into Topic objects under the store's lock.
        java.util.List<Topic> topics = new java.util.ArrayList<>();
        StandInServer server = AppTestSupport.server();
        synchronized (server.store) {
            server.store.topics().forEach(topic -> topics.add(new Topic(topic.getAsJsonObject())));
        }
        // Clearing the singleton makes getInstance build a new database for this test's
        // application before the insert.
        TopicDatabase.instance = null;
        TopicDatabase.getInstance(RuntimeEnvironment.getApplication()).insertTopics(topics);
    }

    @Test
    public void returningStudentGoesThroughTheCollegeSteps() throws Exception {
        // A known account with name, gender, birthday, hometown and a STUDENT college relation
        // set, so sign-in welcomes the user back.
        JsonObject known = new JsonObject();
        known.addProperty("account", "phone:+15550200");
        known.addProperty("user_match_threshold_1", 0.4);
        known.addProperty("user_match_threshold_2", 0.7);
        // "aSHA" is stored mixed-case to check that the greeting fixes it to "Hi Asha".
        for (String[] answer : new String[][]{{"first_name", "aSHA"}, {"gender", "female"}, {"birthday", "1995-5-10"},
                {"hometown_name", "Central Park"}, {"college_relation", "STUDENT"}}) {
            known.addProperty(answer[0], answer[1]);
        }
        synchronized (server.store) {
            server.store.addUser(known);
        }
        WelcomeBackActivity back = LoginTest.phoneSignIn("+15550200", WelcomeBackActivity.class);
        assertEquals("Hi Asha", back.userNameView.getText().toString());
        back.nextAction.performClick();

        CollectCollegeActivity college = next(back, CollectCollegeActivity.class);
        pickFirst(college.collegeName, "North", college.collegeSuggestionList);
        // A college alone is not enough; a graduation year must be picked as well.
        assertFalse(college.nextAction.isEnabled());
        college.dropDown.performClick();
        assertEquals(View.VISIBLE, college.gradYearSuggestionList.getVisibility());
        // The year is read from the adapter before the tap, so the check holds whatever years the
        // list offers.
        String graduation = college.gradYearAdapter.items.get(4).getAsString();
        college.gradYearSuggestionList.performItemClick(null, 4, 4);
        college.nextAction.performClick();

        CollectCollegeBranchActivity branch = next(college, CollectCollegeBranchActivity.class);
        // Two streams must arrive from the server before one is picked.
        assertTrue(AppTestSupport.waitFor(() -> branch.streamAdapter.getCount() == 2));
        branch.dropDownStream.performClick();
        branch.streamSuggestionList.performItemClick(null, 0, 0);
        assertEquals("Engineering", branch.streamName.getText().toString());
        branch.dropDownBranch.performClick();
        assertEquals(View.VISIBLE, branch.branchSuggestionList.getVisibility());
        branch.branchSuggestionList.performItemClick(null, 0, 0);
        branch.dropDownGradYear.performClick();
        // This adapter holds plain strings, while the college screen's holds JSON elements read
        // with getAsString.
        String admission = branch.gradYearAdapter.items.get(1);
        branch.gradYearSuggestionList.performItemClick(null, 1, 1);
        branch.nextAction.performClick();

        nextScreen(branch, CollectAreaActivity.class);
        // The branch is saved after the screen hands over, so the test waits for it; "Computer
        // Science" is the first branch of the "Engineering" stream.
        assertTrue(AppTestSupport.waitFor(() -> "Computer Science".equals(stored(known, "branch_name"))));
        assertEquals("Northfield Institute of Technology " + graduation + " " + admission, String.join(" ",
                stored(known, "college_name"), stored(known, "year_of_graduation"), stored(known, "year_of_admission")));
        // The picked college goes with its id.
        assertEquals("kg:7001", stored(known, "college_id"));
    }

    /** Opens the screen that the router sends the user to now, after the given screen. */
    static <T extends Activity> T open(Class<T> screen, Context from) {
        // LaunchRouter works out the next screen from what is stored now; the test asserts that
        // screen before building it.
        Intent intent = LaunchRouter.getNextIntent(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Fills in the answers of the named steps, as a user who came that far: "location" grants the
     * location and turns it on, "people" has people to meet picked.
     */
    static void answered(String... keys) {
        java.util.List<String> named = java.util.Arrays.asList(keys);
        String[][] answers = {{"first_name", "Asha"}, {"gender", "female"}, {"birthday", "1995-5-10"},
                {"hometown_name", "Central Park"}, {"education", "Northfield"}, {"branch", "History"},
                {"workplace", "Acme"}, {"area_name", "Park Road"}};
        // Only the named keys are written, so the router sees every other step as unanswered.
        for (String[] answer : answers) {
            if (named.contains(answer[0])) {
                UserPrefs.editor.putString(answer[0], answer[1]);
            }
        }
        if (named.contains("people")) {
            // "people" is stored as a count of three picks.
            UserPrefs.editor.putInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 3);
        }
        // One commit after all the puts.
        UserPrefs.editor.commit();
        if (named.contains("location")) {
            android.app.Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // "location" grants fine location and turns GPS on, as the location step expects.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        }
    }

    /** Types into a field with suggestions, waits for them and taps the first. */
    static void pickFirst(EditText field, String text, android.widget.ListView list) {
        field.setText(text);
        // Typing starts a search that answers later, so the helper waits until the list is shown
        // with at least one item before tapping position 0.
        assertTrue(AppTestSupport.waitFor(() -> list.getVisibility() == android.view.View.VISIBLE && list.getCount() > 0));
        list.performItemClick(null, 0, 0);
    }

    /** Taps the first option of the poll card at the list position. */
    static void vote(OnBoardingQuestionsActivity questions, int position) {
        // Scrolling makes the RecyclerView bind the card; the helper waits for its holder before
        // reading the card view.
        questions.questionList.scrollToPosition(position);
        assertTrue(AppTestSupport.waitFor(() -> questions.questionList.findViewHolderForAdapterPosition(position) != null));
        com.fenroza.app.features.polls.PollsCardView card = (com.fenroza.app.features.polls.PollsCardView)
                questions.questionList.findViewHolderForAdapterPosition(position).itemView;
        // The first option's opinion layout is the tap target that casts the vote.
        card.optionsLayout.getChildAt(0).findViewById(R.id.opinion_layout).performClick();
    }

    @Test
    public void peopleToMeetArePickedRankedByDragAndSaved() throws Exception {
        // The user record returned here is read later, under the store's lock, for people_to_meet.
        JsonObject me = AppTestSupport.loginAs("Asha");
        // As the profile's people-to-meet row opens it.
        PreferenceSelectionActivity picker = Robolectric.buildActivity(PreferenceSelectionActivity.class,
                PreferenceSelectionActivity.createIntent(RuntimeEnvironment.getApplication(), 895)).setup().get();
        // Three options must be loaded and the third row bound before tapping.
        assertTrue(AppTestSupport.waitFor(() -> picker.allInterestAdapter.getItemCount() == 3
                && picker.interestRecycler.findViewHolderForAdapterPosition(2) != null));
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                // Next is tried with only two picks: it shows the toast and sends no save request.
                picker.lytNextButton.performClick();
                assertEquals("You need to pick at least 5 interests.", ShadowToast.getTextOfLatestToast());
                assertFalse(server.received("/set_ranked_people_to_meet_option/"));
            }
            picker.interestRecycler.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // Three picks end up selected.
        assertEquals(3, picker.selectedInterestAdapter.selectedCount);

        // The user drags the third pick to the front: the list moves it, then the drop ends.
        picker.selectedInterestAdapter.changeItemPosition(2, 0);
        // changeItemPosition only moves the item in the adapter. The drop is fired through
        // DragListView's private mDragListListener, read by reflection, with onItemDragEnded(2, 0)
        // as a finished drag would call it.
        java.lang.reflect.Field listener = com.woxthebox.draglistview.DragListView.class.getDeclaredField("mDragListListener");
        listener.setAccessible(true);
        ((com.woxthebox.draglistview.DragListView.DragListListener) listener.get(picker.selectedInterestList)).onItemDragEnded(2, 0);
        picker.lytNextButton.performClick();

        // The save is followed by a /get_my_activities/ request, which is awaited before the store
        // is read.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/get_my_activities/")));
        synchronized (server.store) {
            // After the move the list order is ids 9003, 9001, 9002. They are sent with rank
            // counting down from 3 for the front item.
            assertEquals("[{\"rank\":3,\"id\":9003},{\"rank\":2,\"id\":9001},{\"rank\":1,\"id\":9002}]",
                    me.get("people_to_meet").toString());
        }
        // Saving finishes the picker with RESULT_OK.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
