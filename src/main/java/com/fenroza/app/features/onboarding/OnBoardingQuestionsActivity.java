/*
 * Runs the onboarding poll screen. It fades in a welcome intro, loads the first polls from the
 * server into a list that has a fake header row, and counts answered polls against a minimum read
 * from stored user info. When the count reaches that minimum, updatePollCount hides the footer,
 * and showCompletionScreen starts the network computation and schedules the tab screen. Scroll
 * callbacks slide the real header in and out by setting its translationY from headerHeight and
 * scrollAnchor. The listener and runnable objects receive this activity and work through its
 * public fields.
 */
package com.fenroza.app.features.onboarding;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.CircularImageView;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.features.polls.listeners.PollsAdapter;
import app.image.ImageLoader;
import app.onboarding.listeners.FirstMessageAnimatorListener;
import app.onboarding.listeners.HideViewClickListener;
import app.onboarding.listeners.ImageFadeInCallback;
import app.onboarding.listeners.LayoutHeightRunnable;
import app.onboarding.listeners.MeetClickListener;
import app.onboarding.listeners.NextClickListener;
import app.onboarding.listeners.OnBoardingSaveCallback;
import app.onboarding.listeners.PollsCallback;
import app.onboarding.listeners.ResetFlagRunnable;
import app.onboarding.listeners.ScrollPaginationListener;
import app.onboarding.listeners.SecondMessageAnimatorListener;
import app.onboarding.listeners.SeeClickListener;
import app.onboarding.listeners.ShareAnimatorListener;
import app.onboarding.listeners.ShareClickListener;
import app.onboarding.listeners.SlideAnimationUpdateListener;
import app.onboarding.listeners.SlideAnimatorListener;
import app.onboarding.listeners.StartTabScreenRunnable;
import app.onboarding.listeners.ThirdMessageAnimatorListener;
import app.onboarding.listeners.PollSkipCounter;
import app.session.UserPrefs;

import com.fenroza.app.custom.observablescrollview.ScrollCallbacks;
import com.fenroza.app.custom.observablescrollview.ScrollDirection;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnBoardingQuestionsActivity extends BaseActivity implements ScrollCallbacks {

    /**
     * Scroll position that header travel is measured from during a drag. onScrollChanged sets it
     * on the first scroll of a drag, and onDirectionChanged resets it to 0.
     */
    public int scrollAnchor = 0;
    /**
     * toggleIntro returns at once while this is true, so a second slide never starts on top of one
     * that is running.
     */
    public boolean introAnimating;
    /**
     * Set by the first back press. A second press while it is still true leaves the app, and a
     * ResetFlagRunnable is posted to run 3000 ms after the first press.
     */
    public boolean exitPending;
    public boolean introShown;
    public boolean loading = false;
    /**
     * Lets showCompletionScreen run its animation, event log, delayed tab-screen start and server
     * call only once, even if updatePollCount reaches the minimum again.
     */
    public boolean completing = false;
    /**
     * Measured only while it is 0. A zero reading from a view that has not been laid out is
     * retried on the next toggle, and the first nonzero height is kept after that.
     */
    public float introHeight;

    public ObservableRecyclerView questionList;
    public PollsAdapter questionAdapter;
    public int scrollPosition;
    public ImageView nextButton;
    public TextView questionCountView;
    public long startDelay = 500L;
    public long fadeDuration = 1000L;

    public int opinionCount = 0;
    /**
     * Read when the activity is constructed. The cast unboxes the stored value, so user info must
     * hold an Integer under min_onboarding_polls or construction throws.
     */
    public int minPolls = (int) UserPrefs.getUserInfoMap().get("min_onboarding_polls");

    public View headerLayout;
    public View header;


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_polls);

        // initViews must run first because updatePollCount writes to questionCountView.
        // updatePollCount may also open the completion screen at once if the stored count already
        // meets the minimum.
        initViews();
        updatePollCount();

        // init fake header
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.view_fake_header, null);
        headerLayout = findViewById(R.id.header_layout);
        header = findViewById(R.id.header);

        // setup list and scroll callback
        questionAdapter = new PollsAdapter(OnBoardingQuestionsActivity.this, new JsonArray(), new PollSkipCounter(OnBoardingQuestionsActivity.this));
        questionAdapter.addHeader(headerView);
        questionList.addOnScrollListener(new ScrollPaginationListener(OnBoardingQuestionsActivity.this, (LinearLayoutManager) questionList.getLayoutManager()));
        questionList.setScrollViewCallbacks(this);

        // Posted so the runnable runs after headerLayout has been laid out. headerHeight is never
        // assigned in this class and stays 0 until another object sets it.
        headerLayout.post(new LayoutHeightRunnable(OnBoardingQuestionsActivity.this, headerView));

        // setup intro toast
        final TextView introMessageTextView = (TextView) findViewById(R.id.welcome_fenroza);
        final CircularImageView communityImage = (CircularImageView) findViewById(R.id.fragment_feed_user_picture);
        communityImage.setBorderWidth(2);
        HashMap<String, Object> userInfo = UserPrefs.getUserInfoMap();
        introMessageTextView.setText(getString(R.string.welcome_fenroza, (String) userInfo.get("first_name")));

        String facebookId = (String) userInfo.get("facebook_id");
        // Any exception while starting the picture load or saving its URL is dropped, so the rest
        // of onCreate still runs.
        try {
            String imageUrl = "https://graph.facebook.com/" + facebookId + "/picture?type=square&width=150&height=150";
            ImageLoader.loadUrlWithCallback(OnBoardingQuestionsActivity.this, imageUrl, communityImage, new ImageFadeInCallback(OnBoardingQuestionsActivity.this, communityImage));
            UserPrefs.saveProfilePicture(imageUrl);
        } catch (Exception e) {

        }

        findViewById(R.id.welcome_msg_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.welcome_msg_2).setVisibility(View.INVISIBLE);
        findViewById(R.id.welcome_msg_3).setVisibility(View.INVISIBLE);
        findViewById(R.id.linearlayout_share_something).setVisibility(View.INVISIBLE);

        final View welcomeMsg1 = findViewById(R.id.welcome_msg_1);
        welcomeMsg1.setOnClickListener(new ShareClickListener(OnBoardingQuestionsActivity.this));

        // The three message fades share startDelay and fadeDuration and start together, so each
        // goes from alpha 0 at 500 ms to 1 at 1500 ms. The share prompt below waits 5000 ms.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(welcomeMsg1, "alpha", 0f, 1f);
        anim1.setDuration(fadeDuration);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());
        anim1.setStartDelay(startDelay);
        anim1.addListener(new FirstMessageAnimatorListener(OnBoardingQuestionsActivity.this, welcomeMsg1));
        anim1.start();

        final View welcomeMsg2 = findViewById(R.id.welcome_msg_2);
        welcomeMsg2.setOnClickListener(new SeeClickListener(OnBoardingQuestionsActivity.this));

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(welcomeMsg2, "alpha", 0f, 1f);
        anim2.setDuration(fadeDuration);
        anim2.setInterpolator(new AccelerateDecelerateInterpolator());
        anim2.setStartDelay(startDelay);
        anim2.addListener(new SecondMessageAnimatorListener(OnBoardingQuestionsActivity.this, welcomeMsg2));
        anim2.start();

        final View welcomeMsg3 = findViewById(R.id.welcome_msg_3);
        welcomeMsg3.setOnClickListener(new MeetClickListener(OnBoardingQuestionsActivity.this));

        ObjectAnimator anim3 = ObjectAnimator.ofFloat(welcomeMsg3, "alpha", 0f, 1f);
        anim3.setDuration(fadeDuration);
        anim3.setInterpolator(new AccelerateDecelerateInterpolator());
        anim3.setStartDelay(startDelay);
        anim3.addListener(new ThirdMessageAnimatorListener(OnBoardingQuestionsActivity.this, welcomeMsg3));
        anim3.start();

        final View shareSomething = findViewById(R.id.linearlayout_share_something);
        shareSomething.setOnClickListener(new NextClickListener(OnBoardingQuestionsActivity.this));

        ObjectAnimator anim4 = ObjectAnimator.ofFloat(shareSomething, "alpha", 0f, 1f);
        anim4.setDuration(fadeDuration);
        anim4.setInterpolator(new AccelerateDecelerateInterpolator());
        anim4.setStartDelay(5000);
        anim4.addListener(new ShareAnimatorListener(OnBoardingQuestionsActivity.this, shareSomething));
        anim4.start();

        // get question list from backend
        questionList.setAdapter(questionAdapter);
        loadQuestions();
    }

    @Override
    public void hideHeader() {
        // Animates only when the header is not already at its target, so repeated calls do not
        // restart the animation. A running animation is cancelled first so that two animations
        // never drive translationY at once.
        float headerTranslationY = headerLayout.getTranslationY();
        if (headerTranslationY != -headerHeight) {
            headerLayout.animate().cancel();
            headerLayout.animate().translationY(-headerHeight).setDuration(200).start();
        }
    }

    @Override
    public void showHeader() {
        float headerTranslationY = headerLayout.getTranslationY();
        if (headerTranslationY != 0) {
            headerLayout.animate().cancel();
            headerLayout.animate().translationY(0).setDuration(200).start();
        }
    }

    /**
     * Hide distance for the header. While it is 0, hideHeader targets 0 and the scroll clamp range
     * is 0 to 0, so the header never moves.
     */
    public int headerHeight;

    public void loadQuestions() {
        ApiClient.apiService.getInitialPolls(new PollsCallback(OnBoardingQuestionsActivity.this));
    }

    public void initViews() {
        questionList = (ObservableRecyclerView) findViewById(R.id.question_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        questionList.setLayoutManager(layoutManager);

        HashMap<String, Object> userInfo = UserPrefs.getUserInfoMap();
        opinionCount = (int) userInfo.get("number_of_opinions");

        questionCountView = (TextView) findViewById(R.id.textview_onboarding_polls_count);
        questionCountView.setText(getString(R.string.onboarding_polls_count_footer_message, opinionCount));

        nextButton = (ImageView) findViewById(R.id.imageview_onboarding_polls_next);
        nextButton.setVisibility(View.GONE);
        final View footer = findViewById(R.id.linearlayout_onboarding_polls_footer);
        nextButton.setOnClickListener(new HideViewClickListener(OnBoardingQuestionsActivity.this, footer));
    }

    public void addUnvotedQuestions() {
        if (questionAdapter != null) {
            JsonArray result = new JsonArray();
            // Items above the first visible position have been scrolled past. Each one whose poll
            // has is_voted false is appended to the end, so a skipped poll comes up again. For
            // example, with the first visible position at 3 and only item 1 unvoted, a second
            // entry for item 1 goes after the last item. An empty list reports -1, so the loop
            // does not run.
            int firstVisiblePosition = ((LinearLayoutManager) questionList.getLayoutManager()).findFirstVisibleItemPosition();
            for (int i = 0; i < firstVisiblePosition; i++) {
                JsonObject question = (JsonObject) questionAdapter.getItems().get(i);
                if (!((JsonPrimitive) ((JsonObject) question.get("poll")).get("is_voted")).getAsBoolean()) {
                    result.add(question);
                }
            }
            questionAdapter.items.addAll(result);
            questionAdapter.notifyDataSetChanged();
            questionAdapter.notifyDataSetChanged();
        }
    }

    public void updatePollCount() {
        // The count is committed synchronously on every call, before the footer text or the
        // completion screen is chosen.
        UserPrefs.editor.putInt("number_of_opinions", opinionCount);
        UserPrefs.editor.commit();
        // With minPolls 5, a count of 0 shows 5 and "questions", a count of 2 shows 3 and "more",
        // and a count of 5 or more hides the footer and opens the completion screen.
        if (opinionCount < minPolls) {
            questionCountView.setText("" + (minPolls - opinionCount));
            TextView questionsHintTextView = (TextView) findViewById(R.id.textview_onboarding_polls_count_hint);
            if (opinionCount == 0) {
                questionsHintTextView.setText("questions");
            } else {
                questionsHintTextView.setText("more");
            }
        } else {
            findViewById(R.id.linearlayout_onboarding_polls_footer).setVisibility(View.GONE);
            showCompletionScreen();
        }
    }

    public final void showCompletionScreen() {
        if (!completing) {
            completing = true;
            findViewById(R.id.back_drop).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(OnBoardingQuestionsActivity.this, R.anim.layout_slide_up);
            final View networkLayout = findViewById(R.id.building_network_layout);
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            networkLayout.setVisibility(View.VISIBLE);
            networkLayout.setAnimation(animation);

            FenrozaApp.logFacebookEvent(getApplicationContext(), "fb_mobile_complete_registration");

            Handler handler = new Handler();
            // The tab-screen runnable is scheduled 1500 ms ahead, independently of the network
            // call made next, which has its own callback.
            handler.postDelayed(new StartTabScreenRunnable(OnBoardingQuestionsActivity.this), 1500L);
            ApiClient.apiService.startPeopleNetworkComputation(new OnBoardingSaveCallback(OnBoardingQuestionsActivity.this));

        }
    }

    @Override
    public void onBackPressed() {
        // While the intro is open, back only closes it. Otherwise the first press shows a toast
        // and sets exitPending. A second press before the ResetFlagRunnable posted for 3000 ms
        // runs sends the task to the background and finishes the activity.
        if (introShown) {
            toggleIntro(false);
        } else {
            final Toast exitToast = Toast.makeText(OnBoardingQuestionsActivity.this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);
            if (exitPending) {
                exitToast.cancel();
                moveTaskToBack(true);
                finish();
                return;
            }
            exitPending = true;
            exitToast.show();
            Handler handler = new Handler();
            handler.postDelayed(new ResetFlagRunnable(OnBoardingQuestionsActivity.this), 3000);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (dragging) {
            // On the first scroll of a drag, the anchor moves to the current position unless the
            // header is already fully hidden. From then on, the header moves by the distance
            // dragged since that point.
            if (firstScroll) {
                float headerTranslationY = headerLayout.getTranslationY();
                if (-headerHeight < headerTranslationY) {
                    scrollAnchor = scrollY;
                }
            }
            // The offset is the negated distance scrolled since the anchor, clamped between
            // -headerHeight and 0. For example, an anchor of 300 and a scrollY of 350 give -50,
            // lifting the header 50 pixels. Any animation is cancelled and translationY is set
            // directly, so the header follows the finger.
            float headerTranslationY = AppUtils.clamp(-(scrollY - scrollAnchor), -headerHeight, 0);
            headerLayout.animate().cancel();
            headerLayout.setTranslationY(headerTranslationY);
        }
    }

    @Override
    public void onDirectionChanged(ScrollDirection scrollDirection) {
        scrollAnchor = 0;
        if (scrollDirection == ScrollDirection.DOWN) {
            showHeader();
        } else if (scrollDirection == ScrollDirection.UP) {
            int currentScrollY = questionList.getCurrentScrollY();
            if (headerHeight <= currentScrollY) {
                hideHeader();
            } else {
                showHeader();
            }
        }
    }

    public final void toggleIntro(final boolean show) {
        if (introAnimating) {
            return;
        }
        final View intro = findViewById(R.id.fenroza_intro);
        final View content = findViewById(R.id.content);
        if (introHeight == 0) {
            introHeight = intro.getHeight();
        }

        // The animator only produces a fraction from 0 to 1 over 500 ms. The update listener gets
        // intro, content and show and applies each fraction, and the other listener gets show and
        // intro.
        final ValueAnimator slideAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.addUpdateListener(new SlideAnimationUpdateListener(OnBoardingQuestionsActivity.this, intro, show, content));
        slideAnimator.addListener(new SlideAnimatorListener(OnBoardingQuestionsActivity.this, show, intro));
        slideAnimator.start();
    }

}
