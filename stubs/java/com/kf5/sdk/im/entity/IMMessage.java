// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.im.entity.IMMessage (the SDK is not
// served by Maven Central): one chat message. type is the SDK's kind string ("chat.msg",
// "chat.ai_send", "chat.upload"), created is in seconds, timeStamp is the client's own key of the
// message (kept in ChatStorage), userId the sender.
package com.kf5.sdk.im.entity;

public class IMMessage {

    private long id;
    private String messageId;
    private String type;
    private String message;
    private long created;
    private int userId;
    private boolean mine;
    private Status status = Status.SENDING;
    private String timeStamp;
    private Upload upload;

    /** The row id in ChatStorage, 0 before the message is stored. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** Whether the signed-in user sent it (rather than an agent). */
    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Upload getUpload() {
        return upload;
    }

    public void setUpload(Upload upload) {
        this.upload = upload;
    }
}
