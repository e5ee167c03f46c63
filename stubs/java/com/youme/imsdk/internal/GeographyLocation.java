// Stand-in for the YouMe IM SDK location answer: the fields the project reads.
package com.youme.imsdk.internal;

public class GeographyLocation {
	public String strCity;
	public String strCountry;
	public String strDistrictCounty;
	public String strProvince;
	public String strStreet;
}
