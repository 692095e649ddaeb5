package com.gardavik;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start example: does the launcher's part, lets the app open its screens, then prints the
 * texts of the screen it stops on and writes target/start.png.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        Activity screen = AppScreens.launch();
        for (Activity next = AppScreens.next(); next != null; next = AppScreens.next()) {
            screen = next;
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppScreens.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        AppScreens.screenshot(screen.getWindow().getDecorView(), new File("target/start.png"));
        System.out.println("Screenshot: target/start.png");
    }
}
