/*
 * Request body for the password-reset call, holding only a username.
 */
package com.teldavia.fca.retrofit.model;

public class ResetPassword {
	
	private String username;
	
	public void setUsername(final String userName)
	{
		this.username = userName;
	}

}
