package app.login.interests;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * PeopleListCallback - Captures the List&lt;PeopleToMeet&gt; type.
 */
public class PeopleListCallback extends TypeToken<List<PeopleToMeet>> {

    /**
     * The activity argument is not kept. The class only fixes the generic type List<PeopleToMeet>.
     */
    public PeopleListCallback(PreferenceSelectionActivity activity) {    }
}
