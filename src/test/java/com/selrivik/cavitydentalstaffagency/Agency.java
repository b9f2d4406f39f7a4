package com.selrivik.cavitydentalstaffagency;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.selrivik.cavitydentalstaffagency.stubs.AgencyServer;
import com.selrivik.cavitydentalstaffagency.views.common.Constants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The agency stand-in for tests: started once per Robolectric sandbox, with the app pointed at it
 * (the app builds its client when it is created: touch SERVER in a @BeforeClass method), and a wait
 * for the app's answers on the main looper.
 */
public final class Agency {
    public static final AgencyServer SERVER = start();

    private static AgencyServer start() {
        try {
            AgencyServer server = AgencyServer.start(0);
            System.setProperty("agency.baseUrl", server.baseUrl());
            Constants.newBaseUrl = server.baseUrl();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** FileProvider keeps the folders of the first test that used it; Robolectric gives each test new ones. */
    public static void forgetFileProviderFolders() {
        try {
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, where the app's server answers arrive, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the server's answer");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends the body to the stand-in as a client other than the app would, and returns its answer. */
    public static String post(String endpoint, String type, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
