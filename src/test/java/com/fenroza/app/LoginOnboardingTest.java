package com.fenroza.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.fenroza.app.features.onboarding.CollectDobActivity;
import com.fenroza.app.features.onboarding.CollectGenderActivity;
import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.fenroza.app.features.onboarding.CollectNameActivity;
import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;
import com.fenroza.app.features.onboarding.ContactSyncActivity;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.onboarding.GetOnboardingProfilePicture;
import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;
import com.fenroza.app.features.onboarding.WelcomeBackActivity;
import com.fenroza.app.features.onboarding.WelcomeScreenActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;
import app.topics.TopicDatabase;
import server.StandInServer;

import static com.fenroza.app.LoginTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The onboarding screens in the order the app sends a new user through them. */
@RunWith(RobolectricTestRunner.class)
public class LoginOnboardingTest {

    private StandInServer server;
    private JsonObject user;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppLauncherActivity.splashSeen = false;
        user = new JsonObject();
        user.addProperty("is_onboarded", false);
        user.addProperty("user_match_threshold_1", 0.4);
        user.addProperty("user_match_threshold_2", 0.7);
        String cookie;
        synchronized (server.store) {
            server.store.addUser(user);
            cookie = server.store.startSession(user.get("id").getAsString());
        }
        JsonObject login = new JsonObject();
        login.add("user", user.deepCopy());
        UserPrefs.saveLoginData(login);
        UserPrefs.editor.putString("cookie_key", cookie).putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", true).commit();
        UserPrefs.setLoggedIn(true);
    }

    /** Opens the screen that the router sends the user to now, after the given screen. */
    static <T extends Activity> T open(Class<T> screen, android.content.Context from) {
        Intent intent = LaunchRouter.getNextIntent(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    String stored(String field) {
        synchronized (server.store) {
            return user.has(field) ? user.get(field).getAsString() : null;
        }
    }

    @Test
    public void welcomeScreensGreetAndMoveOn() {
        UserPrefs.editor.putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", false).commit();
        WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class,
                LaunchRouter.getRedirectIntent(RuntimeEnvironment.getApplication())).setup().get();
        welcome.nextAction.performClick();
        nextScreen(welcome, CollectNameActivity.class);

        UserPrefs.editor.putString("first_name", "aSHA").putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", false).commit();
        WelcomeBackActivity back = Robolectric.buildActivity(WelcomeBackActivity.class,
                LaunchRouter.getRedirectIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals("Hi Asha", back.userNameView.getText().toString());
        back.nextAction.performClick();
        nextScreen(back, CollectGenderActivity.class);
    }

    @Test
    public void nameNeedsThreeLettersAndIsSaved() {
        CollectNameActivity name = open(CollectNameActivity.class, RuntimeEnvironment.getApplication());
        name.editFirstName.setText("Al");
        name.lytNext.performClick();
        assertEquals("First name need to be at least 3 characters long.", ShadowToast.getTextOfLatestToast());

        name.editFirstName.setText("Asha2");
        assertEquals("", name.editFirstName.getText().toString());
        name.editFirstName.setText("Asha");
        name.editLastName.setText("Rao");
        name.lytNext.performClick();
        nextScreen(name, CollectGenderActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> "Asha".equals(stored("first_name"))));
        assertEquals("Rao", stored("last_name"));
    }

    @Test
    public void genderIsChosenAndSaved() {
        UserPrefs.editor.putString("first_name", "Asha").commit();
        CollectGenderActivity gender = open(CollectGenderActivity.class, RuntimeEnvironment.getApplication());
        gender.lytNext.performClick();
        assertEquals("Please select your gender", ShadowToast.getTextOfLatestToast());

        gender.femaleLL.performClick();
        gender.lytNext.performClick();
        nextScreen(gender, CollectDobActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> "female".equals(stored("gender"))));
    }

    @Test
    public void birthdayIsPickedAndSaved() {
        UserPrefs.editor.putString("first_name", "Asha").putString("gender", "female").commit();
        CollectDobActivity dob = open(CollectDobActivity.class, RuntimeEnvironment.getApplication());
        assertTrue(!dob.lytNext.isEnabled());
        dob.datePicker.setDate(1995, 4, 10);
        dob.lytNext.performClick();
        nextScreen(dob, CollectHomeTownActivity.class);
        assertEquals("1995-5-10", UserPrefs.prefs.getString("birthday", ""));
        assertTrue(AppTestSupport.waitFor(() -> "1995-5-10".equals(stored("birthday"))));
    }

    /** Fills in the answers of the screens before the named one, as a user who came that far. */
    static void answered(String... keys) {
        String[][] answers = {{"first_name", "Asha"}, {"gender", "female"}, {"birthday", "1995-5-10"},
                {"hometown_name", "Central Park"}, {"education", "Northfield"}, {"branch", "History"},
                {"workplace", "Acme"}, {"area_name", "Park Road"}};
        for (String[] answer : answers) {
            if (java.util.Arrays.asList(keys).contains(answer[0])) {
                UserPrefs.editor.putString(answer[0], answer[1]);
            }
        }
        UserPrefs.editor.commit();
    }

    /** Types into a field with suggestions, waits for them and taps the first. */
    static void pickFirst(EditText field, String text, android.widget.ListView list) {
        field.setText(text);
        assertTrue(AppTestSupport.waitFor(() -> list.getVisibility() == android.view.View.VISIBLE && list.getCount() > 0));
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void hometownIsPickedFromThePlaceSuggestions() {
        answered("first_name", "gender", "birthday");
        CollectHomeTownActivity hometown = open(CollectHomeTownActivity.class, RuntimeEnvironment.getApplication());
        assertFalse(hometown.nextAction.isEnabled());
        pickFirst(hometown.homeTownEditText, "Central", hometown.hometownSuggestionList);
        assertEquals("Central Park, Park Road", hometown.homeTownEditText.getText().toString());

        // Any edit after the pick asks for a new pick.
        hometown.homeTownEditText.append("s");
        assertFalse(hometown.nextAction.isEnabled());
        pickFirst(hometown.homeTownEditText, "Central", hometown.hometownSuggestionList);
        hometown.nextAction.performClick();
        nextScreen(hometown, CollectWorkplaceActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> "Central Park".equals(UserPrefs.prefs.getString("hometown_name", ""))));
        assertEquals("Central Park", stored("hometown_name"));
        assertEquals("gp2", stored("hometown_place_id"));
    }

    @Test
    public void areaIsPickedFromThePlaceSuggestionsAndAnUnknownOneShowsNone() {
        answered("first_name", "gender", "birthday", "hometown_name", "workplace");
        CollectAreaActivity area = open(CollectAreaActivity.class, RuntimeEnvironment.getApplication());
        area.areaEditText.setText("Nowhere");
        assertTrue(AppTestSupport.waitFor(() -> area.areaSuggestionContainer.getVisibility() == android.view.View.GONE));

        pickFirst(area.areaEditText, "Corner", area.areaSuggestionList);
        assertEquals("Corner Cafe", area.areaEditText.getText().toString());
        area.nextAction.performClick();
        nextScreen(area, ContactSyncActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> "Corner Cafe".equals(stored("area_name"))));
        assertEquals("gp1", stored("area_place_id"));
    }

    @Test
    public void studentPicksCollegeAndYearOfGraduation() {
        answered("first_name", "gender", "birthday", "hometown_name");
        UserPrefs.editor.putString("college_relation", "STUDENT").commit();
        CollectCollegeActivity college = open(CollectCollegeActivity.class, RuntimeEnvironment.getApplication());
        pickFirst(college.collegeName, "North", college.collegeSuggestionList);
        assertFalse(college.nextAction.isEnabled());
        college.dropDown.performClick();
        assertEquals(android.view.View.VISIBLE, college.gradYearSuggestionList.getVisibility());
        String year = college.gradYearAdapter.items.get(4).getAsString();
        college.gradYearSuggestionList.performItemClick(null, 4, 4);
        college.nextAction.performClick();

        nextScreen(college, CollectCollegeBranchActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> year.equals(stored("year_of_graduation"))));
        assertEquals("Northfield Institute of Technology", stored("college_name"));
    }

    @Test
    public void studentPicksStreamBranchAndYearOfJoining() {
        answered("first_name", "gender", "birthday", "hometown_name", "education");
        UserPrefs.editor.putString("college_relation", "STUDENT").commit();
        CollectCollegeBranchActivity branch = open(CollectCollegeBranchActivity.class, RuntimeEnvironment.getApplication());
        assertTrue(AppTestSupport.waitFor(() -> branch.streamAdapter.getCount() == 2));
        branch.dropDownStream.performClick();
        branch.streamSuggestionList.performItemClick(null, 0, 0);
        assertEquals("Engineering", branch.streamName.getText().toString());
        branch.dropDownBranch.performClick();
        assertEquals(android.view.View.VISIBLE, branch.branchSuggestionList.getVisibility());
        branch.branchSuggestionList.performItemClick(null, 0, 0);
        branch.dropDownGradYear.performClick();
        String year = branch.gradYearAdapter.items.get(1);
        branch.gradYearSuggestionList.performItemClick(null, 1, 1);
        branch.nextAction.performClick();

        nextScreen(branch, CollectAreaActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> "Computer Science".equals(stored("branch_name"))));
        assertEquals(year, stored("year_of_admission"));
    }

    @Test
    public void workplaceIsPickedWithADesignationOrSkippedWhenNotWorking() {
        answered("first_name", "gender", "birthday", "hometown_name");
        CollectWorkplaceActivity work = open(CollectWorkplaceActivity.class, RuntimeEnvironment.getApplication());
        assertTrue(AppTestSupport.waitFor(() -> work.jobFunctionAdapter.getCount() == 3));
        pickFirst(work.companyName, "Acme", work.workspaceSuggestionList);
        assertFalse(work.nextAction.isEnabled());
        // Not working needs no designation.
        work.checkBoxText.performClick();
        assertTrue(work.nextAction.isEnabled());
        work.checkBoxText.performClick();
        work.dropDown.performClick();
        work.jobFunctionList.performItemClick(null, 0, 0);
        work.nextAction.performClick();

        nextScreen(work, CollectAreaActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> "Engineer".equals(stored("work_designation"))));
        assertEquals("Acme Foods", stored("workplace_name"));
    }

    @Test
    public void profilePictureIsPickedCroppedAndUploaded() throws java.io.IOException {
        answered("first_name", "gender", "birthday", "hometown_name", "workplace", "area_name");
        app.session.Prefs.editor.putInt("KEY_CONTACTS_SYNC_PERMSSION_GRANTED", 122).commit();
        GetOnboardingProfilePicture picture = open(GetOnboardingProfilePicture.class, RuntimeEnvironment.getApplication());
        picture.nextActionLayout.performClick();
        assertEquals("Upload your picture to continue", ShadowToast.getTextOfLatestToast());

        org.robolectric.Shadows.shadowOf(picture.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        picture.findViewById(R.id.profile_pic).performClick();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(picture);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("file:///sdcard/DCIM/asha.jpg")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(com.fenroza.app.common.activity.ImageCropperActivity.class.getName(), crop.getComponent().getClassName());
        java.io.File cropped = new java.io.File(picture.getCacheDir(), "asha.jpg");
        java.nio.file.Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(cropped)));

        assertTrue(AppTestSupport.waitFor(() -> picture.nextActionLayout.isEnabled()));
        assertEquals(android.view.View.VISIBLE, picture.pinkCircleView.getVisibility());
        assertEquals(cropped.getPath(), stored("profile_picture_file"));
        assertEquals(stored("profile_picture"), UserPrefs.prefs.getString("profile_picture", ""));
        picture.nextActionLayout.performClick();
        nextScreen(picture, com.fenroza.app.features.mcp.MCPActivity.class);
    }

    @Test
    public void contactSyncCanBeSkipped() {
        UserPrefs.editor.putString("first_name", "Asha").putString("gender", "female").putString("birthday", "1995-5-10")
                .putString("hometown_name", "Springfield").putString("workplace", "Acme").putString("area_name", "Park Road").commit();
        app.session.Prefs.editor.remove("KEY_CONTACTS_SYNC_PERMSSION_GRANTED").commit();
        ContactSyncActivity sync = open(ContactSyncActivity.class, RuntimeEnvironment.getApplication());
        sync.tvSkip.performClick();
        nextScreen(sync, GetOnboardingProfilePicture.class);
        assertEquals(122, app.session.Prefs.preferences.getInt("KEY_CONTACTS_SYNC_PERMSSION_GRANTED", 0));
    }

    @Test
    public void topicsThenPollsCompleteOnboardingAndOpenTheTabs() {
        // Answers of the earlier screens, and the polls the server asks a new user for.
        user.addProperty("min_onboarding_polls", 2);
        user.addProperty("number_of_opinions", 0);
        JsonObject login = new JsonObject();
        login.add("user", user.deepCopy());
        UserPrefs.saveLoginData(login);
        java.util.List<Topic> topics = new java.util.ArrayList<>();
        synchronized (server.store) {
            server.store.topics().forEach(topic -> topics.add(new Topic(topic.getAsJsonObject())));
        }
        // The topics as the launcher's sync leaves them on the phone.
        TopicDatabase.instance = null;
        TopicDatabase.getInstance(RuntimeEnvironment.getApplication()).insertTopics(topics);

        ActivityController<OnBoardingTopicsActivity> screen = Robolectric.buildActivity(OnBoardingTopicsActivity.class).setup();
        OnBoardingTopicsActivity picker = screen.get();
        assertTrue(AppTestSupport.waitFor(() -> picker.gridView.getAdapter() != null));
        android.widget.ListAdapter tiles = picker.gridView.getAdapter();
        for (int i = 0; i < 5; i++) {
            assertEquals(View.INVISIBLE, picker.nextButton.getVisibility());
            tiles.getView(i, null, picker.gridView).performClick();
        }
        assertEquals("5", picker.topicCountView.getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> "0".equals(picker.peopleCountView.getText().toString())));
        picker.nextButton.performClick();
        screen.pause();
        Intent next = nextScreen(picker, OnBoardingQuestionsActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> followedTopics() == 5));

        OnBoardingQuestionsActivity questions = Robolectric.buildActivity(OnBoardingQuestionsActivity.class, next).setup().get();
        assertEquals("2", questions.questionCountView.getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> questions.questionAdapter.getItems().size() == 2));
        vote(questions, 1);
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(questions.questionCountView.getText().toString())));
        vote(questions, 2);
        nextScreen(questions, com.fenroza.app.features.tabscreen.TabScreenActivity.class);
        assertEquals(2, UserPrefs.prefs.getInt("number_of_opinions", 0));
        assertTrue(AppTestSupport.waitFor(() -> {
            synchronized (server.store) {
                return server.store.table("poll_votes").size() == 2;
            }
        }));
        assertTrue(AppTestSupport.waitFor(() -> server.received("/start_people_network_computation/")));
    }

    int followedTopics() {
        synchronized (server.store) {
            return user.has("followed_topics") ? user.getAsJsonObject("followed_topics").size() : 0;
        }
    }

    /** Taps the first option of the poll card at the list position. */
    static void vote(OnBoardingQuestionsActivity questions, int position) {
        questions.questionList.scrollToPosition(position);
        assertTrue(AppTestSupport.waitFor(() -> questions.questionList.findViewHolderForAdapterPosition(position) != null));
        com.fenroza.app.features.polls.PollsCardView card = (com.fenroza.app.features.polls.PollsCardView)
                questions.questionList.findViewHolderForAdapterPosition(position).itemView;
        card.optionsLayout.getChildAt(0).findViewById(R.id.opinion_layout).performClick();
    }

    @Test
    public void peopleToMeetArePickedRankedByDragAndSaved() throws Exception {
        JsonObject me = AppTestSupport.loginAs("Asha");
        synchronized (server.store) {
            JsonObject owls = new JsonObject();
            owls.addProperty("id", 9003);
            owls.addProperty("name", "Night Owls");
            server.store.table("communities").put("9003", owls);
        }
        // As the profile's people-to-meet row opens it.
        PreferenceSelectionActivity picker = Robolectric.buildActivity(PreferenceSelectionActivity.class,
                PreferenceSelectionActivity.createIntent(RuntimeEnvironment.getApplication(), 895)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> picker.allInterestAdapter.getItemCount() == 3
                && picker.interestRecycler.findViewHolderForAdapterPosition(2) != null));
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                picker.lytNextButton.performClick();
                assertEquals("You need to pick at least 5 interests.", ShadowToast.getTextOfLatestToast());
                assertFalse(server.received("/set_ranked_people_to_meet_option/"));
            }
            picker.interestRecycler.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(3, picker.selectedInterestAdapter.selectedCount);

        // The user drags the third pick to the front: the list moves it, then the drop ends.
        picker.selectedInterestAdapter.changeItemPosition(2, 0);
        java.lang.reflect.Field listener = com.woxthebox.draglistview.DragListView.class.getDeclaredField("mDragListListener");
        listener.setAccessible(true);
        ((com.woxthebox.draglistview.DragListView.DragListListener) listener.get(picker.selectedInterestList)).onItemDragEnded(2, 0);
        picker.lytNextButton.performClick();

        assertTrue(AppTestSupport.waitFor(() -> server.received("/get_my_activities/")));
        synchronized (server.store) {
            assertEquals("[{\"rank\":3,\"id\":9003},{\"rank\":2,\"id\":9001},{\"rank\":1,\"id\":9002}]",
                    me.get("people_to_meet").toString());
        }
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
