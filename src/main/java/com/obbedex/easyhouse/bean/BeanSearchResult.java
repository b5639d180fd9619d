package com.obbedex.easyhouse.bean;

import java.io.Serializable;
import java.util.List;

/** The customers found by ActivityCustomerSearch, returned to its caller under "result". */
public class BeanSearchResult implements Serializable {
	private List<Customer> customers;

	public List<Customer> getCustomers() {
		return customers;
	}

	public void setCustomers(List<Customer> customers) {
		this.customers = customers;
	}
}
