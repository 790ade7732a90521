/*
 * Holds invite audience values as String constants, each equal to its own field name.
 */
package app.model;

public class InviteAudience {
	
	public static String INVITE = "INVITE";
	public static String COLLEGE_STUDENT = "COLLEGE_STUDENT";
	public static String ALL = "ALL";
	
}
