/*
 * Shows a home screen of 36 category tiles, with ads, a share link, an about screen and an in-app
 * purchase that turns ads off. Each tile tap raises a shared ad counter, advances a rating counter
 * and stores a per-category visited flag, then opens Activity1 with the tile number as the "key"
 * extra. Persisted state is split across several SharedPreferences files: "my pref1" holds ads,
 * "mypref1" holds rate1, "Myspp" holds flag1..flag36, "Youtube" holds yTube and noti, and
 * "payment" holds check. The billing client is connected in onCreate, and only after product
 * details load does the stop-ads image start a purchase. A completed or already-owned purchase
 * writes check=false.
 */
package com.example.deepak.homedecoration;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own tile click listener, so all 36 tiles arrive at onClick. It is also the
 * Play Billing purchase listener, so purchase results arrive at onPurchasesUpdated.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {

    ImageView back, image_stopads;
    ImageView image_about;
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9, linearLayout10;
    LinearLayout linearLayout11, linearLayout12, linearLayout13, linearLayout14, linearLayout15, linearLayout16, linearLayout17, linearLayout18, linearLayout19, linearLayout20;
    LinearLayout linearLayout21, linearLayout22, linearLayout23, linearLayout24, linearLayout25, linearLayout26, linearLayout27, linearLayout28, linearLayout29, linearLayout30;
    LinearLayout linearLayout31, linearLayout32, linearLayout33, linearLayout34, linearLayout35, linearLayout36;
    ImageView image_share;
    /**
     * Emptied by clearCache, which onCreate and onClick call several times between
     * garbage-collection requests.
     */
    MemoryCache memoryCache = new MemoryCache();
    /**
     * Both fields are rebound to different preference files as the activity runs. spp points at
     * "my pref1" or "Myspp" depending on which method assigned it last, so any read through spp
     * depends on call order.
     */
    SharedPreferences sp, spp;
    /**
     * Counts category taps across the app, since it is public and static. It is persisted under
     * "ads" in "my pref1" after every onClick and reloaded in onCreate and onResume.
     */
    public static int ads;
    SharedPreferences sharedPreferencesStopAd;
    /**
     * Log tag used only by the consume callback in handlePurchase.
     */
    String TAG = "devtag";
    BillingClient mBillingClient;
    static final String ITEM_SKU1 = "unlock.pro";
    LinearLayout linearads3;
    /**
     * Read from the "Youtube" file under "noti", falling back to the literal "noti" when the key
     * was never written.
     */
    String notification;
    FrameLayout frameLayout;
    SharedPreferences youtubeshared;
    int youtubeno;
    /**
     * Holds 0 or 2. Its final value in onCreate is decided by network state alone, because the
     * connectivity check runs after the purchase-flag check and overwrites it.
     */
    int exitno;
    /**
     * The "key" extra this activity was started with. It stays 0 when the extras bundle is
     * missing, because the read throws and the catch block leaves the field untouched.
     */
    int key;
    /**
     * Mirrors "rate1" in "mypref1". rate_sharepref moves it 0→1 on the first tap, then alternates
     * 1→2→1, so after the first tap it is always 1 or 2.
     */
    int rate;
    /**
     * Ad-removal flag shared statically. It is true (show ads) until a purchase writes false to
     * the "payment" file; the default of true means a fresh install shows ads.
     */
    static Boolean check;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };
    /**
     * Set to 2 just before launching the billing flow; no other code here reads it.
     */
    int purchaseType;
    /**
     * Per-category visited flags: 0 means never opened, 1 means opened. Flag N is persisted as
     * "flagN" in "Myspp" and reloaded by shared_pref.
     */
    int categorycheck1, categorycheck2, categorycheck3, categorycheck4, categorycheck5, categorycheck6, categorycheck7, categorycheck8, categorycheck9, categorycheck10;
    int categorycheck11, categorycheck12, categorycheck13, categorycheck14, categorycheck15, categorycheck16, categorycheck17, categorycheck18, categorycheck19, categorycheck20, categorycheck21;
    int categorycheck22, categorycheck23, categorycheck24, categorycheck25, categorycheck26, categorycheck27, categorycheck28, categorycheck29, categorycheck30, categorycheck31, categorycheck32;
    int categorycheck33, categorycheck34, categorycheck35, categorycheck36;
    String appname;

    /**
     * Screen width in pixels, taken in onCreate from the default display's metrics and exposed
     * statically for other classes.
     */
    public static int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        image_about = findViewById(R.id.imgabout);
        image_stopads = findViewById(R.id.stopadds);

        // image_stopads must already be found before this call, because the async SKU callback in
        // loadAllSKUs replaces its click listener.
        setupBillingClient();
        back = findViewById(R.id.back);
        youtubeshared = getSharedPreferences("Youtube", MODE_PRIVATE);
        // Cached for the activity, but nothing below branches on it; the key==1 path rewrites the
        // stored value instead.
        youtubeno = youtubeshared.getInt("yTube", 0);
        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        // ads comes from "my pref1", the same file onClick writes, so the counter survives
        // restarts.
        ads = spp.getInt("ads", 0);
        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1", 0);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        // getExtras() returns null when the activity is opened without extras. The resulting
        // exception is caught below, so a plain launch simply skips the key==1 branch.
        try {
            key = getIntent().getExtras().getInt("key");
            // key 1 stores yTube=1 and opens a browser view of a fixed address with request code
            // 1. youtubeno read just before still holds the value from before this write.
            if (key == 1) {
                youtubeshared = getSharedPreferences("Youtube", MODE_PRIVATE);
                youtubeno = youtubeshared.getInt("yTube", 0);
                SharedPreferences.Editor editor11 = youtubeshared.edit();
                editor11.putInt("yTube", 1);
                editor11.apply();

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/SampleChannel?sub_confirmation=1"));
                // No onActivityResult override exists in this class, so request code 1 is never
                // handled here.
                startActivityForResult(browserIntent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notification = youtubeshared.getString("noti", "noti");

        // Repeats the read from onCreate's start, so ads and spp are "my pref1" values again
        // before the ad decision.
        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        ads = spp.getInt("ads", 0);
        sharedPreferencesStopAd=getSharedPreferences("payment",MODE_PRIVATE);
        check=sharedPreferencesStopAd.getBoolean("check",true);
        linearads3 = findViewById(R.id.linearads3);
        // Ads are requested only while check is true. After a purchase this block is skipped on
        // the next creation, which is why onPurchasesUpdated restarts the activity.
        if (check) {
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod1.ShowAds(this, frameLayout, linearads3);
        }

        // Replaced by the purchase flow once the SKU details are loaded
        image_stopads.setOnClickListener(view -> {
        });

        // Goes through onBackPressed, which here only calls finish().
        back.setOnClickListener(view -> {

            onBackPressed();

        });
        linearLayout1 = findViewById(R.id.ll1);
        linearLayout2 = findViewById(R.id.ll2);
        linearLayout3 = findViewById(R.id.ll3);
        linearLayout4 = findViewById(R.id.ll4);
        linearLayout5 = findViewById(R.id.ll5);
        linearLayout6 = findViewById(R.id.ll6);
        linearLayout7 = findViewById(R.id.ll7);
        linearLayout8 = findViewById(R.id.ll8);
        linearLayout9 = findViewById(R.id.ll9);
        linearLayout10 = findViewById(R.id.ll10);
        // Collection requests and cache clearing are interleaved with the view lookups; they do
        // not change which views are found.
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        linearLayout11 = findViewById(R.id.ll11);
        linearLayout12 = findViewById(R.id.ll12);
        linearLayout13 = findViewById(R.id.ll13);
        linearLayout14 = findViewById(R.id.ll14);
        linearLayout15 = findViewById(R.id.ll15);
        linearLayout16 = findViewById(R.id.ll16);
        linearLayout17 = findViewById(R.id.ll17);
        linearLayout18 = findViewById(R.id.ll18);
        linearLayout19 = findViewById(R.id.ll19);
        linearLayout20 = findViewById(R.id.ll20);
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        linearLayout21 = findViewById(R.id.ll21);
        linearLayout22 = findViewById(R.id.ll22);
        linearLayout23 = findViewById(R.id.ll23);
        linearLayout24 = findViewById(R.id.ll24);
        linearLayout25 = findViewById(R.id.ll25);
        linearLayout26 = findViewById(R.id.ll26);
        linearLayout27 = findViewById(R.id.ll27);
        linearLayout28 = findViewById(R.id.ll28);
        linearLayout29 = findViewById(R.id.ll29);
        linearLayout30 = findViewById(R.id.ll30);
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        linearLayout31 = findViewById(R.id.ll31);
        linearLayout32 = findViewById(R.id.ll32);
        linearLayout33 = findViewById(R.id.ll33);
        linearLayout34 = findViewById(R.id.ll34);
        linearLayout35 = findViewById(R.id.ll35);
        linearLayout36 = findViewById(R.id.ll36);
        // The share image uses the id ll118, not one of the tile ids, so it has its own listener
        // below instead of going through onClick.
        image_share=findViewById(R.id.ll118);

        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        // All tiles share one listener; onClick tells them apart by view id.
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        linearLayout4.setOnClickListener(this);
        linearLayout5.setOnClickListener(this);
        linearLayout6.setOnClickListener(this);
        linearLayout7.setOnClickListener(this);
        linearLayout8.setOnClickListener(this);
        linearLayout9.setOnClickListener(this);
        linearLayout10.setOnClickListener(this);
        linearLayout11.setOnClickListener(this);
        linearLayout12.setOnClickListener(this);
        linearLayout13.setOnClickListener(this);
        linearLayout14.setOnClickListener(this);
        linearLayout15.setOnClickListener(this);
        linearLayout16.setOnClickListener(this);
        linearLayout17.setOnClickListener(this);
        linearLayout18.setOnClickListener(this);
        linearLayout19.setOnClickListener(this);
        linearLayout20.setOnClickListener(this);
        linearLayout21.setOnClickListener(this);
        linearLayout22.setOnClickListener(this);
        linearLayout23.setOnClickListener(this);
        linearLayout24.setOnClickListener(this);
        linearLayout25.setOnClickListener(this);
        linearLayout26.setOnClickListener(this);
        linearLayout27.setOnClickListener(this);
        linearLayout28.setOnClickListener(this);
        linearLayout29.setOnClickListener(this);
        linearLayout30.setOnClickListener(this);
        linearLayout31.setOnClickListener(this);
        linearLayout32.setOnClickListener(this);
        linearLayout33.setOnClickListener(this);
        linearLayout34.setOnClickListener(this);
        linearLayout35.setOnClickListener(this);
        linearLayout36.setOnClickListener(this);

        image_about.setOnClickListener(view -> {
            Intent intent3 = new Intent(MainActivity2.this, Aboutus.class);
            startActivity(intent3);
        });

        // Re-reads the same "payment" flag and "mypref1" rate already loaded above; the values
        // cannot have changed in between.
        sharedPreferencesStopAd=getSharedPreferences("payment",MODE_PRIVATE);
        check=sharedPreferencesStopAd.getBoolean("check",true);

        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1", 0);

        System.gc();
        Runtime.getRuntime().gc();
        clearCache();

        // This first assignment is always overwritten by the connectivity branch just below. For
        // example, a purchased user (check=false) with a network still ends with exitno=0.
        if (!check){
            exitno=2;
        }else {
            exitno=0;
        }
        // Offline gives 2 and online gives 0, whatever the purchase state.
        if (isNetworkConnected()) {
            exitno=0;
        } else {
            exitno=2;
        }
        // Not used by the share text, which reads the same string resource again.
        appname=getString(R.string.app_name);
        image_share.setOnClickListener(view -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // FLAG_ACTIVITY_NEW_DOCUMENT lets the chooser's target open as its own task entry
            // instead of stacking on this activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Easy DIY Home Decor Crafts making steps");
            // The message embeds the app_name string between doubled single quotes, followed by a
            // fixed store link.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "We have A  bunch of new ways to decorate your home. Click the link to download " + "''" + (getResources().getString(R.string.app_name) + "''" + " free from playstore.\n\n" + "https://play.google.com/store/apps/details?id=com.example.sampleapp"));
            // The chooser title is the only text the user sees before picking a target app.
            startActivity(Intent.createChooser(sendIntent, "Share link!"));

        });
    }


    /**
     * Every tile case runs the same steps: bump ads, advance the rating counter, set and persist
     * the tile's visited flag, then open Activity1 with "key" equal to the tile number (1..36).
     * The ad count is written once after the switch, so it is saved for every click that reaches
     * this method.
     */
    @Override
    public void onClick(View v) {
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        // Switching on R.id constants requires the ids to be compile-time constants, which holds
        // for resources in an application module.
        switch (v.getId()) {
            case R.id.ll1:
                // Only the in-memory counter changes here. For example, ads 4 becomes 5 and is
                // written to "my pref1" after the switch.
                ads++;
                rate_sharepref();
                categorycheck1 = 1;
                categorycheck_pref1();
                // Uses the application context instead of the activity; the tile number travels
                // only in the "key" extra.
                Intent intent1 = new Intent(getApplicationContext(), Activity1.class);
                intent1.putExtra("key", 1);
                startActivity(intent1);
                break;
            case R.id.ll2:
                ads++;
                rate_sharepref();
                categorycheck2 = 1;
                categorycheck_pref2();
                Intent intent2 = new Intent(getApplicationContext(), Activity1.class);
                intent2.putExtra("key", 2);
                startActivity(intent2);
                break;
            case R.id.ll3:
                ads++;
                rate_sharepref();
                categorycheck3 = 1;
                categorycheck_pref3();
                Intent intent3 = new Intent(getApplicationContext(), Activity1.class);
                intent3.putExtra("key", 3);
                startActivity(intent3);
                break;
            case R.id.ll4:
                ads++;
                rate_sharepref();
                categorycheck4 = 1;
                categorycheck_pref4();
                Intent intent4 = new Intent(getApplicationContext(), Activity1.class);
                intent4.putExtra("key", 4);
                startActivity(intent4);
                break;
            case R.id.ll5:
                ads++;
                rate_sharepref();
                categorycheck5 = 1;
                categorycheck_pref5();
                Intent intent5 = new Intent(getApplicationContext(), Activity1.class);
                intent5.putExtra("key", 5);
                startActivity(intent5);
                break;
            case R.id.ll6:
                ads++;
                rate_sharepref();
                categorycheck6 = 1;
                categorycheck_pref6();
                Intent intent6 = new Intent(getApplicationContext(), Activity1.class);
                intent6.putExtra("key", 6);
                startActivity(intent6);
                break;
            case R.id.ll7:
                ads++;
                rate_sharepref();
                categorycheck7 = 1;
                categorycheck_pref7();
                Intent intent7 = new Intent(getApplicationContext(), Activity1.class);
                intent7.putExtra("key", 7);
                startActivity(intent7);
                break;
            case R.id.ll8:
                ads++;
                rate_sharepref();
                categorycheck8 = 1;
                categorycheck_pref8();
                Intent intent8 = new Intent(getApplicationContext(), Activity1.class);
                intent8.putExtra("key", 8);
                startActivity(intent8);
                break;
            // Here the rating step runs after the flag is persisted, unlike most cases. The two
            // write to different files, so the order does not change the stored result.
            case R.id.ll9:
                ads++;
                categorycheck9 = 1;
                categorycheck_pref9();
                rate_sharepref();
                Intent intent9 = new Intent(getApplicationContext(), Activity1.class);
                intent9.putExtra("key", 9);
                startActivity(intent9);
                break;
            case R.id.ll10:
                ads++;
                rate_sharepref();
                categorycheck10 = 1;
                categorycheck_pref10();
                Intent intent10 = new Intent(getApplicationContext(), Activity1.class);
                intent10.putExtra("key", 10);
                startActivity(intent10);
                break;
            case R.id.ll11:
                ads++;
                rate_sharepref();
                categorycheck11 = 1;
                categorycheck_pref11();
                Intent intent11 = new Intent(getApplicationContext(), Activity1.class);
                intent11.putExtra("key", 11);
                startActivity(intent11);
                break;
            case R.id.ll12:
                ads++;
                rate_sharepref();
                categorycheck12 = 1;
                categorycheck_pref12();
                Intent intent12 = new Intent(getApplicationContext(), Activity1.class);
                intent12.putExtra("key", 12);
                startActivity(intent12);
                break;
            case R.id.ll13:
                ads++;
                rate_sharepref();
                categorycheck13 = 1;
                categorycheck_pref13();
                Intent intent13 = new Intent(getApplicationContext(), Activity1.class);
                intent13.putExtra("key", 13);
                startActivity(intent13);
                break;
            case R.id.ll14:
                ads++;
                rate_sharepref();
                categorycheck14 = 1;
                categorycheck_pref14();
                Intent intent14 = new Intent(getApplicationContext(), Activity1.class);
                intent14.putExtra("key", 14);
                startActivity(intent14);
                break;
            // Same reordered sequence as tile 9; the outcome matches the other tiles.
            case R.id.ll15:
                ads++;
                categorycheck15 = 1;
                categorycheck_pref15();
                rate_sharepref();
                Intent intent15 = new Intent(getApplicationContext(), Activity1.class);
                intent15.putExtra("key", 15);
                startActivity(intent15);
                break;
            case R.id.ll16:
                ads++;
                rate_sharepref();
                categorycheck16 = 1;
                categorycheck_pref16();
                Intent intent16 = new Intent(getApplicationContext(), Activity1.class);
                intent16.putExtra("key", 16);
                startActivity(intent16);
                break;
            case R.id.ll17:
                ads++;
                rate_sharepref();
                categorycheck17 = 1;
                categorycheck_pref17();
                Intent intent17 = new Intent(getApplicationContext(), Activity1.class);
                intent17.putExtra("key", 17);
                startActivity(intent17);
                break;
            case R.id.ll18:
                ads++;
                rate_sharepref();
                categorycheck18 = 1;
                categorycheck_pref18();
                Intent intent18 = new Intent(getApplicationContext(), Activity1.class);
                intent18.putExtra("key", 18);
                startActivity(intent18);
                break;
            case R.id.ll19:
                ads++;
                rate_sharepref();
                categorycheck19 = 1;
                categorycheck_pref19();
                Intent intent19 = new Intent(getApplicationContext(), Activity1.class);
                intent19.putExtra("key", 19);
                startActivity(intent19);
                break;
            case R.id.ll20:
                ads++;
                rate_sharepref();
                categorycheck20 = 1;
                categorycheck_pref20();
                Intent intent20 = new Intent(getApplicationContext(), Activity1.class);
                intent20.putExtra("key", 20);
                startActivity(intent20);
                break;
            case R.id.ll21:
                ads++;
                rate_sharepref();
                categorycheck21 = 1;
                categorycheck_pref21();
                Intent intent21 = new Intent(getApplicationContext(), Activity1.class);
                intent21.putExtra("key", 21);
                startActivity(intent21);
                break;
            // Same reordered sequence as tiles 9 and 15.
            case R.id.ll22:
                ads++;
                categorycheck22 = 1;
                categorycheck_pref22();
                rate_sharepref();
                Intent intent22 = new Intent(getApplicationContext(), Activity1.class);
                intent22.putExtra("key", 22);
                startActivity(intent22);
                break;
            case R.id.ll23:
                ads++;
                rate_sharepref();
                categorycheck23 = 1;
                categorycheck_pref23();
                Intent intent23 = new Intent(getApplicationContext(), Activity1.class);
                intent23.putExtra("key", 23);
                startActivity(intent23);
                break;
            case R.id.ll24:
                ads++;
                rate_sharepref();
                categorycheck24 = 1;
                categorycheck_pref24();
                Intent intent24 = new Intent(getApplicationContext(), Activity1.class);
                intent24.putExtra("key", 24);
                startActivity(intent24);
                break;
            case R.id.ll25:
                ads++;
                rate_sharepref();
                categorycheck25 = 1;
                categorycheck_pref25();
                Intent intent25 = new Intent(getApplicationContext(), Activity1.class);
                intent25.putExtra("key", 25);
                startActivity(intent25);
                break;
            case R.id.ll26:
                ads++;
                rate_sharepref();
                categorycheck26 = 1;
                categorycheck_pref26();
                Intent intent26 = new Intent(getApplicationContext(), Activity1.class);
                intent26.putExtra("key", 26);
                startActivity(intent26);
                break;

            case R.id.ll27:
                ads++;
                rate_sharepref();
                categorycheck27 = 1;
                categorycheck_pref27();
                Intent intent27 = new Intent(getApplicationContext(), Activity1.class);
                intent27.putExtra("key", 27);
                startActivity(intent27);
                break;

            case R.id.ll28:
                ads++;
                rate_sharepref();
                categorycheck28 = 1;
                categorycheck_pref28();
                Intent intent28 = new Intent(getApplicationContext(), Activity1.class);
                intent28.putExtra("key", 28);
                startActivity(intent28);
                break;
            case R.id.ll29:
                ads++;
                rate_sharepref();
                categorycheck29 = 1;
                categorycheck_pref29();
                Intent intent29 = new Intent(getApplicationContext(), Activity1.class);
                intent29.putExtra("key", 29);
                startActivity(intent29);
                break;
            case R.id.ll30:
                ads++;
                rate_sharepref();
                categorycheck30 = 1;
                categorycheck_pref30();
                Intent intent30 = new Intent(getApplicationContext(), Activity1.class);
                intent30.putExtra("key", 30);
                startActivity(intent30);
                break;
            case R.id.ll31:
                ads++;
                rate_sharepref();
                categorycheck31 = 1;
                categorycheck_pref31();
                Intent intent31 = new Intent(getApplicationContext(), Activity1.class);
                intent31.putExtra("key", 31);
                startActivity(intent31);
                break;
            case R.id.ll32:
                ads++;
                rate_sharepref();
                categorycheck32 = 1;
                categorycheck_pref32();
                Intent intent32 = new Intent(getApplicationContext(), Activity1.class);
                intent32.putExtra("key", 32);
                startActivity(intent32);
                break;
            case R.id.ll33:
                ads++;
                rate_sharepref();
                categorycheck33 = 1;
                categorycheck_pref33();
                Intent intent33 = new Intent(getApplicationContext(), Activity1.class);
                intent33.putExtra("key", 33);
                startActivity(intent33);
                break;
            case R.id.ll34:
                ads++;
                rate_sharepref();
                categorycheck34 = 1;
                categorycheck_pref34();
                Intent intent34 = new Intent(getApplicationContext(), Activity1.class);
                intent34.putExtra("key", 34);
                startActivity(intent34);
                break;
            case R.id.ll35:
                ads++;
                rate_sharepref();
                categorycheck35 = 1;
                categorycheck_pref35();
                Intent intent35 = new Intent(getApplicationContext(), Activity1.class);
                intent35.putExtra("key", 35);
                startActivity(intent35);
                break;
            // The last tile; ids not listed fall through the switch and only the ad count is
            // re-saved.
            case R.id.ll36:
                ads++;
                rate_sharepref();
                categorycheck36 = 1;
                categorycheck_pref36();
                Intent intent36 = new Intent(getApplicationContext(), Activity1.class);
                intent36.putExtra("key", 36);
                startActivity(intent36);
                break;


        }
        // spp must be rebound here because categorycheck_prefN just pointed it at "Myspp". Without
        // this line, "ads" would be written into the flags file.
        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("ads", ads);
        editor.apply();

    }

    /**
     * Empties the activity's MemoryCache instance. Everything cached there is lost, so later users
     * must reload it.
     */
    public void clearCache() {
        memoryCache.clear();
    }

    /**
     * Returns true whenever the connectivity service reports any active network object, and false
     * when it reports none.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    /**
     * Advances the persisted rating counter and mirrors it in the field. Trace: 0→1, then 1→2,
     * then 2→1, then 1→2. Any other stored value matches no branch and is left unchanged.
     */
    private void rate_sharepref() {
        if (rate == 0) {
            sp = getSharedPreferences("mypref1", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("rate1", 1);
            editor.apply();
            rate = 1;
        } else if (rate == 1) {
            sp = getSharedPreferences("mypref1", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("rate1", 2);
            editor.apply();
            rate = 2;
        } else if (rate == 2) {
            sp = getSharedPreferences("mypref1", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("rate1", 1);
            editor.apply();
            rate = 1;
        }
    }

    /**
     * Writes the in-memory flag for tile 1 to "flag1" in "Myspp" and leaves spp bound to that
     * file. onClick sets the field to 1 just before calling it, so the stored value is always 1.
     */
    public void categorycheck_pref1() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag1", categorycheck1);
        editor.apply();
    }

    /**
     * Same pattern as categorycheck_pref1, but for tile 2 and key "flag2". Every numbered variant
     * up to 36 differs only in the field and key.
     */
    public void categorycheck_pref2() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag2", categorycheck2);
        editor.apply();
    }

    public void categorycheck_pref3() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag3", categorycheck3);
        editor.apply();
    }

    public void categorycheck_pref4() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag4", categorycheck4);
        editor.apply();
    }

    public void categorycheck_pref5() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag5", categorycheck5);
        editor.apply();
    }

    public void categorycheck_pref6() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag6", categorycheck6);
        editor.apply();
    }

    public void categorycheck_pref7() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag7", categorycheck7);
        editor.apply();
    }

    public void categorycheck_pref8() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag8", categorycheck8);
        editor.apply();
    }

    public void categorycheck_pref9() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag9", categorycheck9);
        editor.apply();
    }

    public void categorycheck_pref10() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag10", categorycheck10);
        editor.apply();
    }

    public void categorycheck_pref11() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag11", categorycheck11);
        editor.apply();
    }

    public void categorycheck_pref12() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag12", categorycheck12);
        editor.apply();
    }

    public void categorycheck_pref13() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag13", categorycheck13);
        editor.apply();
    }

    public void categorycheck_pref14() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag14", categorycheck14);
        editor.apply();
    }

    public void categorycheck_pref15() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag15", categorycheck15);
        editor.apply();
    }

    public void categorycheck_pref16() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag16", categorycheck16);
        editor.apply();
    }

    public void categorycheck_pref17() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag17", categorycheck17);
        editor.apply();
    }

    public void categorycheck_pref18() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag18", categorycheck18);
        editor.apply();
    }

    public void categorycheck_pref19() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag19", categorycheck19);
        editor.apply();
    }

    public void categorycheck_pref20() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag20", categorycheck20);
        editor.apply();
    }

    public void categorycheck_pref21() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag21", categorycheck21);
        editor.apply();
    }

    public void categorycheck_pref22() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag22", categorycheck22);
        editor.apply();
    }

    public void categorycheck_pref23() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag23", categorycheck23);
        editor.apply();
    }

    public void categorycheck_pref24() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag24", categorycheck24);
        editor.apply();
    }

    public void categorycheck_pref25() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag25", categorycheck25);
        editor.apply();
    }

    public void categorycheck_pref26() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag26", categorycheck26);
        editor.apply();
    }

    public void categorycheck_pref27() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag27", categorycheck27);
        editor.apply();
    }

    public void categorycheck_pref28() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag28", categorycheck28);
        editor.apply();
    }

    public void categorycheck_pref29() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag29", categorycheck29);
        editor.apply();
    }

    public void categorycheck_pref30() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag30", categorycheck30);
        editor.apply();
    }

    public void categorycheck_pref31() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag31", categorycheck31);
        editor.apply();
    }

    public void categorycheck_pref32() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag32", categorycheck32);
        editor.apply();
    }

    public void categorycheck_pref33() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag33", categorycheck33);
        editor.apply();
    }

    public void categorycheck_pref34() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag34", categorycheck34);
        editor.apply();
    }

    public void categorycheck_pref35() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag35", categorycheck35);
        editor.apply();
    }

    /**
     * The last variant, for tile 36. Like all the others it rebinds spp, which callers must
     * account for before reading "ads" through spp.
     */
    public void categorycheck_pref36() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag36", categorycheck36);
        editor.apply();
    }

    /**
     * Loads all 36 visited flags from "Myspp" into the fields, with 0 for any tile never opened.
     * It leaves spp bound to "Myspp".
     */
    private void shared_pref() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        categorycheck1 = spp.getInt("flag1", 0);
        categorycheck2 = spp.getInt("flag2", 0);
        categorycheck3 = spp.getInt("flag3", 0);
        categorycheck4 = spp.getInt("flag4", 0);
        categorycheck5 = spp.getInt("flag5", 0);
        categorycheck6 = spp.getInt("flag6", 0);
        categorycheck7 = spp.getInt("flag7", 0);
        categorycheck8 = spp.getInt("flag8", 0);
        categorycheck9 = spp.getInt("flag9", 0);
        categorycheck10 = spp.getInt("flag10", 0);
        categorycheck11 = spp.getInt("flag11", 0);
        categorycheck12 = spp.getInt("flag12", 0);
        categorycheck13 = spp.getInt("flag13", 0);
        categorycheck14 = spp.getInt("flag14", 0);
        categorycheck15 = spp.getInt("flag15", 0);
        categorycheck16 = spp.getInt("flag16", 0);
        categorycheck17 = spp.getInt("flag17", 0);
        categorycheck18 = spp.getInt("flag18", 0);
        categorycheck19 = spp.getInt("flag19", 0);
        categorycheck20 = spp.getInt("flag20", 0);
        categorycheck21 = spp.getInt("flag21", 0);
        categorycheck22 = spp.getInt("flag22", 0);
        categorycheck23 = spp.getInt("flag23", 0);
        categorycheck24 = spp.getInt("flag24", 0);
        categorycheck25 = spp.getInt("flag25", 0);
        categorycheck26 = spp.getInt("flag26", 0);
        categorycheck27 = spp.getInt("flag27", 0);
        categorycheck28 = spp.getInt("flag28", 0);
        categorycheck29 = spp.getInt("flag29", 0);
        categorycheck30 = spp.getInt("flag30", 0);
        categorycheck31 = spp.getInt("flag31", 0);
        categorycheck32 = spp.getInt("flag32", 0);
        categorycheck33 = spp.getInt("flag33", 0);
        categorycheck34 = spp.getInt("flag34", 0);
        categorycheck35 = spp.getInt("flag35", 0);
        categorycheck36 = spp.getInt("flag36", 0);

    }

    /**
     * Refreshes the purchase flag, rating counter and visited flags each time the activity becomes
     * visible, for example after returning from Activity1.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sharedPreferencesStopAd=getSharedPreferences("payment",MODE_PRIVATE);
        check=sharedPreferencesStopAd.getBoolean("check",true);
        // Reads through whatever file spp currently names. After onCreate or onClick that is "my
        // pref1", so the value is the saved ad count.
        ads = spp.getInt("ads", 0);
        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1", 0);
        // Rebinds spp to "Myspp", which is why onResume rebinds it to "my pref1" before reading
        // ads again.
        shared_pref();
    }

    /**
     * Runs after onStart, so its ads value, read from "my pref1", is the one the activity keeps.
     */
    @Override
    protected void onResume() {
        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        ads = spp.getInt("ads", 0);
        // Uses the current field as the fallback, so a missing "rate1" key keeps the value already
        // in memory instead of resetting it to 0.
        rate = sp.getInt("rate1", rate);
        super.onResume();
    }

    /**
     * Finishes without calling super, so the activity closes the same way whether the back key or
     * the back image was used.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds a client with pending purchases enabled and this activity as the purchase listener,
     * then connects asynchronously. Product details are requested only after a successful setup. A
     * later disconnect is ignored and no reconnection is attempted.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int resultCode = billingResult.getResponseCode();
                if (resultCode == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // Any single purchased entry is enough, even when other entries in the list
                    // are pending.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                    // Every entry is handed on, but handlePurchase acts only on PURCHASED entries.
                    handlePurchase(purchase);
                }
            }

            // The flag is written before restarting. finish() followed by
            // startActivity(getIntent()) re-runs onCreate with the same extras, and that run reads
            // check=false and skips the ad request.
            if (purchased) {
                SharedPreferences.Editor editor=sharedPreferencesStopAd.edit();
                editor.putBoolean("check",false);
                editor.apply();
                check=false;
                finish();
                startActivity(getIntent());
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("payment", "cancel");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SharedPreferences.Editor editor=sharedPreferencesStopAd.edit();
            editor.putBoolean("check",false);
            editor.apply();
            check=false;
        }
    }

    /**
     * Consumes a purchased item through its purchase token, which lets the same product be bought
     * again. A successful consume writes check=false again; this is the same value
     * onPurchasesUpdated already stored.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                // The debug message is logged for every consume result, including failures.
                Log.i(TAG, billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SharedPreferences.Editor editor=sharedPreferencesStopAd.edit();
                    editor.putBoolean("check",false);
                    editor.apply();
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Requests details for two in-app product ids. When the query succeeds with a non-null list,
     * the stop-ads image's placeholder listener is replaced by one that launches a purchase.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        skuList.add("unlock.pro");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                image_stopads.setOnClickListener(v -> {
                    try {
                        purchaseType = 2;
                        // The flow always uses the first entry of the returned list, so which
                        // product is bought depends on the order the service returns. An empty
                        // list makes get(0) throw, and the catch below only prints the stack
                        // trace.
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        // The response code of the launch is discarded. Results of the flow itself
                        // arrive later through onPurchasesUpdated.
                        mBillingClient.launchBillingFlow(MainActivity2.this, flowParams).getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }
}
