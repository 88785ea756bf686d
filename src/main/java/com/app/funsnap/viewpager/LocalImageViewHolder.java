package com.app.funsnap.viewpager;

/**
 * A page of the phone's own pictures and videos; ImageViewHolder already shows both.
 */
public class LocalImageViewHolder extends ImageViewHolder {
}
