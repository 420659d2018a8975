/*
 * Data holder for a province: its name and its list of cities. The list stays null after the
 * no-argument constructor until setCityList is called, and toString nests each city's own output.
 */
package com.zenvevik.caisheng.ui.persional.address;

import java.util.List;

public class ProvinceModel {
	private String name;
	private List<CityModel> cityList;
	
	public ProvinceModel() {
		super();
	}
	
	public ProvinceModel(String name, List<CityModel> cityList) {
		super();
		this.name = name;
		this.cityList = cityList;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public List<CityModel> getCityList() {
		return cityList;
	}
	
	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	@Override
	public String toString() {
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
}
