package app.chat.listeners;

import app.feed.card.EnableLocationCard;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

/**
 * Callback holder for the Interact tab enable location card.
 */
public class InteractTabHolder implements EnableLocationCard.EnableLocationCallbacks {

  public final InteractTabScreen tabScreen;

  public InteractTabHolder(InteractTabScreen tabScreen) {
    this.tabScreen = tabScreen;
  }
}
