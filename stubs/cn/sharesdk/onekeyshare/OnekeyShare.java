/*
 * Stand-in for ShareSDK's one-key share, which no registry here serves. show() lists the five
 * platforms; the one picked gets what was set, adjusted by the customize callback, and the phone
 * gets it as one ACTION_SEND intent in place of that platform's own app.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private final Platform.ShareParams mParams = new Platform.ShareParams();
    private ShareContentCustomizeCallback mCallback;

    /** There is no platform account to sign in to. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mParams.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        mParams.setText(text);
    }

    public void setImagePath(String imagePath) {
        mParams.setImagePath(imagePath);
    }

    public void setFilePath(String filePath) {
        mParams.setFilePath(filePath);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCallback = callback;
    }

    /**
     * This shows a plain dialog of five platform names and passes the pick to an ACTION_SEND
     * chooser, unlike ShareSDK, which shares through each platform's own client or API.
     */
    public void show(final Context context) {
        final Platform[] platforms = {new QQ(), new QZone(), new Wechat(), new WechatMoments(), new SinaWeibo()};
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(context, platforms[which]);
            }
        }).show();
    }

    private void share(Context context, Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.values.putAll(mParams.values);
        if (mCallback != null) {
            mCallback.onShare(platform, params);
        }
        // Every set value becomes an intent extra under its key, and the platform's name is added
        // as the "platform" extra.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra("platform", platform.getName());
        for (Map.Entry<String, Object> value : params.values.entrySet()) {
            if (value.getValue() instanceof Integer) {
                send.putExtra(value.getKey(), (Integer) value.getValue());
            } else {
                send.putExtra(value.getKey(), (String) value.getValue());
            }
        }
        context.startActivity(Intent.createChooser(send, platform.getName()));
    }
}
