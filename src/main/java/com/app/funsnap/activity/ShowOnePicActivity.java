/*
 * Shows a swipeable gallery of album photos received through the launching Intent, with videos
 * removed, starting at the item the caller picked, plus a command bar for back, share and delete.
 * onCreate binds the views, then the listeners, then the data. initData filters the list with
 * dealData, maps the caller's position into the filtered list with getCurrentPosition, and
 * installs the pager adapter. Share and delete both act on the pager's current item. Delete posts
 * an EventBus message carrying the removed item's original position, then drops the item from the
 * adapter's list.
 */
package com.app.funsnap.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.app.funsnap.R;
import com.app.funsnap.adapter.EventBusMessage;
import com.app.funsnap.adapter.ViewPagerAdapter;
import com.app.funsnap.base.MyApplication;
import com.app.funsnap.bean.ShowAlbumModel;
import com.app.funsnap.viewpager.ImageViewHolder;
import com.app.funsnap.viewpager.ViewPagerHolder;
import com.app.funsnap.viewpager.ViewPagerHolderCreator;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShowOnePicActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ShowPicActivity.class.getName();

    private AutoRelativeLayout mArl_command;
    private ImageView mIv_back;
    private ImageView mIv_delete;
    private TextView mTv_share;
    private TextView mTv_edit;
    private ViewPager mViewPager;
    private ViewPagerAdapter<ShowAlbumModel> mShowAlbumModelViewPagerAdapter;
    /**
     * Full list from the Intent, videos included; kept unchanged because dealData works on a
     * separate list.
     */
    private ArrayList<ShowAlbumModel> mData;
    private int mPosition;
    /**
     * One holder shared by every page the adapter asks for; created lazily by the holder creator
     * in initData.
     */
    private ImageViewHolder mImageViewHolder;
    private String mUrl;
    /**
     * Photos-only list built by dealData; the adapter is built from it, and share and delete index
     * it by pager position.
     */
    private ArrayList<ShowAlbumModel> mShowAlbumModelPicList;
    /**
     * Kept in a field so that both dialog button listeners can dismiss it.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_pic);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        MyApplication.getInstance().addActivity(this);
        // initView must run first, because initListener and initData dereference the view fields
        // it assigns.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // The caller must supply the "data" extra; if it is absent, null reaches addAll in
        // dealData and throws.
        mData = getIntent().getParcelableArrayListExtra("data");
        dealData(mData);
        // The caller's position refers to the model's position field in the unfiltered list; it
        // defaults to -1 when the extra is absent.
        mPosition = getIntent().getIntExtra("position", -1);
        Log.e(TAG, "initData: " + mData.size() + "position=" + mPosition + "mShowAlbumModelPicList=" + mShowAlbumModelPicList.size());
        mShowAlbumModelViewPagerAdapter = new ViewPagerAdapter<ShowAlbumModel>(new ViewPagerHolderCreator() {

            @Override
            public ViewPagerHolder createViewHolder() {
                // Every call returns the same ImageViewHolder instance; only the first call
                // creates it.
                if (mImageViewHolder == null) {
                    mImageViewHolder = new ImageViewHolder();
                }
                return mImageViewHolder;
            }
        }, mShowAlbumModelPicList);

        mViewPager.setAdapter(mShowAlbumModelViewPagerAdapter);
        // Leaves an 80-pixel gap between neighbouring pages while swiping.
        mViewPager.setPageMargin(80);
        // Filtering out videos shifts indexes, so the caller's position is translated first. With
        // items at positions 0 to 3 and position 1 a video, the photo list holds positions
        // [0,2,3], and position 3 maps to index 2.
        mViewPager.setCurrentItem(getCurrentPosition(mPosition));

        // Tapping a page shows or hides the command bar, the same toggle as tapping the bar
        // itself.
        mShowAlbumModelViewPagerAdapter.setOnClickLister(new ViewPagerAdapter.clickLister() {
            @Override
            public void onClick(View v, int position) {
                Log.e(TAG, "onClick: position=" + position);
                if (mArl_command.getVisibility() == View.VISIBLE) {
                    mArl_command.setVisibility(View.GONE);
                } else {
                    mArl_command.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 只显示照片，将视频去除
     *
     * @param data
     */
    private void dealData(ArrayList<ShowAlbumModel> data) {
        // A new list receives the element references, so removals here leave mData's own list
        // untouched.
        mShowAlbumModelPicList = new ArrayList<ShowAlbumModel>();
        mShowAlbumModelPicList.addAll(data);
        for (int i = 0; i < mShowAlbumModelPicList.size(); i++) {
            // Items with type 1 are dropped. Stepping i back re-tests the element that shifts into
            // slot i after a removal. For types [0,1,1,0], removing index 1 moves the second 1
            // into index 1, and the i-- makes sure it is checked, leaving [0,0].
            if (mShowAlbumModelPicList.get(i).getType() == 1) {
                mShowAlbumModelPicList.remove(i);
                i--;
            }
        }

    }

    /**
     * 返回数据库位置为position的照片在照片列表中的下标，找不到时返回-1
     *
     * @param position
     */
    public int getCurrentPosition(int position) {

        // Stays -1 when no photo carries the position. The loop has no break, so if several photos
        // share a position the last match wins.
        int stay = -1;

        for (int i = 0; i < mShowAlbumModelPicList.size(); i++) {
            if (mShowAlbumModelPicList.get(i).position == position) {
                //避免了将视频去掉之后，查询数据出现偏差
                stay = i;
            }
        }

        return stay;
    }

    private void initListener() {
        mIv_back.setOnClickListener(this);
        mIv_delete.setOnClickListener(this);
        mTv_edit.setOnClickListener(this);
        mTv_share.setOnClickListener(this);
        mArl_command.setOnClickListener(this);
    }

    private void initView() {
        mIv_back = (ImageView) findViewById(R.id.act_show_one_pic_iv_back);
        mIv_delete = (ImageView) findViewById(R.id.act_show_one_pic_iv_delete);
        mTv_share = (TextView) findViewById(R.id.act_show_one_pic_tv_share);
        mTv_edit = (TextView) findViewById(R.id.act_show_one_pic_tv_edit);
        mViewPager = (ViewPager) findViewById(R.id.act_show_one_pic_viewpager);
        mArl_command = (AutoRelativeLayout) findViewById(R.id.act_show_one_pic_arl_command);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_show_one_pic_iv_back:
                finish();
                break;
            case R.id.act_show_one_pic_tv_share: {
                // With no pictures left, share does nothing, as delete does.
                if (mShowAlbumModelPicList.size() == 0) {
                    break;
                }
                // The pager index doubles as the index into the photo list, because the adapter
                // was built from that list.
                int currentItem = mViewPager.getCurrentItem();
                // showShare reads the path from this field, so it must be set before the call.
                mUrl = mShowAlbumModelPicList.get(currentItem).getPath();
                showShare();
            }
            break;
            case R.id.act_show_one_pic_iv_delete:
                if (mShowAlbumModelViewPagerAdapter.mDatas.size() == 0) {
                    //如果data为0 ，不执行操作
                } else {
                    showAlertDialog();
                }
                break;
            case R.id.act_show_one_pic_arl_command:
                if (mArl_command.getVisibility() == View.VISIBLE) {
                    mArl_command.setVisibility(View.GONE);
                } else {
                    mArl_command.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void showShare() {
        OnekeyShare sharesdk = new OnekeyShare();
        sharesdk.disableSSOWhenAuthorize();
        sharesdk.setTitle(getString(R.string.share));
        sharesdk.setTitleUrl("http://sharesdk.cn");
        sharesdk.setText("我是分享文本");
        // Default image for platforms that the callback below leaves unchanged.
        sharesdk.setImagePath(mUrl);
        sharesdk.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // QQ gets the local image path and no title link. QZone gets the path as both
                // title link and image URL. Sina Weibo only has its text and title replaced. All
                // other platforms keep the defaults set above.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText("图片来自FUNSNAP无人机");
                    paramsToShare.setTitle(getString(R.string.share));
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(mUrl);
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText("图片来自FUNSNAP无人机");
                    paramsToShare.setTitle(getString(R.string.share));
                    paramsToShare.setTitleUrl(mUrl);
                    paramsToShare.setImageUrl(mUrl);
                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                    //新浪微博
                    Log.e(TAG, "onShare: sinaWeiBo");
                    paramsToShare.setText("图片来自FUNSNAP无人机");
                    paramsToShare.setTitle(getString(R.string.share));
                }
            }
        });
        sharesdk.setSite(getString(R.string.app_name));
        sharesdk.setSiteUrl("http://sharesdk.cn");
        sharesdk.show(this);
    }

    private void showAlertDialog() {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int currentItem = mViewPager.getCurrentItem();
                File file = new File(mShowAlbumModelPicList.get(currentItem).getPath());
                // The event is posted only when the file still exists on disk; the item is removed
                // from the adapter either way.
                if (file.exists()) {
                    EventBusMessage eventBusMessage = new EventBusMessage("position", null);
                    // The message carries the model's original position, not the pager index.
                    eventBusMessage.position = mShowAlbumModelPicList.get(currentItem).position;
                    EventBus.getDefault().post(eventBusMessage);
                }
                mShowAlbumModelViewPagerAdapter.mDatas.remove(currentItem);
                mShowAlbumModelViewPagerAdapter.notifyDataSetChanged();
                // Moves back one page after the removal. Deleting index 3 selects index 2.
                // Deleting index 0 makes currentItem -1, so setCurrentItem is skipped.
                if (--currentItem != -1) {
                    mViewPager.setCurrentItem(currentItem);
                }
                mAlertDialog.dismiss();
            }
        };
        DialogInterface.OnClickListener onClickListener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDialog.dismiss();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.isDeletePic);
        builder.setPositiveButton(R.string.ok, onClickListener);
        builder.setNegativeButton(R.string.cancel, onClickListener1);
        // Assigned before show, so both button listeners find it set when they dismiss it.
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }
}
