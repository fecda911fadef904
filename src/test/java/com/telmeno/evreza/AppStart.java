package com.telmeno.evreza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telmeno.evreza.ui.main.CarHost;
import com.telmeno.evreza.ui.main.NavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the phone's part (key store, servers, launcher) and the app as it
 * starts; with -Duser=e-mail, the phone of that user, who signed in on it earlier, with the car near. Prints the texts the screen shows and writes target/app-start.png. Not a test: its name
 * keeps it out of the test run; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // -Duser=<e-mail>: the phone of that user, signed in and through onboarding, with the car near.
        String user = System.getProperty("user");
        CarHost host = null;
        NavActivity activity;
        if (user == null) {
            Host.start();
            activity = Host.launch().get();
        } else {
            host = CarHost.withCars(user);
            activity = host.launch();
            host.connect();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getResources().getResourceEntryName(Host.destination(activity)));
        for (String text : Host.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
        if (host != null) {
            host.close();
        }
    }
}
