/*
 * Shows local album items from the launching intent in a swipeable pager and lets the user share
 * or delete the item on screen. initData reads the "data" and "position" extras, copies the list
 * without its type 4 entries and hands that filtered list to the pager adapter, so pager indexes
 * refer to the filtered list. Sharing depends on the path: paths containing ".mp4" or ".MP4" open
 * a bottom dialog that sends an ACTION_SEND intent to one app package, and any other path goes to
 * ShareSDK's OnekeyShare. Deleting asks for confirmation, deletes the file, removes the entry from
 * the adapter's data and posts an EventBus message carrying the path.
 */
package com.app.funsnap.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.app.funsnap.R;
import com.app.funsnap.adapter.EventBusMessage;
import com.app.funsnap.adapter.ViewPagerAdapter;
import com.app.funsnap.bean.ShowAlbumModel;
import com.app.funsnap.utils.DialogUtils;
import com.app.funsnap.utils.FileUtils;
import com.app.funsnap.view.MyRoundProgressBar;
import com.app.funsnap.viewpager.LocalImageViewHolder;
import com.app.funsnap.viewpager.ViewPagerHolder;
import com.app.funsnap.viewpager.ViewPagerHolderCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewShowLocalOnePicActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = NewShowLocalOnePicActivity.class.getName();
    private ImageView mIv_back,mIv_share;
    private ImageView mDialog_qq, mDialog_wechat, mDialog_sinaweibo;
    private Button mDialog_btn_cancle;

    private MyRoundProgressBar mMyRoundProgressBar;
    private ProgressBar mProgressBar;
    private TextView mTv_date, mTv_delete, mTv_download;
    private AlertDialog mDialog;
    private ViewPagerAdapter<ShowAlbumModel> mShowAlbumModelViewPagerAdapter;

    /**
     * Raw list from the "data" extra; dealData copies it, so this list keeps any type 4 entries.
     */
    private ArrayList<ShowAlbumModel> mData;
    /**
     * Filtered copy of mData that the pager, share and delete actions index by the pager's current
     * item.
     */
    private ArrayList<ShowAlbumModel> mShowAlbumModelList;
    /**
     * One holder created lazily and returned for every createViewHolder call.
     */
    private LocalImageViewHolder mLocalImageViewHolder;
    private ViewPager mViewPager;

    //设置分享
    private Intent mShare;
    //图片的url路径
    private String mUrl;
    //视频的路径
    private String mUrl_path;
    /**
     * -1 means the launcher passed no "position" extra.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView, or the framework throws.
        setContentView(R.layout.activity_show_local_one_pic_video_new);
        getSupportActionBar().hide();

        //初始化view
        initView();
        //初始化数据
        initData();
        //设置监听器
        initListener();
    }

    /**
     * Only back, share and delete get click handlers; date, download and the progress views are
     * only looked up in initView.
     */
    private void initListener() {
        mIv_back.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mTv_delete.setOnClickListener(this);
    }


    private void initData() {
        // The launcher must supply "data": a missing extra yields null, and addAll in dealData
        // then throws.
        mData = getIntent().getParcelableArrayListExtra("data");
        dealData(mData);
        mPosition = getIntent().getIntExtra("position", -1);

        //viewpager的设置
        mShowAlbumModelViewPagerAdapter = new ViewPagerAdapter<ShowAlbumModel>(new ViewPagerHolderCreator() {
            @Override
            public ViewPagerHolder createViewHolder() {
                // Every call returns the same instance, so all pages are given one
                // LocalImageViewHolder.
                if (mLocalImageViewHolder == null) {
                    mLocalImageViewHolder = new LocalImageViewHolder();
                }
                return mLocalImageViewHolder;
            }
        }, mShowAlbumModelList);
        //设置适配器
        mViewPager.setAdapter(mShowAlbumModelViewPagerAdapter);

        // Margin is in pixels between adjacent pages.
        mViewPager.setPageMargin(80);
        //设置当前显示的item
        if (mPosition != -1) {
            // The index is applied to the filtered list; ViewPager clamps an index past the end to
            // the last page.
            mViewPager.setCurrentItem(mPosition);
        }
    }

    //处理数据，去除useLess的数据
    private void dealData(List<ShowAlbumModel> data) {
        // Works on a copy so mData is left untouched. Removing at i shifts later items left, so
        // i-- rechecks that slot: for types [1,4,4,2], removing at 1 gives [1,4,2], i returns to 1
        // and removes again, leaving [1,2].
        mShowAlbumModelList = new ArrayList<>();
        mShowAlbumModelList.addAll(data);
        for (int i = 0; i < mShowAlbumModelList.size(); i++) {
            if (mShowAlbumModelList.get(i).type == 4) {
                mShowAlbumModelList.remove(i);
                i--;
            }
        }
    }

    /**
     * Must run before initData and initListener, which both use the views found here.
     */
    private void initView() {
        mIv_back = (ImageView) findViewById(R.id.act_show_local_one_pic_new_iv_back);
        mIv_share = (ImageView) findViewById(R.id.act_show_local_one_pic_new_iv_share);
        mMyRoundProgressBar = (MyRoundProgressBar) findViewById(R.id.act_show_local_one_pic_new_myroundProgressBar);
        mProgressBar = (ProgressBar) findViewById(R.id.act_show_local_one_pic_new_pb);
        mTv_date = (TextView) findViewById(R.id.act_show_local_one_pic_new_tv_date);
        mTv_delete = (TextView) findViewById(R.id.act_show_local_one_pic_new_tv_delete);
        mTv_download = (TextView) findViewById(R.id.act_show_local_one_pic_new_tv_download);

        mViewPager = (ViewPager) findViewById(R.id.act_show_local_one_pic_new_viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_show_local_one_pic_new_iv_back:
                finish();
                break;
            case R.id.act_show_local_one_pic_new_iv_share:
                // Guards against get() on an empty list when nothing is left to share.
                if (mShowAlbumModelList.size() <= 0) {
                    return;
                }
                int currentItem = mViewPager.getCurrentItem();
                String path = mShowAlbumModelList.get(currentItem).getPath();
                // Match is by substring anywhere in the path and only in these two cases, so
                // ".Mp4" goes to the image branch.
                if (path.contains(".mp4") || path.contains(".MP4")) {
                    // The intent is kept between shares; each send sets EXTRA_STREAM and the
                    // package again, replacing the previous values.
                    if (mShare == null) {
                        mShare = new Intent(Intent.ACTION_SEND);
                    }
                    mUrl_path = path;
                    mShare.setType("video");
                    // Must come before initShareDialogListener, which sets listeners on the dialog
                    // views assigned here.
                    initShareDialog();
                    initShareDialogListener(mUrl_path);
                } else {
                    mUrl = path;
                    showShare();
                }
                break;
            case R.id.act_show_local_one_pic_new_tv_delete:
                if (mShowAlbumModelList.size() <= 0) {
                    return;
                }
                // Index and item are captured now for use later in the confirmation callback.
                final int currentItem_delete = mViewPager.getCurrentItem();
                final ShowAlbumModel showAlbumModel = mShowAlbumModelList.get(currentItem_delete);
                String content;
                if (showAlbumModel.getPath().contains(".mp4") || showAlbumModel.getPath().contains(".MP4")) {
                    content = getString(R.string.isDeleteVideo);
                    //删除视频。
                } else {
                    content = getString(R.string.isDeletePic);
                    //删除图片
                }
                //加入用户的确定
                new DialogUtils().showAlert(this, content, new DialogUtils.ClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View v) {
                        switch (v.getId()) {
                            case R.id.btn_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.btn_comfirm:
                                // Rechecked at confirm time; with no items left only the adapter
                                // is refreshed.
                                if (mShowAlbumModelList.size() <= 0) {
                                    if (mShowAlbumModelViewPagerAdapter != null) {
                                        mShowAlbumModelViewPagerAdapter.notifyDataSetChanged();
                                    }
                                    return;
                                }
                                // If the file is already gone, nothing is removed from the list
                                // and the dialog is just dismissed.
                                File file = new File(showAlbumModel.getPath());
                                if (file.exists()) {
                                    if (file.delete()) {
                                        // Removes by the index captured when delete was tapped,
                                        // from the adapter's own data list.
                                        mShowAlbumModelViewPagerAdapter.mDatas.remove(currentItem_delete);
                                        mShowAlbumModelViewPagerAdapter.notifyDataSetChanged();
                                        //通知图标也删除
                                        EventBusMessage message = new EventBusMessage("deleteItemLocal", null);
                                        message.info = showAlbumModel.getPath();
                                        EventBus.getDefault().post(message);
                                    } else {
                                        // Posted to the UI thread so the failure toast shows from
                                        // whatever thread runs this callback.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(NewShowLocalOnePicActivity.this, getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds and shows a new dialog on each video share tap.
     */
    private void initShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewShowLocalOnePicActivity.this, R.style.remind_dialog);
        View view_inflater = LayoutInflater.from(NewShowLocalOnePicActivity.this).inflate(R.layout.dialog_share, null);

        mDialog = builder.create();
        mDialog_qq = (ImageView) view_inflater.findViewById(R.id.dialog_qq);
        mDialog_wechat = (ImageView) view_inflater.findViewById(R.id.dialog_wechat);
        mDialog_sinaweibo = (ImageView) view_inflater.findViewById(R.id.dialog_sinaweibo);
        mDialog_btn_cancle = (Button) view_inflater.findViewById(R.id.dialog_btn_cancel);
        // The dialog is shown first, then its window gets the share layout, bottom gravity, the
        // animation style and its width.
        mDialog.show();
        /*
        dialog窗口的宽高设置
         */
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.showdialog);
        window.setContentView(view_inflater);

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams ll = mDialog.getWindow().getAttributes();
        // Sets the dialog width to the display width in pixels so it spans the screen.
        ll.width = display.getWidth();
        mDialog.getWindow().setAttributes(ll);
    }

    /**
     * The parameter shadows the field, so each listener uses the path passed in for this dialog.
     */
    private void initShareDialogListener(final String mUrl_path) {
        mDialog_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each app button adds the file's content URI from FileUtils, limits the intent to
                // one package, opens a chooser with an empty title and closes the dialog.
                mShare.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(NewShowLocalOnePicActivity.this, new File(mUrl_path)));
                mShare.setPackage("com.tencent.mobileqq");
                startActivity(Intent.createChooser(mShare, ""));
                mDialog.dismiss();
            }
        });
        mDialog_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShare.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(NewShowLocalOnePicActivity.this, new File(mUrl_path)));
                mShare.setPackage("com.tencent.mm");
                startActivity(Intent.createChooser(mShare, ""));
                mDialog.dismiss();
            }
        });
        mDialog_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShare.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(NewShowLocalOnePicActivity.this, new File(mUrl_path)));
                mShare.setPackage("com.sina.weibo");
                startActivity(Intent.createChooser(mShare, ""));
                mDialog.dismiss();
            }
        });
        mDialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }


    /**
     * 图片分享
     */
    private void showShare() {
        // Relies on mUrl having just been set to the current image path by onClick.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ（新浪微博不需要标题）
        oks.setTitle(getString(R.string.share));
        // imagePath是图片的本地路径
        oks.setImagePath(mUrl);
        // Adjusts parameters per platform: QQ and QZone get the title plus mUrl as both title URL
        // and image path, Sina Weibo gets fixed text and the title, and other platforms keep the
        // defaults set on oks.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setTitle(getString(R.string.share));
                    paramsToShare.setTitleUrl(mUrl);
                    paramsToShare.setImagePath(mUrl);
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setTitle(getString(R.string.share));
                    paramsToShare.setTitleUrl(mUrl);
                    paramsToShare.setImagePath(mUrl);
                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                    Log.e(TAG, "onShare: sinaWeiBo");
                    paramsToShare.setText("图片来自FUNSNAP无人机");
                    paramsToShare.setTitle(getString(R.string.share));
                }
            }
        });
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(this);
    }
}
