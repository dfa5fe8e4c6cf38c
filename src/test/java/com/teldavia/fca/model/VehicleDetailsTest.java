/*
 * Exercises the VehicleDetails singleton by loading a two-vehicle JSON list built from string
 * helpers. It checks lookups by position and VIN, the services granted by packages that have not
 * ended, and the expiry alerts. Every test relies on setUp writing Constants.SERVER_DATE and the
 * static vehicleSelectedPosition before the list is loaded. Package end dates are set relative to
 * that same instant, and the service and expiry queries answer for the selected position.
 */
package com.teldavia.fca.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldavia.fca.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * VehicleDetails over the stand-in's list for john@example.com (CONTRACT.md: V1 and V2).
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailsTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to place package end dates a whole
     * number of days from the server date.
     */
    private static final long DAY = 86400000L;
    private final VehicleDetails details = VehicleDetails.getInstance();

    /**
     * Builds one vehicle object whose image URL is derived from its VIN, which the first test
     * checks. The packages argument is spliced raw into the array, so callers pass subscription
     * objects already joined with commas.
     */
    private static String vehicle(String vin, String nickName, String year, String make, String model, String packages) {
        return "{\"vin\":\"" + vin + "\",\"nickName\":\"" + nickName + "\",\"status\":\"ACTIVE\",\"tspId\":\"TSP1\",\"year\":\""
                + year + "\",\"make\":\"" + make + "\",\"model\":\"" + model + "\",\"modelImage\":{\"href\":"
                + "\"http://service.example/images/" + vin + ".png\"},\"packages\":[" + packages + "]}";
    }

    private static String subscription(String id, long end, String... services) {
        // Numeric zone pattern formatted in GMT, so the offset always prints as +0000 and the
        // string is the same on any machine.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Joining on "," between the surrounding quotes turns each service name into its own JSON
        // string element.
        return "{\"id\":\"" + id + "\",\"marketingName\":\"Connect\",\"subscriptionEndDate\":\"" + format.format(new Date(end))
                + "\",\"services\":[\"" + String.join("\",\"", services) + "\"]}";
    }

    @Before
    public void setUp() {
        long now = System.currentTimeMillis();
        // Server date and package end dates come from one instant, so the day offsets below are
        // exact.
        Constants.SERVER_DATE = now;
        // The selection is static and survives between tests, so it is reset before the list is
        // loaded.
        VehicleDetails.vehicleSelectedPosition = 0;
        // The first vehicle has one package ending in 365 days. The second has one package that
        // ended 30 days ago and one ending in 10 days, which splits its services between lapsed
        // and active.
        details.setVehicleResponse("[" + vehicle("1C4RJFAG0KC000001", "Family Jeep", "2019", "Jeep", "Grand Cherokee",
                subscription("PKG-1", now + 365 * DAY, "REMOTE_DOOR_SERVICE", "REMOTE_START_STOP_SERVICE", "HORN_LIGHT_SERVICE",
                        "POI_SERVICE", "VEHICLE_LOCATOR_SERVICE")) + ","
                + vehicle("2C3CDXCT0HH000002", "Charger", "2017", "Dodge", "Charger",
                subscription("PKG-2A", now - 30 * DAY, "REMOTE_START_STOP_SERVICE", "VEHICLE_LOCATOR_SERVICE") + ","
                        + subscription("PKG-2B", now + 10 * DAY, "REMOTE_DOOR_SERVICE", "HORN_LIGHT_SERVICE", "POI_SERVICE")) + "]");
    }

    @Test
    public void vehiclesAreFoundByPositionAndVin() {
        assertEquals(2, details.getVehicleCount());
        assertEquals("2C3CDXCT0HH000002", details.getVin(1));
        assertEquals(1, details.getPositionByVin("2C3CDXCT0HH000002"));
        // An unknown VIN falls back to position 0 rather than a sentinel, so isValidVIN is the way
        // to test whether a VIN exists.
        assertEquals(0, details.getPositionByVin("UNKNOWN"));
        assertFalse(details.isValidVIN("UNKNOWN"));
        assertEquals("2017 Dodge Charger", details.getModelYear(1) + " " + details.getMakeName(1) + " " + details.getModelName(1));
        assertEquals("http://service.example/images/1C4RJFAG0KC000001.png", details.getVehicles().get(0).getUrl());
    }

    @Test
    public void servicesComeFromPackagesThatHaveNotExpired() {
        HashMap<String, Boolean> services = details.getSubscriptionServiceDetails();
        // All five services of the live package appear, each mapped to true.
        assertEquals(5, services.size());
        assertFalse(services.containsValue(false));

        VehicleDetails.vehicleSelectedPosition = 1;
        services = details.getSubscriptionServiceDetails();
        assertTrue(services.get("REMOTE_DOOR_SERVICE") && services.get("HORN_LIGHT_SERVICE") && services.get("POI_SERVICE"));
        // Services found only in the lapsed package are present with false rather than absent; a
        // missing key would make these unboxing calls throw.
        assertFalse(services.get("REMOTE_START_STOP_SERVICE") || services.get("VEHICLE_LOCATOR_SERVICE"));
    }

    @Test
    public void expiryIsCheckedAgainstTheServerDate() {
        assertFalse(details.checkSubscriptionExpiryDetails().isPackageExpired());
        // A package 365 days out raises no expiring-soon alert, so the result is null, while the
        // 10-day package below does raise one.
        assertNull(details.checkSubscriptionExpirySoonDetails());

        VehicleDetails.vehicleSelectedPosition = 1;
        assertFalse(details.checkSubscriptionExpiryDetails().isPackageExpired());
        SubscriptionExpiryAlertDetails soon = details.checkSubscriptionExpirySoonDetails();
        assertTrue(soon.getShowPopup());
        // The alert text names the vehicle by its nickname.
        assertTrue(soon.getAlertMessage().contains("Charger"));

        // Moving the server date 11 days ahead puts the 10-day package one day past its end. The
        // second vehicle is then expired, no longer expiring soon, and only the first vehicle
        // stays eligible.
        Constants.SERVER_DATE += 11 * DAY;
        assertTrue(details.checkSubscriptionExpiryDetails().isPackageExpired());
        assertNull(details.checkSubscriptionExpirySoonDetails());
        assertEquals(1, details.getEligibleVehicle().size());
    }
}
