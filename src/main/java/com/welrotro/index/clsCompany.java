/*
 * Holds one company's feed values as strings, filled field by field by SAXXMLHandler. It is
 * Serializable so it can travel as an intent extra to the details screen.
 */
package com.welrotro.index;

import android.graphics.Bitmap;

import java.io.Serializable;

public class clsCompany implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable as long as the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String COMPANY_ID;
	private String COMPANY_NAME;
	private String COMPANY_LOGO;
	private String COMPANY_ACTIVITIES;
	private String COMPANY_ADDRESS;
	private String COMPANY_PHONE;
	/**
	 * Distance and the two coordinates are stored as trimmed text, not numbers. Nothing here
	 * parses them, so callers that need values must convert them and handle malformed text.
	 */
	private String COMPANY_DISTANCE;
	private String COMPANY_LATITUDE;
	private String COMPANY_LONGITUDE;

	/**
	 * The XML handler never sets this field; only setImageBitmap fills it.
	 */
	private Bitmap imageBitmap;

	public String getCompanyId() {
		return COMPANY_ID;
	}

	public void setCompanyId(final String COMPANY_ID) {
		this.COMPANY_ID = COMPANY_ID;
	}

	public String getCompanyName() {
		return COMPANY_NAME;
	}

	public void setCompanyName(final String COMPANY_NAME) {
		this.COMPANY_NAME = COMPANY_NAME;
	}

	/**
	 * Holds the logo location as text; the details screen passes it to DrawableManager to load the
	 * image.
	 */
	public String getCompanyLogo() {
		return COMPANY_LOGO;
	}

	public void setCompanyLogo(final String COMPANY_LOGO) {
		this.COMPANY_LOGO = COMPANY_LOGO;
	}

	public String getCompanyActivities() {
		return COMPANY_ACTIVITIES;
	}

	public void setCompanyActivities(final String COMPANY_ACTIVITIES) {
		this.COMPANY_ACTIVITIES = COMPANY_ACTIVITIES;
	}

	public String getCompanyAddress() {
		return COMPANY_ADDRESS;
	}

	public void setCompanyAddress(final String COMPANY_ADDRESS) {
		this.COMPANY_ADDRESS = COMPANY_ADDRESS;
	}

	public String getCompanyPhone() {
		return COMPANY_PHONE;
	}

	public void setCompanyPhone(final String COMPANY_PHONE) {
		this.COMPANY_PHONE = COMPANY_PHONE;
	}

	public String getCompanyDistance() {
		return COMPANY_DISTANCE;
	}

	public void setCompanyDistance(final String COMPANY_DISTANCE) {
		this.COMPANY_DISTANCE = COMPANY_DISTANCE;
	}

	public String getCompanyLatitude() {
		return COMPANY_LATITUDE;
	}

	public void setCompanyLatitude(final String COMPANY_LATITUDE) {
		this.COMPANY_LATITUDE = COMPANY_LATITUDE;
	}

	public String getCompanyLongitude() {
		return COMPANY_LONGITUDE;
	}

	public void setCompanyLongitude(final String COMPANY_LONGITUDE) {
		this.COMPANY_LONGITUDE = COMPANY_LONGITUDE;
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public void setImageBitmap(final Bitmap imageBitmap) {
		this.imageBitmap = imageBitmap;
	}
}
