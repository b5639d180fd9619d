/** Stand-in for DobSliding's error when the activity has no action bar (com.dobmob.dobsliding, not served by any registry). */
package com.dobmob.dobsliding.exceptions;

public class NoActionBarException extends Exception {
}
