/*
 * Gson type token that captures the generic type List<PeopleToMeet>, so JSON can be parsed into a
 * typed list despite erasure.
 */
package app.chat.listeners;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PeopleListTypeToken extends TypeToken<List<PeopleToMeet>> {
    public PeopleListTypeToken(UserAccountTabScreen screen) {
    }
}
