/*
 * Lets the user pick a location on a map or from a list of nearby places, and hands the choice
 * back to the caller with RESULT_OK. onCreate wires the views, the map fragment and the listeners,
 * and builds the Play services client that onStart connects and onStop disconnects. When the
 * client connects, onConnected seeds currentLocation and selectedLocation from the fused last
 * location and posts a follow-up runnable. After that, camera moves reported by MapsFragment
 * rewrite selectedLocation, start a nearby-places search and usually a reverse geocode whose
 * answer lands in AddressReceiver. Most fields are public, and the listener objects built here
 * receive the activity itself, so they read and change this shared state.
 */
package com.fenroza.app.features.events.create;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import app.api.SearchApi;
import app.base.BaseActivity;
import app.events.create.listeners.LocationPickerRunnable;
import app.events.create.listeners.MapLoadRunnable;
import app.events.create.listeners.MapsListener;
import app.events.create.listeners.NoDragCallback;
import app.events.create.listeners.PickerRefreshRunnable;
import app.events.create.listeners.PlaceDetailsCallback;
import app.events.create.listeners.PlacePredictionCallback;
import app.events.create.listeners.PlacesListener;
import app.events.create.listeners.PlacesSearcher;
import app.events.create.listeners.PredictionClickListener;
import app.events.create.listeners.SearchEditorActionListener;
import app.events.create.listeners.SearchKeyListener;
import app.events.create.listeners.SearchTextWatcher;
import app.events.create.listeners.ShiftViewRunnable;
import app.events.create.listeners.ToggleVisibilityListener;
import app.feed.adapter.PeopleSuggestionAdapter;
import app.image.ImageLoader;
import app.api.model.LocationRequestedEvent;
import app.session.UserPrefs;
import app.ui.grid.HeaderFooterAdapter;
import app.dialog.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Map to pick User's location
 */
public class LocationPickerActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener {

    /**
     * Handed to MapsFragment.setListener in onCreate; MapsFragment casts it back to MapsListener
     * and reaches this activity through its activity field.
     */
    public final MapsFragment.CameraListener mapListener = new MapsListener(this);
    public Handler mHandler;
    public ImageView mapMarker;
    public GoogleApiClient apiClient;
    public Location currentLocation;
    /**
     * The point under the map marker, kept as a copy of currentLocation and then changed in place
     * by MapsFragment.onCameraChange, so it has to be non-null before the camera moves with a
     * marker on the map.
     */
    public Location selectedLocation;
    public TextView selectedPlaceView;
    public TextView selectedAddressView;
    public ImageView searchButton;
    public EditText searchView;
    public ListView suggestionsList;
    public JsonArray suggestions = new JsonArray();
    /**
     * When non-null, a tap on the address bar returns this place as pickType 0 instead of raw
     * coordinates.
     */
    public GooglePlaceData selectedPlace;
    /**
     * Written by AddressReceiver; a tap on the address bar does nothing while this or
     * selectedLocation is null.
     */
    public String selectedAddress;
    public List<GooglePlaceData> places;
    public PlacesAdapter placesAdapter;
    public RecyclerView placesList;
    public AppBarLayout appBarLayout;
    public View searchContainer;
    /**
     * One-shot flag read by MapsFragment.onCameraChange: when true, that camera change clears it
     * and skips startAddressService once.
     */
    public boolean skipAddressService;
    public AddressReceiver addressReceiver;
    public PlacesSearcher addressLoader;
    public MapsFragment mapsFragment;

    /**
     * Treats the search container's current visibility as the present state, adjusts the icon,
     * keyboard and suggestion list, then slides the container in or out over 300 ms.
     */
    public final void setSearchVisible(boolean isExpand) {
        boolean wasExpanded = searchContainer.getVisibility() == View.VISIBLE;
        // Same as isExpand == wasExpanded: a request for the state already shown is ignored, so
        // repeated taps do not restart the animation.
        if ((isExpand && wasExpanded) || (!isExpand && !wasExpanded)) {
            return;
        }
        if (isExpand) {
            appBarLayout.setExpanded(true, true);
        }
        searchButton.setImageResource(isExpand ?
                R.drawable.search_icon_red : R.drawable.left_menu_search_selected);
        // The selected flag mirrors the expanded state; onBackPressed and the header_search click
        // read it to decide what to do.
        searchButton.setSelected(isExpand);
        if (isExpand) {
            searchView.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchView, 0);
            suggestionsList.setVisibility(View.VISIBLE);
        } else {
            searchView.setText("");
            resetSearch();
            searchView.clearFocus();
            suggestionsList.setVisibility(View.GONE);
            // An adapter over an empty array drops the previous suggestions, so a reopened search
            // starts blank.
            suggestionsList.setAdapter(new PeopleSuggestionAdapter(this, new JsonArray()));
        }

        // Collapsing moves the container up by its own height, e.g. a 120 px container ends at
        // translationY -120; expanding brings it back to 0.
        searchContainer.animate()
                .translationY(isExpand ? 0 : -searchContainer.getHeight())
                .setInterpolator(isExpand ? new AccelerateInterpolator()
                        : new DecelerateInterpolator())
                .setListener(new ToggleVisibilityListener(this, isExpand))
                .setDuration(300L)
                .start();
    }

    /**
     * Biases autocomplete toward the coordinates stored in UserPrefs, using 0 for any missing
     * value, sent as "lat,lng" such as "52.5,13.4"; PlacePredictionCallback gets the query text
     * along with the reply.
     */
    public final void searchNearbyPlaces(String location) {
        Float lat = UserPrefs.prefs.getFloat("latitude", 0f);
        Float lng = UserPrefs.prefs.getFloat("longitude", 0f);

        String key = UserPrefs.getGoogleApiKey();
        SearchApi.mapsService
                .autocompletePlaces(key,
                        location,
                        lat.toString() + ","
                                + lng.toString(),
                        new PlacePredictionCallback(this, location)
                );
    }

    /**
     * Clears the search query.
     */
    public final void resetSearch() {
        searchView.setText("");
    }

    /**
     * Shows Play services' own error dialog. Its resolution returns as request 1234.
     */
    public final void showPlayServicesDialog(boolean finishOnCancel) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // The dialog is built for the current availability status code; it can be null, and then
        // nothing is shown.
        Dialog dialog = availability.getErrorDialog(this, availability.isGooglePlayServicesAvailable(this), 1234);
        if (dialog != null) {
            // With finishOnCancel true, as onCreate passes it, the dialog cannot be dismissed
            // without going through its resolution.
            dialog.setCancelable(!finishOnCancel);
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outcome depends on a fresh availability check, not on resultCode: the map is
        // reloaded after 500 ms if services now work, otherwise the picker closes without an exit
        // animation.
        if (requestCode == 1234) {
            if (AppUtils.isPlayServicesAvailable(this)) {
                mHandler.postDelayed(new MapLoadRunnable(this), 500L);
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search and only leaves the screen when the search is already
        // closed.
        if (searchButton.isSelected()) {
            setSearchVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_container:
                // pickType 0 carries the chosen GooglePlaceData; pickType 1 carries the marker's
                // lat and lng plus the geocoded address text.
                if (selectedLocation != null && selectedAddress != null) {
                    Intent intent = new Intent();
                    if (selectedPlace != null) {
                        intent.putExtra("pickType", 0);
                        intent.putExtra("place_data", selectedPlace);
                    } else {
                        intent.putExtra("pickType", 1);
                        intent.putExtra("lat", selectedLocation.getLatitude());
                        intent.putExtra("lng", selectedLocation.getLongitude());
                        intent.putExtra("address", selectedAddress);
                    }
                    finishWithResult(intent);
                }
                break;
            case R.id.header_back_button:
                onBackPressed();
                break;
            case R.id.search_close:
                setSearchVisible(false);
                break;
            case R.id.header_search:
                setSearchVisible(!searchButton.isSelected());
                break;
            case R.id.map_locate_me:
                // Does nothing until a location is known; each call to moveCameraTo adds another
                // marker.
                if (currentLocation != null) {
                    mapsFragment.moveCameraTo(currentLocation);
                }
                break;
        }
    }

    /**
     * Shared by the address bar and by place-card taps so that both end the same way: the result
     * is set before finish and the exit animation is suppressed.
     */
    private void finishWithResult(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);

        // The shared header layout includes a hamburger button that this screen hides.
        View v = findViewById(R.id.hamburger_main);
        v.setVisibility(View.GONE);

        // The handler is created on the main thread before AddressReceiver, so geocode results are
        // delivered on the main thread where views can be touched.
        mHandler = new Handler();
        addressReceiver = new AddressReceiver(mHandler);
        TextView textview = (TextView) findViewById(R.id.label_header);
        // Values 12 and 13 pick a header text; any other value, including the default 0, keeps the
        // layout's own label.
        int location_type = getIntent().getIntExtra("location_type", 0);
        if (12 == location_type) {
            textview.setText("RECOMMENDED PLACES NEAR YOU");
        } else if (13 == location_type) {
            textview.setText("PLACES NEAR YOU");
        }
        selectedPlaceView = (TextView) findViewById(R.id.selected_place);
        selectedAddressView = (TextView) findViewById(R.id.selected_address);
        placesList = (RecyclerView) findViewById(R.id.places_list);
        placesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        places = new ArrayList<>();
        // A plain View with a minimum height from resources becomes a spacer header above the
        // place cards.
        placesAdapter = new PlacesAdapter(null);
        View fakeHeader = new View(this);
        fakeHeader.setMinimumHeight((int) getResources().getDimension(R.dimen.recyclerview_fake_header_height));
        placesAdapter.addHeader(fakeHeader);
        TextView headerView = (TextView) findViewById(R.id.headerTextView);
        headerView.setText(R.string.title_activity_location_picker);

        mapsFragment = (MapsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.maps_fragment);
        // The map loads asynchronously; setListener is called right away so camera changes reach
        // this activity once the map is ready.
        mapsFragment.initMap();
        mapsFragment.setListener(mapListener);
        searchContainer = findViewById(R.id.search_container);
        findViewById(R.id.search_close).setOnClickListener(this);
        placesList.setAdapter(placesAdapter);
        // The client must exist here because onStart, which runs after onCreate, connects it.
        initApiClient();
        if (!AppUtils.isPlayServicesAvailable(this)) {
            showPlayServicesDialog(true);
        }
        mapMarker = (ImageView) findViewById(R.id.map_marker);

        // Posted so that ShiftViewRunnable runs on a later pass of the main thread, after onCreate
        // has returned.
        mapMarker.post(new ShiftViewRunnable(this));
        // MapsFragment calls searchNearby on this loader for every camera move; PlacesListener
        // receives its results.
        addressLoader = new PlacesSearcher(new PlacesListener(this));
        searchView = (EditText) findViewById(R.id.search_view);
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchView.setOnKeyListener(new SearchKeyListener(this));
        searchView.addTextChangedListener(new SearchTextWatcher(this));
        suggestionsList = (ListView) findViewById(R.id.listview_location_auto_suggest);
        suggestionsList.setOnItemClickListener(new PredictionClickListener(this));
        findViewById(R.id.address_container).setOnClickListener(this);
        // searchButton must be assigned before onBackPressed or setSearchVisible can run, since
        // both read its selected state.
        searchButton = (ImageView) findViewById(R.id.header_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setSelected(false);
        searchButton.setOnClickListener(this);
        View backButton = findViewById(R.id.header_back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        findViewById(R.id.map_locate_me).setOnClickListener(this);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // A new Behavior with NoDragCallback replaces the app bar's default; the drag callback
        // decides whether the bar may be dragged.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new NoDragCallback(this));
        params.setBehavior(behavior);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop has normally disconnected already; the check avoids a second disconnect.
        if (this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting leads to onConnected, which supplies the first location.
        this.apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
    }

    /**
     * Otto event handler that rebuilds currentLocation from the stored preference coordinates (0
     * when missing) instead of the fused provider.
     */
    @Subscribe
    public void readPlaceEvent(LocationRequestedEvent event) {
        currentLocation = new Location(LocationManager.GPS_PROVIDER);
        currentLocation.setLatitude(UserPrefs.prefs.getFloat("latitude", 0f));
        currentLocation.setLongitude(UserPrefs.prefs.getFloat("longitude", 0f));
        if (currentLocation != null) {
            // A separate copy, so camera moves that rewrite selectedLocation leave currentLocation
            // unchanged for the locate-me button.
            selectedLocation = new Location(currentLocation);
            mHandler.postDelayed(new PickerRefreshRunnable(this), 300);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Registers this activity for connection callbacks and adds only the Location Services API;
     * the client is built but not connected here.
     */
    public final synchronized void initApiClient() {
        GoogleApiClient.Builder apiClientBuilder =
                new GoogleApiClient.Builder(this);
        apiClientBuilder.addConnectionCallbacks(this);
        apiClientBuilder.addOnConnectionFailedListener(this);
        apiClientBuilder.addApi(LocationServices.API);

        apiClient = apiClientBuilder.build();
    }

    /**
     * Sends the receiver and the current selectedLocation to AddressService; its answer comes back
     * through AddressReceiver.onReceiveResult.
     */
    public void startAddressService() {
        Intent intent = new Intent(this, AddressService.class);
        intent.putExtra("com.fenroza.app.RECEIVER", addressReceiver);
        intent.putExtra("com.fenroza.app.LOCATION_DATA_EXTRA", selectedLocation);
        AddressService.enqueueGeocode(this, intent);
    }

    /**
     * Requests place details for the given query from the maps service; PlaceDetailsCallback
     * handles the reply.
     */
    public final void fetchSuggestions(String query) {
        String key = UserPrefs.getGoogleApiKey();
        SearchApi.mapsService
                .placeDetails(key,
                        query,
                        new PlaceDetailsCallback(this)
                );
    }

    @Override
    public void onConnected(Bundle bundle) {
        // getLastLocation can return null, for example before any fix exists, and then the picker
        // waits for other input.
        currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (currentLocation != null) {
            selectedLocation = new Location(currentLocation);
            // selectedLocation is already set at this point; without a Geocoder the toast is shown
            // and LocationPickerRunnable is never posted.
            if (!Geocoder.isPresent()) {
                Toast.makeText(this, "unknow location", Toast.LENGTH_LONG).show();
                return;
            }
            mHandler.postDelayed(new LocationPickerRunnable(this), 300);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once after a suspension so that location calls keep working.
        this.apiClient.connect();
    }

    /**
     * Only result code 0 is handled; any other code leaves the labels and selectedAddress as they
     * were.
     */
    private class AddressReceiver extends ResultReceiver {
        public AddressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == 0) {
                String address = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");
                String cityName = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME");
                selectedPlaceView.setText(cityName);
                // Line breaks become spaces for a one-line label, e.g. "12 Main St\nSpringfield"
                // shows as "12 Main St Springfield", while selectedAddress keeps the raw text.
                selectedAddressView.setText(address.replace("\n", " ").replace("\r", " "));
                selectedAddress = address;
            }
        }
    }

    /**
     * Holds the place bound by PlacesAdapter; a tap returns it as pickType 0, just like the
     * address bar does for a selected place.
     */
    private class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView nameView;
        public TextView vicinityView;
        public GooglePlaceData place;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            vicinityView = (TextView) itemView.findViewById(R.id.vicinity);
            iconView = (ImageView) itemView.findViewById(R.id.place_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (place != null) {
                Intent intent = new Intent();
                intent.putExtra("pickType", 0);
                intent.putExtra("place_data", place);
                finishWithResult(intent);
            }
        }
    }

    /**
     * Each element must be a JSON object with a string "description"; otherwise the cast or
     * getAsString throws while the row is built. Item ids are always 0.
     */
    public class LocationSuggestionAdapter extends BaseAdapter {
        public Context context;
        public JsonArray suggestions;

        public LocationSuggestionAdapter(Context context, JsonArray suggestions) {
            this.context = context;
            this.suggestions = suggestions;
        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int i) {
            return (JsonObject) this.suggestions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            JsonObject result = (JsonObject) this.suggestions.get(i);

            // Rows are inflated only when the list offers no recycled view; the text is set on
            // every call either way.
            if (view == null) {
                final LayoutInflater layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.cardview_location_picker_autosuggest, null);

            }

            TextView textviewLocationAutoSuggest = (TextView) view.findViewById(R.id.textview_autosuggest_location);

            String locationAutoSuggestText = result.getAsJsonPrimitive("description").getAsString();
            textviewLocationAutoSuggest.setText(locationAutoSuggestText);

            return view;
        }
    }

    /**
     * The count comes from the activity's places list, and content positions index that list
     * directly.
     */
    public class PlacesAdapter extends HeaderFooterAdapter {
        public PlacesAdapter(final MapsListener recorderViewListener) {
        }

        @Override
        public int getContentCount() {
            return places.size();
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params are set here to fill the width and wrap
            // the height.
            View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_place, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardView.setLayoutParams(layoutParams);
            return new PlaceViewHolder(cardView);
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            PlaceViewHolder placeHolder = (PlaceViewHolder) holder;
            GooglePlaceData gslPlace = places.get(position);
            placeHolder.place = gslPlace;
            placeHolder.nameView.setText(gslPlace.name);
            placeHolder.vicinityView.setText(gslPlace.vicinity);
            // Places with a photo reference load a Places Photo image capped at 400 by 400; the
            // rest load their icon URL.
            if (gslPlace.hasPlacePhoto()) {
                Context placeHolderContext = placeHolder.iconView.getContext();
                String photoParam = "&photoreference=" + gslPlace.photoReference;
                String imgUrl = "https://maps.googleapis.com/maps/api/place/photo?&maxwidth=400&maxheight=400"
                        + photoParam + "&key=YOUR_GOOGLE_API_KEY";
                ImageLoader.loadUrl(placeHolderContext,
                        imgUrl,
                        placeHolder.iconView);
            } else {
                ImageLoader.loadUrl(LocationPickerActivity.this,
                        gslPlace.icon,
                        placeHolder.iconView);
            }
        }

        @Override
        public int getCustomViewType(int position) {
            // Every place card uses the same view type, 0.
            return 0;
        }
    }
}
