/*
 * Empty class with no fields or methods.
 */
package app.ui.grid;

public class EmptyPlaceholder { }
