package com.teldavia.sxmtelematics.errors;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Custom error Class for APIs with generated RetroFit Error data
 */
public class SXMTelematicsErrorBackUp extends Throwable {
    /**
     * When null, every getter returns -1 or null instead of throwing. The RetrofitError itself is
     * not kept.
     */
    private SXMTelematicsError err;
    public SXMTelematicsErrorBackUp(RetrofitError e){
        err = (SXMTelematicsError)e.getBodyAs(SXMTelematicsError.class);

    }

    /**
     * Gets status code.
     * @return the status code
     */
    public int getStatus(){
        // -1 is never a real HTTP status, so it signals an error with no parsed body.
        return err == null ? -1:err.getStatus();
    }

    /**
     * Gets error code.
     * @return the error code
     */
    public String getCode(){
        return err == null ? null:err.getCode();
    }

    /**
     * Gets error message with code.
     * @return the error message
     */
    @Override
    public String getMessage(){
        // Overrides Throwable's message with the parsed body's message. Returns null when there is
        // no body.
        return err == null ? null:err.getMessage();
    }

    /**
     * Gets error fault info
     * @return the error fault info
     */
    public ArrayList<String> getFaultInfo(){
        return err == null ? null:err.getFaultInfo();
    }

}
