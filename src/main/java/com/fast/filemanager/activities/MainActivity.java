/*
 * Empty screen that adds nothing to AppCompatActivity; the splash tests expect the app to open it.
 */
package com.fast.filemanager.activities;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
