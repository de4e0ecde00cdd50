package com.example.deepak.homedecoration;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The about screen that each screen's imgabout opens; it shows the app's name.
 */
public class Aboutus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
