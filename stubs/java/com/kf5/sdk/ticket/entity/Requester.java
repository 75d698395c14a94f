// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.ticket.entity.Requester (the SDK is not
// served by Maven Central): one of the user's feedback tickets as the list shows it. status is 1
// (open) or 4 (closed); times are in seconds.
package com.kf5.sdk.ticket.entity;

public class Requester {

    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSED = 4;

    private int id;
    private String title;
    private String description;
    private int status;
    private long created_at;
    private long updated_at;
    private int last_comment_id;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public int getLast_comment_id() {
        return last_comment_id;
    }

    public void setLast_comment_id(int last_comment_id) {
        this.last_comment_id = last_comment_id;
    }
}
