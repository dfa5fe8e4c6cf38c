/*
 * Groups an account's email, postal address and phone arrays. Unlike the notification
 * ContactPoints, it has getters and holds addresses instead of push addresses. Each getter returns
 * the very array its setter received, so an element changed through either reference changes what
 * this object holds, and an array that was never set comes back as null.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

import com.teldavia.sxmtelematics.requestmodels.Address;
import com.teldavia.sxmtelematics.requestmodels.Emails;
import com.teldavia.sxmtelematics.requestmodels.Phones;

import java.io.Serializable;

public class ContactPoints implements Serializable {

	//Attributes
	private Emails[] emails;
	private Address[] addresses;
	private Phones[] phones;

	//Setter methods
	public void setEmails(Emails[] emails){
		this.emails = emails;
	}

	public void setAddresses(Address[] addresses){
		this.addresses = addresses;
	}

	public void setPhones(Phones[] phones){
		this.phones = phones;
	}

	//Getter methods

	public Emails[] getEmails() {
		return emails;
	}

	public Address[] getAddresses() {
		return addresses;
	}

	public Phones[] getPhones() {
		return phones;
	}
}
