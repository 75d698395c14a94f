// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.im.entity.MessageType (the SDK is not
// served by Maven Central): what a chat message shows.
package com.kf5.sdk.im.entity;

public enum MessageType {
    TEXT,
    IMAGE,
    VIDEO,
    FILE,
    SYSTEM
}
