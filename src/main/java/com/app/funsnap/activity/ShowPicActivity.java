/*
 * Displays one image file, whose path arrives as the "url" Intent extra, in a zoomable view with
 * back and share actions. onCreate hides the title and action bar, registers the activity with the
 * application, then binds the views, the listeners and the data in that order. initData decodes
 * the file and records its pixel size. Share builds a one-key ShareSDK share of the same path,
 * with content adjusted per platform in a callback.
 */
package com.app.funsnap.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.app.funsnap.R;
import com.app.funsnap.base.MyApplication;
import com.app.funsnap.view.ZoomImageView;

public class ShowPicActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ShowPicActivity.class.getName();

    private ImageView mIv_back;
    private ImageView mIv_delete;
    private ZoomImageView mZoomImageView;
    private TextView mTv_share;
    private TextView mTv_edit;
    /**
     * Width and height of the decoded image, read from the decode options in initData.
     */
    private int mPicOutWidth;
    private int mPicOutHeight;
    /**
     * Local file path from the Intent; used for decoding and as image or link when sharing.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_pic);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        MyApplication.getInstance().addActivity(this);
        // initView runs first, since initListener and initData use the view fields it assigns.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        mUrl = getIntent().getStringExtra("url");
        Log.e(TAG, "initData: url== " + mUrl);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // No option flags are set, so the whole bitmap is decoded and outWidth and outHeight
        // report its size. If the file cannot be decoded, bitmap is null and the view receives
        // null.
        Bitmap bitmap = BitmapFactory.decodeFile(mUrl, options);
        mPicOutHeight = options.outHeight;
        mPicOutWidth = options.outWidth;
        mZoomImageView.setImageBitmap(bitmap);
    }

    private void initListener() {
        mIv_back.setOnClickListener(this);
        mIv_delete.setOnClickListener(this);
        mTv_edit.setOnClickListener(this);
        mTv_share.setOnClickListener(this);

    }

    private void initView() {
        mIv_back = (ImageView) findViewById(R.id.act_show_pic_iv_back);
        mIv_delete = (ImageView) findViewById(R.id.act_show_pic_iv_delete);
        mZoomImageView = (ZoomImageView) findViewById(R.id.act_show_pic_zv);
        mTv_edit = (TextView) findViewById(R.id.act_show_pic_tv_edit);
        mTv_share = (TextView) findViewById(R.id.act_show_pic_tv_share);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_show_pic_iv_back:
                finish();
                break;
            case R.id.act_show_pic_tv_share:
                showShare();
                break;
        }
    }

    /**
     * 微信的有主题 和文字，有文字和图片
     */
    private void showShare() {
        OnekeyShare sharesdk = new OnekeyShare();
        sharesdk.disableSSOWhenAuthorize();
        sharesdk.setTitle(getString(R.string.share));
        sharesdk.setTitleUrl("http://sharesdk.cn");
        sharesdk.setText("我是分享文本");
        // Default image for any platform the callback does not override.
        sharesdk.setImagePath(mUrl);
        // 按平台定制分享内容
        sharesdk.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // QQ gets the local path as its image and no title link. QZone gets the path as
                // both title link and image URL.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText("图片来自FUNSNAP");
                    paramsToShare.setTitle(getString(R.string.share));
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(mUrl);
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText("图片来自FUNSNAP");
                    paramsToShare.setTitle(getString(R.string.share));
                    paramsToShare.setTitleUrl(mUrl);
                    paramsToShare.setImageUrl(mUrl);
                } else if (platform.getName().equalsIgnoreCase(Wechat.NAME)) {
                    Log.e(TAG, "onShare: weixin");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);//图文信息
                    paramsToShare.setTitle(getString(R.string.share));
                    paramsToShare.setText("图片来自FUNSNAP");
                    paramsToShare.setImageUrl(mUrl);
                    paramsToShare.setUrl(mUrl);
                } else if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    Log.e(TAG, "onShare: weixinMoments");
                    //微信朋友圈分享
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);//同上
                    paramsToShare.setTitle(getString(R.string.share));
                    paramsToShare.setText("图片来自FUNSNAP");
                    paramsToShare.setImageUrl(mUrl);
                    paramsToShare.setUrl(mUrl);
                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                    //新浪微博
                    Log.e(TAG, "onShare: sinaWeiBo");
                    paramsToShare.setText("图片来自FUNSNAP");
                    paramsToShare.setTitle(getString(R.string.share));
                    paramsToShare.setUrl(mUrl);
                }
            }
        });
        // Site name and site URL apply to every platform, since the callback never overrides them.
        sharesdk.setSite(getString(R.string.app_name));
        sharesdk.setSiteUrl("http://sharesdk.cn");
        sharesdk.show(this);
    }



}
