/*
 * Turns the list mDatas into ViewPager pages. For each page, instantiateItem asks the creator for
 * a holder, lets it make and bind the view, adds the view to the container and returns that same
 * view as the page key, which isViewFromObject compares by identity and destroyItem removes. The
 * list is held by reference, not copied, so callers remove entries from it and then call
 * notifyDataSetChanged; getItemPosition then makes the pager rebuild every page.
 */
package com.app.funsnap.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.funsnap.viewpager.ViewPagerHolder;
import com.app.funsnap.viewpager.ViewPagerHolderCreator;

import java.util.List;

/**
 * Pages through mDatas, one page an entry, each made by a holder from the creator.
 */
public class ViewPagerAdapter<T> extends PagerAdapter {

    public List<T> mDatas;
    private ViewPagerHolderCreator mCreator;
    /**
     * Optional: page clicks are ignored while it is null.
     */
    private clickLister mClickLister;

    public interface clickLister {
        void onClick(View v, int position);
    }

    public ViewPagerAdapter(ViewPagerHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas = datas;
    }

    public void setOnClickLister(clickLister clickLister) {
        mClickLister = clickLister;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh holder is made for each page; the creator's raw ViewPagerHolder is used as
        // ViewPagerHolder<T>, hence the unchecked warning.
        ViewPagerHolder<T> holder = mCreator.createViewHolder();
        final T data = mDatas.get(position);
        View view = holder.createView(container.getContext());
        holder.onBind(view, data);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickLister != null) {
                    // The index is looked up at click time rather than taken from position, so
                    // after removals it reports the entry's current place. indexOf uses equals, so
                    // with equal duplicates it returns the first match, and it returns -1 once the
                    // entry has left the list.
                    mClickLister.onClick(v, mDatas.indexOf(data));
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is made anew after notifyDataSetChanged, so a removed entry leaves the pager.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
