package com.obbedex.easyhouse.library.model;

/** Process-wide flags of the A screens. */
public class Session {
	/** A customer save is under way; further saves are ignored until it ends. */
	public static boolean busy;
	/** The app runs in offline mode. */
	public static boolean isOffline;
	/** Back on the login screen: another account is to sign in (clear the form, reopen the database). */
	public static boolean switchAccount;
	/** Back on the login screen: clear the form but the user name. */
	public static boolean clearForm;
}
