/*
 * Collects companies from a SAX parse: startElement opens a fresh text buffer for every element
 * and creates a new clsCompany at each COMPANY tag, and characters fills the buffer. endElement
 * copies the trimmed text into the matching field or, at the closing COMPANY tag, appends the
 * company to the list. Tag names match case-insensitively, and field tags must appear after a
 * COMPANY start tag because they write into the current company.
 */
package com.welrotro.index;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXXMLHandler extends DefaultHandler{

	private List<clsCompany> companyitems = new ArrayList<clsCompany>();
	private clsCompany companyitem;
	private StringBuilder tempVal;

	public List<clsCompany> getCompanyItems() {
		return companyitems;
	}

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		// reset
		tempVal = new StringBuilder();
		if (qName.equalsIgnoreCase("COMPANY")) {
			companyitem = new clsCompany();
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The parser may deliver one element's text in several chunks, so each chunk is appended.
		// Before the first start tag the buffer is still null and any text is ignored.
		if (tempVal != null) {
			for (int i=start; i < (start + length); i++) { 
				tempVal.append(ch[i]);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName,
			String qName) throws SAXException {

		if (qName.equalsIgnoreCase("COMPANY")) {
			companyitems.add(companyitem);
		} else if (qName.equalsIgnoreCase("COMPANY_ID")) {
			companyitem.setCompanyId(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("COMPANY_NAME")) {
			companyitem.setCompanyName(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("COMPANY_LOGO")) {
			companyitem.setCompanyLogo(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("COMPANY_ACTIVITIES")) {
			companyitem.setCompanyActivities(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("COMPANY_ADDRESS")) {
			companyitem.setCompanyAddress(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("COMPANY_PHONE")) {
			companyitem.setCompanyPhone(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("COMPANY_DISTANCE")) {
			companyitem.setCompanyDistance(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("COMPANY_LATITUDE")) {
			companyitem.setCompanyLatitude(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("COMPANY_LONGITUDE")) {
			companyitem.setCompanyLongitude(tempVal.toString().trim());
		}
	}
}
