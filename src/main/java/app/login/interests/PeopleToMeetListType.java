/*
 * Subclassing Gson's TypeToken records List<PeopleToMeet> in the generic superclass, which
 * survives erasure, so Gson can parse a JSON array into typed entries.
 */
package app.login.interests;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * PeopleToMeetListType - Captures the List&lt;PeopleToMeet&gt; type.
 */
public class PeopleToMeetListType extends TypeToken<List<PeopleToMeet>> {

    public PeopleToMeetListType(PreferenceSelectionActivity activity) {    }
}
