package com.gardavik;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start example: starts the backend stand-in, does the launcher's part, signs in as the seed
 * user asha, picks her first site, then prints the texts of the screen the app ends on (Home) and
 * writes target/start.png; then taps Home's "Requisitions" tile and prints the screen it opens.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        Backend.start();
        Activity screen = AppScreens.signIn("asha", "asha@123");
        print(screen);
        RecyclerView sites = screen.findViewById(R.id.recycler_select_site);
        AppScreens.waitFor(() -> sites.getChildCount() > 0);
        sites.getChildAt(0).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        for (Activity next = AppScreens.next(); next != null; next = AppScreens.next()) {
            screen = next;
        }
        print(screen);
        AppScreens.screenshot(screen.getWindow().getDecorView(), new File("target/start.png"));
        System.out.println("Screenshot: target/start.png");

        // From Home through the dashboard tile "Requisitions" to its screen.
        RecyclerView tiles = screen.findViewById(R.id.rv_dashboard);
        AppScreens.waitFor(() -> tiles.getChildCount() > 0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.tv_title)).getText().toString().equals("Requisitions")) {
                System.out.println("Tapping the tile: Requisitions");
                tile.performClick();
                break;
            }
        }
        Activity requisitions = AppScreens.next();
        AppScreens.waitFor(() -> AppScreens.texts(requisitions.getWindow().getDecorView()).contains("REQ-1"));
        print(requisitions);
    }

    private static void print(Activity screen) {
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppScreens.texts(root)) {
            System.out.println("  " + text);
        }
    }
}
