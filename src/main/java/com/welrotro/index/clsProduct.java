/*
 * Holds a product's title and description as strings, as returned by SAXXMLParserProduct.
 */
package com.welrotro.index;

public class clsProduct {
	
		private String PRODUCT_TITLE;
		private String PRODUCT_DESCRIPTION;

		public String getProductTitle() {
			return PRODUCT_TITLE;
		}

		public void setProductTitle(final String PRODUCT_TITLE) {
			this.PRODUCT_TITLE = PRODUCT_TITLE;
		}

		/**
		 * The products screen loads this text into its WebView as HTML.
		 */
		public String getProductDescription() {
			return PRODUCT_DESCRIPTION;
		}

		public void setProductDescription(final String PRODUCT_DESCRIPTION) {
			this.PRODUCT_DESCRIPTION = PRODUCT_DESCRIPTION;
		}

}
