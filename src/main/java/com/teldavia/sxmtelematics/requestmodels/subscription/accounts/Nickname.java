/*
 * Wraps one nickname string as a request body; it is null until setNickName runs.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

public class Nickname {

    //Attributes
    private String nickName;

    //Setter methods
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
