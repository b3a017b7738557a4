package com.obletra.cpdd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obletra.cpdd.base.UserManager;
import com.obletra.cpdd.bean.LoginData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.rules.ExternalResource;

/**
 * Runs the local server for a test, as the app's server reached through the proxy setting.
 */
public class LocalServerRule extends ExternalResource {
    public LocalServer server;

    @Override
    protected void before() throws Throwable {
        server = LocalServer.start().useAsProxy();
        UserManager.logout();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs in the server's user with this id, as sign-in hands it to UserManager. */
    public void signIn(int userId) {
        JsonObject user = server.find("users", "userId", String.valueOf(userId));
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        UserManager.setUser(new Gson().fromJson(user, LoginData.class));
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
