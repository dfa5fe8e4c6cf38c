/*
 * Describes a stored payment card for an account request: an id, a card type, number and expiry, a
 * nickname, a type, the cardholder's first and last names, and a primary-payment flag. It matches
 * the billing PaymentMethod field for field, except that it has no one-time-payment flag. All
 * values are stored as given with no format checks, and isPrimaryPayment is false until set.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

import java.io.Serializable;

public class PaymentDetails implements Serializable {

	//Attributes
	private String id;
	private String cardType;
	private String cardNumber;
	private String expiryDate;
	private String nickName;
	private String type;
	private String cardholderFirstName;
	private String cardholderLastName;
	private boolean isPrimaryPayment;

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
}
