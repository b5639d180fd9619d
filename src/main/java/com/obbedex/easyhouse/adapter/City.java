package com.obbedex.easyhouse.adapter;

/**
 * A city of the city picker, as CityDB reads it from the city table.
 */
public class City {
	private String name;
	private String py;// 拼音，如 "shenzhen"
	private String cityCode;

	public City(String name, String py, String cityCode) {
		this.name = name;
		this.py = py;
		this.cityCode = cityCode;
	}

	public String getName() {
		return name;
	}

	public String getPy() {
		return py;
	}

	public String getCityCode() {
		return cityCode;
	}
}
