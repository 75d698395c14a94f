/*
 * Holds one entry of a list of map apps as plain mutable fields with getters and setters. Nothing
 * is checked, and every field stays null until its setter runs.
 */
package com.weldaza.winemarket.bean;

import android.graphics.drawable.Drawable;

/**
 * A map app offered for navigation: its logo, name and package, and the flag that picks the way
 * to launch it ("baidu", "gaode" or "tencent").
 */
public class LocAppBean {

    private Drawable applogo;
    private String appName;
    private String appPackageName;
    private String flag;

    public Drawable getApplogo() {
        return applogo;
    }

    public void setApplogo(Drawable applogo) {
        this.applogo = applogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
