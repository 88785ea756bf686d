/*
 * Plays a video whose URI string arrives in the "uri" intent extra in a full-screen video view,
 * starting playback as soon as the player reports it is prepared. Touching the video toggles a
 * command bar overlay, and a handler message posted three seconds later hides it again; one such
 * hide is also scheduled right after setup. Tapping share builds a bottom-anchored dialog whose
 * buttons send the video through an ACTION_SEND intent limited to a single app package. On
 * destroy, playback is stopped and the view suspended.
 */
package com.app.funsnap.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.app.funsnap.R;
import com.app.funsnap.base.MyApplication;
import com.app.funsnap.utils.FileUtils;
import com.app.funsnap.view.FullScreenVideoView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;

public class ShowVideoActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener {
	private String TAG = "ShowVideoActivity";
	private ImageView mIv_back;
	private ImageView mIv_delete;
	private FullScreenVideoView mFullScreenVideoView;
	private String mUrl_path;
	/**
	 * Message code the handler answers by hiding the command bar; it is the only code handled.
	 */
	private static final int IS_TIME_UP = 0;
	private AutoRelativeLayout mArl_command;
	private ImageView mIv_share;
	/**
	 * Created on the first share tap and reused afterward, so the stream and package set by an
	 * earlier dialog choice stay on it until the next choice overwrites them.
	 */
	private Intent mShare;

	/**
	 * A Handler built without a Looper binds to the constructing thread, here the main thread, so
	 * the visibility change runs on the UI thread; if the bar is already hidden the message does
	 * nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case IS_TIME_UP:
					if (mArl_command.getVisibility() == View.VISIBLE) {
						mArl_command.setVisibility(View.GONE);
					}
					break;
			}
		}
	};
	private Uri mUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_show_video);
		// The extra is expected to be present: the grid adapter sends an android.resource URI,
		// while a bare file path parses to a URI with no scheme, which the share code checks
		// later.
		mUrl_path = getIntent().getStringExtra("uri");
		mUri = Uri.parse(mUrl_path);
		Log.e(TAG, "onCreate: " + mUrl_path + "mUri=" + mUri);
		MyApplication.getInstance().addActivity(this);
		// Order matters: initData and initListener use the views that initView looks up.
		initView();
		initData();
		initListener();

	}

	private void initListener() {
		mIv_back.setOnClickListener(this);
		mIv_delete.setOnClickListener(this);
		mIv_share.setOnClickListener(this);
		// Each touch flips the bar's visibility and posts a hide 3000 ms later; earlier posted
		// hides are not cancelled, so the bar disappears when the oldest pending one fires.
		// Returning false leaves the touch to the video view as well.
		mFullScreenVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mArl_command.getVisibility() == View.VISIBLE) {
					mArl_command.setVisibility(View.GONE);
				} else {
					mArl_command.setVisibility(View.VISIBLE);
				}
				//发3秒延迟消息，再隐藏掉
				mArl_command.postDelayed(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(IS_TIME_UP);
					}
				}, 3000);
				return false;
			}


		});
		// Hides the bar three seconds after setup even if the video is never touched.
		mFullScreenVideoView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(IS_TIME_UP);
			}
		}, 3000);
	}

	private void initData() {
		mFullScreenVideoView.setMediaController(new MediaController(this));
		mFullScreenVideoView.requestFocus();
		mFullScreenVideoView.setVideoURI(mUri);
		// This activity is the prepared listener, and onPrepared calls start(), so playback begins
		// by itself once the URI has loaded.
		mFullScreenVideoView.setOnPreparedListener(this);
	}

	private void initView() {
		mIv_back = (ImageView) findViewById(R.id.act_show_video_iv_back);
		mIv_delete = (ImageView) findViewById(R.id.act_show_video_iv_delete);
		mFullScreenVideoView = (FullScreenVideoView) findViewById(R.id.act_show_video_fullscreenvideoview);
		mArl_command = (AutoRelativeLayout) findViewById(R.id.act_show_video_arl_command);
		mIv_share = (ImageView) findViewById(R.id.act_show_video_iv_share);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.act_show_video_iv_back:
				finish();
				break;
			case R.id.act_show_video_iv_share:
				if (mShare == null) {
					mShare = new Intent(Intent.ACTION_SEND);
				}
				mShare.setType("video");
				// The dialog must be built first because the listener method attaches to the
				// button fields it assigns; each share tap builds a new dialog with new listeners.
				initShareDialog();
				initShareDialogListener(mUrl_path);
				break;
			case R.id.act_show_video_fullscreenvideoview:
				Log.e(TAG, "onClick: videoview 被点击");
				break;
		}
	}

	private AlertDialog mDialog;
	private ImageView mDialog_qq;
	private ImageView mDialog_wechat;
	private ImageView mDialog_sinaweibo;
	private Button mDialog_btn_cancle;

	private void initShareDialog() {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.remind_dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		mDialog = dialogBuilder.create();
		mDialog_qq = (ImageView) view.findViewById(R.id.dialog_qq);
		mDialog_wechat = (ImageView) view.findViewById(R.id.dialog_wechat);
		mDialog_sinaweibo = (ImageView) view.findViewById(R.id.dialog_sinaweibo);
		mDialog_btn_cancle = (Button) view.findViewById(R.id.dialog_btn_cancel);
		// The custom layout is set on the window after show() because AlertDialog installs its own
		// content while showing, which would replace a view set earlier.
		mDialog.show();
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.showdialog);
		window.setContentView(view);
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
		// Widening the window to the display width makes the bottom-anchored sheet span the whole
		// screen.
		p.width = d.getWidth();
		mDialog.getWindow().setAttributes(p);
	}

	/**
	 * Each target attaches the video, limits the chooser to one app package, then closes the
	 * dialog. A file path is shared through the FileProvider, a URI such as a tutorial's raw
	 * resource as it is.
	 */
	private void initShareDialogListener(final String mUrl_path) {
		final Uri stream = mUri.getScheme() == null ? FileUtils.getFileUri(this, new File(mUrl_path)) : mUri;

		mDialog_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mShare.putExtra(Intent.EXTRA_STREAM, stream);
				mShare.setPackage("com.tencent.mobileqq");
				// The chooser gets an empty title.
				startActivity(Intent.createChooser(mShare, ""));
				mDialog.dismiss();
			}
		});
		mDialog_wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//限定由微信处理分享
				mShare.putExtra(Intent.EXTRA_STREAM, stream);
				mShare.setPackage("com.tencent.mm");
				startActivity(Intent.createChooser(mShare, ""));
				mDialog.dismiss();

			}

		});
		mDialog_sinaweibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShare.putExtra(Intent.EXTRA_STREAM, stream);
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

	private void showShare() {
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我是分享文本");
		oks.setFilePath(mUrl_path);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
					paramsToShare.setShareType(6);
					paramsToShare.setTitle(getString(R.string.share));
					paramsToShare.setTitleUrl(null);
					paramsToShare.setFilePath(mUrl_path);
				}else  if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
					paramsToShare.setShareType(6);
					paramsToShare.setText("视频来自FUNSNAP无人机");
					paramsToShare.setTitle(getString(R.string.share));
					paramsToShare.setFilePath(mUrl_path);

				}else  if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
					Log.e(TAG, "onShare: sinaWeiBo" );
					paramsToShare.setShareType(6);
					paramsToShare.setText("视频来自FUNSNAP无人机");
					paramsToShare.setTitle(getString(R.string.share));
					paramsToShare.setFilePath(mUrl_path);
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


	/**
	 * Only starts when not already playing.
	 */
	public void start() {

		Log.e(TAG, "mFullScreenVideoView.isPlaying()=" + mFullScreenVideoView.isPlaying());
		if (!mFullScreenVideoView.isPlaying()) {
			mFullScreenVideoView.start();
		}
	}

	public void pause() {
		if (mFullScreenVideoView.isPlaying()) {
			mFullScreenVideoView.pause();
		}
	}

	/**
	 * Stops only a video that is playing; a paused video is left to suspend() in onDestroy.
	 */
	public void stop() {
		if (mFullScreenVideoView != null && mFullScreenVideoView.isPlaying()) {
			mFullScreenVideoView.stopPlayback();

		}
	}

	public void resume() {
		if (mFullScreenVideoView != null) {
			mFullScreenVideoView.resume();
		}
	}

	public void suspend() {
		if (mFullScreenVideoView != null) {
			mFullScreenVideoView.suspend();
		}
	}

	/**
	 * Stop runs before suspend so an active playback is halted first.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stop();
		suspend();
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		start();
	}
}
