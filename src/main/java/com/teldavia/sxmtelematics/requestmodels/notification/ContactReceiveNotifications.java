package com.teldavia.sxmtelematics.requestmodels.notification;

/**
 * Notification preferences of a contact, as read and written by the notification API.
 */
public class ContactReceiveNotifications {

	//Attributes
	private String firstName;
	private String lastName;
	private ContactPoints contactPoints;
	/**
	 * A plain array, not a list; it stays null until something fills it.
	 */
	private ContactPreference[] preferences;
}
