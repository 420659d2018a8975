/*
 * SAX handler that builds a province, city and district tree from an XML document. startElement
 * creates a fresh model from the element's attributes, and endElement attaches the finished model
 * to the current model one level up. Parents must therefore enclose their children, and each
 * closing tag comes after its children's. getProvinces returns the accumulated list once parsing
 * ends.
 */
package com.zenvevik.caisheng.ui.persional.address;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AddressXmlHandler extends DefaultHandler {
	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
	/**
	 * Placeholders that each matching start tag replaces. The no-argument constructors leave their
	 * lists null.
	 */
	ProvinceModel currentProvince = new ProvinceModel();
	CityModel currentCity = new CityModel();
	DistrictModel currentDistrict = new DistrictModel();

	public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equals("province")) {
			currentProvince = new ProvinceModel();
			// Attributes are read by position: the name must be the first attribute, and for a
			// district the zip code must be the second.
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCityList(new ArrayList<CityModel>());
		} else if (qName.equals("city")) {
			currentCity = new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistrictList(new ArrayList<DistrictModel>());
		} else if (qName.equals("district")) {
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			currentDistrict.setZipcode(attributes.getValue(1));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("district")) {
			// Adds the district to whichever city was most recently started, so nesting in the XML
			// decides ownership.
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals("city")) {
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals("province")) {
			provinces.add(currentProvince);
		}
	}
}
