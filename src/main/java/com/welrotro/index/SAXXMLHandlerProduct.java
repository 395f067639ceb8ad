/*
 * Turns SAX events into a list of clsProduct. Each PRODUCT start tag begins an item, the
 * PRODUCT_TITLE and PRODUCT_DESCRIPTION end tags store their trimmed text in it, and the PRODUCT
 * end tag appends it. Tag names match ignoring case, and other tags are ignored.
 */
package com.welrotro.index;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXXMLHandlerProduct extends DefaultHandler{

	private List<clsProduct> productitems = new ArrayList<clsProduct>();
	private clsProduct productitem;
	private StringBuilder tempVal;

	/**
	 * Returns the handler's own list, which is complete only after parsing has finished.
	 */
	public List<clsProduct> getProductItems() {
		return productitems;
	}

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		// reset
		tempVal = new StringBuilder();
		if (qName.equalsIgnoreCase("PRODUCT")) {
			productitem = new clsProduct();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tempVal != null) {
			tempVal.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName,
			String qName) throws SAXException {

		if (qName.equalsIgnoreCase("PRODUCT")) {
			productitems.add(productitem);
		} else if (qName.equalsIgnoreCase("PRODUCT_TITLE")) {
			productitem.setProductTitle(tempVal.toString().trim());
		} else if (qName.equalsIgnoreCase("PRODUCT_DESCRIPTION")) {
			productitem.setProductDescription(tempVal.toString().trim());
		}
	}
}
