package com.app.funsnap.viewpager;

import android.content.Context;
import android.view.View;

/**
 * Makes a page's view and binds it to one entry. One holder may serve every page, so it keeps no
 * view of its own.
 */
public interface ViewPagerHolder<T> {

    View createView(Context context);

    void onBind(View view, T data);
}
