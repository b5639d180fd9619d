package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A follow-up (跟进) linking a house and a customer. Stored by afinal in table "housefollow" (LID is
 * the local key, id the server's); the server's reply to an added follow-up carries its customer in
 * customers.
 */
@Table(name = "housefollow")
public class Housefollow extends SerialCloneable {
	@Id(column = "LID")
	private int LID;
	private int id;
	private int houseReadilyId;
	private int customerId;
	private String customerName;
	private String description;// 跟进内容
	private Date createTime;
	private int status;// 服务器应答状态，1为成功
	private String msg;
	private Customers customers;

	public class Customers extends SerialCloneable {
		private List<Customer> list;

		public List<Customer> getList() {
			return list;
		}

		public void setList(List<Customer> list) {
			this.list = list;
		}
	}

	public int getHouseReadilyId() {
		return houseReadilyId;
	}

	public void setHouseReadilyId(int houseReadilyId) {
		this.houseReadilyId = houseReadilyId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public Customers getCustomers() {
		return customers;
	}
}
