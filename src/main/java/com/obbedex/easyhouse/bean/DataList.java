/*
 * Bundles a list of house records and a list of customers, each wrapped in its own container
 * object, and gives direct access to the inner lists.
 */
package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

import java.util.List;

public class DataList extends SerialCloneable{

	private HouseReadilyContainer houseReadilys;
	private CustomerContainer customers;
	
	/**
	 * Reads through the container, so setCustomers must have been called first or this throws
	 * NullPointerException. getHouseList has the same need on setHouseReadilys.
	 */
	public List<Customer> getCustomerList(){
		return customers.getList();
	}
	
	public CustomerContainer getCustomers() {
		return customers;
	}

	public void setCustomers(CustomerContainer customers) {
		this.customers = customers;
	}

	public List<Housereadily> getHouseList(){
		return houseReadilys.getList();
	}
	
	
	public HouseReadilyContainer getHouseReadilys() {
		return houseReadilys;
	}

	public void setHouseReadilys(HouseReadilyContainer houseReadilys) {
		this.houseReadilys = houseReadilys;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing DataList and must
	 * be created through one.
	 */
	public class HouseReadilyContainer extends SerialCloneable{
		private List<Housereadily> list;

		public List<Housereadily> getList() {
			return list;
		}

		public void setList(List<Housereadily> list) {
			this.list = list;
		}
		
	}

	public class CustomerContainer extends SerialCloneable{
		
		private List<Customer> list;

		public List<Customer> getList() {
			return list;
		}

		public void setList(List<Customer> list) {
			this.list = list;
		}
		
		
	}
}
