/*
 * Runs the whole app once as a single test and reports what a user would see, without asserting
 * anything. Graphics run natively, and the screen is set to 360 by 640 dp at xhdpi, so the PNG has
 * real pixels and a phone's proportions.
 */
package com.pribevan.xsb_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.StandInServer;

/**
 * Starts the app under Robolectric with the stand-in server, from the launcher as on a first start
 * (the permission and consent dialogs are accepted), follows the activities it starts, prints the
 * text of the top screen and writes a PNG of it. Run from the README:
 * mvn -o -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dlink=URL] [-Dpng=FILE]
 * A link is opened through UriOpenActivity, as a browser or a push would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        try {
            AppDriver driver = new AppDriver();
            // When the link property is not set, null is passed and the plain launcher starts.
            driver.launch(System.getProperty("link"));
            // 300 ms lets the first-start dialogs appear before agree looks for them.
            driver.run(300);
            for (String text : driver.agree()) {
                System.out.println("dialog: " + text);
            }
            // Another second lets the screen opened after consent load its content before it is
            // printed.
            driver.run(1000);
            System.out.println("screen: " + driver.top().getClass().getName());
            for (String text : driver.texts()) {
                System.out.println("text: " + text);
            }
            File png = new File(System.getProperty("png", "target/app-screen.png"));
            driver.screenshot(png);
            System.out.println("png: " + png.getAbsolutePath());
        } finally {
            StandInServer.stop();
        }
    }
}
