/*
 * Names a service, an id and the notification types that apply to it, as one contact preference in
 * a request. The setters may be called in any order, and fields that are never set stay null.
 */
package com.teldavia.sxmtelematics.requestmodels.notification;

public class ContactPreference {

	//Attributes
	private NotificationType[] notificationTypes;
	private String serviceName;
	private String id;

	//Setter methods
	public void setId(String id) {
		this.id = id;
	}

	public void setNotificationTypes(NotificationType[] notificationTypes) {
		this.notificationTypes = notificationTypes;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
