/*
 * Realm record of one service request for a vehicle: its name and code, the status integer with
 * the time it last changed, the response text, a subtitle, a read flag and timeIn.
 * serviceRequestID identifies the row, so one request updates a single record over its life
 * instead of adding new ones.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A remote command or alert and its status (0 open, 1 success, 2 failure); serviceRequestID is the primary key.
 */
public class ServiceStatus extends RealmObject {

    /**
     * Primary key, so Realm keeps one ServiceStatus per request id; saving a later status for the
     * same id must use Realm's or-update calls, or the insert fails.
     */
    @PrimaryKey
    private String serviceRequestID;
    private String vin;
    private String nickName;
    private String serviceName;
    private int serviceCode;
    /**
     * Defaults to 0 for a new record; its values are not checked here.
     */
    private int status;
    /**
     * Stays null until a status update sets it.
     */
    private Date statusUpdateTime;
    /**
     * Raw response text, stored as received; it is not parsed here.
     */
    private String serviceResponse;
    private String subTitle;
    /**
     * Set only; with a default of false, a new record starts unread.
     */
    private boolean isRead;
    /**
     * A long defaulting to zero; its unit is not fixed by this class.
     */
    private long timeIn;

    public String getServiceRequestID() {
        return serviceRequestID;
    }

    public void setServiceRequestID(String serviceRequestID) {
        this.serviceRequestID = serviceRequestID;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getStatusUpdateTime() {
        return statusUpdateTime;
    }

    public void setStatusUpdateTime(Date statusUpdateTime) {
        this.statusUpdateTime = statusUpdateTime;
    }

    public String getServiceResponse() {
        return serviceResponse;
    }

    public void setServiceResponse(String serviceResponse) {
        this.serviceResponse = serviceResponse;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public void setTimeIn(long timeIn) {
        this.timeIn = timeIn;
    }
}
