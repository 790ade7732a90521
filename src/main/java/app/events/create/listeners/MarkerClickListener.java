package app.events.create.listeners;

import com.fenroza.app.features.events.create.MapsFragment;

public class MarkerClickListener implements f.i.a.a.j.b_2.b_3 {

    /**
     * The fragment argument is not kept.
     */
    public MarkerClickListener(MapsFragment fragment) {
        super();
    }

    @Override
    public boolean a(f.i.a.a.j.b.b_2 gMarker) {
        gMarker.a();
        return true;
    }
}
