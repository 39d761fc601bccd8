package com.docreader.app.core.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.docreader.app.core.helper.AppHelper;

/**
 * Base of the app's screens: applies the stored language before the screen is created.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppHelper.applyLanguage(this);
        super.onCreate(savedInstanceState);
    }
}
