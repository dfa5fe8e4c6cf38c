package com.teldavia.fca.retrofit;

import com.teldavia.TestSupport;
import com.teldavia.fca.retrofit.model.AuthToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Sign-in through RetrofitClient.getToken over the pinned certificate. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    @Test
    public void signInGivesTokenAndAccountAndWrongPasswordFails() throws Exception {
        AuthToken token = TestSupport.signIn("john@example.com", "Passw0rd1");
        assertEquals("ACC1001", token.getAccount_id());
        assertFalse(token.getAccess_token().isEmpty());
        assertNull(TestSupport.signIn("john@example.com", "wrong"));
    }
}
