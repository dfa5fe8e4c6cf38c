/*
 * Polls the status of one remote command and gives up after a fixed number of runs. Each run adds
 * 15 to a counter; runs 1 to 12 (15 through 180, all at most 181) ask the listener to query the
 * status type mapped from the command, sending the stored request id. Run 13 (195) cancels the
 * task and, for the seven command types, reports a timeout with that id. It makes no network call
 * itself.
 */
package com.teldavia.fca.handler;

import com.teldavia.fca.interfaces.FCAAPIResponse;

import java.util.HashMap;
import java.util.TimerTask;

public class TimerHandler extends TimerTask {

    private final FCAAPIResponse fcaapiResponse;
    /**
     * A SendRequest command code, set before the task is scheduled.
     */
    private int serviceType;
    /**
     * Server request id sent with every status poll and with the timeout.
     */
    private String srID;
    private int timerValue = 0;

    public TimerHandler(FCAAPIResponse fcaResponse) {
        fcaapiResponse = fcaResponse;
    }

    public void setServiceType(int type) {
        this.serviceType = type;
    }

    public void setSrID(String srID) {
        this.srID = srID;
    }

    private String getSrID() {
        return srID;
    }

    @Override
    public void run() {
        timerValue = timerValue + 15;

        if (timerValue <= 181) {
            getRemoteServiceStatus();
        } else {
            cancel();
            // Only command types with a status mapping report the timeout; any other type stops
            // silently.
            if (serviceType == SendRequest.LOCK_DOOR || serviceType == SendRequest.UNLOCK_DOOR || serviceType == SendRequest.REMOTE_START || serviceType == SendRequest.REMOTE_STOP
                    || serviceType == SendRequest.FLASH_LIGHTS || serviceType == SendRequest.LOCATION_REQUEST_TO_VEHICLE || serviceType == SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR) {
                HashMap<String, Object> timeOutInfo = new HashMap<>();
                timeOutInfo.put("serviceRequestId", getSrID());
                fcaapiResponse.onTimeoutServiceStatus(serviceType, timeOutInfo);
            }
        }
    }

    private void getRemoteServiceStatus() {

        int type;
        switch (serviceType) {
            case SendRequest.REMOTE_START:
                type = SendRequest.REMOTE_START_STATUS;
                break;
            case SendRequest.REMOTE_STOP:
                type = SendRequest.REMOTE_STOP_STATUS;
                break;
            case SendRequest.FLASH_LIGHTS:
                type = SendRequest.FLASH_LIGHTS_STATUS;
                break;
            case SendRequest.LOCK_DOOR:
                type = SendRequest.LOCK_DOOR_STATUS;
                break;
            case SendRequest.UNLOCK_DOOR:
                type = SendRequest.UNLOCK_DOOR_STATUS;
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                type = SendRequest.LOCATION_REQUEST_TO_VEHICLE_STATUS;
                break;
            case SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR:
                type = SendRequest.FLASH_LIGHTS_STATUS;
                break;
            default:
                // Unknown command types poll with 0, which equals SendRequest.GET_AUTH_TOKEN.
                type = 0;
                break;
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("serviceRequestId", getSrID());
        fcaapiResponse.onCheckRemotePollingServiceStatus(type, info);
    }
}
