/*
 * Declares the callbacks through which API request outcomes reach a caller: success,
 * authentication, session, version, network and timeout results each have their own method. Most
 * carry the int request code of the call that produced them, so one implementer can route results
 * from several requests. There are no default methods, so an implementer must provide every one.
 */
package com.teldavia.fca.interfaces;

import com.teldavia.sxmtelematics.requestmodels.notification.ContactReceiveNotifications;

import java.util.HashMap;

public interface FCAAPIResponse {

	void onSuccessfulAuthentication(String sessionId, String authToken);

	void onReRegisterDevice(String responseData, String errorCategory);

	void onExpirationDateError(boolean expiringToday, int errorTypes);

	void onServerError(int apiRequestCode, String message);

	void onCertificateValidationError(String error);

	/**
	 * resData holds Object values, so the implementer must cast each entry to its expected type.
	 */
	void onCheckRemotePollingServiceStatus(int requestCode, HashMap<String, Object> resData);

	void onAuthenticationError(int errorCode, String errorDescription);

	void onEmptyVehicle();

	void onSuccessVehicleDetail();

	void onUIUpdateForSuccessfulService(int apiRequestCode);

	/**
	 * Two overloads differ only by the int statusCode placed before errorCode; a call with (int,
	 * String, String) resolves to this one, so an implementer must handle both.
	 */
	void onInvalidError(int apiRequestCode, String errorCode, String message);

	void onInvalidError(int apiRequestCode, int statusCode, String errorCode, String message);

	void onInvalidClient();

	void noAddressAssociated();

	void onSuccessRegisterVehicle();

	void onSuccessAssistanceNumber();

	void onNetworkError(int apiRequestCode);

	void onLogout(int apiRequestCode);

	void onConnectionTimeoutError(int apiRequestCode);

	void onErrorRemoteServiceCallInSVLInProgress();

	void onMinVersionSupportError(boolean versionError);

	void onExpiredApp();

	void onTimeoutServiceStatus(int requestCode, HashMap<String, Object> resData);

	void onTimeoutError(int requestCode);

	void onServiceStatusReceived(int apiRequestCode, int serviceStatus);

	void onSuccessVehicleInformation(int apiRequestCode, String response);

	void onSuccessUpdateNickName(int apiRequestCode, String response);

	void onStopServiceStatus(int requestCode, boolean showProgress);

	/**
	 * The short form carries the raw responseData with the contact fields; the seven-string
	 * overload below is a separate method that must also be implemented.
	 */
	void onSuccessContactSearch(String contactName, String contactNumber, String address, String responseData);

	/**
	 * Extended form of the contact search result that also carries the location and distance.
	 */
	void onSuccessContactSearch(String contactName, String contactNumber, String address, String latitude, String longitude,
	                            String distanceUnit, String distanceValue);

	void onSuccessPOISearchDetail(int apiRequestCode, String responseData);

	void onTokenRefresh(int apiRequestCode);

	void onPOISearchTimeout(int apiRequestCode);

	void onSuccessPOIToVehicle();

	void onSuccessApi(int apiRequestCode, String responseData);

	void onSearchEmptyResponse();

	void onSuccessNotificationPreference(ContactReceiveNotifications contactReceiveNotifications);
}
