/** Stand-in for DobSliding's collapse callback (com.dobmob.dobsliding, not served by any registry). */
package com.dobmob.dobsliding.events;

public interface OnCollapsedListener {
	void onCollapsed();
}
