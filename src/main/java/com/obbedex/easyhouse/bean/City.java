package com.obbedex.easyhouse.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A row of the city table that DBHelper creates from res/raw (create_city.sql, init_city.sql).
 * Fields are named exactly as its columns (py is read only by CityDB).
 */
@Table(name = "city")
public class City {
	@Id(column = "id")
	private int id;
	private String CityCode;
	private String CityName;
	private String CityEnName;// 城市简称，如 "sz"

	public String getCityName() {
		return CityName;
	}

	public String getCityEnName() {
		return CityEnName;
	}
}
