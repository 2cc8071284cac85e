// Stand-in for the Baidu map SDK's reverse-geocoding result: the address parts of the place set in the location
// setting (com.baidu.location.LocationSetting).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(AddressComponent addressDetail) {
		this.addressDetail = addressDetail;
		this.error = ERRORNO.NO_ERROR;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
