/*
 * Holds audience filter values as String constants, each equal to its own field name.
 */
package app.model;

public class AudienceFilter {
	
	public static String COLLEGE_STUDENT = "COLLEGE_STUDENT";
	public static String FRIEND = "FRIEND";
	public static String PERCENTAGE_MATCH = "PERCENTAGE_MATCH";
	public static String ALL = "ALL";
	
}
