/*
 * Shows a screen of 26 tappable tiles (ll1 to ll26). Tapping a tile bumps a static ads counter,
 * advances a stored rate value, records a per-tile flag in the "Myspp" preferences and opens
 * Activity3 with the tile number as "key". onCreate also loads the stored counters and may open a
 * subscription page when started with key 1. It shows ads through AdMethod1 unless "check" in the
 * "payment" preferences is false, and it starts a Play Billing connection. Once billing connects,
 * the "stop.ads" product is queried and the stop-ads image launches its purchase flow. A completed
 * or already owned purchase stores "check" as false, so later launches skip AdMethod1.ShowAds.
 */
package com.example.deepak.homedecoration;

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
 * Acts as its own click listener for all 26 tiles and as the PurchasesUpdatedListener given to the
 * billing client, so taps arrive in onClick and purchase results arrive in onPurchasesUpdated.
 */
public class ExpertActivity2 extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    /**
     * Cleared by clearCache at several points in onCreate and at the start of every tile tap.
     */
    MemoryCache memoryCache=new MemoryCache();
    /**
     * Tiles ll1 to ll26 are each routed to onClick; linearads3 is the container handed to
     * AdMethod1.ShowAds together with the ad placeholder frame.
     */
    LinearLayout linearLayout1,linearLayout2,linearLayout3,linearLayout4,linearLayout5,linearLayout6,
            linearLayout7,linearLayout8,linearLayout9,linearLayout10,linearLayout11,linearLayout12,
            linearLayout13,linearLayout14,linearLayout15,linearLayout16,linearLayout17,linearLayout18,
            linearLayout19,linearLayout20,linearLayout21,linearLayout22,linearLayout23,linearLayout24,
            linearLayout25,linearLayout26,linearads3;
    ImageView image_share;
    /**
     * exitno ends as 0 with an active network and as 2 without one; youtubeno holds the "yTube"
     * value read before the key-1 redirect stores 1.
     */
    int exitno,youtubeno;
    ImageView back,image_about;
    BillingClient mBillingClient;
    FrameLayout frameLayout;
    /**
     * Static tap counter, loaded from "ads" in "my pref1" and incremented once per tile tap; being
     * static, one value is shared by every instance and by any other reader of
     * ExpertActivity2.ads.
     */
    public static int ads;
    /**
     * In-memory copies of "flag1" to "flag26" in "Myspp": 0 until that tile is first tapped, then
     * 1. shared_pref reloads all of them, and each onClick case sets its own to 1 before storing
     * it.
     */
    int categorycheck1,categorycheck2,categorycheck3,categorycheck4,categorycheck5,categorycheck6,categorycheck7,
            categorycheck8,categorycheck9,categorycheck10,categorycheck11,categorycheck12,categorycheck13,
            categorycheck14,categorycheck15,categorycheck16,categorycheck17,categorycheck18,categorycheck19,
            categorycheck20,categorycheck21,categorycheck22,categorycheck23,categorycheck24,categorycheck25,
            categorycheck26;
    /**
     * Screen width in pixels, measured in onCreate and exposed statically.
     */
    public static int width;
    /**
     * Mirror of "rate1" in "mypref1"; rate_sharepref updates the field and the stored value
     * together.
     */
    int rate;
    String appname;
    SharedPreferences sp,spp;
    /**
     * Mirrors "check" in "payment". True, which is also the default when nothing is stored, means
     * ads are shown; false means the stop-ads item was bought. It is a boxed static that is
     * unboxed in if tests, so it needs a value first; onCreate and onStart assign it.
     */
    static Boolean check;
    public static int counter;
    ImageView image_stopads;
    /**
     * sharedPreferencesStopAd points at the "payment" file holding "check", and every purchase
     * callback writes through it; youtubeshared points at the "Youtube" file.
     */
    SharedPreferences sharedPreferencesStopAd,youtubeshared;
/**
 * Number taken from the launching intent's "key" extra; only 1 has an effect here, triggering the
 * subscription redirect in onCreate.
 */
int key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert2);

        image_about=findViewById(R.id.imgabout);
        // image_stopads must be found before setupBillingClient runs, because the loadAllSKUs
        // callback attaches the purchase click handler to this view.
        image_stopads=findViewById(R.id.stopadds);
        // The connection is asynchronous; the SKU query and the purchase click handler only follow
        // after setup reports OK.
        setupBillingClient();
        back=findViewById(R.id.back);
        // Reads the stored subscription marker; it is 0 when it has never been written.
        youtubeshared = getSharedPreferences("Youtube", MODE_PRIVATE);
        youtubeno=youtubeshared.getInt("yTube",0);
        // Two similarly named files are in use: "my pref1" (with a space) holds "ads" and
        // "mypref1" holds "rate1". Reading a key from the wrong one silently returns the default
        // 0.
        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        ads = spp.getInt("ads", 0);
        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1", 0);
        // Loads all 26 tile flags. This also re-points spp at "Myspp", which is why "my pref1" is
        // reopened further down before ads is read again.
        shared_pref();
        // Fills metrics from the default display, so width becomes the real pixel width, e.g. 1080
        // on a phone 1080 pixels wide.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        // getExtras() is null when the intent carries no extras. The resulting
        // NullPointerException is caught and printed, key stays 0, and no redirect happens.
        try {

            // getInt returns 0 when "key" is absent, so only an explicit 1 reaches the redirect.
            key=getIntent().getExtras().getInt("key");
            if (key==1) {
                youtubeshared = getSharedPreferences("Youtube", MODE_PRIVATE);
                youtubeno=youtubeshared.getInt("yTube",0);
                // Stores 1 under "yTube" before the viewer opens, so the marker is set even if the
                // user backs straight out of the page.
                SharedPreferences.Editor editor = youtubeshared.edit();
                editor.putInt("yTube", 1);
                editor.apply();
                // ACTION_VIEW with an https link opens the subscription page in whichever app
                // handles it, such as a browser or the video app.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/ExampleChannel?sub_confirmation=1"));
                // Started with request code 1; this activity keeps running underneath and finishes
                // the rest of onCreate.
                startActivityForResult(intent,1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1", 0);
        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        ads = spp.getInt("ads", 0);
        // A fresh install has no "check" value, so the default true shows ads; only a stored false
        // from a purchase callback hides them.
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        linearads3 =findViewById(R.id.linearads3);
        if (check) {
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            // AdMethod1.ShowAds receives this activity, the placeholder frame and linearads3.
            AdMethod1.ShowAds(this, frameLayout,linearads3);
        }

        // replaced with the billing flow once the SKU details are loaded
        image_stopads.setOnClickListener(view -> {


        });

        linearLayout1=findViewById(R.id.ll1);
        linearLayout2=findViewById(R.id.ll2);
        linearLayout3=findViewById(R.id.ll3);
        linearLayout4=findViewById(R.id.ll4);
        linearLayout5=findViewById(R.id.ll5);
        linearLayout6=findViewById(R.id.ll6);
        linearLayout7=findViewById(R.id.ll7);
        linearLayout8=findViewById(R.id.ll8);
        linearLayout9=findViewById(R.id.ll9);
        linearLayout10=findViewById(R.id.ll10);
        // Requests a collection from the runtime and empties memoryCache between groups of view
        // lookups.
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        linearLayout11=findViewById(R.id.ll11);
        linearLayout12=findViewById(R.id.ll12);
        linearLayout13=findViewById(R.id.ll13);
        linearLayout14=findViewById(R.id.ll14);
        linearLayout15=findViewById(R.id.ll15);
        linearLayout16=findViewById(R.id.ll16);
        linearLayout17=findViewById(R.id.ll17);
        linearLayout18=findViewById(R.id.ll18);
        linearLayout19=findViewById(R.id.ll19);
        linearLayout20=findViewById(R.id.ll20);

        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        linearLayout21=findViewById(R.id.ll21);
        linearLayout22=findViewById(R.id.ll22);
        linearLayout23=findViewById(R.id.ll23);
        linearLayout24=findViewById(R.id.ll24);
        linearLayout25=findViewById(R.id.ll25);
        linearLayout26=findViewById(R.id.ll26);
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        image_share =findViewById(R.id.ll118);
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();

        // Every tile shares this activity as its listener, and onClick tells them apart by view
        // id, so a new tile needs both a listener here and a matching case there.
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

        // Opens Aboutus on top of this screen; the back image just finishes this activity through
        // onBackPressed.
        image_about.setOnClickListener(view -> startActivity(new Intent(ExpertActivity2.this,Aboutus.class)));
        back.setOnClickListener(view -> onBackPressed());

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1", 0);
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        if (!check) {
            exitno = 2;
        } else {
            exitno = 0;
        }
        // This test runs last, so connectivity decides the final exitno whatever the check branch
        // above chose; for example, a user who bought stop-ads but is offline ends with 2, and one
        // who is online ends with 0.
        if (isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;
        }
        // appname keeps the app name, while the share text below fetches the same string again
        // from resources.
        appname = getString(R.string.app_name);

        // Shares a plain-text subject and a message that contains the app name and a store link,
        // through a chooser titled "Share link!".
        image_share.setOnClickListener(view -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // FLAG_ACTIVITY_NEW_DOCUMENT asks for the chosen share target to open as its own
            // document in the recents list.
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Easy DIY Home Decor Crafts making steps");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "We have A  bunch of new ways to decorate your home. Click the link to download ''" + ExpertActivity2.this.getResources().getString(R.string.app_name) + "'' free from playstore.\n\nhttps://play.google.com/store/apps/details?id=com.example.craftsapp");
            startActivity(Intent.createChooser(sharingIntent, "Share link!"));
        });

    }
    /**
     * For tile N this bumps ads, advances rate through rate_sharepref, sets categorycheckN to 1
     * and stores it as "flagN", then starts Activity3 with extra "key" N. Example: tapping ll3
     * with rate 0 stores rate1 = 1 and flag3 = 1, then sends key 3.
     */
    @Override
    public void onClick(View v) {

        // Runs before the switch, so every click clears the cache, including clicks on ids that no
        // case matches.
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        // Ids without a case do nothing beyond the cache clear above.
        switch (v.getId()) {
            case R.id.ll1:
                // Counts one tap in the static counter.
                ads++;
                rate_sharepref();
                categorycheck1=1;
                // apply() updates the shared in-memory preferences at once and writes to disk in
                // the background, so anything reading "Myspp" right after this sees flag1 as 1.
                categorycheck_pref1();
                // The application context only names the package here; this activity's own
                // startActivity starts the screen.
                Intent intent = new Intent(getApplicationContext(), Activity3.class);
                // Activity3 receives the tile number under "key", here 1.
                intent.putExtra("key", 1);
                startActivity(intent);
                break;
            case R.id.ll2:
                ads++;
                rate_sharepref();
                categorycheck2=1;
                categorycheck_pref2();
                Intent intent1 = new Intent(getApplicationContext(), Activity3.class);
                intent1.putExtra("key", 2);
                startActivity(intent1);
                break;
            case R.id.ll3:
                ads++;
                rate_sharepref();
                categorycheck3=1;
                categorycheck_pref3();

                Intent intent2 = new Intent(getApplicationContext(), Activity3.class);
                intent2.putExtra("key", 3);
                startActivity(intent2);
                break;

            case R.id.ll4:
                ads++;
                rate_sharepref();
                categorycheck4=1;
                categorycheck_pref4();
                Intent intent3 = new Intent(getApplicationContext(), Activity3.class);
                intent3.putExtra("key", 4);
                startActivity(intent3);
                break;

            case R.id.ll5:
                ads++;
                rate_sharepref();
                categorycheck5=1;
                categorycheck_pref5();


                Intent intent4 = new Intent(getApplicationContext(), Activity3.class);
                intent4.putExtra("key", 5);
                startActivity(intent4);
                break;
            case R.id.ll6:
                ads++;
                rate_sharepref();
                categorycheck6=1;
                categorycheck_pref6();

                Intent intent5 = new Intent(getApplicationContext(), Activity3.class);
                intent5.putExtra("key", 6);
                startActivity(intent5);
                break;
            case R.id.ll7:
                ads++;
                rate_sharepref();
                categorycheck7=1;
                categorycheck_pref7();

                Intent intent6 = new Intent(getApplicationContext(), Activity3.class);
                intent6.putExtra("key", 7);
                startActivity(intent6);
                break;
            case R.id.ll8:
                ads++;
                rate_sharepref();
                categorycheck8=1;
                categorycheck_pref8();

                Intent intent7 = new Intent(getApplicationContext(), Activity3.class);
                intent7.putExtra("key", 8);
                startActivity(intent7);
                break;
            case R.id.ll9:
                ads++;
                // In this case, and in ll15 and ll22, the flag is stored before rate_sharepref
                // runs; the two write to separate preference files, so the order makes no
                // difference.
                categorycheck9=1;
                categorycheck_pref9();
                rate_sharepref();
                Intent intent8 = new Intent(getApplicationContext(), Activity3.class);
                intent8.putExtra("key", 9);
                startActivity(intent8);
                break;
            case R.id.ll10:
                ads++;
                rate_sharepref();
                categorycheck10=1;
                categorycheck_pref10();

                Intent intent9 = new Intent(getApplicationContext(), Activity3.class);
                intent9.putExtra("key", 10);
                startActivity(intent9);
                break;
            case R.id.ll11:
                ads++;
                rate_sharepref();
                categorycheck11=1;
                categorycheck_pref11();

                Intent intent10 = new Intent(getApplicationContext(), Activity3.class);
                intent10.putExtra("key", 11);
                startActivity(intent10);
                break;
            case R.id.ll12:
                ads++;
                rate_sharepref();
                categorycheck12=1;
                categorycheck_pref12();

                Intent intent11 = new Intent(getApplicationContext(), Activity3.class);
                intent11.putExtra("key", 12);
                startActivity(intent11);
                break;
            case R.id.ll13:
                ads++;
                rate_sharepref();
                categorycheck13=1;
                categorycheck_pref13();

                Intent intent12 = new Intent(getApplicationContext(), Activity3.class);
                intent12.putExtra("key", 13);
                startActivity(intent12);
                break;
            case R.id.ll14:
                ads++;
                rate_sharepref();
                categorycheck14=1;
                categorycheck_pref14();

                Intent intent13 = new Intent(getApplicationContext(), Activity3.class);
                intent13.putExtra("key", 14);
                startActivity(intent13);
                break;
            case R.id.ll15:
                ads++;
                categorycheck15=1;
                categorycheck_pref15();

                rate_sharepref();
                Intent intent14 = new Intent(getApplicationContext(), Activity3.class);
                intent14.putExtra("key", 15);
                startActivity(intent14);
                break;
            case R.id.ll16:
                ads++;
                rate_sharepref();
                categorycheck16=1;
                categorycheck_pref16();

                Intent intent15 = new Intent(getApplicationContext(), Activity3.class);
                intent15.putExtra("key", 16);
                startActivity(intent15);
                break;
            case R.id.ll17:
                ads++;
                rate_sharepref();
                categorycheck17=1;
                categorycheck_pref17();

                Intent intent16 = new Intent(getApplicationContext(), Activity3.class);
                intent16.putExtra("key", 17);
                startActivity(intent16);
                break;
            case R.id.ll18:
                ads++;
                rate_sharepref();
                categorycheck18=1;
                categorycheck_pref18();

                Intent intent17 = new Intent(getApplicationContext(), Activity3.class);
                intent17.putExtra("key", 18);
                startActivity(intent17);
                break;
            case R.id.ll19:
                ads++;
                rate_sharepref();
                categorycheck19=1;
                categorycheck_pref19();

                Intent intent18 = new Intent(getApplicationContext(), Activity3.class);
                intent18.putExtra("key", 19);
                startActivity(intent18);
                break;
            case R.id.ll20:
                ads++;
                rate_sharepref();
                categorycheck20=1;
                categorycheck_pref20();
                Intent intent19 = new Intent(getApplicationContext(), Activity3.class);
                intent19.putExtra("key", 20);
                startActivity(intent19);
                break;
            case R.id.ll21:
                ads++;
                rate_sharepref();
                categorycheck21=1;
                categorycheck_pref21();

                Intent intent20 = new Intent(getApplicationContext(), Activity3.class);
                intent20.putExtra("key", 21);
                startActivity(intent20);
                break;
            case R.id.ll22:
                ads++;
                categorycheck22=1;
                categorycheck_pref22();

                rate_sharepref();
                Intent intent21 = new Intent(getApplicationContext(), Activity3.class);
                intent21.putExtra("key", 22);
                startActivity(intent21);
                break;
            case R.id.ll23:
                ads++;
                rate_sharepref();
                categorycheck23=1;
                categorycheck_pref23();

                Intent intent22 = new Intent(getApplicationContext(), Activity3.class);
                intent22.putExtra("key", 23);
                startActivity(intent22);
                break;
            case R.id.ll24:
                ads++;
                rate_sharepref();
                categorycheck24=1;
                categorycheck_pref24();

                Intent intent23 = new Intent(getApplicationContext(), Activity3.class);
                intent23.putExtra("key", 24);
                startActivity(intent23);
                break;

            case R.id.ll25:
                ads++;
                rate_sharepref();
                categorycheck25=1;
                categorycheck_pref25();
                Intent intent24 = new Intent(getApplicationContext(), Activity3.class);
                intent24.putExtra("key", 25);
                startActivity(intent24);
                break;
            case R.id.ll26:
                ads++;
                rate_sharepref();
                categorycheck26=1;
                categorycheck_pref26();

                Intent intent25 = new Intent(getApplicationContext(), Activity3.class);
                intent25.putExtra("key", 26);
                startActivity(intent25);
                break;
        }
    }
    /**
     * Empties memoryCache; onCreate calls it several times and onClick calls it once at the start
     * of each click.
     */
    public void clearCache() {
        memoryCache.clear();
    }

    private boolean isNetworkConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Only the presence of an active network is tested: a non-null NetworkInfo gives true and
        // null gives false.
        return cm.getActiveNetworkInfo() !=null;
    }

    // cycles the stored rate counter 0 -> 1 -> 2 -> 1 -> 2 ...
    private void rate_sharepref() {
        // A stored value other than 0, 1 or 2 matches no branch and is left as it is; for example,
        // 5 stays 5 and nothing is written.
        if (rate == 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("rate1", 1);
            editor.apply();
            rate = 1;
        } else if (rate == 1) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("rate1", 2);
            editor.apply();
            rate = 2;
        } else if (rate == 2) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("rate1", 1);
            editor.apply();
            rate = 1;
        }
    }
    /**
     * Each categorycheck_prefN method below stores tile N's flag under "flagN" in "Myspp". Each one
     * also leaves spp pointing at "Myspp".
     */
    public void categorycheck_pref1() {
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        SharedPreferences.Editor editor = spp.edit();
        // Only 1 is ever written, so once set a flag stays 1.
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
    /**
     * Reads all 26 flags from "Myspp" into the fields, using 0 for any tile never tapped, and
     * leaves spp pointing at "Myspp".
     */
    private void shared_pref(){
        spp = getSharedPreferences("Myspp", MODE_PRIVATE);
        categorycheck1=spp.getInt("flag1",0);
        categorycheck2=spp.getInt("flag2",0);
        categorycheck3=spp.getInt("flag3",0);
        categorycheck4=spp.getInt("flag4",0);
        categorycheck5=spp.getInt("flag5",0);
        categorycheck6=spp.getInt("flag6",0);
        categorycheck7=spp.getInt("flag7",0);
        categorycheck8=spp.getInt("flag8",0);
        categorycheck9=spp.getInt("flag9",0);
        categorycheck10=spp.getInt("flag10",0);
        categorycheck11=spp.getInt("flag11",0);
        categorycheck12=spp.getInt("flag12",0);
        categorycheck13=spp.getInt("flag13",0);
        categorycheck14=spp.getInt("flag14",0);
        categorycheck15=spp.getInt("flag15",0);
        categorycheck16=spp.getInt("flag16",0);
        categorycheck17=spp.getInt("flag17",0);
        categorycheck18=spp.getInt("flag18",0);
        categorycheck19=spp.getInt("flag19",0);
        categorycheck20=spp.getInt("flag20",0);
        categorycheck21=spp.getInt("flag21",0);
        categorycheck22=spp.getInt("flag22",0);
        categorycheck23=spp.getInt("flag23",0);
        categorycheck24=spp.getInt("flag24",0);
        categorycheck25=spp.getInt("flag25",0);
        categorycheck26=spp.getInt("flag26",0);

    }

    /**
     * Runs after onCreate and again whenever the activity returns from being stopped, for example
     * when coming back from Activity3, so check, ads, rate and the tile flags are refreshed from
     * storage.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        // Reads "ads" from whichever file spp points to at this moment; on the first start that is
        // "my pref1", the last file onCreate assigned to it.
        ads = spp.getInt("ads", 0);
        rate = sp.getInt("rate1", 0);
        shared_pref();
    }

    @Override
    protected void onResume() {
        // Re-points spp at "my pref1" before reading ads, because shared_pref and the
        // categorycheck_prefN methods leave it on "Myspp".
        spp = getSharedPreferences("my pref1", MODE_PRIVATE);
        ads = spp.getInt("ads", 0);
        // The current rate is the fallback, so a missing "rate1" keeps the in-memory value instead
        // of resetting it to 0.
        rate = sp.getInt("rate1", rate);
        super.onResume();
    }

    /**
     * Finishes without calling the superclass, so no other back handling runs; the back image uses
     * this same path.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void setupBillingClient() {
        // setListener(this) sends every billing flow result from this client to
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The SKU query runs only when setup succeeds; any other response leaves the
                // stop-ads image with the listener set in onCreate.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();

                }
            }
        });
    }

    /**
     * On OK, stores check as false if any returned purchase is PURCHASED, restarts this screen and
     * then consumes each purchase. USER_CANCELED only logs. ITEM_ALREADY_OWNED also stores check
     * as false, but without a restart, so the ads already on screen stay until the next launch.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The check guard skips the write when ads are already off, and a list holding only
            // pending purchases leaves check untouched.
            if (check && hasCompletedPurchase(purchases)) {
                SharedPreferences.Editor editor3 = sharedPreferencesStopAd.edit();
                editor3.putBoolean("check", false);
                editor3.apply();
                check = false;
            }
            // finish() followed by startActivity(getIntent()) brings up a fresh copy with the same
            // intent, whose onCreate reads the new check value and skips ShowAds; because the
            // extras are the same, a key of 1 repeats the subscription redirect.
            finish();
            startActivity(getIntent());

            // finish() does not end this method, so the purchases are still consumed after the
            // restart is requested; a null list is skipped.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("payment","cancel");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (check) {
                SharedPreferences.Editor editor3 = sharedPreferencesStopAd.edit();
                editor3.putBoolean("check", false);
                editor3.apply();
                check = false;
            }
        }

    }

    /**
     * Returns true as soon as one purchase is PURCHASED. A null list, an empty list or a list of
     * only pending purchases gives false.
     */
    private boolean hasCompletedPurchase(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    void handlePurchase(Purchase purchase) {
        // Only PURCHASED items are consumed; pending ones are left alone here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // Consuming makes the in-app item purchasable again. On OK the listener also stores
            // check as false, the same value onPurchasesUpdated has already written for a
            // PURCHASED item.
            ConsumeResponseListener listener = (billingResult, outToken) -> {
                // Logs each consume result's debug message under the tag "ContentValues".
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SharedPreferences.Editor editor1 = sharedPreferencesStopAd.edit();
                    editor1.putBoolean("check", false);
                    editor1.apply();
                    check = false;
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        // Queries the single in-app product id "stop.ads"; the returned list holds details only
        // for ids the store knows.
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // A non-null list can still be empty. In that case list.get(0) in the click
                // handler throws, the catch prints the exception, and the tap does nothing.
                if (list != null) {

                    // The lambda captures list, so every later tap launches a flow for the first
                    // returned product's details.
                    image_stopads.setOnClickListener(view -> {
                        try {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(list.get(0)).build();
                            // launchBillingFlow only shows the purchase UI; the result of the
                            // purchase itself arrives later in onPurchasesUpdated, and the
                            // returned code is not used here.
                            mBillingClient.launchBillingFlow(this, flowParams).getResponseCode();

                        } catch (Exception e) {
                            // Any exception while building or launching the flow is printed and
                            // the tap is otherwise ignored.
                            e.printStackTrace();
                        }

                    });
                }
            }
        });
    }
}
