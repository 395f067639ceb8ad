package com.welrotro.index;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SAXXMLParserCompanyAddress {

		public static List<clsCompanyAddress> parse(InputStream is) {
		    List<clsCompanyAddress> companyaddressitems = null;
		    try {
		        // create a XMLReader from SAXParser
		        SAXParserFactory factory = SAXParserFactory.newInstance();
		        SAXParser saxParser = factory.newSAXParser();
		        XMLReader xmlReader = saxParser.getXMLReader();
		        // do not resolve external entities where the reader allows it
		        try {
		            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		        } catch (SAXException ignored) {
		        }
		        // create the handler
		        SAXXMLHandlerCompanyAddress saxHandler = new SAXXMLHandlerCompanyAddress();
		        // store handler in XMLReader
		        xmlReader.setContentHandler(saxHandler);
		        // the process starts
		        xmlReader.parse(new InputSource(is));
		        // get the parsed data
		        companyaddressitems = saxHandler.getCompanyAddressItems();
		    } catch (Exception ex) {
		        Log.d("XML", "SAXXMLParser: parse() failed");
		        ex.printStackTrace();
		    }
		    // return result
		    return companyaddressitems;
		}
}
