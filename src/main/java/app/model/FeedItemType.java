/*
 * Holds feed item type values as String constants, each equal to its own field name.
 */
package app.model;

public class FeedItemType {

	public static String POST = "POST";
	public static String POST_COMMENT = "POST_COMMENT";
	public static String RESULTS_END = "RESULTS_END";
}
