// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.ticket.entity.UserField (the SDK is not
// served by Maven Central): one field of a ticket, its name and value as shown.
package com.kf5.sdk.ticket.entity;

public class UserField {

    private String name;
    private String value;

    public UserField(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
