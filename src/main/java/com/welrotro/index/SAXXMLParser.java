package com.welrotro.index;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SAXXMLParser {

		public static List<clsCompany> parse(InputStream is) {
		    List<clsCompany> companyitems = null;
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
		        SAXXMLHandler saxHandler = new SAXXMLHandler();
		        // store handler in XMLReader
		        xmlReader.setContentHandler(saxHandler);
		        // the process starts
		        xmlReader.parse(new InputSource(is));
		        // get the parsed data
		        companyitems = saxHandler.getCompanyItems();
		    } catch (Exception ex) {
		        Log.d("XML", "SAXXMLParser: parse() failed");
		        ex.printStackTrace();
		    }
		    // return result
		    return companyitems;
		}
}
