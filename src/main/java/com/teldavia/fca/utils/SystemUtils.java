/*
 * Static helpers for device and app identification, version strings, time conversion, mapping
 * remote-service codes and operation names to display text, and string encryption. Version helpers
 * read package info through PackageManager and shape their output by the BUILD_TYPE constant.
 * Encryption and decryption pass the key pair from FCAPreferences.getFCAKp to StringEncrypter.
 * Service name lookups read string resources through the FcaApplication instance.
 */
package com.teldavia.fca.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.handler.SendRequest;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * System Details Common class
 */
public class SystemUtils {

    // Build type this code was built for
    private static final String BUILD_TYPE = "production";

    /**
     * Get Device Id
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Get Device Model
     *
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Get Device Manufacturer
     *
     * @return
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Get Device Operation System Version
     *
     * @return
     */
    public static String getDeviceOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get Application Version Name
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // Returns an empty string when the package lookup fails; the failure is only printed.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Get Application Version Code
     *
     * @param context
     * @return
     */
    public static String getAppVersionCode(Context context) {
        String versionCode = "";
        try {
            // The int versionCode is turned into text, and callers get "" instead of a number when
            // the lookup fails.
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Generate Unique Notification Id by current time
     *
     * @return
     */
    public static int getUniqueNotificationId() {
        // Keeps the last five digits of the current millisecond time, giving 0 to 99999. For
        // example, 1234567890123 ends in "90123" and gives 90123, while "00123" gives 123. The
        // value repeats every 100000 ms, so ids made exactly 100 seconds apart match.
        long time = new Date().getTime();
        String tmpStr = String.valueOf(time);
        String last5Str = tmpStr.substring(tmpStr.length() - 5);
        return Integer.valueOf(last5Str);
    }

    /**
     * Get Current Date with format of yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getCurrentDate() {
        // Uses the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    /**
     * Get Application Version as version label, version code and (version name)
     *
     * @param context
     * @return
     */
    public static String getApplicationVersion(Context context) {
        // The long form is the version label, a space, the version code, then the version name in
        // parentheses.
        String version = context.getString(R.string.version) + " "
                + getAppVersionCode(context) + " ("
                + getAppVersionName(context) + ")";
        // With BUILD_TYPE set to "production", the long form is replaced by just the version name.
        if (BUILD_TYPE.equals("production")) {
            version = getAppVersionName(context);
        }
        return version;
    }

    /**
     * Get Server Current Date
     *
     * @param tmpDate
     * @return
     */
    public static long getServerCurrentDate(String tmpDate) {
        // Cuts the text at its last space, dropping the final token such as a zone name. Input
        // with no space makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String date = tmpDate.substring(0, tmpDate.lastIndexOf(" "));
        // Day and month names must be spelled as in the device's default locale for the parse to
        // succeed.
        SimpleDateFormat parseFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.getDefault());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long convertTime = 0;
        try {
            // The text is read in the device's default time zone. It is then formatted and parsed
            // back with the GMT formatter, and the resulting instant is returned in milliseconds.
            Date parse = parseFormat.parse(date);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String strDate = simpleDateFormat.format(parse);
            Date dateTime = simpleDateFormat.parse(strDate);
            convertTime = dateTime.getTime();
        } catch (ParseException e) {
            // If parsing fails, the result stays 0.
            e.printStackTrace();
        }
        return convertTime;
    }

    public static long checkServerTime() {
        // Formats now as GMT wall-clock text and then parses it in the device's zone, so time is
        // now minus the device's offset from GMT. At GMT+2 it lands two hours before now, and at
        // GMT-5 five hours after. Milliseconds are dropped.
        SimpleDateFormat parseFormat = new SimpleDateFormat("dd:MM:yyyy HH:mm:ss", Locale.getDefault());
        parseFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String gmt = parseFormat.format(Calendar.getInstance().getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd:MM:yyyy HH:mm:ss", Locale.getDefault());
        long time = 0;
        try {
            time = simpleDateFormat.parse(gmt).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Differences above one hour (3600000 ms) become 0, while negative differences of any size
        // are returned unchanged.
        long timeDifferent = Constants.SERVER_DATE - time;
        if (timeDifferent > 3600000) {
            timeDifferent = 0;
        }
        return timeDifferent;
    }

    /**
     * Get Remote Service name based on Service Code
     *
     * @param serviceCode
     * @return
     */
    public static String getServiceName(int serviceCode) {
        String serviceName = "";
        // Codes outside these cases return "". Both flash-light codes share the horn label.
        switch (serviceCode) {
            case SendRequest.LOCK_DOOR:
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_lock);
                break;
            case SendRequest.UNLOCK_DOOR:
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_unlock);
                break;
            case SendRequest.REMOTE_START:
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_start);
                break;
            case SendRequest.REMOTE_STOP:
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_stop);
                break;
            case SendRequest.FLASH_LIGHTS:
            case SendRequest.FLASH_LIGHT_FROM_VEHICLE_LOCATOR:
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_horn);
                break;
            case SendRequest.LOCATION_REQUEST_TO_VEHICLE:
                serviceName = FcaApplication.getInstance().getString(R.string.vehicle_Finder_camel_case);
                break;
        }
        return serviceName;
    }

    /**
     * Get Remote Service Name based on Service Operation
     *
     * @param operation
     * @return
     */
    public static String getServiceName(String operation) {
        String serviceName = "";
        // Each service accepts two spellings. Unmatched strings give "", and a null operation
        // throws NullPointerException from the string switch.
        switch (operation) {
            case "RemoteDoorLock":
            case "REMOTE_DOOR_LOCK":
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_lock);
                break;
            case "RemoteDoorUnlock":
            case "REMOTE_DOOR_UNLOCK":
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_unlock);
                break;
            case "RemoteStart":
            case "REMOTE_START":
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_start);
                break;
            case "RemoteStop":
            case "REMOTE_STOP":
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_stop);
                break;
            case "RemoteHorn&Lights":
            case "REMOTE_HORNBLOW_LIGHTFLASH":
                serviceName = FcaApplication.getInstance().getString(R.string.txt_remote_horn);
                break;
            case "VehicleLocator":
            case "VEHICLE_LOCATOR":
                serviceName = FcaApplication.getInstance().getString(R.string.vehicle_Finder_camel_case);
                break;
        }
        return serviceName;
    }

    /**
     * Get Remote Service Code based on Service Operation
     *
     * @param operation
     * @return
     */
    public static int getServiceCode(String operation) {
        int serviceCode = 0;
        // Horn maps to FLASH_LIGHTS here, never FLASH_LIGHT_FROM_VEHICLE_LOCATOR. Unknown names give 0.
        switch (operation) {
            case "RemoteDoorLock":
            case "REMOTE_DOOR_LOCK":
                serviceCode = SendRequest.LOCK_DOOR;
                break;
            case "RemoteDoorUnlock":
            case "REMOTE_DOOR_UNLOCK":
                serviceCode = SendRequest.UNLOCK_DOOR;
                break;
            case "RemoteStart":
            case "REMOTE_START":
                serviceCode = SendRequest.REMOTE_START;
                break;
            case "RemoteStop":
            case "REMOTE_STOP":
                serviceCode = SendRequest.REMOTE_STOP;
                break;
            case "RemoteHorn&Lights":
            case "REMOTE_HORNBLOW_LIGHTFLASH":
                serviceCode = SendRequest.FLASH_LIGHTS;
                break;
            case "VehicleLocator":
            case "VEHICLE_LOCATOR":
                serviceCode = SendRequest.LOCATION_REQUEST_TO_VEHICLE;
                break;
        }
        return serviceCode;
    }

    /**
     * Encrypt String to CipherTextIvMac with the stored keys
     *
     * @param value
     * @return
     */
    public static StringEncrypter.CipherTextIvMac encryptString(String value) {
        StringEncrypter.CipherTextIvMac cipherTextIvMac = null;
        // Null or empty input returns null without reading the keys. A security or encoding
        // failure also returns null, so callers see null in both cases.
        if (value != null && !value.equalsIgnoreCase("")) {
            try {
                // The key pair is read from preferences on every call, so a cleared or replaced
                // pair takes effect at once.
                cipherTextIvMac = StringEncrypter.encrypt(value, FCAPreferences.getFCAKp());
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return cipherTextIvMac;
    }

    /**
     * Decrypt String to String value
     *
     * @param value
     * @return
     */
    public static String decryptString(String value) {
        StringEncrypter.CipherTextIvMac cipherTextIvMac = new StringEncrypter.CipherTextIvMac(value);
        // Returns "" when decryption throws GeneralSecurityException or
        // UnsupportedEncodingException.
        String decryptedValue = "";
        try {
            decryptedValue = StringEncrypter.decryptString(cipherTextIvMac, FCAPreferences.getFCAKp());
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decryptedValue;
    }

    /**
     * Get Application Version, Date and Time
     *
     * @param context
     * @return
     */
    public static String getVersionWithTypeNDate(Context context) {
        // The production branch reads the version from the application instance and ignores the
        // context argument.
        if (BUILD_TYPE.equals("production")) {
            return getAppVersionName(FcaApplication.getInstance());
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy.MM.dd", Locale.getDefault());
            // Other build types append the first three letters of BUILD_TYPE in upper case and
            // today's date as yy.MM.dd, so "staging" gives "name (STA-yy.MM.dd)" with the date
            // filled in. BUILD_TYPE needs at least three characters for this substring.
            return getAppVersionName(context) + " (" + BUILD_TYPE.substring(0, 3).toUpperCase()
                    + "-" + simpleDateFormat.format(new Date()) + ")";
        }
    }

    /**
     * This function returns Artwork resource ID based on category
     * 1: Recent History
     * 2: Favorite
     * 3: Contact
     *
     * @param category
     * @return
     */
    public static int getArtResourceForCategory(int category) {
        if (category == 1) {
            return R.drawable.historyicon;
        } else if (category == 2) {
            return R.drawable.searchfavoritesicon;
        } else if (category == 3) {
            // Category 3 and every other value, including 0 and negatives, share this drawable.
            return R.drawable.personbluesmall;
        } else {
            return R.drawable.personbluesmall;
        }
    }
}
