/*
 * Stores the current and total cash balances from the server in preferences and posts a
 * CashUpdateEvent on the default EventBus. A failed call leaves the stored balances unchanged and
 * posts no event.
 */
package app.cash.sync;

import app.api.model.CashUpdateEvent;
import app.session.AppPrefs;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class CashSyncCallback implements Callback<JsonObject> {

    @Override
    public void success(JsonObject o, Response response) {
        // Both fields must be present as numbers. A missing field gives null here and makes
        // getAsInt throw, which stops all later steps.
        int currentFenrozaCash = o.getAsJsonPrimitive("current_fenroza_cash").getAsInt();
        int totalFenrozaCash = o.getAsJsonPrimitive("total_fenroza_cash").getAsInt();
        // Each balance is committed on its own, so a reader between the two commits can see a new
        // current value next to an old total.
        AppPrefs.editor.putInt("current_fenroza_cash", currentFenrozaCash).commit();
        AppPrefs.editor.putInt("total_fenroza_cash", totalFenrozaCash).commit();
        // Posted after both commits, so subscribers that read preferences get the new balances.
        EventBus.getDefault().post(new CashUpdateEvent());
    }

    @Override
    public void failure(RetrofitError error) {

    }

}
