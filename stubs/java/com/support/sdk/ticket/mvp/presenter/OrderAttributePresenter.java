// Stand-in for the KF5 customer-service SDK's com.support.sdk.ticket.mvp.presenter
// .OrderAttributePresenter (the SDK is not served by Maven Central): loads one ticket's fields
// (number, title, status, creation time) for the ticket fields screen.
package com.support.sdk.ticket.mvp.presenter;

import android.content.Context;

import com.kf5.sdk.system.utils.SPUtils;
import com.kf5.sdk.ticket.entity.Requester;
import com.kf5.sdk.ticket.entity.UserField;
import com.support.sdk.common.utils.ChatUtils;
import com.support.sdk.system.mvp.presenter.BasePresenter;
import com.support.sdk.ticket.mvp.model.ServiceFactory;
import com.support.sdk.ticket.mvp.view.OrderAttributeView;
import com.weldaza.winemarket.R;

import java.util.ArrayList;
import java.util.List;

public class OrderAttributePresenter extends BasePresenter<OrderAttributeView> {

    private static final int LOAD_ID = 2;

    private final ServiceFactory.OrderAttributeService service;

    public OrderAttributePresenter(ServiceFactory.OrderAttributeService service) {
        this.service = service;
    }

    public void loadUserFieldList() {
        final OrderAttributeView view = getView();
        if (view == null) {
            return;
        }
        final int ticketId = view.getTicketId();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                Requester ticket;
                try {
                    ticket = service.getTicket(ticketId);
                } catch (RuntimeException e) {
                    OrderAttributeView v = getView();
                    if (v != null) {
                        v.onLoadFailed(LOAD_ID, e.getMessage());
                    }
                    return;
                }
                Context context = SPUtils.getContext();
                List<UserField> fields = new ArrayList<>();
                if (ticket != null && context != null) {
                    fields.add(new UserField(context.getString(R.string.kf5_field_ticket_id), String.valueOf(ticket.getId())));
                    fields.add(new UserField(context.getString(R.string.kf5_field_title), ticket.getTitle()));
                    fields.add(new UserField(context.getString(R.string.kf5_field_status),
                            context.getString(ticket.getStatus() == Requester.STATUS_CLOSED
                                    ? R.string.kf5_ticket_closed : R.string.kf5_ticket_status_open)));
                    fields.add(new UserField(context.getString(R.string.kf5_field_created), ChatUtils.formatTime(ticket.getCreated_at())));
                }
                OrderAttributeView v = getView();
                if (v != null) {
                    v.showUserFields(fields);
                }
            }
        });
    }
}
