/*
 * Data holder for one city: its name and the list of its districts. The no-argument constructor
 * leaves the list null, so a caller such as the XML handler must set it before adding districts.
 */
package com.zenvevik.caisheng.ui.persional.address;

import java.util.List;

public class CityModel {
	private String name;
	private List<DistrictModel> districtList;

	public CityModel() {
		super();
	}
	
	public CityModel(String name,List<DistrictModel> districtList) {
		super();
		this.name = name;
		this.districtList = districtList;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
	
	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}

	@Override
	public String toString() {
		return "CityModel [name=" + name + ", districtList=" + districtList + "]";
	}
}
