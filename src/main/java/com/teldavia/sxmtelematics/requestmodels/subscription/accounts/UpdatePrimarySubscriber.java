/*
 * Carries an update to the primary subscriber: an id, a type, the name-change terms text, flags
 * for terms acceptance and name change, and the new subscriber details. Unlike UpdateSubscription,
 * it is Serializable and pairs every field with a getter.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

import java.io.Serializable;

public class UpdatePrimarySubscriber implements Serializable {

	//Attributes
	private String id;
	private String type;
	private String nameChangeTC;
	private boolean isTCAccepted;
	private boolean isNameChange;
	private AddUserToSubscriber primarySubscriber;

	//Setter methods
	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setNameChangeTC(String nameChangeTC) {
		this.nameChangeTC = nameChangeTC;
	}

	/**
	 * The setter drops the "is" prefix of the field, giving setTCAccepted and its getter
	 * isTCAccepted. The name-change flag follows the same pattern, and both flags default to
	 * false.
	 */
	public void setTCAccepted(boolean TCAccepted) {
		isTCAccepted = TCAccepted;
	}

	public void setNameChange(boolean nameChange) {
		isNameChange = nameChange;
	}

	/**
	 * The field is named primarySubscriber, but it holds an AddUserToSubscriber rather than a
	 * PrimarySubscriber.
	 */
	public void setPrimarySubscriber(AddUserToSubscriber addUserToSubscriber) {
		this.primarySubscriber = addUserToSubscriber;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getNameChangeTC() {
		return nameChangeTC;
	}

	public boolean isTCAccepted() {
		return isTCAccepted;
	}

	public boolean isNameChange() {
		return isNameChange;
	}

	public AddUserToSubscriber getPrimarySubscriber() {
		return primarySubscriber;
	}
}
