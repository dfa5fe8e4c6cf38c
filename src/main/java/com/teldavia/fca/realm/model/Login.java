/*
 * Realm record of the signed-in user: identity, email and password, authorization and session
 * strings, environment, flags for saved credentials and accepted terms, a login status and login
 * and logout times. Field names form the stored Realm schema, so renaming, adding or removing one
 * changes that schema.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in user; userId is the primary key.
 */
public class Login extends RealmObject {

    /**
     * Primary key, so Realm holds at most one Login per userId; storing another with the same
     * value must go through Realm's or-update calls, or the insert fails.
     */
    @PrimaryKey
    private String userId;
    private String encryptedUserId;
    private String email;
    private String password;
    private String authorization;
    private String sessionID;
    private String environment;
    /**
     * The getter is isCredentialSaved and the setter setCredentialSaved; the field itself keeps
     * the "is" prefix in the schema.
     */
    private boolean isCredentialSaved;
    private boolean isAcceptTOS;
    /**
     * A plain int with no fixed set of values here; zero is its default.
     */
    private int loginStatus;
    /**
     * Both times are longs defaulting to zero until set; their unit is not fixed by this class.
     */
    private long loginTime;
    private long logoutTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEncryptedUserId(String encryptedUserId) {
        this.encryptedUserId = encryptedUserId;
    }

    public String getEncryptedUserId() {
        return encryptedUserId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public boolean isCredentialSaved() {
        return isCredentialSaved;
    }

    public void setCredentialSaved(boolean credentialSaved) {
        this.isCredentialSaved = credentialSaved;
    }

    public void setAcceptTOS(boolean acceptTOS) {
        this.isAcceptTOS = acceptTOS;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setLogoutTime(long logoutTime) {
        this.logoutTime = logoutTime;
    }
}
