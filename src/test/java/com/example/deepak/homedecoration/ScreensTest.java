package com.example.deepak.homedecoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the three screens do, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final Class<?>[] SCREENS = {MainActivity2.class, MediumActivity2.class, ExpertActivity2.class};
    private static final Class<?>[] CATEGORIES = {Activity1.class, Activity2.class, Activity3.class};
    private static final int[] TILES = {36, 30, 26};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaidStore() throws Exception {
        BillingClient.setStorePurchaseState(Purchase.PurchaseState.UNSPECIFIED_STATE);
    }

    private Activity start(Class<?> screen) throws Exception {
        return Launcher.open(new Intent(app, screen));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static boolean adStripShows(Activity screen) {
        return screen.findViewById(R.id.linearads3).isShown();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenShowsTilesButtonsAndAdStripWhileUnpaid() throws Exception {
        for (int s = 0; s < SCREENS.length; s++) {
            Activity screen = start(SCREENS[s]);
            assertEquals(TILES[s], Launcher.tiles(screen.getWindow().getDecorView()).size());
            for (int id : new int[] {R.id.back, R.id.imgabout, R.id.ll118, R.id.stopadds}) {
                assertTrue(screen.findViewById(id).isShown());
            }
            assertTrue(adStripShows(screen));
            assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fl_adplaceholder1)).getChildCount());
        }
    }

    @Test
    public void paidScreenHidesAdStrip() throws Exception {
        prefs("payment").edit().putBoolean("check", false).apply();
        for (Class<?> screen : SCREENS) {
            assertFalse(adStripShows(start(screen)));
        }
    }

    @Test
    public void tileOpensItsCategoryAndStoresItsFlag() throws Exception {
        for (int s = 0; s < SCREENS.length; s++) {
            Activity screen = start(SCREENS[s]);
            for (View tile : Launcher.tiles(screen.getWindow().getDecorView())) {
                int n = Integer.parseInt(screen.getResources().getResourceEntryName(tile.getId()).substring(2));
                tile.performClick();
                Intent category = next();
                assertEquals(CATEGORIES[s].getName(), category.getComponent().getClassName());
                assertEquals(n, category.getIntExtra("key", 0));
                assertEquals(1, prefs("Myspp").getInt("flag" + n, 0));
                TextView shown = Launcher.open(category).findViewById(R.id.category);
                assertEquals("Category " + n, shown.getText().toString());
            }
        }
    }

    @Test
    public void rateCounterCycles() throws Exception {
        for (Class<?> type : SCREENS) {
            prefs("mypref1").edit().clear().commit();
            Activity screen = start(type);
            for (int expected : new int[] {1, 2, 1, 2}) {
                tap(screen, R.id.ll1);
                assertEquals(expected, prefs("mypref1").getInt("rate1", 0));
            }
        }
    }

    @Test
    public void tileFlagsAreReadBackOnStart() throws Exception {
        prefs("Myspp").edit().putInt("flag7", 1).commit();
        for (Class<?> type : SCREENS) {
            Activity screen = start(type);
            assertEquals(1, type.getDeclaredField("categorycheck7").getInt(screen));
            assertEquals(0, type.getDeclaredField("categorycheck8").getInt(screen));
        }
    }

    @Test
    public void mainScreenSavesItsTapCount() throws Exception {
        prefs("my pref1").edit().putInt("ads", 5).commit();
        tap(start(MainActivity2.class), R.id.ll2);
        assertEquals(6, prefs("my pref1").getInt("ads", 0));
    }

    @Test
    public void aboutOpensAboutusWithTheAppName() throws Exception {
        for (Class<?> type : SCREENS) {
            tap(start(type), R.id.imgabout);
            Intent about = next();
            assertEquals(Aboutus.class.getName(), about.getComponent().getClassName());
            ViewGroup content = Launcher.open(about).findViewById(android.R.id.content);
            assertEquals(app.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void shareOpensChooserWithAppNameAndStoreLink() throws Exception {
        for (Class<?> type : SCREENS) {
            tap(start(type), R.id.ll118);
            Intent chooser = next();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share link!", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertTrue(send.hasExtra(Intent.EXTRA_SUBJECT));
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text.contains(app.getString(R.string.app_name)));
            assertTrue(text.contains("https://play.google.com/store/apps/details?id="));
        }
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        for (Class<?> type : SCREENS) {
            Activity screen = start(type);
            tap(screen, R.id.back);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void keyOneStoresTheFlagAndOpensTheChannel() throws Exception {
        for (Class<?> type : SCREENS) {
            prefs("Youtube").edit().clear().commit();
            Launcher.open(new Intent(app, type).putExtra("key", 1));
            assertEquals(1, prefs("Youtube").getInt("yTube", 0));
            Intent channel = next();
            assertEquals(Intent.ACTION_VIEW, channel.getAction());
            assertEquals("https", channel.getData().getScheme());
        }
    }

    @Test
    public void noExtrasOpenNoChannel() throws Exception {
        for (Class<?> type : SCREENS) {
            start(type);
            assertNull(next());
            assertFalse(prefs("Youtube").contains("yTube"));
        }
    }

    @Test
    public void stopAdsWhileUnpaidKeepsAds() throws Exception {
        for (Class<?> type : SCREENS) {
            Activity screen = start(type);
            tap(screen, R.id.stopadds);
            assertTrue(prefs("payment").getBoolean("check", true));
            assertFalse(screen.isFinishing());
            assertNull(next());
            assertTrue(adStripShows(screen));
        }
    }

    @Test
    public void purchaseSavesCheckRestartsWithoutAdsAndIsConsumed() throws Exception {
        BillingClient.setStorePurchaseState(Purchase.PurchaseState.PURCHASED);
        for (Class<?> type : SCREENS) {
            prefs("payment").edit().clear().commit();
            Activity screen = start(type);
            tap(screen, R.id.stopadds);
            assertFalse(prefs("payment").getBoolean("check", true));
            assertTrue(screen.isFinishing());
            Intent restart = next();
            assertEquals(type.getName(), restart.getComponent().getClassName());
            assertFalse(adStripShows(Launcher.open(restart)));
            assertTrue(prefs("billing stand-in: owned").getAll().isEmpty());
        }
    }

    @Test
    public void itemAlreadyOwnedSavesCheck() throws Exception {
        for (Class<?> type : SCREENS) {
            prefs("payment").edit().clear().commit();
            prefs("billing stand-in: owned").edit().putString("stop.ads", "earlier purchase").commit();
            Activity screen = start(type);
            tap(screen, R.id.stopadds);
            assertFalse(prefs("payment").getBoolean("check", true));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void pendingPurchaseLeavesAdsOnInExpertScreen() throws Exception {
        BillingClient.setStorePurchaseState(Purchase.PurchaseState.PENDING);
        tap(start(ExpertActivity2.class), R.id.stopadds);
        assertTrue(prefs("payment").getBoolean("check", true));
        assertTrue(adStripShows(Launcher.open(next())));
    }
}
