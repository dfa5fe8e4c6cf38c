/*
 * Holds an error reply of the telematics APIs. Status, code, message and fault list come from the
 * response body, and the raw HTTP response is added separately through setRawResponse.
 */
package com.teldavia.sxmtelematics.errors;

import java.util.ArrayList;

import retrofit.client.Response;

/**
 * Error body of the telematics APIs, read by Gson; the raw response is attached afterwards.
 */
public class SXMTelematicsError {
    private int status;
    private String code;
    private String message;
    private ArrayList<String> faultInfo;
    /**
     * Marked transient, so Gson skips it when reading or writing the body; it stays null until
     * setRawResponse is called.
     */
    private transient Response rawResponse;

    /**
     * Builds an error with only a message; status stays 0 and the other fields stay null.
     */
    public SXMTelematicsError(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<String> getFaultInfo() {
        return faultInfo;
    }

    public Response getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(Response rawResponse) {
        this.rawResponse = rawResponse;
    }
}
