/*
 * Gathers everything needed to create subscriptions for one vehicle in a single Serializable body:
 * subscriber type, chosen product offer ids, promotions, sales rep and channel, dealer, payment
 * method, service opt-outs and the products total. Each setter stores its argument directly, with
 * no checks. Until its setter runs, a field stays null, except waveSubscriptions, which stays
 * false.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.Billing;

import com.teldavia.sxmtelematics.requestmodels.subscription.products.Promotions;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if every non-null field value is itself
 * serializable, and that includes the SalesRep, Promotions, PaymentMethod, ServiceOptions and
 * ProductPrice values.
 */
public class CreateSubscriptions implements Serializable {

	//Attributes
	private String subscriberType;
	private String[] productOfferIds;
	private SalesRep salesRep;
	/**
	 * purchaseDate is kept as plain text, and no date parsing or format check happens here.
	 */
	private String purchaseDate;
	private String vin;
	private Promotions[] promotions;
	private String salesChannel;
	private PaymentMethod paymentMethod;
	private boolean waiveSubscriptions;
	private ServiceOptions[] serviceOptions;
	private String dealerId;
	private ProductPrice productsTotalAmount;
	/**
	 * This is a String rather than a boolean, so it is passed through as whatever text the caller
	 * supplies.
	 */
	private String usePaymentMethodOnFileAuthorization;

	//Setter methods
	public void setSubscriberType(String subscriberType){
		this.subscriberType = subscriberType;
	}

	public void setProductOfferIds(String[] productOfferIds){
		this.productOfferIds = productOfferIds;
	}

	public void setSalesRep(SalesRep salesRep){
		this.salesRep = salesRep;
	}

	public void setPurchaseDate(String purchaseDate){
		this.purchaseDate = purchaseDate;
	}

	public void setVin(String vin){
		this.vin = vin;
	}

	public void setPromotions(Promotions[] promotions){
		this.promotions = promotions;
	}

	public void setSalesChannel(String salesChannel){
		this.salesChannel = salesChannel;
	}

	public void setPaymentMethod(PaymentMethod paymentMethod){
		this.paymentMethod = paymentMethod;
	}

	public void setWaiveSubscriptions(boolean waiveSubscriptions){
		this.waiveSubscriptions = waiveSubscriptions;
	}

	public void setServiceOptions(ServiceOptions[] serviceOptions){
		this.serviceOptions = serviceOptions;
	}

	public void setDealerId(String dealerId){
		this.dealerId = dealerId;
	}

	public void setProductsTotalAmount(ProductPrice productsTotalAmount){
		this.productsTotalAmount = productsTotalAmount;
	}

	public void setUsePaymentMethodOnFileAuthorization(String usePaymentMethodOnFileAuthorization) {
		this.usePaymentMethodOnFileAuthorization = usePaymentMethodOnFileAuthorization;
	}
}
