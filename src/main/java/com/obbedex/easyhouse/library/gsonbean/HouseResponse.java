package com.obbedex.easyhouse.library.gsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of /rest/houseReadily. B's replies give the message as "msg" and the house's id as "id". */
public class HouseResponse {
	/** 1 when the server did what was asked. */
	public int status;
	@SerializedName(value = "message", alternate = "msg")
	public String message;
	/** The id of the house stored (of a new house, the id it was given). */
	@SerializedName(value = "lastId", alternate = "id")
	public int lastId;
	/** The houses stored, as the server stored them. */
	public List<HouseData> checklist;
	/** The rows of idsversion (id, version) and find (whole houses). */
	public GroupResponse.Page<HouseData> houseReadilys;
}
