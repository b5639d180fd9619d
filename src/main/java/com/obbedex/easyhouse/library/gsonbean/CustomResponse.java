package com.obbedex.easyhouse.library.gsonbean;

import com.google.gson.annotations.SerializedName;
import com.obbedex.easyhouse.bean.ParamsCustom;

/** Reply of /rest/customer. B's replies give the message as "msg" and the customer's id as "id". */
public class CustomResponse {
	/** 1 when the server did what was asked. */
	public int status;
	@SerializedName(value = "message", alternate = "msg")
	public String message;
	/** The id of the customer stored (of a new customer, the id it was given). */
	@SerializedName(value = "lastId", alternate = "id")
	public int lastId;
	/** The rows of idsversion (id, version) and find (whole customers). */
	public GroupResponse.Page<ParamsCustom> customers;
}
