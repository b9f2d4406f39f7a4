package com.selrivik.cavitydentalstaffagency;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvolia.zoom.stubs.FaceScanServer;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;
import com.velvefen.passbase_sdk.stubs.VerificationServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The start command (mvn -B test -Dtest=StartApp): launches MainActivity as a phone would and saves
 * a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The stand-in servers of stubs/servers start before the app is created, and stay up while it runs. */
    @BeforeClass
    public static void startServers() throws Exception {
        System.out.println("Agency stand-in at " + Agency.SERVER.baseUrl());
        System.out.println("Verification stand-in at " + startVerificationServer().url());
        FaceScanServer faceScan = new FaceScanServer(0, 8.0);
        System.setProperty("ZoomServerBaseURL", faceScan.baseUrl());
        System.out.println("Face-scan stand-in at " + faceScan.baseUrl());
    }

    /** The verification stand-in as the DBS tab's "verify me" meets it: its key, steps and liveness challenges. */
    public static VerificationServer startVerificationServer() throws IOException {
        VerificationServer verification = new VerificationServer().start();
        verification.project("YOUR_PASSBASE_PUBLISHABLE_KEY").step("start").step("terms").step("email").step("country", "gb")
                .step("identity_document_check", "PASSPORT", "DRIVERS_LICENSE").step("liveness_check")
                .challenges.addAll(Arrays.asList("initial", "close"));
        System.setProperty("passbase.host", verification.url());
        System.setProperty("passbase.log.host", verification.url());
        return verification;
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start/MainActivity.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity screen saved to " + png);
    }
}
