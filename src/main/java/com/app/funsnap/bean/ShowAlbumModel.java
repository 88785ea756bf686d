/*
 * Carries one album entry between screens as a Parcelable. writeToParcel writes path, type and
 * position in that order, and CREATOR reads them back in the same order through the constructor,
 * so the two must change together.
 */
package com.app.funsnap.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an album: a file path, its type (1 is a video) and its place in the album.
 */
public class ShowAlbumModel implements Parcelable {

    private String path;
    public int type;
    /**
     * This is the entry's place in the whole album, which can differ from its page index once some
     * entries are filtered out of a pager.
     */
    public int position;

    public ShowAlbumModel(String path, int type, int position) {
        this.path = path;
        this.type = type;
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeInt(position);
    }

    public static final Creator<ShowAlbumModel> CREATOR = new Creator<ShowAlbumModel>() {
        @Override
        public ShowAlbumModel createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readInt yields type and the
            // second yields position, matching the write order.
            return new ShowAlbumModel(source.readString(), source.readInt(), source.readInt());
        }

        @Override
        public ShowAlbumModel[] newArray(int size) {
            return new ShowAlbumModel[size];
        }
    };
}
