/*
 * Holds one order record in which every field is a String, with a getter and a setter for each and
 * no other logic. Values are stored and returned unchanged, all of them start null, and nothing is
 * parsed, converted or checked.
 */
package com.obbedex.easyhouse.library.gsonbean;

public class OrderBean {
	private String body;
	/**
	 * createTime and updateTime are plain strings that are never parsed or set automatically, so
	 * updateTime does not change when other setters run.
	 */
	private String createTime;
	private String creater;
	private String ftype;
	/**
	 * id and ordersId are separate fields that nothing here keeps in step.
	 */
	private String id;
	/**
	 * The amount is text: "0.01" is stored and returned exactly as "0.01", with no rounding and no
	 * arithmetic done on it here.
	 */
	private String money;
	private String msg;

	private String mtype;
	private String notifyUrl;
	private String ordersId;
	private String partner;
	/**
	 * privateKey and publicKey hold whatever text is set and are returned as-is like every other
	 * field; this class neither encodes nor checks them.
	 */
	private String privateKey;
	private String publicKey;
	private String remarks;
	private String seller;
	/**
	 * state and status are two separate strings; setting one leaves the other untouched.
	 */
	private String state;
	private String status;
	private String subject;
	private String updateTime;

	public String getBody() {
		return body;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreater() {
		return creater;
	}

	public String getFtype() {
		return ftype;
	}

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getMsg() {
		return msg;
	}

	public String getMtype() {
		return mtype;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public String getPartner() {
		return partner;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSeller() {
		return seller;
	}

	public String getState() {
		return state;
	}

	public String getStatus() {
		return status;
	}

	public String getSubject() {
		return subject;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
