package com.example.deepak.homedecoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as a phone's launcher does it: asks the PackageManager for the app's launcher
 * entries, starts each screen under Robolectric and prints its name, how many tiles it shows and
 * whether the ad strip shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            Activity screen = open(new Intent(launcher).setClassName(context, entry.activityInfo.name));
            System.out.println(screen.getClass().getSimpleName() + ": " + tiles(screen.getWindow().getDecorView()).size() + " tiles, ad strip "
                    + (screen.findViewById(R.id.linearads3).isShown() ? "shown" : "hidden"));
        }
    }

    /** Starts the screen that intent names, as Android does. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The tiles (LinearLayouts ll1, ll2 ...) that show and answer a tap, below view. */
    static List<View> tiles(View view) {
        List<View> tiles = new ArrayList<>();
        if (view instanceof LinearLayout && view.getId() != View.NO_ID && view.isShown() && view.hasOnClickListeners()
                && view.getResources().getResourceEntryName(view.getId()).matches("ll\\d+")) {
            tiles.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tiles.addAll(tiles(group.getChildAt(i)));
            }
        }
        return tiles;
    }
}
