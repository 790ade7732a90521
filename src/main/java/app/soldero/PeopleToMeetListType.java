/*
 * Gson TypeToken capturing List<PeopleToMeet>, so a JSON array can be parsed into that typed list.
 */
package app.soldero;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.soldero.PeopleFilterPopup;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PeopleToMeetListType extends TypeToken<List<PeopleToMeet>> {

    public PeopleToMeetListType(PeopleFilterPopup popup) {
    }
}
