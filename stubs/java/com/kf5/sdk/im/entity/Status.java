// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.im.entity.Status (the SDK is not served
// by Maven Central): the send state of a chat message.
package com.kf5.sdk.im.entity;

public enum Status {
    SENDING,
    SUCCESS,
    FAILED
}
