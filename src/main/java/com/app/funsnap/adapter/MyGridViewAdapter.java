/*
 * Feeds a grid of tutorial cells built from parallel arrays of thumbnail drawable ids and labels.
 * The display language is resolved once in the constructor from the "language" preference, with
 * "auto" mapped to zh or en from the device locale. Each cell loads its thumbnail through Glide in
 * Chinese, or one shared English image otherwise. Tapping a thumbnail opens ShowVideoActivity with
 * an android.resource URI for the raw video that getRaw picks by position and language.
 */
package com.app.funsnap.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.funsnap.R;
import com.app.funsnap.activity.ShowVideoActivity;
import com.app.funsnap.utils.MyPreferenceManager;
import com.bumptech.glide.Glide;

import java.util.Locale;

public class MyGridViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * One drawable id per cell; its length sets the item count, so name must be at least as long.
	 */
	private int[] videoThumail;
	private String[] name;
	private View mView;
	private String mLanguage;

	public MyGridViewAdapter(Context context, int[] videoThumail, String[] name) {
		this.context = context;
		this.videoThumail = videoThumail;
		this.name = name;
		// With "auto" and a zh locale this becomes "zh", otherwise "en"; any other stored value is
		// kept, and only "zh" selects Chinese assets later.
		mLanguage = MyPreferenceManager.getString("language", "auto");
		if (mLanguage != null && mLanguage.equals("auto")) {
			if (Locale.getDefault().getLanguage().equals("zh")) {
				mLanguage = "zh";
			}else {
				mLanguage = "en";
			}
		}

	}

	@Override
	public int getCount() {
		return videoThumail.length;
	}

	@Override
	public Object getItem(int position) {
		return videoThumail[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled convertView carries its Holder in the tag, so child lookups happen only when
		// a row is inflated.
		Holder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_gridview_item, null);
			holder = new Holder();
			holder.mImageView = (ImageView) convertView.findViewById(R.id.layout_gridview_img);
			holder.mTextView = (TextView) convertView.findViewById(R.id.layout_gridview_text);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (mLanguage != null && mLanguage.equals("zh")) {
			Glide.with(context).load(videoThumail[position]).into(holder.mImageView);
		}else {
			//加载英文图片
			Glide.with(context).load(R.drawable.en).into(holder.mImageView);
		}
		holder.mTextView.setText(name[position]);
		// The listener is reset on every bind so a recycled view opens the video for its current
		// position.
		holder.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShowVideoActivity.class);
				intent.putExtra("uri", "android.resource://" + context.getPackageName() + "/" + getRaw(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Positions 0 to 5 each map to a Chinese or English video; any other position returns 0.
	 */
	public int getRaw(int position) {
		int mRawResource = 0;

		switch (position) {
			case 0:
				//判断当前语言环境，如果是中文就播放中文，如果是英文就播放英文
				if (mLanguage != null && mLanguage.equals("zh")){
					mRawResource = R.raw.startup_shutdown;
				}else {
					mRawResource = R.raw.startup_shutdown_english;
				}
				break;
			case 1:
				if (mLanguage != null && mLanguage.equals("zh")){
					mRawResource = R.raw.connect_wifi;
				}else {
					mRawResource = R.raw.connect_wifi_english;
				}
				break;
			case 2:
				if (mLanguage != null && mLanguage.equals("zh")){
					mRawResource = R.raw.horizontal_alignment;
				}else {
					mRawResource = R.raw.horizontal_alignment_english;
				}
				break;
			case 3:
				if (mLanguage != null && mLanguage.equals("zh")){
					mRawResource = R.raw.geomagnetic_calibration;
				}else {
					mRawResource = R.raw.geomagnetic_calibration_english;
				}
				break;
			case 4:
				if (mLanguage != null && mLanguage.equals("zh")){
					mRawResource = R.raw.a_key_landing;
				}else {
					mRawResource = R.raw.a_key_landing_english;
				}
				break;
			case 5:
				if (mLanguage != null && mLanguage.equals("zh")){
					mRawResource = R.raw.rocker_arm_around;
				}else {
					mRawResource = R.raw.rocker_arm_around_english;
				}
				break;
		}
		return mRawResource;
	}

	private class Holder {
		ImageView mImageView;
		TextView mTextView;
	}


}
