package com.teldavia.sxmtelematics;

import com.teldavia.TestSupport;
import com.teldavia.stubs.StandInServer;
import com.teldavia.sxmtelematics.errors.SXMTelematicsError;
import com.teldavia.sxmtelematics.requestmodels.ActivateCurfew;
import com.teldavia.sxmtelematics.requestmodels.Address;
import com.teldavia.sxmtelematics.requestmodels.CancelRemoteDoorRequest;
import com.teldavia.sxmtelematics.requestmodels.EngineStartSchedule;
import com.teldavia.sxmtelematics.requestmodels.Pin;
import com.teldavia.sxmtelematics.requestmodels.RemoteCommand;
import com.teldavia.sxmtelematics.requestmodels.SpeedAlert;
import com.teldavia.sxmtelematics.requestmodels.VehicleHealthReport;
import com.teldavia.sxmtelematics.requestmodels.notification.PushNotification;
import com.teldavia.sxmtelematics.requestmodels.poi.Poi;
import com.teldavia.sxmtelematics.requestmodels.subscription.accounts.PaymentDetails;
import com.teldavia.sxmtelematics.requestmodels.subscription.express.CreateExpressAccount;
import com.teldavia.sxmtelematics.service.SXMTelematicsManagers;
import com.teldavia.sxmtelematics.utils.SXMTelematicsApiCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One test per group of the library's calls, each through SXMTelematicsManagers against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SXMTelematicsGroupsTest {

    /**
     * Account and VIN segment that the vehicle-scoped paths expect the library to insert after
     * each group prefix, e.g. /m/telemetry + VEHICLE + /telemetry/location.
     */
    private static final String VEHICLE = "/accounts/ACC1001/vehicles/1C4RJFAG0KC000001";
    private SXMTelematicsManagers managers;
    private StandInServer server;

    @Before
    public void startServices() throws Exception {
        managers = TestSupport.startLibrary();
        server = TestSupport.server();
    }

    @After
    public void resetServer() {
        // Runs after every test. The tests read back lists they expect to be empty or of a known
        // size, so data left by another test would break them.
        server.reset();
    }

    /** Makes one call, checks the one request the stand-in received and returns the callback's data. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String request, Consumer<SXMTelematicsApiCallback<Response>> call) throws Exception {
        // Cleared first so that requests().get(0) below is this call's request and not one from an
        // earlier step.
        server.clearRequests();
        // One-slot array so the anonymous callback can hand back its result; null means no reply
        // yet, which is what await polls on.
        final Object[] reply = new Object[1];
        call.accept(new SXMTelematicsApiCallback<Response>() {
            @Override
            public void onFailure(SXMTelematicsError error) {
                // A failure is kept as a String of code and message, so the instanceof Map check
                // below fails with that text as its message instead of with a cast error.
                reply[0] = error.getCode() + " " + error.getMessage();
            }

            @Override
            public void onSuccess(Map<String, Object> data, Response response) {
                reply[0] = data;
            }
        });
        TestSupport.await(() -> reply[0] != null);
        StandInServer.Recorded r = server.requests().get(0);
        // Method, path and body are joined with single spaces. A GET has an empty body, so its
        // expected string ends in a space, e.g. "GET /m/location/.../poi/favorites ". The query is
        // not part of path and is checked separately, as in the poi-history step.
        assertEquals(request, r.method + " " + r.path + " " + r.body);
        // Every test passes "conversation" as the first argument, and this checks that it arrives
        // as the CV-ConversationId header.
        assertEquals("conversation", r.header("CV-ConversationId"));
        assertTrue(String.valueOf(reply[0]), reply[0] instanceof Map);
        return (Map<String, Object>) reply[0];
    }

    private static Pin pin() {
        Pin pin = new Pin();
        pin.setPin("1234");
        return pin;
    }

    private static List<?> list(Map<String, Object> data) {
        return (List<?>) data.get("list");
    }

    @Test
    public void telemetry() throws Exception {
        String path = "/m/telemetry" + VEHICLE + "/telemetry/";
        // The send returns a serviceRequestId with status PENDING; the follow-up GET with that id
        // is expected to report SUCCESS and carry a location.
        Map<String, Object> sent = call("POST " + path + "location {\"pin\":\"1234\"}",
                c -> managers.sendLocationRequestToVehicle("conversation", pin(), c));
        String id = (String) sent.get("serviceRequestId");
        assertEquals("PENDING", sent.get("status"));
        Map<String, Object> done = call("GET " + path + "location/" + id + " ",
                c -> managers.getStatusAndDataOfLocationRequestWithId("conversation", id, c));
        assertEquals("SUCCESS", done.get("status"));
        assertTrue(done.containsKey("location"));
        String fuel = (String) call("POST " + path + "idleFuelCabinTemp {\"pin\":\"1234\"}",
                c -> managers.sendFuelAndCabinTemperatureRequestToVehicle("conversation", pin(), c)).get("serviceRequestId");
        // The fuel and cabin temperature history comes back as a list under "list", and its first
        // entry must be the request sent just before.
        Map<?, ?> last = (Map<?, ?>) list(call("GET " + path + "idleFuelCabinTemp ",
                c -> managers.getStatusAndDataOfLastFuelAndCabinTemperature("conversation", c))).get(0);
        assertEquals(fuel, last.get("serviceRequestId"));
        assertTrue(list(call("GET " + path + "capabilities ",
                c -> managers.getTelemetryCapabilities("conversation", c))).isEmpty());
    }

    @Test
    public void location() throws Exception {
        Address address = new Address();
        address.setCity("Auburn Hills");
        // Only the city is set on the Address and the expected body holds only the city, so fields
        // that are not set must not be serialized.
        assertEquals("Auburn Hills", call("POST /m/location/geocode {\"city\":\"Auburn Hills\"}",
                c -> managers.getGeoCodeFromAddress("conversation", address, c)).get("city"));
        String path = "/m/location" + VEHICLE + "/poi/favorites";
        Poi poi = new Poi();
        poi.setName("Home");
        String id = (String) call("POST " + path + " {\"name\":\"Home\"}",
                c -> managers.savePoiToFavorites("conversation", poi, c)).get("serviceRequestId");
        poi.setName("Work");
        // The update goes to the id returned by the save. The list read next must show the new
        // name under the same id, and after the delete the list must be empty.
        call("PUT " + path + "/" + id + " {\"name\":\"Work\"}", c -> managers.updatePoiInFavorites("conversation", poi, id, c));
        Map<?, ?> kept = (Map<?, ?>) list(call("GET " + path + " ", c -> managers.getLastPoiFavourites("conversation", c))).get(0);
        assertEquals("Work", kept.get("name"));
        assertEquals(id, kept.get("serviceRequestId"));
        call("DELETE " + path + "/" + id + " ", c -> managers.deletePoiFromFavorites("conversation", id, c));
        assertTrue(list(call("GET " + path + " ", c -> managers.getLastPoiFavourites("conversation", c))).isEmpty());
        // Null filters with offset 0 and limit 10 are expected to produce just offset=0&limit=10
        // in the query: the nulls are left out and the path stays unchanged.
        call("GET /m/location" + VEHICLE + "/poi-history ",
                c -> managers.getPoiHistorySentToVehicle("conversation", null, null, 0, 10, c));
        assertEquals("offset=0&limit=10", server.requests().get(0).query);
    }

    @Test
    public void monitor() throws Exception {
        String path = "/m/monitor" + VEHICLE + "/speed-alerts";
        SpeedAlert alert = new SpeedAlert();
        alert.setPin("1234");
        // Only the pin is set, yet the expected body also has ignitionCycleReport false, so that
        // field is written even when never set.
        String id = (String) call("POST " + path + " {\"pin\":\"1234\",\"ignitionCycleReport\":false}",
                c -> managers.createSpeedAlertWithLimit("conversation", alert, c)).get("serviceRequestId");
        // The cancel goes out as a POST; the "DELETE" argument is expected to travel in the
        // X-Http-Method-Override header, which is checked next.
        call("POST " + path + "/" + id + " {\"pin\":\"1234\"}", c -> managers.cancelSpeedAlert("conversation", "DELETE", pin(), id, c));
        assertEquals("DELETE", server.requests().get(0).header("X-Http-Method-Override"));
        assertTrue(list(call("GET " + path + " ", c -> managers.getSpeedAlert("conversation", "MPH", c))).isEmpty());
        // Curfew alerts live under /m/v1/monitoring, not under the /m/monitor prefix used for
        // speed alerts.
        String curfew = "/m/v1/monitoring" + VEHICLE + "/curfew-alert";
        ActivateCurfew activate = new ActivateCurfew();
        activate.setScheduleType("DAILY");
        String curfewId = (String) call("POST " + curfew + " {\"scheduleType\":\"DAILY\"}",
                c -> managers.createCurfewAlertWithType("conversation", activate, c)).get("serviceRequestId");
        activate.setScheduleType("WEEKLY");
        call("PUT " + curfew + "/" + curfewId + " {\"scheduleType\":\"WEEKLY\"}",
                c -> managers.updateCurfewAlert("conversation", activate, curfewId, c));
        assertEquals("WEEKLY", call("GET " + curfew + "/" + curfewId + " ",
                c -> managers.getCurfewAlertStatus("conversation", curfewId, c)).get("scheduleType"));
    }

    @Test
    public void notification() throws Exception {
        String path = "/m/notification" + VEHICLE + "/push-notifications";
        PushNotification push = new PushNotification();
        push.setDeviceToken("device-1");
        assertEquals("device-1", call("POST " + path + " {\"deviceToken\":\"device-1\"}",
                c -> managers.registerDeviceForPushNotification("conversation", push, "1C4RJFAG0KC000001", c)).get("serviceRequestId"));
        assertEquals(1, list(call("GET " + path + " ",
                c -> managers.getPushNotificationRegistration("conversation", "1C4RJFAG0KC000001", c))).size());
        call("DELETE " + path + "/device-1 ",
                c -> managers.unregisterPushNotification("conversation", "device-1", "1C4RJFAG0KC000001", c));
        assertTrue(list(call("GET " + path + " ",
                c -> managers.getPushNotificationRegistration("conversation", "1C4RJFAG0KC000001", c))).isEmpty());
    }

    @Test
    public void remote() throws Exception {
        String path = "/m/remote" + VEHICLE + "/remote-";
        RemoteCommand lock = new RemoteCommand();
        lock.setCommand("LOCK");
        lock.setPin("1234");
        // delay 0 appears in the expected body though it was never set, like ignitionCycleReport
        // above; the cancel that follows must echo back this lock's id.
        String id = (String) call("POST " + path + "door {\"command\":\"LOCK\",\"delay\":0,\"pin\":\"1234\"}",
                c -> managers.lockDoor("conversation", lock, c)).get("serviceRequestId");
        CancelRemoteDoorRequest cancel = new CancelRemoteDoorRequest();
        cancel.setServiceType("REMOTE_DOOR_LOCK");
        assertEquals(id, call("POST " + path + "door/" + id + " {\"serviceType\":\"REMOTE_DOOR_LOCK\"}",
                c -> managers.cancelScheduledDoorRequest("conversation", cancel, id, c)).get("serviceRequestId"));
        String schedule = (String) call("POST " + path + "engine/schedule {}",
                c -> managers.createRemoteEngineStartSchedule("conversation", new EngineStartSchedule(), c)).get("serviceRequestId");
        assertEquals(schedule, ((Map<?, ?>) list(call("GET " + path + "engine/schedule ",
                c -> managers.getRemoteEngineSchedule("conversation", c))).get(0)).get("serviceRequestId"));
    }

    @Test
    public void vehicleHealth() throws Exception {
        String path = "/m/v1/maintenance" + VEHICLE + "/";
        VehicleHealthReport report = new VehicleHealthReport();
        report.setDayOfMonth("15");
        call("PUT " + path + "vehicle-health-report-preference {\"dayOfMonth\":\"15\"}",
                c -> managers.updateVehicleHealthPreferences("conversation", report, c));
        assertEquals("15", call("GET " + path + "vehicle-health-report-preference ",
                c -> managers.getVehicleHealthPreferences("conversation", c)).get("dayOfMonth"));
        ArrayList<String> ids = new ArrayList<>();
        ids.add("DTC-1");
        // The DTC ids are sent as a bare JSON array rather than wrapped in an object.
        call("PUT " + path + "auto-dtc [\"DTC-1\"]", c -> managers.acknowledgeAutoDtc("conversation", ids, c));
        assertTrue(call("GET " + path + "odometer ", c -> managers.getLastOdometerReading("conversation", c)).isEmpty());
    }

    @Test
    public void subscription() throws Exception {
        String path = "/m/subscription/accounts/ACC1001/paymentMethods";
        PaymentDetails card = new PaymentDetails();
        card.setNickName("Visa");
        // isPrimaryPayment false is written though never set; the update at the returned id must
        // change the nickname seen in the payment method list.
        String id = (String) call("POST " + path + " {\"nickName\":\"Visa\",\"isPrimaryPayment\":false}",
                c -> managers.addPaymentMethodToAccount("conversation", card, c)).get("serviceRequestId");
        card.setNickName("Card");
        call("PUT " + path + "/" + id + " {\"nickName\":\"Card\",\"isPrimaryPayment\":false}",
                c -> managers.updatePaymentMethod("conversation", card, id, c));
        assertEquals("Card", ((Map<?, ?>) list(call("GET " + path + " ", c -> managers.getPaymentMethod("conversation", c))).get(0)).get("nickName"));
        call("DELETE " + path + "/" + id + " ", c -> managers.deletePaymentMethodFromAccount("conversation", id, c));
        CreateExpressAccount express = new CreateExpressAccount();
        express.setVin("1C4RJFAG0KC000001");
        // The express account path has no account or vehicle segment. The body is expected to
        // carry isTCAccepted false although it was never set, and the reply to echo the VIN.
        assertEquals("1C4RJFAG0KC000001", call("POST /m/subscription/accounts/express {\"vin\":\"1C4RJFAG0KC000001\",\"isTCAccepted\":false}",
                c -> managers.createExpressAccount("conversation", express, c)).get("vin"));
    }
}
