/*
 * Sets the layout, registers with MyApplication so that BaseActivity's onDestroy can remove this
 * screen again, and fills the grid with an adapter built from six thumbnail drawables and the
 * tutorial_names array.
 */
package com.app.funsnap.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.app.funsnap.R;
import com.app.funsnap.adapter.MyGridViewAdapter;
import com.app.funsnap.base.MyApplication;

/**
 * The launcher: the grid of tutorial videos, in the order of MyGridViewAdapter.getRaw.
 */
public class ShowTutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_tutorial);
        MyApplication.getInstance().addActivity(this);
        // Thumbnails and names are matched by index, so reordering one array without the other
        // mislabels the cells; TutorialTest expects six cells in this order.
        int[] videoThumail = {R.drawable.startup_shutdown, R.drawable.connect_wifi, R.drawable.horizontal_alignment,
                R.drawable.geomagnetic_calibration, R.drawable.a_key_landing, R.drawable.rocker_arm_around};
        GridView gridView = (GridView) findViewById(R.id.act_show_tutorial_gv);
        gridView.setAdapter(new MyGridViewAdapter(this, videoThumail, getResources().getStringArray(R.array.tutorial_names)));
    }
}
