/*
 * Launches the manifest's launcher activity the way the platform would. It then walks the drawn
 * view tree to print the visible buttons, and renders the laid-out window into a PNG file.
 */
package com.ralletra.game.etalien;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does, under Robolectric: SLDemoApplication, then the launcher
 * activity of the manifest. Prints the buttons the menu shows and saves its screen to
 * target/menu.png. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // The host plays the music files: without it Robolectric's MediaPlayer.create gives null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Context app = RuntimeEnvironment.getApplication();
        // Finding the launcher through the package manager keeps this run tied to whatever
        // activity the manifest marks, not to a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException at once if the launcher is not an Activity.
        Class<? extends Activity> launcher =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before they are measured below.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + app.getClass().getSimpleName() + " and " + launcher.getSimpleName());
        View root = screen.getWindow().getDecorView();
        printButtons(root);
        // createBitmap throws when a side is zero, so this relies on the decor view having been
        // laid out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under native graphics mode the draw call produces real pixels in the bitmap.
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/menu.png"))
        {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen to target/menu.png");
    }

    private static void printButtons(View view)
    {
        // isShown is false if the button or any ancestor is hidden, so only buttons a user could
        // see are printed.
        if (view instanceof Button && view.isShown())
        {
            System.out.println("Button: " + ((Button)view).getText());
        }
        // The walk is depth-first, so buttons print in layout order.
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
            {
                printButtons(((ViewGroup)view).getChildAt(i));
            }
        }
    }
}
