/** Stand-in for DobSliding's expand callback (com.dobmob.dobsliding, not served by any registry). */
package com.dobmob.dobsliding.events;

public interface OnExpandedListener {
	void onExpanded();
}
