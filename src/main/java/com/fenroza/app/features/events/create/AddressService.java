package com.fenroza.app.features.events.create;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.fenroza.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes one Location on a background thread and reports to the ResultReceiver from the
 * intent. Code 0 means success and code 1 means failure. On failure, both bundle strings hold the
 * error message.
 */
public class AddressService extends JobIntentService {

    /**
     * The receiver where results are forwarded from this service.
     */
    public ResultReceiver resultReceiver;

    public static void enqueueGeocode(Context context, Intent intent) {
        // JobIntentService needs the same job id for every enqueue of the same service class.
        enqueueWork(context, AddressService.class, 1000, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        String errorMessage = "";

        resultReceiver = intent.getParcelableExtra("com.fenroza.app.RECEIVER");

        // With no receiver there is nowhere to report, so the work is dropped.
        if (resultReceiver == null) {
            return;
        }

        // Get the location passed to this service through an extra.
        Location location = intent.getParcelableExtra(
                "com.fenroza.app.LOCATION_DATA_EXTRA");

        // If the location is missing, stop geocoding.
        if (location == null) {
            // Report the failure to the receiver.
            errorMessage = getString(R.string.no_location_data_provided);
            sendResult(1, errorMessage, errorMessage);
            return;
        }

        // The Geocoder's responses are localized for the default locale.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addresses = null;

        try {
            // returns a list of addresses and the caller
            // specifies the maximum number of addresses that
            // geocoder should return from the list of
            // matching addresses.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    // Get just a single address.
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getString(R.string.invalid_lat_long_used);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // Keeps a message already set by an exception. Only an empty result with no exception
            // gets "no address found".
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
            }

            sendResult(1, errorMessage, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<>();

            // Only the first address line is used; lines are joined with the line separator.
            try {
                // If this throws, the list stays empty and the joined message is "".
                addressFragments.add(address.getAddressLine(0));
            } catch (Exception e) {
            }

            // The city name is null when the address has no locality.
            sendResult(0, TextUtils.join(System.getProperty("line.separator"),
                    addressFragments), address.getLocality());
        }
    }

    /**
     * resultReceiver must already be set. onHandleWork assigns it before any call.
     */
    public final void sendResult(int resultCode, String message, String cityName) {
        Bundle bundle = new Bundle();
        bundle.putString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS", message);
        bundle.putString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME", cityName);
        resultReceiver.send(resultCode, bundle);
    }
}
