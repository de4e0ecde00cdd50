package com.example.deepak.homedecoration;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Stands in for the ad network: no ad is loaded. ShowAds shows the ad strip and puts a plain
 * placeholder where the network's ad would go.
 */
public class AdMethod1 {

    public static void ShowAds(Activity activity, FrameLayout frameLayout, LinearLayout linearLayout) {
        TextView placeholder = new TextView(activity);
        placeholder.setText(R.string.ad);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(ContextCompat.getColor(activity, R.color.ad_text));
        placeholder.setBackgroundResource(R.color.ad);
        frameLayout.removeAllViews();
        frameLayout.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setVisibility(View.VISIBLE);
    }
}
