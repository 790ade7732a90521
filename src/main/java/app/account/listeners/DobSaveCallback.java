/*
 * Persists gender, age and the date-of-birth-set flag once the server accepts a date-of-birth and
 * gender update. On the next dialog build those sections are then hidden. The values are read from
 * the dialog when the response arrives, not when the request was sent, and each is committed
 * separately.
 */
package app.account.listeners;

import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DobSaveCallback implements Callback {

    public final SaveBirthdateClickListener listener;

    public DobSaveCallback(SaveBirthdateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(Object o, Response response) {
        if (ApiClient.isSuccessResponse((JsonElement) o, response)) {
            UserPrefs.editor.putString("gender", BirthdateDialog.getGender(listener.dialog)).commit();
            UserPrefs.editor.putInt("age", BirthdateDialog.getAge(listener.dialog)).commit();
            UserPrefs.editor.putBoolean("KEY_IS_DOB_SET", true).commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
