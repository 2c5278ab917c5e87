/*
 * Launches Main twice in one process with a launcher intent. The first launch must start
 * GuidedTourControler, and the second must start no activity and lay out eight home buttons, each
 * showing text or a drawable. Each screen is drawn into an ARGB_8888 bitmap using native graphics
 * mode and written as a PNG under target/. leave() resets the shared singletons, passing null
 * because no game controller exists here.
 */
package com.wellaren.hez2.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.hez2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts Main as the launcher does: the first start opens the guided tour, the next one the home
 * screen. Each screen is saved as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainStartTest {

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * The looper is idled first so that posted layout work runs; otherwise the decor view could
     * still be 0 by 0, and Bitmap.createBitmap throws on a zero width or height.
     */
    static void savePng(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs returns false when target/ already exists, which does not matter here. The PNG
        // encoder is lossless and ignores the quality of 100, and try-with-resources closes the
        // stream even when compress fails.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void leave() {
        GameTestSupport.reset(null);
    }

    @Test
    public void firstStartShowsTourThenNextStartShowsHome() throws Exception {
        Main first = Robolectric.buildActivity(Main.class, launcherIntent()).setup().get();
        Intent tourIntent = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals(GuidedTourControler.class.getName(), tourIntent.getComponent().getClassName());
        ActivityController<GuidedTourControler> tour = Robolectric.buildActivity(GuidedTourControler.class, tourIntent).setup();
        savePng(tour.get(), "start-first.png");

        // A second Main in the same process must start nothing, because the tour is only started
        // on the first start.
        Main home = Robolectric.buildActivity(Main.class, launcherIntent()).setup().get();
        assertEquals(null, Shadows.shadowOf(home).getNextStartedActivity());
        for (int id : new int[]{R.id.play_offline, R.id.multiplayer, R.id.play_bluetooth, R.id.replay,
                R.id.info, R.id.settings, R.id.leaderboard, R.id.me}) {
            View button = home.findViewById(id);
            assertNotNull(button);
            // isShown needs the button and all its ancestors to be visible, and a positive width
            // and height show that layout has really run.
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
            // Each shows a word or an icon.
            assertTrue(button instanceof TextView ? ((TextView) button).getText().length() > 0
                    : ((ImageView) button).getDrawable() != null);
        }
        savePng(home, "start-next.png");
    }
}
