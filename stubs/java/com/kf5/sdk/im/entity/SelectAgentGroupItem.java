// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.im.entity.SelectAgentGroupItem (the SDK
// is not served by Maven Central): one agent group offered for choice (its key, title and
// description), passed between screens as a Parcelable.
package com.kf5.sdk.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectAgentGroupItem implements Parcelable {

    private String key;
    private String title;
    private String description;

    public SelectAgentGroupItem(String key, String title, String description) {
        this.key = key;
        this.title = title;
        this.description = description;
    }

    protected SelectAgentGroupItem(Parcel in) {
        key = in.readString();
        title = in.readString();
        description = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectAgentGroupItem> CREATOR = new Creator<SelectAgentGroupItem>() {
        @Override
        public SelectAgentGroupItem createFromParcel(Parcel in) {
            return new SelectAgentGroupItem(in);
        }

        @Override
        public SelectAgentGroupItem[] newArray(int size) {
            return new SelectAgentGroupItem[size];
        }
    };
}
