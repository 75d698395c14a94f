// Stand-in for the KF5 customer-service SDK's com.support.sdk.ticket.mvp.view.OrderAttributeView
// (the SDK is not served by Maven Central): the ticket fields screen as its presenter sees it.
package com.support.sdk.ticket.mvp.view;

import com.kf5.sdk.ticket.entity.UserField;

import java.util.List;

public interface OrderAttributeView {

    /** The ticket's fields. Called on a worker thread. */
    void showUserFields(List<UserField> userFields);

    int getTicketId();

    void onLoadFailed(int id, String errorMsg);
}
