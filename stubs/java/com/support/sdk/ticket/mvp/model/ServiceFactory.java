// Stand-in for the KF5 customer-service SDK's com.support.sdk.ticket.mvp.model.ServiceFactory (the
// SDK is not served by Maven Central): the services behind the ticket screens, here over the
// tickets kept on the device (TicketStore) instead of KF5's help-desk server.
package com.support.sdk.ticket.mvp.model;

import com.kf5.sdk.ticket.entity.Requester;

import java.util.List;
import java.util.Map;

public final class ServiceFactory {

    private ServiceFactory() {
    }

    /** The user's tickets, a page at a time. */
    public interface LookFeedBackService {
        /** params: "page" (from 1) and "per_page". */
        List<Requester> getRequesterList(Map<String, String> params);

        /** Whether tickets remain after the given page. */
        boolean hasMore(Map<String, String> params);
    }

    /** A ticket's fields. */
    public interface OrderAttributeService {
        /** The ticket's fields, or null when there is no such ticket. */
        Requester getTicket(int ticketId);
    }

    public static LookFeedBackService getLookFeedBackService() {
        return new LookFeedBackService() {
            @Override
            public List<Requester> getRequesterList(Map<String, String> params) {
                return TicketStore.getTickets(page(params), perPage(params));
            }

            @Override
            public boolean hasMore(Map<String, String> params) {
                return TicketStore.countTickets() > page(params) * perPage(params);
            }
        };
    }

    public static OrderAttributeService getOrderAttributeService() {
        return new OrderAttributeService() {
            @Override
            public Requester getTicket(int ticketId) {
                return TicketStore.getTicket(ticketId);
            }
        };
    }

    private static int page(Map<String, String> params) {
        return parse(params.get("page"), 1);
    }

    private static int perPage(Map<String, String> params) {
        return parse(params.get("per_page"), 20);
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
