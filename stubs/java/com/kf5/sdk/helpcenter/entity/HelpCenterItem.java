// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.helpcenter.entity.HelpCenterItem (the SDK
// is not served by Maven Central): one entry of the help center's lists (a category, section or
// article): its id and title.
package com.kf5.sdk.helpcenter.entity;

public class HelpCenterItem {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
