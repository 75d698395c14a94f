/*
 * Immutable Parcelable value holding a title string and two float ratios, with a() returning the
 * title and b() and c() returning the X and Y ratios. writeToParcel writes title, X, then Y, and
 * the Parcel constructor reads them back in the same order.
 */
package com.yalantis.ucrop.t;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {

    private final float d, e;
    private final String c;

    public a_2(String title, float ratioX, float ratioY) {
        this.c = title;
        this.d = ratioX;
        this.e = ratioY;
    }

    public String a() {
        return c;
    }

    public float b() {
        return d;
    }

    public float c() {
        return e;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.c);
        dest.writeFloat(this.d);
        dest.writeFloat(this.e);
    }

    protected a_2(Parcel in) {
        this.c = in.readString();
        this.d = in.readFloat();
        this.e = in.readFloat();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel source) {
            return new a_2(source);
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
