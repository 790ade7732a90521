/*
 * Holds the five post category values as String constants, each equal to its own field name.
 */
package app.model;

public class PostCategory {

	public static String QUESTION = "QUESTION";
	public static String RECOMMEND = "RECOMMEND";
	public static String DISCUSS = "DISCUSS";
	public static String LOOKING_TO_MEET = "LOOKING_TO_MEET";
	public static String SHARE = "SHARE";
}
