/*
 * Empty class with no members; TabIndicatorView.IndicatorColors takes one as a constructor
 * argument.
 */
package app.ui.grid;

public class EmptyMarker2 {
}
