/*
 * Turns SAX events into a list of clsCompanyAddress. A COMPANY_ADDRESS start tag begins a new
 * item, the COMPANY_ID, ADDRESS and PHONE end tags store their trimmed text in it, and the
 * COMPANY_ADDRESS end tag appends it. Tag names match ignoring case, other tags are skipped, and
 * field tags must sit inside a COMPANY_ADDRESS.
 */
package com.welrotro.index;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXXMLHandlerCompanyAddress extends DefaultHandler{

	private List<clsCompanyAddress> companyaddressitems = new ArrayList<clsCompanyAddress>();
	private clsCompanyAddress companyaddressitem;
	private StringBuilder tempVal;

	public List<clsCompanyAddress> getCompanyAddressItems() {
		return companyaddressitems;
	}

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		// reset
		tempVal = new StringBuilder();
		if (qName.equalsIgnoreCase("COMPANY_ADDRESS")) {
			companyaddressitem = new clsCompanyAddress();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tempVal != null) {
			// Text can arrive in several chunks for one element, so it is appended. The buffer
			// restarts at every start tag, so "<ADDRESS> 1 Road </ADDRESS>" ends as " 1 Road " and
			// is stored as "1 Road".
			tempVal.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName,
			String qName) throws SAXException {

		if (qName.equalsIgnoreCase("COMPANY_ADDRESS")) {
			companyaddressitems.add(companyaddressitem);
		} else if (qName.equalsIgnoreCase("COMPANY_ID")) {
			companyaddressitem.setCompanyId(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("ADDRESS")) {
			companyaddressitem.setAddress(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("PHONE")) {
			companyaddressitem.setPhone(tempVal.toString().trim());
		}
	}
}
