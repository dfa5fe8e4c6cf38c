/*
 * Groups the contact arrays for a notification request: emails, push-notification addresses and
 * phones. Each setter keeps the caller's array reference, so later edits to that array show
 * through, and an array that is never set stays null.
 */
package com.teldavia.sxmtelematics.requestmodels.notification;

import com.teldavia.sxmtelematics.requestmodels.Emails;
import com.teldavia.sxmtelematics.requestmodels.Phones;

public class ContactPoints {

	//Attributes
	private Emails[] emails;
	private PushNotificationAddress[] PushNotificationAddress;
	private Phones[] phones;

	//Setter methods
	public void setEmails(Emails[] emails){
		this.emails = emails;
	}

	/**
	 * The parameter and the field share their name with their element type, so
	 * this.PushNotificationAddress is needed to reach the field.
	 */
	public void setPushNotificationAddress(PushNotificationAddress[] PushNotificationAddress){
		this.PushNotificationAddress = PushNotificationAddress;
	}

	public void setPhones(Phones[] phones){
		this.phones = phones;
	}
}
