// Stand-in for the KF5 customer-service SDK's com.support.sdk.ticket.mvp.presenter
// .LookFeedBackPresenter (the SDK is not served by Maven Central): loads a page of the user's
// tickets for the list screen and reports the page to ask for next (the following one while
// tickets remain, else 1).
package com.support.sdk.ticket.mvp.presenter;

import com.kf5.sdk.ticket.entity.Requester;
import com.support.sdk.system.mvp.presenter.BasePresenter;
import com.support.sdk.ticket.mvp.model.ServiceFactory;
import com.support.sdk.ticket.mvp.view.LookFeedBackView;

import java.util.List;
import java.util.Map;

public class LookFeedBackPresenter extends BasePresenter<LookFeedBackView> {

    private static final int LOAD_ID = 1;

    private final ServiceFactory.LookFeedBackService service;

    public LookFeedBackPresenter(ServiceFactory.LookFeedBackService service) {
        this.service = service;
    }

    public void loadRequesterList() {
        final LookFeedBackView view = getView();
        if (view == null) {
            return;
        }
        final Map<String, String> params = view.getRequestParams();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Requester> list = service.getRequesterList(params);
                    int page = Integer.parseInt(params.get("page"));
                    int next = service.hasMore(params) ? page + 1 : 1;
                    LookFeedBackView v = getView();
                    if (v != null) {
                        v.showRequesters(next, list);
                    }
                } catch (RuntimeException e) {
                    LookFeedBackView v = getView();
                    if (v != null) {
                        v.onLoadFailed(LOAD_ID, e.getMessage());
                    }
                }
            }
        });
    }
}
