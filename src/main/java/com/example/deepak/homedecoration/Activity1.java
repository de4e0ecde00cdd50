package com.example.deepak.homedecoration;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The category screen that MainActivity2's tiles open: it shows the category given by the tile's
 * number in the extra "key". Activity2 and Activity3 reuse it.
 */
public class Activity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        int key = getIntent().getIntExtra("key", 0);
        TextView category = findViewById(R.id.category);
        category.setText(getString(R.string.category, key));
    }
}
