package com.teldavia.fca.retrofit.model;

/**
 * Reply of the sign-in call (/as/access_token): the access token and the account id.
 */
public class AuthToken {

    /**
     * The snake-case names are the JSON keys of the reply, so renaming them stops the fields being
     * filled.
     */
    private String access_token;
    private String account_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getAccount_id() {
        return account_id;
    }
}
