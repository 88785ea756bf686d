package com.app.funsnap.activity;

import android.support.v7.app.AppCompatActivity;

import com.app.funsnap.base.MyApplication;

/**
 * Base of the app's screens; each one hides the action bar itself, and a destroyed one leaves
 * MyApplication's list.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }
}
