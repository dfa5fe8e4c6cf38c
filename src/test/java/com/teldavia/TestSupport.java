package com.teldavia;

import com.teldavia.fca.retrofit.RetrofitClient;
import com.teldavia.fca.retrofit.model.AuthToken;
import com.teldavia.fca.retrofit.model.Login;
import com.teldavia.stubs.StandInServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertTrue;

/** Shared by the tests: the stand-in server, signing in, and waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StandInServer server() {
        return StandInServer.start();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Signs in through the app's RetrofitClient; returns the token, or null when refused. */
    public static AuthToken signIn(String user, String password) throws Exception {
        server();
        Login login = new Login();
        login.setUsername(user);
        login.setPasswd(password);
        final Object[] result = new Object[1];
        new RetrofitClient().getToken(login, new Callback<AuthToken>() {
            @Override
            public void success(AuthToken authToken, Response response) {
                result[0] = authToken;
            }

            @Override
            public void failure(RetrofitError error) {
                result[0] = error;
            }
        });
        await(() -> result[0] != null);
        return result[0] instanceof AuthToken ? (AuthToken) result[0] : null;
    }
}
