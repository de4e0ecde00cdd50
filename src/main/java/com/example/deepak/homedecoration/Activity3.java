package com.example.deepak.homedecoration;

/**
 * The category screen that ExpertActivity2's tiles open; it shows the category as Activity1 does.
 */
public class Activity3 extends Activity1 {
}
