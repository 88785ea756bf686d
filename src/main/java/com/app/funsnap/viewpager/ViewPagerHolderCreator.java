/*
 * Supplies ViewPagerAdapter with a new holder for each page it instantiates.
 */
package com.app.funsnap.viewpager;

public interface ViewPagerHolderCreator {

    ViewPagerHolder createViewHolder();
}
