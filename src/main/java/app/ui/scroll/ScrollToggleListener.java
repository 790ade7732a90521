/*
 * Contract for an implementer that can have scrolling turned on or off.
 */
package app.ui.scroll;

public interface ScrollToggleListener {
    public void setScrollEnabled(boolean isScrollEnabled);
}
