package app.chat.listeners;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

/**
 * The callbacks that the interact tab gives its enable-location card. It is an InteractTabHolder,
 * which is what the card expects of its callbacks (it reaches the tab through it).
 */
public class LocationCardCallbacks extends InteractTabHolder {

    public LocationCardCallbacks(InteractTabScreen tabScreen) {
        super(tabScreen);
    }
}
