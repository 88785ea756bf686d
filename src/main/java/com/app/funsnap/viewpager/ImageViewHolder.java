package com.app.funsnap.viewpager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.funsnap.bean.ShowAlbumModel;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * A page that shows the entry's file; Glide decodes a picture, or a video's frame.
 */
public class ImageViewHolder implements ViewPagerHolder<ShowAlbumModel> {

    @Override
    public View createView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void onBind(View view, ShowAlbumModel data) {
        Glide.with(view.getContext()).load(new File(data.getPath())).fitCenter().into((ImageView) view);
    }
}
