package com.app.funsnap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round progress bar of NewShowLocalOnePicActivity's layout; nothing sets its progress yet.
 */
public class MyRoundProgressBar extends View {

    public MyRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
