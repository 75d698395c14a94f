// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.im.entity.Upload (the SDK is not served by
// Maven Central): the file of a chat message (name, type as its file extension, local path, address
// and picture size).
package com.kf5.sdk.im.entity;

public class Upload {

    private String name;
    private String type;
    private String url;
    private String localPath;
    private int width;
    private int height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
