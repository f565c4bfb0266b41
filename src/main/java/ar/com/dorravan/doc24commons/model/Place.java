/*
 * Location with address parts, string dates, a phone and Float coordinates that stay null when
 * absent.
 */
package ar.com.dorravan.doc24commons.model;

public class Place {
	public String address;
	public String city;
	public String state;
	public String country;
	public String detail;
	public String endDate;
	public String startDate;
	public String idCountry;
	public String phone;
	public Float lat;
	public Float lng;
}
