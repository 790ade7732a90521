/*
 * Empty class with no fields or methods.
 */
package app.soldero;

public class DiscoverPeopleStub {
}
