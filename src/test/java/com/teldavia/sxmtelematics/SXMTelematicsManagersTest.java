package com.teldavia.sxmtelematics;

import com.teldavia.TestSupport;
import com.teldavia.sxmtelematics.errors.SXMTelematicsError;
import com.teldavia.sxmtelematics.requestmodels.RemoteCommand;
import com.teldavia.sxmtelematics.service.SXMTelematicsManagers;
import com.teldavia.sxmtelematics.service.SXMTelematicsServiceProvider;
import com.teldavia.sxmtelematics.utils.SXMTelematicsApiCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Map;

import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The library as the app calls it, against the stand-in over the pinned certificate. */
@RunWith(RobolectricTestRunner.class)
public class SXMTelematicsManagersTest {

    /**
     * Set by either callback method: a Response on success, an SXMTelematicsError on failure.
     * JUnit makes a new instance for each test, so it starts null in each.
     */
    private final Object[] reply = new Object[1];
    private Response rawInOnFailure;
    private SXMTelematicsManagers managers;

    @Before
    public void startServices() throws Exception {
        managers = TestSupport.startLibrary();
    }

    private SXMTelematicsApiCallback<Response> callback() {
        return new SXMTelematicsApiCallback<Response>() {
            @Override
            public void onFailure(SXMTelematicsError error) {
                rawInOnFailure = error.getRawResponse();
                reply[0] = error;
            }

            @Override
            public void onSuccess(Map<String, Object> data, Response response) {
                // Success keeps the raw Response, not the parsed data, so the vehicles test parses
                // the body itself as a JSON array.
                reply[0] = response;
            }
        };
    }

    @Test
    public void vehiclesReachTheCallback() throws Exception {
        managers.getVehicles("conversation-1", callback());
        TestSupport.await(() -> reply[0] != null);
        JSONArray vehicles = new JSONArray(com.teldavia.sxmtelematics.utils.SXMTelematicsUtility
                .getStringFromRawResponse((Response) reply[0]));
        assertEquals(2, vehicles.length());
        assertEquals("1C4RJFAG0KC000001", vehicles.getJSONObject(0).getString("vin"));
    }

    @Test
    public void errorBodyReachesOnFailure() throws Exception {
        RemoteCommand command = new RemoteCommand();
        command.setPin("0000");
        command.setCommand("LOCK");
        managers.lockDoor("conversation-2", command, callback());
        TestSupport.await(() -> reply[0] != null);
        SXMTelematicsError error = (SXMTelematicsError) reply[0];
        assertEquals(400, error.getStatus());
        assertEquals("CV40006", error.getCode());
        assertNotNull("raw response in onFailure", rawInOnFailure);
        assertEquals(400, rawInOnFailure.getStatus());
        TestSupport.server().reset();
    }

    /** A base URL set after a timeout change, where a gateway cuts a reply short or answers with a page. */
    @Test
    public void gatewayRepliesReachOnFailure() throws Exception {
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/m/", exchange -> {
            // The vehicles path gets a JSON body cut off after a few characters, with status 200;
            // every other path gets an HTML page with status 502.
            boolean vehicles = exchange.getRequestURI().getPath().endsWith("/vehicles");
            byte[] body = (vehicles ? "{\"vin\":\"1C4RJ" : "<html><body>Bad Gateway</body></html>").getBytes("UTF-8");
            exchange.sendResponseHeaders(vehicles ? 200 : 502, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        String token = TestSupport.signIn("john@example.com", "Passw0rd1").getAccess_token();
        SXMTelematicsServiceProvider.getInstance().setHTTPTimeOutInSec(90);
        managers.startServicesWithBearerToken(token, "http://127.0.0.1:" + gateway.getAddress().getPort() + "/m");
        try {
            managers.getVehicles("conversation-3", callback());
            TestSupport.await(() -> reply[0] != null);
            // A 200 whose body cannot be parsed still goes to onFailure, and the raw response
            // keeps its status of 200.
            assertEquals(200, ((SXMTelematicsError) reply[0]).getRawResponse().getStatus());
            // Cleared so that the next await waits for the lock's reply instead of seeing the
            // vehicles error.
            reply[0] = null;
            RemoteCommand command = new RemoteCommand();
            command.setPin("1234");
            command.setCommand("LOCK");
            managers.lockDoor("conversation-4", command, callback());
            TestSupport.await(() -> reply[0] != null);
            assertEquals(502, ((SXMTelematicsError) reply[0]).getRawResponse().getStatus());
        } finally {
            managers.startServicesWithBearerToken(token, "https://service.example/m");
            gateway.stop(0);
        }
    }
}
