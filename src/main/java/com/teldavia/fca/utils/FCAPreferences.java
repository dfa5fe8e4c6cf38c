/*
 * Keeps app settings and small cached values in the default SharedPreferences through static
 * getter and setter pairs that share one key each. That key is a constant, a caller-given key, the
 * text of a string resource, or a prefix with a VIN appended so each vehicle gets its own entry.
 * Methods taking a Context read that context's preferences, and the rest use the FcaApplication
 * instance. Every write ends in apply(), so the next read sees the new value at once while the
 * disk write happens later. The login lockout, the key pair used by SystemUtils for encryption,
 * and the PIN record stored as Gson JSON also live here.
 */
package com.teldavia.fca.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.model.Vehicle;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.model.PinCache;

import java.security.InvalidKeyException;
import java.util.ArrayList;

public class FCAPreferences {

    /**
     * Each getter and its setter share these key names; renaming one leaves values already stored
     * under the old name unreachable.
     */
    private static final String UNIT = "UNIT";
    /**
     * This counter is separate from INVALID_LOGIN_COUNT. In this class only setInvalidPinAttempt
     * and deleteAllCache change it.
     */
    private static final String PIN_ATTEMPT = "PIN_ATTEMPT";
    private static final String EXPIRATION_POPUP_LAST_SHOWN = "EXPIRATION_POPUP_LAST_SHOWN";
    private static final String INVALID_LOGIN_COUNT = "INVALID_LOGIN_COUNT";
    private static final String INVALID_LOGIN_TIME = "INVALID_LOGIN_TIME";

    /**
     * Set Map Options flag
     *
     * @param context
     * @param options
     */
    public static void setMapOptions(Context context, int options) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("MAP_OPTIONS", options).apply();
    }

    /**
     * Get Map Options flag, 0 if not set
     *
     * @param context
     * @return
     */
    public static int getMapOptions(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("MAP_OPTIONS", 0);
    }

    /**
     * Set Selected Vehicle VIN
     *
     * @param context
     * @param key
     * @param vin
     */
    public static void setSelectedVehicle(Context context, String key, String vin) {
        // The caller picks the key, so one VIN can be kept per key. The getter must be called with
        // the same key and returns "" when nothing was stored under it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, vin).apply();
    }

    /**
     * Get Selected Vehicle VIN
     *
     * @param context
     * @param key
     * @return
     */
    public static String getSelectedVehicle(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * Set Distance Unit
     *
     * @param context
     * @param unit
     */
    public static void setUnit(Context context, String unit) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(UNIT, unit).apply();
    }

    /**
     * Get Distance Unit, US if not set
     *
     * @param context
     * @return
     */
    public static String getUnit(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(UNIT, "US");
    }

    /**
     * Set Invalid PIN Attempt
     *
     * @param context
     * @param value
     */
    public static void setInvalidPinAttempt(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PIN_ATTEMPT, value).apply();
    }

    /**
     * Get Invalid PIN Attempt
     *
     * @param context
     * @return
     */
    public static int getInvalidPinAttempt(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PIN_ATTEMPT, 0);
    }

    /**
     * Set Daily Popup Status
     *
     * @param context
     */
    public static void setDailyPopupStatus(Context context, String status) {
        // The status is stored as a free-form string, and deleteAllCache keeps this one value
        // across its clear.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(EXPIRATION_POPUP_LAST_SHOWN, status).apply();
    }

    /**
     * Get Daily Popup Status
     *
     * @param context
     * @return
     */
    public static String getDailyPopupStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(EXPIRATION_POPUP_LAST_SHOWN, "");
    }

    public static void setLastChangedLocationLatitude(Context context, String vin, String latitude) {
        // The per-vehicle key is the prefix plus the VIN, so VIN "ABC" is stored under
        // "latitudeABC" and a null VIN gives "latitudenull". Coordinates are kept as strings.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("latitude" + vin, latitude).apply();
    }

    public static void setLastChangedLocationLongitude(Context context, String vin, String longitude) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("longitude" + vin, longitude).apply();
    }

    public static void setSearchPOIKeyword(Context context, String vin, String keyword) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("poi_search_key" + vin, keyword).apply();
    }

    public static String getSearchPOIKeyword(Context context, String vin) {
        // Returns "" for a VIN with no stored keyword.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("poi_search_key" + vin, "");
    }

    public static void setMapViewChangedFirstTime(Context context, String vin, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("map_view_pin_state" + vin, value).apply();
    }

    public static boolean getMapViewChangedFirstTime(Context context, String vin) {
        // Defaults to true until setMapViewChangedFirstTime writes a value for this VIN.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("map_view_pin_state" + vin, true);
    }

    public static void setVehicleFinderStatus(Context context, String vin, String status) {
        // Status and time for the same VIN use matching prefixes. deleteAllVehicleLocatorDetails
        // rebuilds these exact keys to remove them, so the prefixes must stay in step with it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("VEHICLE_LOCATOR_SERVICE_" + vin, status).apply();
    }

    public static String getVehicleFinderStatus(Context context, String vin) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("VEHICLE_LOCATOR_SERVICE_" + vin, "");
    }

    public static void setVehicleFinderInTime(Context context, String vin) {
        // Stamps the current wall-clock time in milliseconds; the caller passes no time.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("VEHICLE_LOCATOR_TIME_" + vin, System.currentTimeMillis()).apply();
    }

    public static Long getVehicleFinderInTime(Context context, String vin) {
        // Returns 0, boxed as a Long, when this VIN was never stamped.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("VEHICLE_LOCATOR_TIME_" + vin, 0);
    }

    public static void setVehicleResponse(Context context, String response) {
        // This single entry is not tied to a VIN, so each call replaces the previous response.
        // deleteAllVehicleLocatorDetails does not remove it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("VEHICLE_RESPONSE", response).apply();
    }

    public static String getVehicleResponse(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("VEHICLE_RESPONSE", "");
    }

    public static void deleteAllVehicleLocatorDetails(Context context) {
        // Only VINs in the current VehicleDetails list are cleaned, so entries for vehicles no
        // longer in that list stay stored. A null list removes nothing.
        ArrayList<Vehicle> vehicles = VehicleDetails.getInstance().getVehicles();
        if (vehicles != null) {
            for (int i = 0; i < vehicles.size(); i++) {
                // The contains check skips keys that were never written. Each removal is its own
                // edit and apply.
                if (PreferenceManager.getDefaultSharedPreferences(context).contains("VEHICLE_LOCATOR_TIME_"
                        + vehicles.get(i).getVin())) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .remove("VEHICLE_LOCATOR_TIME_" + vehicles.get(i).getVin()).apply();
                }
                if (PreferenceManager.getDefaultSharedPreferences(context).contains("VEHICLE_LOCATOR_SERVICE_"
                        + vehicles.get(i).getVin())) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .remove("VEHICLE_LOCATOR_SERVICE_" + vehicles.get(i).getVin()).apply();
                }
            }
        }
    }

    public static void setInvalidLoginCount(Context context) {
        // Adds one to the stored count, starting from 0 when absent: 0 becomes 1, then 2. No limit
        // is checked here, and resetInvalidLoginCount sets the count back to 0.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(INVALID_LOGIN_COUNT, getInvalidLoginCount(context) + 1).apply();
    }

    public static int getInvalidLoginCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(INVALID_LOGIN_COUNT, 0);
    }

    public static void resetInvalidLoginCount(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(INVALID_LOGIN_COUNT, 0).apply();
    }

    public static void setInvalidLoginTime(Context context) {
        // Marks the start of the lockout window, which isLoginDisabledInvalid measures from.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(INVALID_LOGIN_TIME, System.currentTimeMillis()).apply();
    }

    public static boolean isLoginDisabledInvalid(Context context) {
        // Milliseconds elapsed since the last stamp. With no stamp the default 0 makes this the
        // whole current epoch time, far above the limit, so login is not disabled.
        long loginLimitTime = System.currentTimeMillis() -
                PreferenceManager.getDefaultSharedPreferences(context).getLong(INVALID_LOGIN_TIME, 0);
        // 3600000 ms is one hour. A stamp 30 minutes old gives 1800000 and returns true; one 61
        // minutes old gives 3660000 and returns false. A clock set back before the stamp gives a
        // negative value, which also returns true.
        if (loginLimitTime < 3600000) {
            return true;
        }
        return false;
    }

    public static void setUserName(String username) {
        // The user name uses the application-wide preferences, so no Context parameter is needed.
        PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance()).edit()
                .putString("USER_NAME", username).apply();
    }

    public static String getUserName() {
        return PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance())
                .getString("USER_NAME", "");
    }

    public static void deleteAllCache() {
        // The status must be read before clear() wipes it, and it is written back right after, so
        // it is the only value that survives. The key pair, PIN, user name, login counters and
        // per-vehicle entries are all removed. A status that was never set comes back as "", which
        // the getter treats the same as absent.
        String dailyStatus = FCAPreferences.getDailyPopupStatus(FcaApplication.getInstance());
        PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance()).edit().clear().apply();
        FCAPreferences.setDailyPopupStatus(FcaApplication.getInstance(), dailyStatus);
    }

    public static void setCVAPIKey(String apiKey) {
        // The key is the text of a string resource, so editing that resource moves where the API
        // key is stored.
        PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance()).edit()
                .putString(FcaApplication.getInstance().getString(R.string.cv_api_key), apiKey).apply();
    }

    public static String getCVAPIKey() {
        return PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance())
                .getString(FcaApplication.getInstance().getString(R.string.cv_api_key), "");
    }

    public static void setMinSupportVersion(String version) {
        // Stored as a string under a resource-defined key; the getter returns "" when none was
        // saved.
        PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance()).edit()
                .putString(FcaApplication.getInstance().getString(R.string.cv_supported_min_version), version).apply();
    }

    public static String getMinSupportVersion() {
        return PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance())
                .getString(FcaApplication.getInstance().getString(R.string.cv_supported_min_version), "");
    }

    public static void setFCAKp(StringEncrypter.SecretKeys keys) {
        // Stores the key pair in its toString() form, which getFCAKp feeds back into
        // StringEncrypter.keys, so the two formats must match.
        PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance()).edit()
                .putString("fca_kp", keys.toString()).apply();
    }

    public static StringEncrypter.SecretKeys getFCAKp() {
        StringEncrypter.SecretKeys keys = null;
        try {
            // Returns null when StringEncrypter.keys rejects the stored text with
            // InvalidKeyException. SystemUtils.encryptString and decryptString pass this result
            // straight into StringEncrypter.
            keys = StringEncrypter.keys(
                    PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance())
                            .getString("fca_kp", ""));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return keys;
    }

    public static void clearFCAKp() {
        // Writes an empty string instead of removing the key, so contains("fca_kp") stays true
        // after clearing.
        PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance()).edit()
                .putString("fca_kp", "").apply();
    }

    public static PinCache getPINPreference() {
        String json = PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance())
                .getString("PIN", null);
        // Gson returns null for null input, so an absent PIN entry gives null rather than an empty
        // PinCache.
        return new Gson().fromJson(json, PinCache.class);
    }

    public static void saveOrUpdatePIN(PinCache pinCache) {
        // Replaces any earlier PIN record as a whole with the JSON Gson makes from this PinCache.
        String json = new Gson().toJson(pinCache);
        PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance()).edit()
                .putString("PIN", json).apply();
    }

    public static void deletePIN() {
        // After removal, getPINPreference returns null.
        PreferenceManager.getDefaultSharedPreferences(FcaApplication.getInstance()).edit()
                .remove("PIN").apply();
    }
}
