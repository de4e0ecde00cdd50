package com.example.deepak.homedecoration;

/**
 * The category screen that MediumActivity2's tiles open; it shows the category as Activity1 does.
 */
public class Activity2 extends Activity1 {
}
