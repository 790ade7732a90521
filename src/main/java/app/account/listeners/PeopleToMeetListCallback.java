/*
 * Captures the full generic type List<PeopleToMeet> as a Gson TypeToken subclass so Gson can read
 * it at runtime; the activity argument is not stored.
 */
package app.account.listeners;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.account.UserAccountActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PeopleToMeetListCallback extends TypeToken<List<PeopleToMeet>> {
    public PeopleToMeetListCallback(UserAccountActivity activity) {
        super();
    }
}
