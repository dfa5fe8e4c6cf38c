/*
 * Carries an update to a subscription: an id, a type, a PrimarySubscriber, the name-change terms
 * text, and two flags for name change and terms acceptance. Its boolean setters keep the "Is"
 * prefix, as in setIsNameChange and setIsTCAccepted. Both flags default to false, and the class
 * has no getters.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

public class UpdateSubscription {

	//Attributes
	private String id;
	private PrimarySubscriber primarySubscriber;
	private boolean isNameChange;
	private String type;
	private boolean isTCAccepted;
	private String nameChangeTC;

	//Setter methods
	public void setId(String id) {
		this.id = id;
	}

	public void setPrimarySubscriber(PrimarySubscriber primarySubscriber) {
		this.primarySubscriber = primarySubscriber;
	}

	public void setIsNameChange(boolean isNameChange) {
		this.isNameChange = isNameChange;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIsTCAccepted(boolean isTCAccepted) {
		this.isTCAccepted = isTCAccepted;
	}

	public void setNameChangeTC(String nameChangeTC) {
		this.nameChangeTC = nameChangeTC;
	}
}
