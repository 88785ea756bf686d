/* Stand-in for ShareSDK's Platform, which no registry here serves: a share target and what it shares. */
package cn.sharesdk.framework;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Each value that is set, by the name of its extra in the ACTION_SEND intent; null unsets it.
     */
    public static class ShareParams {

        public final Map<String, Object> values = new LinkedHashMap<String, Object>();

        public void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        public void setText(String text) {
            put(Intent.EXTRA_TEXT, text);
        }

        public void setTitle(String title) {
            put(Intent.EXTRA_TITLE, title);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setImagePath(String imagePath) {
            put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setFilePath(String filePath) {
            put("filePath", filePath);
        }

        public void setShareType(int shareType) {
            put("shareType", shareType);
        }
    }
}
