/*
 * Adapts Retrofit's success and failure callbacks into two abstract hooks for subclasses:
 * onSuccess always receives a map, and onFailure always receives an SXMTelematicsError. On
 * failure, the error body is converted to SXMTelematicsError when possible; otherwise one is built
 * from the Retrofit message. On success, the raw body text is parsed with SXMTelematicsJsonParser,
 * and list or string results are wrapped under the key "list" so the hook's map signature holds.
 */
package com.teldavia.sxmtelematics.utils;

import com.teldavia.sxmtelematics.errors.SXMTelematicsError;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SXMTelematicsApiCallback<T> implements Callback<T> {

    public abstract void onFailure(SXMTelematicsError error);

    public abstract void onSuccess(Map<String, Object> data, Response response);

    //region Override Methods

    @Override
    public void failure(RetrofitError error) {
        JSONObject obj;
        try {
            // Request details are gathered only while logging is enabled. Any exception here is
            // printed, and the failure path still continues.
            if (SXMTelematicsLogService.getInstance().isEnable()) {
                try {
                    String response = SXMTelematicsUtility.getStringFromRawResponse(error.getResponse());
                    obj = new JSONObject();
                    obj.put("response", response);
                    obj.put("headers", error.getResponse().getHeaders().toString());
                    obj.put("url", URLDecoder.decode(error.getUrl(), "UTF-8"));
                    obj.put("error_code", error.getResponse().getStatus());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SXMTelematicsError telematicsError;
            try {
                // getBodyAs may throw a RuntimeException when the body cannot be converted. That
                // case is treated like a missing body, so the message-based fallback below runs.
                telematicsError = (SXMTelematicsError) error.getBodyAs(SXMTelematicsError.class);
            } catch (RuntimeException e) {
                telematicsError = null;
            }
            if (telematicsError != null) {
                telematicsError.setRawResponse(error.getResponse());
                onFailure(telematicsError);
            } else {
                telematicsError = new SXMTelematicsError(error.getMessage());
                telematicsError.setRawResponse(error.getResponse());
                onFailure(telematicsError);
            }
        } catch (Exception e) {
            // Exceptions raised anywhere above end here, including one thrown by a subclass's
            // onFailure, and no further hook runs.
            if (e.getMessage() != null) {
                String message = e.getMessage();
            }
        }
    }

    @Override
    public void success(T result, Response response) {

        // With a null response, neither hook is called.
        if (response != null) {
            String rawData = SXMTelematicsUtility.getStringFromRawResponse(response);
            try {
                if (SXMTelematicsLogService.getInstance().isEnable()) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("body", rawData);
                        obj.put("headers", response.getHeaders().toString());
                        obj.put("status", response.getStatus());
                        obj.put("url", URLDecoder.decode(response.getUrl(), "UTF-8"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Example: the body [1,2] parses to a List and reaches onSuccess as {list=[1,2]}.
                // A top-level number, boolean or null parses to null, matches no branch, and no
                // hook fires.
                Object object = SXMTelematicsJsonParser.jsonString2Map(rawData);
                if (object instanceof Map) {
                    onSuccess((Map<String, Object>) object, response);
                } else if (object instanceof List) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("list", object);
                    onSuccess(map, response);
                } else if (object instanceof String) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("list", object);
                    onSuccess(map, response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                SXMTelematicsError error = new SXMTelematicsError(e.getMessage());
                error.setRawResponse(response);
                onFailure(error);
            } catch (Exception e) {
                // This catch also covers onSuccess itself. An exception thrown by a subclass's
                // onSuccess therefore leads to onFailure being called for the same response.
                e.printStackTrace();
                SXMTelematicsError error = new SXMTelematicsError(e.getMessage());
                error.setRawResponse(response);
                onFailure(error);
            }
        }
    }

    //endregion
}
