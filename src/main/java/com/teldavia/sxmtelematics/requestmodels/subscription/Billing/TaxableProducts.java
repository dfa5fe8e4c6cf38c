/*
 * Links one product offer id to its ProductPrice, as an entry in the taxable-products list of a
 * sales tax request. Both fields start null.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.Billing;

import java.io.Serializable;

public class TaxableProducts implements Serializable {

	//Attributes
	private String productOfferId;
	private ProductPrice productPrice;

	//Setter methods
	public void setProductOfferId(String productOfferId){
		this.productOfferId = productOfferId;
	}

	public void setProductPrice(ProductPrice productPrice){
		this.productPrice = productPrice;
	}
}
