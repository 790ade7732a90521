package com.fenroza.app.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClient;
import app.push.ContactSyncCallback;

/**
 * Sends the phone's contacts (name and number) to the server once the contacts permission is
 * granted. The list goes to update_contacts as a JSON array of {"name", "phone"} objects.
 */
public class ServiceContactSync extends JobIntentService {
    /**
     * Distinct from AddressService's 1000, MatchMeetupService's 1001 and
     * ScreenOffMessengerService's 1002.
     */
    public static final int JOB_ID = 1003;

    public static void enqueueSync(Context context) {
        enqueueWork(context, ServiceContactSync.class, JOB_ID, new Intent(context, ServiceContactSync.class));
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        JsonArray contacts = new JsonArray();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(1);
                    // Rows without a number say nothing the server can match.
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    JsonObject contact = new JsonObject();
                    contact.addProperty("name", cursor.getString(0));
                    contact.addProperty("phone", number);
                    contacts.add(contact);
                }
            }
        } catch (SecurityException e) {
            // The permission was taken back after the sync was enqueued.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (contacts.size() > 0) {
            ApiClient.apiService.updateContacts(contacts.toString(), new ContactSyncCallback(this));
        }
    }
}
