package com.example.deepak.homedecoration;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens' in-memory image cache. They empty it with clear() before looking up views and
 * before handling each tap.
 */
public class MemoryCache {
    private final Map<String, Bitmap> cache = new HashMap<>();

    public void clear() {
        cache.clear();
    }
}
