package com.teldavia.sxmtelematics;

import com.teldavia.TestSupport;
import com.teldavia.sxmtelematics.errors.SXMTelematicsError;
import com.teldavia.sxmtelematics.requestmodels.RemoteCommand;
import com.teldavia.sxmtelematics.service.SXMTelematicsManagers;
import com.teldavia.sxmtelematics.utils.SXMTelematicsApiCallback;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import retrofit.client.Response;

import static org.junit.Assert.assertEquals;

/** The library as the app calls it, against the stand-in over the pinned certificate. */
@RunWith(RobolectricTestRunner.class)
public class SXMTelematicsManagersTest {

    private final Object[] reply = new Object[1];
    private SXMTelematicsManagers managers;

    @Before
    public void startServices() throws Exception {
        managers = TestSupport.startLibrary();
    }

    private SXMTelematicsApiCallback<Response> callback() {
        return new SXMTelematicsApiCallback<Response>() {
            @Override
            public void onFailure(SXMTelematicsError error) {
                reply[0] = error;
            }

            @Override
            public void onSuccess(Map<String, Object> data, Response response) {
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
        TestSupport.server().reset();
    }
}
