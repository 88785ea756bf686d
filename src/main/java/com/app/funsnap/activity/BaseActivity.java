package com.app.funsnap.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens; each one hides the action bar itself.
 */
public class BaseActivity extends AppCompatActivity {
}
