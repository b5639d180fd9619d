/** Stand-in for DobSliding's SlidingItem (com.dobmob.dobsliding, not served by any registry): only its sliding types are used. */
package com.dobmob.dobsliding.models;

public class SlidingItem {
	public enum SlidingType {
		SIZE
	}
}
