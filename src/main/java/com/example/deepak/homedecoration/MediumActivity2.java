/*
 * Runs a category menu screen. Each tapped tile stores a per-category flag and advances a rating
 * counter in SharedPreferences, then opens Activity2 with the tile's number as the key extra.
 * onCreate loads state from several preference files (Youtube, my pref1, mypref1, Myspp, payment),
 * handles a key extra of 1, hands the ad slot to AdMethod1 while the static check flag is true,
 * and wires every click handler. A BillingClient connects at startup, loads the single product's
 * details once connected, and rebinds the stop-ads image to start the purchase flow. Purchase
 * results in onPurchasesUpdated store check as false, restart the screen and consume the purchase,
 * while onStart and onResume reload the counters and flags each time the screen returns.
 */
package com.example.deepak.homedecoration;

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
 * Registers itself both as the click listener for the category tiles and as the billing client's
 * purchase listener, so tile taps and purchase results both land in this class's own methods.
 */
public class MediumActivity2 extends AppCompatActivity implements View.OnClickListener,PurchasesUpdatedListener{
    /**
     * image_about opens Aboutus; image_stopads keeps a do-nothing listener until loadAllSKUs
     * receives product details and binds the purchase launcher.
     */
    ImageView image_about, image_stopads;

    /**
     * Container handed to AdMethod1.ShowAds together with frameLayout when check is true.
     */
    LinearLayout linearads3;
    /**
     * Looked up only when check is true, so it stays null for a screen created with ads turned
     * off.
     */
    FrameLayout frameLayout;
    /**
     * Each field holds the view with the matching llN id, and onClick turns that id into key N for
     * Activity2.
     */
    LinearLayout linearLayout1, linearLayout2, linearLayout4, linearLayout5, linearLayout7, linearLayout8, linearLayout9, linearLayout10;
    LinearLayout linearLayout11, linearLayout12, linearLayout13, linearLayout14, linearLayout15, linearLayout16, linearLayout17, linearLayout18,
            linearLayout19, linearLayout20, linearLayout21, linearLayout22, linearLayout23, linearLayout24, linearLayout25, linearLayout26,
            linearLayout27, linearLayout28, linearLayout29, linearLayout30, linearLayout31, linearLayout32;
    ImageView image_share;

    /**
     * Emptied by clearCache between the batches of view lookups and before every tile tap is
     * handled.
     */
    MemoryCache memoryCache = new MemoryCache();

    /**
     * Static and boxed, so every instance of this activity shares one value and each if test
     * unboxes it. It must be loaded from the payment file before use, and a missing key reads as
     * true, meaning ads are shown.
     */
    static Boolean check;

    /**
     * key is the int extra the activity was started with (0 when absent). rate moves through 0, 1
     * and 2 as rate_sharepref shows. exitno ends as 0 or 2 after onCreate.
     */
    int exitno, rate,key;

    /**
     * Static, so the values outlive this instance. width is the display width in pixels measured
     * in onCreate, and ads is the tap count.
     */
    public static int ads, width;
    /**
     * Holds the noti string read from the Youtube file in onCreate.
     */
    String notification;
    /**
     * sp always refers to the mypref1 file. spp is reassigned between my pref1 and Myspp by
     * several methods, so which file it reads depends on the last assignment.
     */
    SharedPreferences sharedPreferencesStopAd,sp;
    SharedPreferences spp,youtubeshared;
    /**
     * In-memory copy of yTube from the Youtube file, which is 0 until the key-1 branch in onCreate
     * has stored 1.
     */
    int youtubeno;
    /**
     * One flag per category, 0 until that tile is tapped and 1 afterwards. Each is mirrored as
     * flagN in Myspp and restored by shared_pref.
     */
    int categorycheck1, categorycheck2, categorycheck3, categorycheck4, categorycheck5, categorycheck6, categorycheck7, categorycheck8,categorycheck9, categorycheck10, categorycheck11, categorycheck12,
            categorycheck13, categorycheck14, categorycheck15, categorycheck16, categorycheck17, categorycheck18,categorycheck19,
            categorycheck20, categorycheck21, categorycheck22, categorycheck23, categorycheck24, categorycheck25, categorycheck26,
            categorycheck27, categorycheck28, categorycheck29, categorycheck30, categorycheck31, categorycheck32;
    /**
     * Header back button, routed to onBackPressed.
     */
    ImageView back;
    String appname;
    /**
     * Created in setupBillingClient and later used by handlePurchase and by the stop-ads click
     * installed in loadAllSKUs.
     */
    BillingClient mBillingClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medium2);

        image_about = findViewById(R.id.imgabout);
        image_stopads = findViewById(R.id.stopadds);

        // The connection completes asynchronously, so loadAllSKUs and its rebinding of
        // image_stopads happen after this setup has installed the empty stop-ads listener below.
        setupBillingClient();



        back = findViewById(R.id.back);
        youtubeshared = getSharedPreferences("Youtube", MODE_PRIVATE);
        // Read here before the key branch may change it, so youtubeno holds the value stored
        // before this launch.
        youtubeno = youtubeshared.getInt("yTube", 0);

        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        // my pref1 (with a space) and mypref1 are two separate preference files: ads comes from
        // the first and rate from the second.
        ads = spp.getInt("ads", 0);

        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1", 0);

        // Restores categorycheck1 to categorycheck32 from Myspp; this also leaves spp referring to
        // Myspp.
        shared_pref();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Measures the default display in pixels and stores the width in the static field.
        width = dm.widthPixels;

        try {
            // getExtras() returns null when the activity was started without extras. The
            // NullPointerException that follows is caught below, so a plain launch skips the key
            // branch and key stays 0.
            key = getIntent().getExtras().getInt("key");

            // With key 1 the yTube flag is stored as 1 before the link is opened. If nothing can
            // handle the link and startActivityForResult throws, the catch absorbs it and setup
            // continues.
            if(key==1)
            {
                youtubeshared = getSharedPreferences("Youtube", MODE_PRIVATE);
                youtubeno = youtubeshared.getInt("yTube", 0);
                SharedPreferences.Editor editor = youtubeshared.edit();
                editor.putInt("yTube", 1);
                editor.apply();
                // Opens a web address with ACTION_VIEW under request code 1.
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/ExampleChannel?sub_confirmation=1"));
                startActivityForResult(intent2, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads noti from the Youtube file, falling back to the literal noti when the key is
        // absent.
        notification=youtubeshared.getString("noti", "noti");

        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1", 0);

        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        ads = spp.getInt("ads", 0);

        // check decides whether the ad slot is filled. The payment file holds false only after one
        // of the billing paths below wrote it; otherwise the default true applies.
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        linearads3 = findViewById(R.id.linearads3);
        // Only while ads are enabled is the placeholder looked up and passed with linearads3 to
        // AdMethod1.ShowAds; when check is false, both views are left as the layout inflated them.
        if (check) {
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod1.ShowAds(MediumActivity2.this, frameLayout, linearads3);
        }
        // Replaced by the purchase flow once the SKU details are loaded
        image_stopads.setOnClickListener(v -> {
        });

        linearLayout1 = findViewById(R.id.ll1);
        linearLayout2 = findViewById(R.id.ll2);
        linearLayout4 = findViewById(R.id.ll4);
        linearLayout5 = findViewById(R.id.ll5);
        linearLayout7 = findViewById(R.id.ll7);
        linearLayout8 = findViewById(R.id.ll8);
        linearLayout9 = findViewById(R.id.ll9);
        linearLayout10 = findViewById(R.id.ll10);
        // System.gc and Runtime.gc are only requests the VM may ignore. clearCache empties
        // memoryCache. The same three calls repeat between each batch of lookups.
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
        // The share control is an ImageView whose id is ll118, separate from the category tiles.
        image_share=findViewById(R.id.ll118);
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();

        // Only views registered here reach onClick, and this single activity instance handles all
        // of them through the switch on view id.
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);

        linearLayout4.setOnClickListener(this);
        linearLayout5.setOnClickListener(this);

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

        image_about.setOnClickListener(v -> {
            startActivity(new Intent(MediumActivity2.this, Aboutus.class));
        });

        // Routes through onBackPressed, which finishes the activity without calling super.
        back.setOnClickListener(v -> onBackPressed());

        // check is read once more here, and the value is used to derive exitno just below.
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1", 0);

        System.gc();
        Runtime.getRuntime().gc();
        clearCache();

        // Example: with check false this sets exitno to 2, but the network test that follows runs
        // later and assigns exitno again.
        if (!check) {
            exitno = 2;
        } else {
            exitno = 0;
        }

        // Because this assignment comes last, exitno ends as 0 with an active network and 2
        // without one, whatever check held.
        if (isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;
        }

        // Resolves the app name resource once for this screen.
        appname = getString(R.string.app_name);

        // Builds a plain-text ACTION_SEND intent whose body embeds the app name from resources and
        // a store link, then shows a chooser so the user picks the target app.
        image_share.setOnClickListener((v)->{
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The activity that handles the share is marked to be cleared when the task is reset.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Easy DIY Home Decor Crafts making steps");
            String shareMessage= "We have A  bunch of new ways to decorate your home. Click the link to download ''"+getResources().getString(R.string.app_name)+"'' free from playstore.\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.homedecorcrafts";
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // createChooser forces the picker even if the user set a default app for sharing text.
            startActivity(Intent.createChooser(intent,"Share link!"));

        });

    }

    /**
     * Every tile follows one sequence. It bumps the static ads count, advances rate through
     * rate_sharepref, and sets that tile's categorycheck flag to 1 and persists it. It then opens
     * Activity2 with key equal to the tile number; tapping ll5, for example, sends key 5.
     */
    @Override
    public void onClick(View v) {
        // The collection hints and cache flush run before every tap, including repeated taps on
        // the same tile.
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        switch (v.getId()) {
            case R.id.ll1:
                // ads changes only in memory here; onResume later reloads it from my pref1 and
                // replaces the in-memory count. rate, by contrast, is written at once by
                // rate_sharepref.
                ads++;
                rate_sharepref();
                categorycheck1 = 1;
                categorycheck_pref1();
                // The application context builds the intent, and the target class is the same in
                // every case, so only the key value differs between tiles.
                Intent intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 1);
                startActivity(intent);
                break;
            case R.id.ll2:
                ads++;
                rate_sharepref();
                categorycheck2 = 1;
                categorycheck_pref2();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 2);
                startActivity(intent);
                break;

            case R.id.ll3:
                ads++;
                rate_sharepref();
                categorycheck3 = 1;
                categorycheck_pref3();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 3);
                startActivity(intent);
                break;
            case R.id.ll4:
                ads++;
                rate_sharepref();
                categorycheck4 = 1;
                categorycheck_pref4();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 4);
                startActivity(intent);
                break;
            case R.id.ll5:
                ads++;
                rate_sharepref();
                categorycheck5 = 1;
                categorycheck_pref5();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 5);
                startActivity(intent);
                break;
            case R.id.ll6:
                ads++;
                rate_sharepref();
                categorycheck6 = 1;
                categorycheck_pref6();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 6);
                startActivity(intent);
                break;
            case R.id.ll7:
                ads++;
                rate_sharepref();
                categorycheck7 = 1;
                categorycheck_pref7();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 7);
                startActivity(intent);
                break;
            case R.id.ll8:
                ads++;
                rate_sharepref();
                categorycheck8 = 1;
                categorycheck_pref8();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 8);
                startActivity(intent);
                break;
            case R.id.ll9:
                // This case persists the flag before touching ads and rate. The order has no
                // effect because the steps use separate fields and files.
                categorycheck9 = 1;
                categorycheck_pref9();
                ads++;
                rate_sharepref();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 9);
                startActivity(intent);
                break;
            case R.id.ll10:
                ads++;
                rate_sharepref();
                categorycheck10 = 1;
                categorycheck_pref10();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 10);
                startActivity(intent);
                break;
            case R.id.ll11:
                ads++;
                rate_sharepref();
                categorycheck11 = 1;
                categorycheck_pref11();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 11);
                startActivity(intent);
                break;
            case R.id.ll12:
                ads++;
                rate_sharepref();
                categorycheck12 = 1;
                categorycheck_pref12();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 12);
                startActivity(intent);
                break;
            case R.id.ll13:
                ads++;
                rate_sharepref();
                categorycheck13 = 1;
                categorycheck_pref13();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 13);
                startActivity(intent);
                break;
            case R.id.ll14:
                ads++;
                rate_sharepref();
                categorycheck14 = 1;
                categorycheck_pref14();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 14);
                startActivity(intent);
                break;
            case R.id.ll15:
                categorycheck15 = 1;
                categorycheck_pref15();
                ads++;
                rate_sharepref();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 15);
                startActivity(intent);
                break;
            case R.id.ll16:
                ads++;
                rate_sharepref();
                categorycheck16 = 1;
                categorycheck_pref16();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 16);
                startActivity(intent);
                break;
            case R.id.ll17:
                ads++;
                rate_sharepref();
                categorycheck17 = 1;
                categorycheck_pref17();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 17);
                startActivity(intent);
                break;
            case R.id.ll18:
                ads++;
                rate_sharepref();
                categorycheck18 = 1;
                categorycheck_pref18();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 18);
                startActivity(intent);
                break;
            case R.id.ll19:
                ads++;
                rate_sharepref();
                categorycheck19 = 1;
                categorycheck_pref19();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 19);
                startActivity(intent);
                break;
            case R.id.ll20:
                ads++;
                rate_sharepref();
                categorycheck20 = 1;
                categorycheck_pref20();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 20);
                startActivity(intent);
                break;
            case R.id.ll21:
                ads++;
                rate_sharepref();
                categorycheck21 = 1;
                categorycheck_pref21();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 21);
                startActivity(intent);
                break;
            case R.id.ll22:
                categorycheck22 = 1;
                categorycheck_pref22();
                ads++;
                rate_sharepref();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 22);
                startActivity(intent);
                break;
            case R.id.ll23:
                ads++;
                rate_sharepref();
                categorycheck23 = 1;
                categorycheck_pref23();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 23);
                startActivity(intent);
                break;
            case R.id.ll24:
                ads++;
                rate_sharepref();
                categorycheck24 = 1;
                categorycheck_pref24();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 24);
                startActivity(intent);
                break;
            case R.id.ll25:
                ads++;
                rate_sharepref();
                categorycheck25 = 1;
                categorycheck_pref25();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 25);
                startActivity(intent);
                break;
            case R.id.ll26:
                ads++;
                rate_sharepref();
                categorycheck26 = 1;
                categorycheck_pref26();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 26);
                startActivity(intent);
                break;
            case R.id.ll27:
                ads++;
                rate_sharepref();
                categorycheck27 = 1;
                categorycheck_pref27();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 27);
                startActivity(intent);
                break;
            case R.id.ll28:
                ads++;
                rate_sharepref();
                categorycheck28 = 1;
                categorycheck_pref28();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 28);
                startActivity(intent);
                break;
            case R.id.ll29:
                ads++;
                rate_sharepref();
                categorycheck29 = 1;
                categorycheck_pref29();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 29);
                startActivity(intent);
                break;
            case R.id.ll30:
                ads++;
                rate_sharepref();
                categorycheck30 = 1;
                categorycheck_pref30();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 30);
                startActivity(intent);
                break;
            case R.id.ll31:
                ads++;
                rate_sharepref();
                categorycheck31 = 1;
                categorycheck_pref31();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 31);
                startActivity(intent);
                break;
            case R.id.ll32:
                ads++;
                rate_sharepref();
                categorycheck32 = 1;
                categorycheck_pref32();
                intent = new Intent(getApplicationContext(), Activity2.class);
                intent.putExtra("key", 32);
                startActivity(intent);
                break;

        }
    }

    /**
     * Empties memoryCache; called from onCreate between view lookups and at the start of every
     * onClick.
     */
    public void clearCache() {
        memoryCache.clear();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports only whether an active network exists: getActiveNetworkInfo returns null when
        // there is none. Whether a remote host can be reached is not tested.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Advances rate 0 to 1, 1 to 2, and 2 back to 1, writing each new value to rate1 in mypref1.
     * After the first tap it alternates, so taps from a fresh install give 1, 2, 1, 2. Any other
     * value is left as it is and nothing is written.
     */
    private void rate_sharepref() {
        if (rate == 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("rate1", 1);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read of rate1 right after already sees the new value.
            editor.apply();
            rate = 1;
        } else {
            if (rate == 1) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("rate1", 2);
                editor.apply();
                rate = 2;
            } else {
                if (rate == 2) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("rate1", 1);
                    editor.apply();
                    rate = 1;
                }
            }
        }
    }

    /**
     * Writes flag1 into Myspp and reassigns the shared spp field to that file. The other
     * categorycheck_pref methods do the same for their own index, so later reads through spp use
     * Myspp until something reassigns it.
     */
    public void categorycheck_pref1() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag1", categorycheck1);
        editor.apply();
    }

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

    /**
     * Same pattern as categorycheck_pref1, for key flag32 and field categorycheck32.
     */
    public void categorycheck_pref32() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        editor.putInt("flag32", categorycheck32);
        editor.apply();
    }

    /**
     * Loads flag1 to flag32 from Myspp into the matching fields, with 0 for keys never written. It
     * is called from onCreate and again from onStart so the fields follow the stored flags.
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
    }

    /**
     * Runs after onCreate and again each time the screen becomes visible after being stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // Reloads the shared static check so a value written by a billing path is seen by this
        // instance.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        // spp is used as last assigned. After onCreate or any categorycheck_pref call it refers to
        // Myspp, so ads is read from that file, giving 0 if the key is absent there.
        ads = spp.getInt("ads", 0);
        rate = sp.getInt("rate1", 0);

        // Refreshes all category flags, which also leaves spp referring to Myspp.
        shared_pref();
    }

    /**
     * Runs after onStart and reassigns spp to my pref1, so the ads value finally kept comes from
     * that file whatever onStart read.
     */
    @Override
    protected void onResume() {
        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        ads = spp.getInt("ads", 0);
        // Passing the current rate as the default keeps the in-memory value when rate1 has never
        // been stored.
        rate = sp.getInt("rate1", rate);
        super.onResume();
    }

    /**
     * Finishes without calling super, so both the system back action and the header back button
     * close this screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds a client that enables pending purchases and reports purchase results to
     * onPurchasesUpdated through setListener(this), then connects. Only a successful setup
     * requests product details; with any other result code the stop-ads image keeps its empty
     * listener.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready, load the product details.
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    /**
     * Handles purchase results from the billing client. With OK, any item in the PURCHASED state
     * turns ads off; the screen then restarts so onCreate reads check as false and skips
     * AdMethod1, and each purchase goes to handlePurchase to be consumed. A cancel is only logged.
     * ITEM_ALREADY_OWNED turns ads off without restarting the screen.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                // The check guard means the payment file is written once even when several
                // purchases are PURCHASED; purchases in other states leave ads on.
                if (check && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    check = false;
                    SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", check);
                    editor.apply();
                }
            }
            // finish() does not end this method: the restart and the handlePurchase loop below
            // still run on this instance and its mBillingClient. getIntent() carries the original
            // extras, so a screen first opened with key 1 runs the key-1 branch again.
            finish();
            startActivity(getIntent());
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("payment", "cancel");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (check) {
                check = false;
                SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                editor.putBoolean("check", check);
                editor.apply();
            }
        }
    }
    /**
     * Acts only on PURCHASED purchases. It consumes the purchase token, which lets the item be
     * bought again, and once consumption returns OK it writes check as false again. Ad state is
     * kept only in the payment preference, not derived from ownership.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // Logs the billing debug message under the ContentValues tag and, on OK, stores check
            // as false in the payment file.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    check = false;
                    SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", check);
                    editor.apply();
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
    /**
     * Requests details for the single in-app SKU stop.ads. On OK with a non-null list, it replaces
     * the empty stop-ads listener with one that launches the purchase flow for the first entry.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        image_stopads.setOnClickListener(v -> {
                            try {
                                // An empty detail list makes get(0) throw
                                // IndexOutOfBoundsException. The catch logs it, so that tap does
                                // nothing.
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                // The returned response code is read and discarded; the outcome of
                                // the purchase arrives later through onPurchasesUpdated.
                                mBillingClient.launchBillingFlow(MediumActivity2.this, billingFlowParams)
                                        .getResponseCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
    }
}
