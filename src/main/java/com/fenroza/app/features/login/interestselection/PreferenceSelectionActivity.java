/*
 * Lets the user choose and rank interests: a grid lists all interests (allInterestAdapter in
 * interestRecycler), and a horizontal drag list holds the picked ones (selectedInterestAdapter in
 * selectedInterestList). The flow mode read from the intent decides the behaviour: onboarding and
 * force-update modes build the full list from TopicCache.topicCategories, while settings mode asks
 * the server for both the user's saved interests and the full list. setSavedInterests,
 * setAllInterests and doRefreshLists let outside code hand in lists and redraw both adapters. The
 * next button refuses to proceed below the minimum count; otherwise it sends the ranked picks to
 * the server, updates the local preference and cache, then routes onward or finishes.
 */
package com.fenroza.app.features.login.interestselection;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.login.callbacks.LaunchRouter;
import app.login.interests.GridSpacingDecoration;
import app.login.interests.InterestDragCallback;
import app.login.interests.InterestDragListener;
import app.login.interests.InterestFetchCallback;
import app.login.interests.InterestLoadCallback;
import app.login.interests.InterestSaveCallback;
import app.login.interests.InterestSelectionListener;
import app.login.interests.PeopleFetchCallback;
import app.login.interests.PeopleToMeetListType;
import app.login.interests.RowSpacingDecoration;
import app.model.TopicCache;
import app.session.AppPrefs;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.woxthebox.draglistview.DragListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.dialog.AppUtils;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PreferenceSelectionActivity extends BaseActivity {
  /**
   * Intent extra key for the flow mode; the three int constants below are the values onCreate acts
   * on, and createIntent and startForResult write them.
   */
  private static final String KEY_REQUEST_FLOW_MODE = "926";
  private static final int KEY_REQUEST_FLOW_MODE_ONBOARDING = 894;
  private static final int KEY_REQUEST_FLOW_MODE_SETTINGS = 895;
  private static final int KEY_REQUEST_FLOW_MODE_FORCE_UPDATE = 896;

  public SelectedInterestAdapter selectedInterestAdapter;
  public SelectInterestFromAdapter allInterestAdapter;
  public String screenName;
  public int screenMode;
  public RecyclerView interestRecycler;
  public DragListView selectedInterestList;
  /**
   * Both are read from integer resources in onCreate; the minimum gates the next button, and both
   * are passed to selectedInterestAdapter.
   */
  public int minInterestCount;
  public int maxInterestCount;
  /**
   * savedInterests holds the interests the user already has and allInterests the full catalogue;
   * each stays null until set, and refreshLists checks for null.
   */
  public List<PeopleToMeet> savedInterests;
  public List<PeopleToMeet> allInterests;
  public FenrozaLoaderView loaderIcon;
  public TextView txtTitleWhomToMeet;
  public LinearLayout lytNextButton;
  public TextView txtNextButton;
  public ImageView imgNextAction;
  public FenrozaLoaderView fenrozaNextLoader;
  public ImageView ivBackButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_onboarding_preferences);
    // Binding has to follow setContentView and precede any use of the view fields, because
    // PreferenceSelectionActivity_ViewBinding is what assigns interestRecycler, the button views
    // and the loaders.
    ButterKnife.bind(this);
    Bundle args = getIntent().getExtras();
    // The horizontal progress bar is shown only when the caller supplied the ARG_PROGESS extra,
    // and it uses that value as its progress.
    if (args != null && args.get("ARG_PROGESS") != null) {
      int progress = args.getInt("ARG_PROGESS");
      ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
      progressBar.setProgress(progress);
      progressBar.setVisibility(View.VISIBLE);
    }

    // requireNonNull throws if the intent carries no extras at all; if the key alone is missing,
    // getInt returns 0, which matches none of the mode constants.
    screenMode = Objects.requireNonNull(getIntent().getExtras()).getInt(KEY_REQUEST_FLOW_MODE);
    minInterestCount = getResources().getInteger(R.integer.minimum_interest_count);
    maxInterestCount = getResources().getInteger(R.integer.maximum_interest_count);
    InterestSelectionListener selectionListener = new InterestSelectionListener(this);
    // Pump up your adapters
    int spanSize = getResources().getInteger(R.integer.interest_grid_span_size);
    GridLayoutManager layoutManager = new CustomGridLayoutManager(this, spanSize, null);
    // Each dimension resource is a float cast to int, so any fractional pixel is dropped.
    GridSpacingDecoration recyclerViewDecoration = new GridSpacingDecoration(spanSize, (int) getResources().getDimension(R.dimen.interest_first_row_top_margin), (int) getResources().getDimension(R.dimen.grid_other_item_margin), (int) getResources().getDimension(R.dimen.interest_last_row_bottom_margin));
    allInterestAdapter = new SelectInterestFromAdapter(this, selectionListener);
    interestRecycler.setLayoutManager(layoutManager);
    interestRecycler.addItemDecoration(recyclerViewDecoration);
    interestRecycler.setAdapter(allInterestAdapter);
    // Pump up your selected interest drag list
    LinearLayoutManager selectedInterestsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

    selectedInterestAdapter = new SelectedInterestAdapter(this, selectionListener, minInterestCount, maxInterestCount);
    selectedInterestList.setLayoutManager(selectedInterestsLayoutManager);
    selectedInterestList.setAdapter(selectedInterestAdapter, true);
    selectedInterestList.getRecyclerView().addItemDecoration(new RowSpacingDecoration((int) getResources().getDimension(R.dimen.selected_interest_end_margin), (int) getResources().getDimension(R.dimen.selected_interest_horizontal_margin)));
    selectedInterestList.setDragListCallback(new InterestDragCallback(this));
    selectedInterestList.setDragListListener(new InterestDragListener(this));

    // With a default of 0, a count of 0 or 1 picks the new-user title and 2 or more picks the
    // returning-user title; settings mode leaves the title as the layout sets it.
    int previousSession = AppPrefs.prefs.getInt("num_sessions", 0);
    if (screenMode == KEY_REQUEST_FLOW_MODE_ONBOARDING || screenMode == KEY_REQUEST_FLOW_MODE_FORCE_UPDATE) {
      txtNextButton.setText(R.string.go_next_button_text);
      imgNextAction.setVisibility(View.GONE);
      txtTitleWhomToMeet.setText(previousSession > 1 ? R.string.pick_interest_title_returning_user : R.string.pick_interest_title_new_user);
    } else {
      txtNextButton.setText(R.string.update_caps);
      imgNextAction.setVisibility(View.GONE);
    }


    lytNextButton.setEnabled(true);
    lytNextButton.setOnClickListener(v -> {
      List<PeopleToMeet> pickedInterests = selectedInterestAdapter.getSelectedItems();
      // With a minimum of 5 and 3 picks, remaining is 2, so a toast is shown and nothing is saved
      // or sent.
      int remaining = minInterestCount - pickedInterests.size();
      if (remaining > 0) {
        FenrozaApp.showShortToast(this, "You need to pick at least 5 interests.");
        return;
      }

      // Analytics: number of interests picked:
      HashMap<String, String> params = new HashMap<>();
      params.put("Number of interests picked", String.valueOf(pickedInterests.size()));
      AppUtils.logEvent("Interests Picked", params);

      Drawable btnDefault = ResourcesCompat.getDrawable(getResources(), R.drawable.curved_edge_gray_c4c4c4_2dp, null);
      lytNextButton.setBackground(btnDefault);
      // This hides the page loader and shows the loader inside the button in place of its label
      // and icon; its closing updateNextButton(0) also rewrites the hidden label and sets the gray
      // background.
      setLoading(false,true);
      txtNextButton.setVisibility(View.GONE);
      imgNextAction.setVisibility(View.GONE);

      // Save the picked count in preferences.
      AppPrefs.editor.putInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", pickedInterests.size());
      AppPrefs.editor.commit();

      // Builds the payload from each pick's own rank and id in list order; for example, picks
      // ranked 1 and 2 with ids 12 and 30 give [{"rank":1,"id":12},{"rank":2,"id":30}].
      JsonArray rankedInterests = new JsonArray();
      for (PeopleToMeet interest : pickedInterests) {
        JsonObject item = new JsonObject();
        item.addProperty("rank", Integer.valueOf(interest.getRank()));
        item.addProperty("id", Integer.valueOf(interest.getId()));
        rankedInterests.add(item);
      }
      String data = rankedInterests.toString();

      // Send this to server now.
      ApiClient.apiService.setRankedPeopleToMeetOption(data, "true", new InterestSaveCallback(this, pickedInterests));
      // Undoes the display-only line break that refreshLists puts in this name, so the cached
      // profile stores the plain name. The payload built above carries only ranks and ids, so it
      // does not depend on this rename.
      for(PeopleToMeet interest: pickedInterests){
        if(interest.getName().equals("Entrepreneur\n-ship")){
          interest.setName("Entrepreneurship");
        }
      }
      String json = new GsonBuilder().create().toJson(pickedInterests);
      // Update the cached profile interests.
      TopicCache.profileCache = (JsonArray) new JsonParser().parse(json);
      setResult(Activity.RESULT_OK);
      AppUtils.logScreen(this, "LOGIN", screenName);
      FenrozaApp.logFacebookEvent(getApplicationContext(),"5 Pref Selected");
      // Onboarding and force-update cancel the notification with id 0 and start the next screen
      // chosen by LaunchRouter; settings only finishes, returning the RESULT_OK set above.
      switch (screenMode) {
        case KEY_REQUEST_FLOW_MODE_ONBOARDING:
        case KEY_REQUEST_FLOW_MODE_FORCE_UPDATE:
          screenName = "FORCE_UPDATE_PREFERENCE_SCREEN";
          NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
          if (notificationManager != null) {
            notificationManager.cancel(0);
          }
          startActivity(LaunchRouter.getNextIntent(this));
          overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
          break;
        case KEY_REQUEST_FLOW_MODE_SETTINGS:
          screenName = "SETTINGS_PREFERENCE_SCREEN";
          finish();
          overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    });
    ivBackButton.setOnClickListener(v -> onBackPressed());
    // The page loader stays up until refreshLists calls setLoading(false, false).
    setLoading(true, true);

    // Settings mode sends two separate requests, one for the user's saved interests and one for
    // the full list, and it is the only mode that shows the back icon.
    if (screenMode == KEY_REQUEST_FLOW_MODE_SETTINGS) {
      ApiClient.apiService.getMyPeopleToMeetOptions(new InterestFetchCallback(this));
      ApiClient.apiService.getPeopleToMeetOptions(new PeopleFetchCallback(this));
      screenName = "SETTINGS_PREFERENCE_SCREEN";
      ivBackButton.setVisibility(View.VISIBLE);
    } else if (screenMode == KEY_REQUEST_FLOW_MODE_ONBOARDING || screenMode == KEY_REQUEST_FLOW_MODE_FORCE_UPDATE) {
      Gson gson = new GsonBuilder().create();
      // The type token tells Gson which list type to build from the cached JSON string, and the
      // lists are refreshed at once because no request is made.
      Type type = new PeopleToMeetListType(this).getType();
      allInterests = (List) gson.fromJson(TopicCache.topicCategories, type);
      refreshLists();
      screenName = (screenMode == KEY_REQUEST_FLOW_MODE_FORCE_UPDATE) ? "FORCE_UPDATE_PREFERENCE_SCREEN" : "ONBRD_PREFERENCE_SCREEN";
    }
  }

  /**
   * First swaps "Entrepreneurship" for "Entrepreneur\n-ship" in both lists for display. Outside
   * settings mode it fills only the picked list when saved interests exist, and otherwise only the
   * grid. Settings mode needs both lists: each saved interest found in allInterests through
   * PeopleToMeet.equals is marked as followed before both adapters are filled. If either list is
   * still null, no adapter changes, but the loader is hidden anyway.
   */
  public final void  refreshLists() {
    if (savedInterests != null){
      for(PeopleToMeet interest: savedInterests){
        if (interest.getName().equals("Entrepreneurship")){
          interest.setName("Entrepreneur\n-ship");
        }
      }
    }
    if (allInterests != null){
      for(PeopleToMeet interest: allInterests){
        if (interest.getName().equals("Entrepreneurship")){
          interest.setName("Entrepreneur\n-ship");
        }
      }
    }
    if (screenMode != KEY_REQUEST_FLOW_MODE_SETTINGS) {
      if (savedInterests != null) {
        selectedInterestAdapter.setItemList(savedInterests);
      } else {
        SelectInterestFromAdapter adapter = allInterestAdapter;
        adapter.interests = allInterests;
        adapter.notifyDataSetChanged();
      }
    } else {
      if (savedInterests != null && allInterests != null) {
        for (PeopleToMeet interest : savedInterests) {
          int interactionIndex = allInterests.indexOf(interest);
          if (interactionIndex >= 0) {
            allInterests.get(interactionIndex).setFollowing(true);
          }
        }

        selectedInterestAdapter.setItemList(savedInterests);
        SelectInterestFromAdapter adapter = allInterestAdapter;
        adapter.interests = allInterests;
        adapter.notifyDataSetChanged();
      }
    }

    setLoading(false, false);
    // This must follow setLoading, whose updateNextButton(0) would otherwise leave the button
    // showing a count of zero.
    updateNextButton(selectedInterestAdapter.selectedCount);
  }

  /**
   * Reaches the server through getMyActivities; within this class it is called only through
   * doFetchInterests.
   */
  public final void fetchInterests() {
    ApiClient.apiService.getMyActivities(new InterestLoadCallback(this));
  }

  /**
   * With a minimum of 5 in onboarding modes: 0 picked shows "PICK 5", 2 picked shows "PICK 3
   * MORE", and 5 or more shows the go-next text on a pink background. Settings mode changes the
   * text only once the minimum is met and otherwise just turns the button gray.
   */
  public final void updateNextButton(int selectedCount) {
    int remaining = minInterestCount - selectedCount;
    if (screenMode == KEY_REQUEST_FLOW_MODE_ONBOARDING || screenMode == KEY_REQUEST_FLOW_MODE_FORCE_UPDATE) {
      if (remaining > 0) {
        if (remaining == minInterestCount) {
          txtNextButton.setText(MessageFormat.format("PICK {0}", remaining));
        } else {
          txtNextButton.setText(MessageFormat.format("PICK {0} MORE", remaining));
        }
        Drawable btnDefault = ResourcesCompat.getDrawable(getResources(), R.drawable.curved_edge_gray_c4c4c4_2dp, null);
        lytNextButton.setBackground(btnDefault);
      } else {
        txtNextButton.setText(R.string.go_next_button_text);
        Drawable btnPink = ResourcesCompat.getDrawable(getResources(), R.drawable.curved_edge_next_pink_2dp, null);
        lytNextButton.setBackground(btnPink);
      }
    } else {
      imgNextAction.setVisibility(View.GONE);
      if (remaining > 0) {
        Drawable btnDefault = ResourcesCompat.getDrawable(getResources(), R.drawable.curved_edge_gray_c4c4c4_2dp, null);
        lytNextButton.setBackground(btnDefault);
      } else {
        txtNextButton.setText(R.string.update_caps);
        Drawable btnPink = ResourcesCompat.getDrawable(getResources(), R.drawable.curved_edge_next_pink_2dp, null);
        lytNextButton.setBackground(btnPink);

      }
    }
  }

  /**
   * The two flags are independent: one toggles the page loader, the other swaps the button label
   * and icon for the in-button loader. It always ends with updateNextButton(0), so callers needing
   * the real count must call updateNextButton afterwards.
   */
  public final void setLoading(boolean loading, boolean showNextLoading) {
    if (loading) {
      loaderIcon.setVisibility(View.VISIBLE);
    } else {
      loaderIcon.setVisibility(View.GONE);
    }

    if (showNextLoading) {
      fenrozaNextLoader.setVisibility(View.VISIBLE);
      txtNextButton.setVisibility(View.GONE);
      imgNextAction.setVisibility(View.GONE);
    } else {
      fenrozaNextLoader.setVisibility(View.GONE);
      txtNextButton.setVisibility(View.VISIBLE);
      imgNextAction.setVisibility(View.VISIBLE);
    }
    updateNextButton(0);
  }

  public static SelectedInterestAdapter getSelectedInterestAdapter(PreferenceSelectionActivity activity) {
    return activity.selectedInterestAdapter;
  }

  public static SelectInterestFromAdapter getAllInterestAdapter(PreferenceSelectionActivity activity) {
    return activity.allInterestAdapter;
  }

  public static void doFetchInterests(PreferenceSelectionActivity activity) {
    activity.fetchInterests();
  }

  public static void doRefreshLists(PreferenceSelectionActivity activity) {
    activity.refreshLists();
  }

  public static void doUpdateNextButton(PreferenceSelectionActivity activity, int selectedCount) {
    activity.updateNextButton(selectedCount);
  }

  /**
   * Only the field is set, with no redraw, so doRefreshLists has to follow for the grid to show
   * the list.
   */
  public static List setAllInterests(PreferenceSelectionActivity activity, List list) {
    activity.allInterests = list;
    return list;
  }

  public static void doSetLoading(PreferenceSelectionActivity activity, boolean loading, boolean showNextLoading) {
    activity.setLoading(loading, showNextLoading);
  }

  public static List setSavedInterests(PreferenceSelectionActivity activity, List list) {
    activity.savedInterests = list;
    return list;
  }

  /**
   * Builds the launch intent with the flow mode extra but does not start it.
   */
  public static Intent createIntent(Context context, int flowMode) {
    Intent in = new Intent(context, PreferenceSelectionActivity.class);
    in.putExtra(KEY_REQUEST_FLOW_MODE, flowMode);
    return in;
  }

  /**
   * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
   * result comes back under request code 22.
   */
  public static void startForResult(Context context, int flowMode) {
    Intent in = new Intent(context, PreferenceSelectionActivity.class);
    in.putExtra(KEY_REQUEST_FLOW_MODE, flowMode);
    ((Activity) context).startActivityForResult(in, 22);
  }

  /**
   * A grid layout manager that turns off predictive item animations and does not let an
   * IndexOutOfBoundsException thrown during child layout escape.
   */
  public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount, InterestDragCallback callback) {
      super(context, spanCount);
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass used for predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
      return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      // If the base layout throws IndexOutOfBoundsException, it is logged and this layout pass
      // ends without finishing.
      try {
        super.onLayoutChildren(recycler, state);
      } catch (IndexOutOfBoundsException e) {
        Log.e("probe", "meet a IOOBE in RecyclerView");
      }
    }
  }

  /**
   * Puts a picked interest into the next free slot of the selected list and keeps that list
   * scrolled to its end; subclasses handle the remove and rank actions.
   */
  public abstract class InterestActionListener implements SelectionListener {
    public abstract void onInterestAction(PeopleToMeet peopleToMeet, byte interestSelectionType);

    @Override
    public boolean onInterestAdd(PeopleToMeet interest) {
      // The adapter's boolean result decides whether anything changed, and the next button is
      // refreshed only when the add went through.
      boolean added = selectedInterestAdapter.addItem(interest);
      if (added) {
        updateNextButton(selectedInterestAdapter.selectedCount);
      }
      return added;
    }

    @Override
    public void scrollToLast(int itemCount) {
      // The last item sits at itemCount - 1, so 3 items scroll to position 2; a count of 0 is
      // skipped so position -1 is never requested.
      if (itemCount > 0) {
        selectedInterestList.getRecyclerView().smoothScrollToPosition(itemCount - 1);
      }
    }
  }

  /**
   * What the two interest adapters report back to this screen.
   */
  public interface SelectionListener {
    /**
     * Returns whether the interest was actually added to the picked list.
     */
    boolean onInterestAdd(PeopleToMeet interest);

    void onInterestAction(PeopleToMeet interest, byte action);

    void scrollToLast(int itemCount);
  }
}
