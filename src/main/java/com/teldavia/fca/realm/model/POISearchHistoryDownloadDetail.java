/*
 * Realm record of one place entry for a VIN, with the place's name, address, city, state, phone,
 * distance, rating and coordinates. isDownload tells apart the two kinds of entry that share this
 * table, so every query for one kind must filter on it. searchData and searchDate record what was
 * searched and when. The current-position coordinates, distance and VIN have setters only.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

import java.util.Date;

/**
 * A place search of a vehicle, or a place sent to it (download).
 */
public class POISearchHistoryDownloadDetail extends RealmObject {

    private String vin;
    private String searchData;
    /**
     * Stored as a java.util.Date; it stays null until set, so sorting entries by it must allow for
     * missing dates.
     */
    private Date searchDate;
    /**
     * False by default, so a row saved without setDownload counts as the non-download kind.
     */
    private boolean isDownload;
    private String name;
    private String address;
    private String city;
    private String state;
    private String phoneNumber;
    private String distance;
    /**
     * The device position at the time of the entry, as text, kept apart from poiLat and poiLng,
     * which give the place itself.
     */
    private String currentLat;
    private String currentLng;
    /**
     * A float that defaults to 0, so an unrated place and a place rated zero read the same.
     */
    private float rating;
    private String poiLat;
    private String poiLng;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getSearchData() {
        return searchData;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }

    public void setSearchDate(Date searchDate) {
        this.searchDate = searchDate;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        this.isDownload = download;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setCurrentLat(String currentLat) {
        this.currentLat = currentLat;
    }

    public void setCurrentLng(String currentLng) {
        this.currentLng = currentLng;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getPoiLat() {
        return poiLat;
    }

    public void setPoiLat(String poiLat) {
        this.poiLat = poiLat;
    }

    public String getPoiLng() {
        return poiLng;
    }

    public void setPoiLng(String poiLng) {
        this.poiLng = poiLng;
    }
}
