package com.teldavia.fca.retrofit.model;

/**
 * Request body of the sign-in call (/as/access_token): user name and password.
 */
public class Login {

    /**
     * The field names are the JSON keys of the request body, so keep them as they are.
     */
    private String username;
    private String passwd;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
