/** Stand-in for the cy.altair radial menu's item callback (not served by any registry). */
package cy.altair.view;

/** Implemented by an Activity hosting a MenuItemView: type is the tapped item's index. */
public interface OnMenuItemSelectListener {
	void onMenuItemSelect(int type);
}
