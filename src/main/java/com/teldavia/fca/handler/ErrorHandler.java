/*
 * Turns an SXMTelematicsError into calls on the FCAAPIResponse given at construction. handleError
 * first matches the message against string resources for connectivity, missing account id,
 * timeout, connection timeout or unreachable network, and missing address. It then reports
 * certificate failures or passes the error on to handleFCAError, which dispatches on the HTTP
 * status. A null message goes straight to onInvalidClient.
 */
package com.teldavia.fca.handler;

import com.teldavia.fca.R;
import com.teldavia.fca.activity.TabActivity;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.interfaces.FCAAPIResponse;
import com.teldavia.sxmtelematics.errors.SXMTelematicsError;

import java.util.ArrayList;

/**
 * This class is being used to handle errors based on response status and codes and message.
 */
public class ErrorHandler {
    private FCAAPIResponse fcaapiResponse;
    public static final String ERROR_CODE_INVALID_PIN = "CV40006";
    /**
     * With status 400, this code causes the fault info to be searched for a service-in-progress
     * message.
     */
    public static final String REMOTE_SERVICE_IN_SVL = "CV40001";
    public static final String ERROR_CODE_LOCKED_OUT = "CV40017";

    public ErrorHandler(FCAAPIResponse response) {
        this.fcaapiResponse = response;
    }

    public void handleError(int type, SXMTelematicsError error) {
        String message = error.getMessage();
        if (message != null) {
            //connection issues
            if (message.equalsIgnoreCase(FcaApplication.getInstance().getString(R.string.connectivity_issue_message))) {
                fcaapiResponse.onNetworkError(type);
            } else if (message.equalsIgnoreCase(FcaApplication.getInstance().getString(R.string.account_id_not_set))) {
                fcaapiResponse.onLogout(type);
            } else if (message.equalsIgnoreCase(FcaApplication.getInstance().getString(R.string.timeout_issue))) {
                fcaapiResponse.onTimeoutError(type);
            } else if (message.contains(FcaApplication.getInstance().getString(R.string.connection_timeout))
                    || message.contains(FcaApplication.getInstance().getString(R.string.network_unreachable))) {
                fcaapiResponse.onConnectionTimeoutError(type);
            } else if (message.contains(FcaApplication.getInstance().getString(R.string.no_address_associated))) {
                fcaapiResponse.noAddressAssociated();
            }

            //certificate issue
            if (message.contains("java.security.cert.CertPathValidatorException") || message.contains("java.security.cert.CertificateExpiredException")) {
                fcaapiResponse.onCertificateValidationError(message);
            } else {
                handleFCAError(type, error);
            }

        } else {
            fcaapiResponse.onInvalidClient();
        }
    }

    private void handleFCAError(int requestType, SXMTelematicsError error) {
        // The drawer state is set to true for every status before dispatching.
        TabActivity.setDrawerState(true);
        int status = error.getStatus();
        String message = error.getMessage();

        switch (status) {
            case 400:
                // For a 400 the code must be non-null, because equalsIgnoreCase is called on it.
                String code = error.getCode();
                if (code.equalsIgnoreCase(REMOTE_SERVICE_IN_SVL)) {
                    ArrayList<String> faultInfo = error.getFaultInfo();
                    // The first fault string containing svr_is_in_progress reports an SVL service
                    // in progress. If none matches, the variant with the status is used; an empty
                    // list uses the three-argument variant.
                    if (faultInfo.size() != 0) {
                        for (String str : faultInfo) {
                            if (str.contains(FcaApplication.getInstance().getString(R.string.svr_is_in_progress))) {
                                fcaapiResponse.onErrorRemoteServiceCallInSVLInProgress();
                                return;
                            }
                        }
                        fcaapiResponse.onInvalidError(requestType, status, code, message);
                        return;

                    } else {
                        fcaapiResponse.onInvalidError(requestType, code, message);
                    }
                } else
                    fcaapiResponse.onInvalidError(requestType, code, message);
                break;
            case 401:
                fcaapiResponse.onAuthenticationError(requestType, message);
                break;
            case 403:
                // Only request type 1 treats a 403 as an authentication error.
                if (requestType == 1) {
                    fcaapiResponse.onAuthenticationError(requestType, message);
                } else {
                    fcaapiResponse.onInvalidError(requestType, error.getCode(), message);
                }
                break;
            case 404:
                // For GET_VEHICLE the status is passed too, so the caller can tell a 404 apart
                // from other invalid errors.
                if (requestType == SendRequest.GET_VEHICLE) {
                    fcaapiResponse.onInvalidError(requestType, status, error.getCode(), message);
                } else {
                    fcaapiResponse.onInvalidError(requestType, error.getCode(), message);
                }
                break;

            case 503:
                fcaapiResponse.onServerError(requestType, message);
                break;
            case 405:
            case 406:
            case 409:
            case 412:
            case 415:
            case 429:
                fcaapiResponse.onInvalidError(requestType, error.getCode(), message);
                break;

            // Any other status, such as 500, reports the generic error string instead of the
            // server's message.
            default:
                String errMsg = FcaApplication.getInstance().getString(R.string.generic_error_message);
                fcaapiResponse.onServerError(requestType, errMsg);
                break;
        }
    }

}
