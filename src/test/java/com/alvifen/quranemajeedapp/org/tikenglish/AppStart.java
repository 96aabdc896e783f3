/*
 * Starts the app under Robolectric from its launcher intent, not from a named class, then dumps
 * what a user first sees. The run writes to standard output and to a PNG and makes no assertions,
 * so its result is read from those outputs.
 */
package com.alvifen.quranemajeedapp.org.tikenglish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: mvn -q test -Dtest=AppStart. Launches the
 * activity that the launcher intent names, prints the toolbar title and the rows on screen, and
 * writes a picture of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the intent's component, so changing the launcher activity
        // needs no change here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its views are laid out and
        // sized before anything is read or drawn.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println(activity.getSupportActionBar().getTitle());
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // getChildCount counts only the rows currently laid out, not all of the adapter's items.
        for (int i = 0; i < rows.getChildCount(); i++) {
            StringBuilder line = new StringBuilder();
            for (TextView text : AppDriver.views(rows.getChildAt(i), TextView.class)) {
                // The TextViews of each row, found depth-first, are joined with two spaces, and
                // trim then drops the trailing pair.
                line.append(text.getText()).append("  ");
            }
            System.out.println(line.toString().trim());
        }

        View window = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
