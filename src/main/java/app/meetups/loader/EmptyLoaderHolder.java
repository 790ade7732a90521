/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.meetups.loader;

public class EmptyLoaderHolder {

}
