/*
 * Deprecated customer list with no behaviour of its own; getInstance creates one shared instance
 * on first call and then keeps returning it.
 */
package com.obbedex.easyhouse.fragment;

@Deprecated
public class FragmentCustomer_List_3 extends FragmentCustomerBaseList {

	private static FragmentCustomerBaseList instance = null;

	public static FragmentCustomerBaseList getInstance() {
		if (instance == null) {
			instance = new FragmentCustomer_List_3();
		}
		return instance;
	}

}
