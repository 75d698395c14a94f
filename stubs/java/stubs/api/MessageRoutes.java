// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the user's message log
// (MessageLogApi: unread count, list, detail).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Store key: per user "messages" (records shaped like MessageInfoBean: log_id, title, content,
 * create_time, checked 0/1, msg_type, link_id). A message listed in the message centre, or its
 * detail read, is read from then on (the list shows it as it was before).
 */
final class MessageRoutes {

    private static final String MESSAGES = "messages";

    private MessageRoutes() {
    }

    static void register(Router router, final Store store) {

        // MessageLogApi.getUnreadCount -> HttpResponse<MessageUnReadBean>: {count}
        router.get("/Api/messagelog/getUnreadCount", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                int count = 0;
                for (JsonElement e : store.userList(request.requireUserId(), MESSAGES)) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.has("checked") || m.get("checked").getAsInt() == 0) count++;
                }
                JsonObject data = new JsonObject();
                data.addProperty("count", count);
                return Reply.ok(data);
            }
        });

        // MessageLogApi.getMessageList {curpage, pagesize} -> HttpResponse<MessageCenterBean>,
        // newest first
        router.get("/Api/messageLog/list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                JsonArray all = store.userList(request.requireUserId(), MESSAGES);
                int page = Math.max(1, request.intParam("curpage", 1));
                int size = Math.max(1, request.intParam("pagesize", 10));
                JsonArray list = new JsonArray();
                String userId = request.requireUserId();
                JsonObject read = new JsonObject();
                read.add("checked", new JsonPrimitive(1));
                for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
                    list.add(all.get(i));
                    // listed as it was; seen now, so read from the next request on
                    store.updateUserRecord(userId, MESSAGES, all.get(i).getAsJsonObject().get("id").getAsString(), read);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("totalrow", all.size());
                data.addProperty("totalpage", (all.size() + size - 1) / size);
                data.addProperty("pagesize", size);
                data.addProperty("curpage", page);
                return Reply.ok(data);
            }
        });

        // MessageLogApi.getMessageDetail {log_id} -> HttpResponse<MessageInfoBean>
        router.get("/Api/messageLog/detail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String logId = request.requireParam("log_id");
                for (JsonElement e : store.userList(userId, MESSAGES)) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.has("log_id") && m.get("log_id").getAsString().equals(logId)) {
                        JsonObject read = new JsonObject();
                        read.add("checked", new JsonPrimitive(1));
                        JsonObject updated = store.updateUserRecord(userId, MESSAGES, m.get("id").getAsString(), read);
                        return Reply.ok(updated);
                    }
                }
                throw ApiException.badRequest("消息不存在");
            }
        });
    }
}
