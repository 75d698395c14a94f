// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.helpcenter.entity.Post (the SDK is not
// served by Maven Central): one help-center article: id, title, content (html) and time (seconds).
package com.kf5.sdk.helpcenter.entity;

public class Post {

    private int id;
    private String title;
    private String content;
    private long created;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
