/*
 * Holds one address row for a company: its id, address text and phone, listed by the details
 * screen.
 */
package com.welrotro.index;

public class clsCompanyAddress {

	private String COMPANY_ID;
	private String ADDRESS;
	private String PHONE;

	public String getCompanyId() {
		return COMPANY_ID;
	}

	public void setCompanyId(final String COMPANY_ID) {
		this.COMPANY_ID = COMPANY_ID;
	}

	public String getAddress() {
		return ADDRESS;
	}

	public void setAddress(final String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	/**
	 * The call dialog prefixes this with tel: when it builds its URI.
	 */
	public String getPhone() {
		return PHONE;
	}

	public void setPhone(final String PHONE) {
		this.PHONE = PHONE;
	}

}
