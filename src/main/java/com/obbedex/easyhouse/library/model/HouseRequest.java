package com.obbedex.easyhouse.library.model;

import com.obbedex.easyhouse.http.MAjaxParams;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.gsonbean.HouseData;

import java.lang.reflect.Field;

/**
 * The /rest/houseReadily parameters of a house: its text fields (not houseIndex and customId,
 * which are this device's), with its unsent changes put in first (DataStore.putChanges).
 */
public class HouseRequest extends MAjaxParams {
	public final HouseData house;

	public HouseRequest(HouseData house) {
		super("/rest/houseReadily");
		this.house = house;
		DataStore.putChanges(house);
		try {
			for (Field field : HouseData.class.getFields()) {
				if (field.getType() == String.class && !field.getName().equals("houseIndex")
						&& !field.getName().equals("customId")) {
					put(field.getName(), (String) field.get(house));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
