package com.teldavia.fca.model;

import com.google.gson.Gson;
import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.utils.Constants;
import com.teldavia.fca.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the account's vehicle list (the JSON array the vehicles call returns). Calls without a
 * position are about the selected vehicle, the one at vehicleSelectedPosition. Subscription packages count as
 * expired once their end date is not after the server's time (Constants.SERVER_DATE).
 */
public class VehicleDetails {

    /**
     * 30 days in ms: 30 × 86,400,000 = 2,592,000,000. This is past the int limit of 2,147,483,647,
     * so the L keeps the product a long.
     */
    private static final long EXPIRY_SOON_MILLIS = 30 * 86400000L;
    private static final VehicleDetails vehicleDetails = new VehicleDetails();
    /**
     * Nothing checks this against the list. An out-of-range position makes the lookups return ""
     * or no packages instead of throwing.
     */
    public static int vehicleSelectedPosition;
    // VINs whose expired / expiring-soon notice was given; login drops them and setNewVehicle starts new ones
    public static HashMap<String, Boolean> vehicleWithExpireSoonMap = new HashMap<>();
    public static HashMap<String, Boolean> vehicleWithExpiredMap = new HashMap<>();
    private String vehicleResponse;
    private JSONArray vehicles = new JSONArray();

    public static VehicleDetails getInstance() {
        return vehicleDetails;
    }

    /**
     * Takes a new vehicle list; a null or unreadable one leaves no vehicles.
     */
    public void setVehicleResponse(String response) {
        // The raw string is kept as given even when it does not parse, while vehicles falls back
        // to empty.
        vehicleResponse = response;
        try {
            vehicles = response == null ? new JSONArray() : new JSONArray(response);
        } catch (JSONException e) {
            vehicles = new JSONArray();
        }
    }

    public String getVehicleResponse() {
        return vehicleResponse;
    }

    public void clearVehicle() {
        // Drops both the raw string and the parsed list.
        setVehicleResponse(null);
    }

    /**
     * Starts new notice maps for the session that signs in (the vehicle list stays until the next one).
     */
    public void setNewVehicle() {
        // A map is replaced only when it is null; a map that exists keeps its entries.
        if (vehicleWithExpiredMap == null) {
            vehicleWithExpiredMap = new HashMap<>();
        }
        if (vehicleWithExpireSoonMap == null) {
            vehicleWithExpireSoonMap = new HashMap<>();
        }
    }

    public int getVehicleCount() {
        return vehicles.length();
    }

    public JSONObject getJsonArrayResponse(int position) {
        // Null when the position is out of range or the entry is not a JSON object.
        return vehicles.optJSONObject(position);
    }

    public String getVin() {
        return getVin(vehicleSelectedPosition);
    }

    public String getVin(int position) {
        return value(position, "vin");
    }

    public String getNickName() {
        return getNickNameWithPos(vehicleSelectedPosition);
    }

    public String getNickNameWithPos(int position) {
        return value(position, "nickName");
    }

    public String getVehicleStatus() {
        return value(vehicleSelectedPosition, "status");
    }

    public String getModelYear(int position) {
        // The JSON key is the text of the string resource, so changing that resource changes which
        // field is read.
        return value(position, FcaApplication.getInstance().getString(R.string.model_year));
    }

    public String getMakeName() {
        return getMakeName(vehicleSelectedPosition);
    }

    public String getMakeName(int position) {
        return value(position, FcaApplication.getInstance().getString(R.string.make_name));
    }

    public String getModelName() {
        return getModelName(vehicleSelectedPosition);
    }

    public String getModelName(int position) {
        return value(position, FcaApplication.getInstance().getString(R.string.model_name));
    }

    public String getVehicleImageUrl() {
        return getImageUrl(vehicleSelectedPosition);
    }

    /**
     * Position of the vehicle with this VIN, or 0 (the first) if the account has none.
     */
    public int getPositionByVin(String vin) {
        // indexOf gives -1 for an unknown or null VIN; max turns that into 0.
        return Math.max(indexOf(vin), 0);
    }

    public boolean isValidVIN(String vin) {
        return indexOf(vin) >= 0;
    }

    public void changeVehicleStatus(String vin, String status) {
        try {
            // With an unknown VIN indexOf is -1, getJSONObject throws, and neither the list nor
            // vehicleResponse changes. Otherwise vehicleResponse is rebuilt so it matches the
            // edited list.
            vehicles.getJSONObject(indexOf(vin)).put("status", status);
            vehicleResponse = vehicles.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Vehicle> getVehicles() {
        ArrayList<Vehicle> list = new ArrayList<>();
        for (int i = 0; i < getVehicleCount(); i++) {
            list.add(new Vehicle(getVin(i), getNickNameWithPos(i), getImageUrl(i)));
        }
        return list;
    }

    /**
     * The vehicles a shared place can be sent to: those with the POI service subscribed.
     */
    public ArrayList<EligibleVehicle> getEligibleVehicle() {
        ArrayList<EligibleVehicle> list = new ArrayList<>();
        for (int i = 0; i < getVehicleCount(); i++) {
            // getServiceDetails always puts POI_SERVICE as a Boolean, so the cast never meets a
            // missing key.
            if ((Boolean) getServiceDetails(i).get("POI_SERVICE")) {
                list.add(new EligibleVehicle(getVin(i), getNickNameWithPos(i)));
            }
        }
        return list;
    }

    /**
     * Each service of the selected vehicle (the four remote/POI ones and the vehicle locator) mapped to whether a
     * package that has not expired includes it.
     */
    public HashMap getSubscriptionServiceDetails() {
        return getServiceDetails(vehicleSelectedPosition);
    }

    /**
     * packageExpired (and showPopup) when none of the selected vehicle's packages is still running; null without
     * vehicles.
     */
    public SubscriptionExpiryAlertDetails checkSubscriptionExpiryDetails() {
        // Without vehicles there is no selection to check, hence null instead of a result.
        if (getVehicleCount() == 0) {
            return null;
        }
        // Starts true, so a vehicle with no packages counts as expired; &= keeps it true only if
        // every package has ended.
        boolean expired = true;
        for (SubscriptionPackage subscriptionPackage : getPackages(vehicleSelectedPosition)) {
            expired &= isExpired(subscriptionPackage, 0);
        }
        SubscriptionExpiryAlertDetails details = new SubscriptionExpiryAlertDetails();
        details.setPackageExpired(expired);
        details.setShowPopup(expired);
        return details;
    }

    /**
     * A notice for the first running package of the selected vehicle that ends within 30 days, or null.
     */
    public SubscriptionExpiryAlertDetails checkSubscriptionExpirySoonDetails() {
        for (SubscriptionPackage subscriptionPackage : getPackages(vehicleSelectedPosition)) {
            // Still running now but ended by server time plus 30 days. For example, an end 10 days
            // after SERVER_DATE passes both tests.
            if (!isExpired(subscriptionPackage, 0) && isExpired(subscriptionPackage, EXPIRY_SOON_MILLIS)) {
                SubscriptionExpiryAlertDetails details = new SubscriptionExpiryAlertDetails();
                details.setShowPopup(true);
                // The name comes from the selected vehicle, which is also the vehicle whose
                // packages are checked.
                details.setAlertMessage("Your " + subscriptionPackage.getMarketingName() + " subscription for "
                        + getNickName() + " expires on " + DateTimeUtils.getFormatedDate(true,
                        DateTimeUtils.getFormattedStatusDate(subscriptionPackage.getSubscriptionEndDate())) + ".");
                return details;
            }
        }
        return null;
    }

    private HashMap<String, Object> getServiceDetails(int position) {
        HashMap<String, Object> services = new HashMap<>();
        // All five start false, so every key is present even when the vehicle has no packages.
        for (String service : new String[]{"REMOTE_DOOR_SERVICE", "REMOTE_START_STOP_SERVICE", "HORN_LIGHT_SERVICE",
                "POI_SERVICE", FcaApplication.getInstance().getString(R.string.vehicle_locator_service)}) {
            services.put(service, false);
        }
        for (SubscriptionPackage subscriptionPackage : getPackages(position)) {
            if (!isExpired(subscriptionPackage, 0)) {
                // Any service a running package lists is set true, including names outside the
                // five. An expired package never sets one back to false, so package order does not
                // matter.
                for (Object service : subscriptionPackage.getServices()) {
                    services.put((String) service, true);
                }
            }
        }
        return services;
    }

    /**
     * Whether the package has ended by the server's time plus the given lead (ms).
     */
    private boolean isExpired(SubscriptionPackage subscriptionPackage, long lead) {
        Date end = DateTimeUtils.getFormattedStatusDate(subscriptionPackage.getSubscriptionEndDate());
        // A null end date counts as expired. An end exactly at SERVER_DATE + lead counts too,
        // because the test is <=.
        return end == null || end.getTime() <= Constants.SERVER_DATE + lead;
    }

    private SubscriptionPackage[] getPackages(int position) {
        JSONObject vehicle = vehicles.optJSONObject(position);
        JSONArray packages = vehicle == null ? null : vehicle.optJSONArray("packages");
        // No vehicle or no packages array gives an empty array, so callers loop zero times.
        return packages == null ? new SubscriptionPackage[0]
                : new Gson().fromJson(packages.toString(), SubscriptionPackage[].class);
    }

    private String getImageUrl(int position) {
        JSONObject vehicle = vehicles.optJSONObject(position);
        JSONObject image = vehicle == null ? null : vehicle.optJSONObject("modelImage");
        // optString gives "" when href is missing, so callers get "" and never null.
        return image == null ? "" : image.optString("href");
    }

    private String value(int position, String key) {
        JSONObject vehicle = vehicles.optJSONObject(position);
        // optString gives "" for a missing key, so these getters never return null.
        return vehicle == null ? "" : vehicle.optString(key);
    }

    private int indexOf(String vin) {
        for (int i = 0; i < getVehicleCount(); i++) {
            // getVin never returns null here, so a null vin matches nothing. With duplicate VINs
            // the first one wins.
            if (getVin(i).equals(vin)) {
                return i;
            }
        }
        return -1;
    }
}
