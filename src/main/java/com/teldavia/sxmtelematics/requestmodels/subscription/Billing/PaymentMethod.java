/*
 * Describes one payment method for a billing request: an id, a card type, number and expiry, a
 * nickname, a type, the cardholder's first and last names, and two flags that mark a primary
 * payment and a one-time payment. The class is Serializable and has setters only. Card number and
 * expiry are held as strings, so leading zeros and separators are kept exactly as given.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.Billing;

import java.io.Serializable;

public class PaymentMethod implements Serializable {

	//Attributes
	private String id;
	private String cardType;
	private String cardNumber;
	private String expiryDate;
	private String nickName;
	private String type;
	private String cardholderFirstName;
	private String cardholderLastName;
	/**
	 * Both boolean flags default to false when their setters are not called.
	 */
	private boolean isPrimaryPayment;
	private boolean oneTimePayment;

	//Setter methods

	public void setId(String id) {
		this.id = id;
	}

	public void setIsPrimaryPayment(boolean isPrimaryPayment) {
		this.isPrimaryPayment = isPrimaryPayment;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setCardholderLastName(String cardholderLastName) {
		this.cardholderLastName = cardholderLastName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardholderFirstName(String cardholderFirstName) {
		this.cardholderFirstName = cardholderFirstName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setOneTimePayment(boolean oneTimePayment) {
		this.oneTimePayment = oneTimePayment;
	}
}
