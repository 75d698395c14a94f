// Stand-in for the KF5 customer-service SDK's com.support.sdk.ticket.mvp.view.LookFeedBackView (the
// SDK is not served by Maven Central): the ticket list screen as its presenter sees it.
package com.support.sdk.ticket.mvp.view;

import com.kf5.sdk.ticket.entity.Requester;

import java.util.List;
import java.util.Map;

public interface LookFeedBackView {

    /** A page of tickets; page is the one to ask for next. Called on a worker thread. */
    void showRequesters(int page, List<Requester> requesters);

    /** The request's parameters ("page", "per_page"). */
    Map<String, String> getRequestParams();

    void onLoadFailed(int id, String errorMsg);
}
