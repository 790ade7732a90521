/*
 * A screen where the user picks a tower and types a flat number. It serves sign-up (VIEW_ADD) and
 * later edits (VIEW_EDIT), and launch chooses the mode. onCreate wires the views, the listener
 * objects and a ListPopupWindow anchored under the tower row, then requests the user's details.
 * Tower names are shown through TowerAdapter, and tapping a row writes into the read-only tower
 * field. The next action is enabled only while both fields hold text, and proceedToNext either
 * returns RESULT_OK or moves on to the screen LaunchRouter picks.
 */
package com.fenroza.app.features.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import app.account.listeners.ApartmentDetailsDismissListener;
import app.account.listeners.ApartmentDetailsFocusListener;
import app.account.listeners.ApartmentDetailsLoadCallback;
import app.account.listeners.ApartmentDetailsRefreshListener;
import app.account.listeners.ApartmentSaveClickListener;
import app.account.listeners.ApartmentToggleCallback;
import app.account.listeners.FlatNumberWatcher;
import app.account.listeners.TowerDataWatcher;
import app.account.listeners.TowerListCallback;
import app.login.callbacks.LaunchRouter;
import app.api.ApiClient;
import app.base.BaseActivity;
import app.session.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;

import app.dialog.AppUtils;

public class GetApartmentDetails extends BaseActivity {

    public EditText flatEdit;

    public EditText towerEdit;

    public LinearLayout towerDetailsLayout;

    /**
     * Mode read from ARG_VIEW_TYPE; it stays VIEW_ADD when the intent has no such extra. onCreate
     * and proceedToNext treat any value other than VIEW_EDIT as add mode.
     */
    public String viewType = "VIEW_ADD";


    public CheckBox hideDetailsBox;

    public TextView skipText;

    public TextView titleText;

    public ListPopupWindow popupWindow;

    public LinearLayout nextActionLayout;

    public ImageView nextIcon;

    public TextView nextActionText;

    /**
     * Add mode is used when showSkip is set or the context cannot receive a result, and the screen
     * starts without one. Otherwise edit mode starts for result with request code 736, which
     * proceedToNext answers with RESULT_OK.
     */
    public static void launch(Context context, boolean showSkip) {
        Intent intent = new Intent(context, GetApartmentDetails.class);
        if (showSkip || !(context instanceof Activity)) {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_ADD");
            context.startActivity(intent);
        } else {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
            ((Activity) context).startActivityForResult(intent, 736);
        }
    }

    @Override
    public void onBackPressed() {
        // While the tower popup is open, back only closes it in either known mode; otherwise, or
        // for any other mode value, back leaves the screen.
        if (viewType.equals("VIEW_ADD") && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (viewType.equals("VIEW_EDIT") && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_details);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString runs only when the key is present, so a missing key keeps the default
            // VIEW_ADD.
            if (extras.get("ARG_VIEW_TYPE") != null) {
                viewType = extras.getString("ARG_VIEW_TYPE");
            }
            // The progress bar keeps its layout state unless a value arrives under this exact key.
            if (extras.get("ARG_PROGESS") != null) {
                int progress = extras.getInt("ARG_PROGESS");
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        towerDetailsLayout = (LinearLayout) findViewById(R.id.layout_tower_details);
        flatEdit = (EditText) findViewById(R.id.edittext_flat_number);
        hideDetailsBox = (CheckBox) findViewById(R.id.hide_flat_details);
        titleText = (TextView) findViewById(R.id.textview_title_where_you_from);
        skipText = (TextView) findViewById(R.id.textview_skip);
        towerEdit = (EditText) findViewById(R.id.edittext_tower_data);
        // With no key listener the tower field cannot be typed into, so its text changes only from
        // code such as a TowerItemView click.
        towerEdit.setKeyListener(null);
        titleText.setText("We really need to make sure you are a resident of " + UserPrefs.getCommunityName());
        loadTowerList();
        towerDetailsLayout.setOnClickListener(new ApartmentDetailsFocusListener(this));
        towerEdit.setOnClickListener(new ApartmentDetailsRefreshListener(this));
        flatEdit.addTextChangedListener(new FlatNumberWatcher(this));
        towerEdit.addTextChangedListener(new TowerDataWatcher(this));
        TextView textView = (TextView) findViewById(R.id.apartment_name);
        textView.setText(UserPrefs.prefs.getString("KEY_COMMUNITY_NAME", ""));
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        nextActionLayout = (LinearLayout) findViewById(R.id.linearlayout_next_action);
        nextActionText = (TextView) findViewById(R.id.textview_next_action_text);
        nextIcon = (ImageView) findViewById(R.id.imageview_next_icon);
        // Edit mode shows UPDATE with no icon, and add mode starts disabled. Either way,
        // updateNextButtonState at the end of onCreate recomputes the enabled state from the two
        // fields.
        if (viewType.equals("VIEW_EDIT")) {
            nextActionText.setText("UPDATE");
            nextIcon.setVisibility(View.GONE);
        } else {
            nextActionLayout.setEnabled(false);
        }
        skipText.setOnClickListener(new ApartmentDetailsDismissListener(this));
        nextActionLayout.setOnClickListener(new ApartmentSaveClickListener(this));

        waitForLayout(findViewById(R.id.root_view), new ApartmentToggleCallback(this));

        int backgroundColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
        ColorDrawable backgroundDrawable = new ColorDrawable(backgroundColor);
        popupWindow = new ListPopupWindow(this);
        popupWindow.setBackgroundDrawable(backgroundDrawable);
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // ListPopupWindow does not expose its PopupWindow, so reach it by reflection to set the elevation.
                Field mPopup = popupWindow.getClass().getDeclaredField("mPopup");
                mPopup.setAccessible(true);
                PopupWindow mPopupWindow = (PopupWindow) mPopup.get(popupWindow);
                // Elevation is set only when the reflected field holds a window. Failures such as
                // NoSuchFieldException are logged to Crashlytics, and the popup keeps its default
                // elevation.
                if (mPopupWindow != null) {
                    mPopupWindow.setElevation(AppUtils.dpToPx(getResources(), 2));
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        popupWindow.setAnchorView(towerDetailsLayout);

        updateNextButtonState();
    }

    /**
     * The action is enabled only when both fields are non-empty. For example, tower "B" with an
     * empty flat gives false and disables it. TextUtils.isEmpty also counts a null Editable as
     * empty.
     */
    public final Boolean updateNextButtonState() {

        Editable towerData = towerEdit.getText();
        Editable houseNumber = flatEdit.getText();
        boolean enableNext = true;
        if (TextUtils.isEmpty(towerData) || TextUtils.isEmpty(houseNumber)) {
            enableNext = false;
        }
        nextActionLayout.setEnabled(enableNext);
        return enableNext;
    }

    /**
     * Uses the stored user id; the reply goes to ApartmentDetailsLoadCallback, which holds this
     * activity.
     */
    public void loadTowerList() {
        String userId = UserPrefs.getUserId();
        ApiClient.apiService.getUserDetailsBasic(userId, new ApartmentDetailsLoadCallback(this));
    }


    public final void fetchTowers() {
        ApiClient.apiService.getApartmentTowers(new TowerListCallback(this));
    }

    /**
     * This and the two helpers below forward to instance members for code that holds only an
     * activity reference.
     */
    public static void startTowerFetch(GetApartmentDetails activity) {
        activity.fetchTowers();
    }

    public static Boolean refreshNextButton(GetApartmentDetails activity) {
        return activity.updateNextButtonState();
    }

    public static ListPopupWindow getPopupWindow(GetApartmentDetails activity) {
        return activity.popupWindow;
    }

    /**
     * Edit mode sends RESULT_OK to the caller that used launch's request code, then closes. Add
     * mode starts the intent LaunchRouter returns with a slide from the right and leaves this
     * screen on the back stack.
     */
    public static void proceedToNext(final GetApartmentDetails activity) {
        if (activity.viewType.equals("VIEW_EDIT")) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.startActivity(LaunchRouter.getNextIntent(activity));
            if (!activity.viewType.equals("VIEW_EDIT")) {
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * Positions double as item ids, so ids are not stable when the array changes.
     */
    public class TowerAdapter extends BaseAdapter {

        public JsonArray towers;

        public TowerAdapter(JsonArray towers) {
            this.towers = towers;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getCount() {
            return towers.size();
        }

        @Override
        public Object getItem(int position) {
            return towers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TowerItemView itemView;
            if (convertView == null) {
                itemView = new TowerItemView(GetApartmentDetails.this);
            } else {
                itemView = (TowerItemView) convertView;
            }
            // Each element must be a JSON primitive, or the cast throws. Its string is stored on
            // the row so the click handler knows which tower the row stands for.
            itemView.value = ((JsonPrimitive) towers.get(position)).getAsString();
            itemView.label.setText(itemView.value);
            return itemView;
        }

        class TowerItemView extends LinearLayout implements View.OnClickListener {

            public String value;
            public TextView label;
            public View root;

            public TowerItemView(Context context) {
                super(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflating with this view as parent attaches the layout into it, so root is this
                // TowerItemView itself and a tap anywhere on the row reaches onClick.
                root = inflater.inflate(R.layout.dropdown_list_item, this);
                label = (TextView) root.findViewById(R.id.text);
                root.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // setText fires the registered TowerDataWatcher before the popup closes.
                towerEdit.setText(value);
                popupWindow.dismiss();
            }
        }

    }

}
