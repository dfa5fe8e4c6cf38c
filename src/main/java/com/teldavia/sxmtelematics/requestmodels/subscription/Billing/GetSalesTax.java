/*
 * Carries the input for a sales tax lookup: a vehicle VIN, a billing Address, the total product
 * price and the taxable products. All four fields start null and are filled by their setters in
 * any order.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.Billing;

import com.teldavia.sxmtelematics.requestmodels.Address;

import java.io.Serializable;

public class GetSalesTax implements Serializable {

	//Attributes
	private TotalProductPrice totalProductPrice;
	private String vin;
	private Address billingAddress;
	/**
	 * Each TaxableProducts entry pairs an offer id with its ProductPrice, and the array is stored
	 * exactly as passed.
	 */
	private TaxableProducts[] taxableProducts;

	//Setter methods
	public void setTotalProductPrice(TotalProductPrice totalProductPrice){
		this.totalProductPrice = totalProductPrice;
	}

	public void setVin(String vin){
		this.vin = vin;
	}

	public void setBillingAddress(Address billingAddress){
		this.billingAddress = billingAddress;
	}

	public void setTaxableProducts(TaxableProducts[] taxableProducts){
		this.taxableProducts = taxableProducts;
	}
}
