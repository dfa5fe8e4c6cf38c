/*
 * Decorates another Retrofit Client. Before each request it checks connectivity through
 * NetworkUtil and fails fast with an IOException when the connection type is 0; otherwise it hands
 * the unchanged request to the wrapped client. Retrofit reports that IOException as a NETWORK-kind
 * error, the kind SXMTelematicsErrorHandler wraps in SXMTelematicsErrorBackUp.
 */
package com.teldavia.sxmtelematics.utils;

import com.teldavia.sxmtelematics.service.SXMTelematicsManagers;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class SXMTelematicsConnectionDetectorClient implements retrofit.client.Client {

    private SXMTelematicsApiCallback mCallback;
    private Client wrappedClient;

    public SXMTelematicsConnectionDetectorClient(Client wrappedClient) {
        this.wrappedClient = wrappedClient;
    }

    public void setCallback(SXMTelematicsApiCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public Response execute(Request request) throws IOException {
        if (NetworkUtil.getConnectionType(SXMTelematicsManagers.getContext()) == 0) {
            throw new IOException("No connectivity, please check your network connection");
        } else {
            JSONObject obj;
            if (SXMTelematicsLogService.getInstance().isEnable()) {
                try {
                    obj = new JSONObject();
                    if (request.getBody() != null) {
                        // The cast assumes a TypedByteArray body. Any other body type throws here,
                        // the catch below absorbs it, and the request still proceeds.
                        String body = new String(((TypedByteArray) request.getBody()).getBytes());
                        obj.put("body", body);
                    }
                    obj.put("headers", request.getHeaders().toString());
                    obj.put("method", request.getMethod());
                    obj.put("url", URLDecoder.decode(request.getUrl(), "UTF-8"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The request is forwarded whether or not the logging block above succeeded, so
            // logging problems never block a call.
            return wrappedClient.execute(request);
        }
    }
}
