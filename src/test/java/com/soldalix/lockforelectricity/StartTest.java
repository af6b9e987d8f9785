/*
 * Runs the launcher's path as a new user would: the guide, its third page's button, the welcome
 * screen, then the main screen until the map tab shows. Each screen's visible texts go to standard
 * output, and the main screen is drawn once at a fixed size into a PNG file. The test checks only
 * that the main screen shows some text.
 */
package com.soldalix.lockforelectricity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.soldalix.lockforelectricity.view.activity.GuideActivity;
import com.soldalix.lockforelectricity.view.activity.MainActivity;
import com.soldalix.lockforelectricity.view.activity.WelcomeActivity;
import com.soldalix.lockforelectricity.view.fragment.main.MapFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher's screen, then Guide -> Welcome -> Main as a new user goes, printing what each screen
 * shows and writing a picture of the main screen (target/main-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Clears the stored login and any event bus subscribers the screens left behind, since both
     * are static and would leak into the next test.
     */
    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void newUserWalksFromTheGuideToTheMapTab() throws Exception {
        // Granted before the first screen starts, so Welcome's permission check passes and it
        // moves on to Main.
        grantPermissions();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.soldalix.lockforelectricity");
        // The launch intent is handed to GuideActivity directly; the test assumes the launcher's
        // activity is the guide.
        GuideActivity guide = start(GuideActivity.class, launch);
        print("Guide", guide.getWindow().getDecorView());
        androidx.viewpager2.widget.ViewPager2 pager = guide.findViewById(R.id.vp2_guide_content);
        // Jumps straight to the last page without a scroll animation.
        pager.setCurrentItem(2, false);
        // The button can only be found once the pager has built the third page, so the test idles
        // the looper until then.
        waitFor("the third guide page", () -> guide.findViewById(R.id.acb_guide_view3_immediateExperience_btn) != null);
        print("Guide page 3", guide.getWindow().getDecorView());
        guide.findViewById(R.id.acb_guide_view3_immediateExperience_btn).performClick();

        WelcomeActivity welcome = next(guide, WelcomeActivity.class);
        print("Welcome", welcome.getWindow().getDecorView());
        // Lets Welcome's delayed work run so it starts MainActivity.
        idleFor(1000);
        MainActivity main = next(welcome, MainActivity.class);
        waitFor("the map tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MapFragment && f.isVisible()));
        // Gives the map tab's delayed work time to run before the texts are read and the picture
        // is taken.
        idleFor(3000);
        View root = main.getWindow().getDecorView();
        print("Main", root);
        assertTrue(shownTexts(root).size() > 0);

        // A fixed 1080 by 1920 measure and layout make the picture's size independent of the test
        // device's configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] main screen picture: " + png.getAbsolutePath());
    }

    private static void print(String screen, View root) {
        System.out.println("[start] " + screen + ": " + String.join(" | ", shownTexts(root)));
    }
}
