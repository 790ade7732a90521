package app.login.interests;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

import f.i.b.c.a_2;

import java.util.List;

/**
 * PeopleListCallback - Captures the List&lt;PeopleToMeet&gt; type.
 */
public class PeopleListCallback extends a_2<List<PeopleToMeet>> {

    /**
     * The activity argument is not kept. The class only fixes the generic type List<PeopleToMeet>.
     */
    public PeopleListCallback(PreferenceSelectionActivity activity) {    }
}
