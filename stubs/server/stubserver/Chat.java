package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import static stubserver.State.o;

/**
 * The chat socket (ws://host:port?token=...). Frames in: {action: getlogs|send, to, gid, content}; frames out, all
 * with code 200: getlogs (the room's history), send (the stored message), receive (to the other party), red (your
 * messages the other party has now read), error (message). A room is two users talking about one item.
 */
class Chat extends WebSocketServer {
    private final State st;
    private final CountDownLatch started = new CountDownLatch(1);

    Chat(State st) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.st = st;
        setReuseAddr(true);
    }

    void begin() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("chat socket did not start");
    }

    void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String q = handshake.getResourceDescriptor();
        String token = q.contains("token=") ? q.substring(q.indexOf("token=") + 6).split("&")[0] : null;
        synchronized (st) {
            State.User u = st.userByToken(token);
            conn.setAttachment(u == null ? null : u.id);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        if (!text.trim().startsWith("{")) return;
        synchronized (st) {
            Integer uid = conn.getAttachment();
            try {
                JsonObject in = new JsonParser().parse(text).getAsJsonObject();
                if (uid == null) throw new IllegalArgumentException("请先登录");
                String action = str(in, "action");
                int to = num(in, "to"), gid = num(in, "gid");
                if (!st.users.containsKey(to) || to == uid) throw new IllegalArgumentException("聊天对象不存在");
                State.Room room = st.rooms.values().stream().filter(r -> r.gid == gid && (r.a == uid && r.b == to || r.a == to && r.b == uid))
                        .findFirst().orElse(null);
                if (room == null) {
                    room = new State.Room();
                    room.id = st.id();
                    room.a = uid;
                    room.b = to;
                    room.gid = gid;
                    st.rooms.put(room.id, room);
                }
                final int rid = room.id;
                if ("send".equals(action)) {
                    String content = str(in, "content");
                    if (content.trim().isEmpty()) throw new IllegalArgumentException("内容不能为空");
                    State.Msg m = new State.Msg();
                    m.id = st.id();
                    m.rid = rid;
                    m.uid = uid;
                    m.content = content;
                    st.msgs.add(m);
                    conn.send(frame("send", msg(m)));
                    toUser(to, frame("receive", msg(m)));
                } else if (!"getlogs".equals(action)) {
                    throw new IllegalArgumentException("未知操作: " + action);
                }
                List<State.Msg> read = st.msgs.stream().filter(m -> m.rid == rid && m.uid == to && !m.read).collect(Collectors.toList());
                read.forEach(m -> m.read = true);
                if (!read.isEmpty()) toUser(to, frame("red", read.stream().map(this::msg).collect(Collectors.toList())));
                conn.send(frame("getlogs", st.msgs.stream().filter(m -> m.rid == rid).map(this::msg).collect(Collectors.toList())));
            } catch (RuntimeException e) {
                Map<String, Object> err = o("code", 200, "action", "error", "message", e.getMessage() == null ? e.toString() : e.getMessage());
                conn.send(BackendServer.GSON.toJson(err));
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }

    /** The chat list: one row per room with messages, newest first, naming the other party and the item. */
    static List<Map<String, Object>> rooms(State st, int uid) {
        return st.rooms.values().stream().filter(r -> r.a == uid || r.b == uid).map(r -> {
            List<State.Msg> ms = st.msgs.stream().filter(m -> m.rid == r.id).collect(Collectors.toList());
            if (ms.isEmpty()) return null;
            State.Msg last = ms.get(ms.size() - 1);
            State.Goods g = st.goods.get(r.gid);
            State.Product p = st.products.get(r.gid);
            Map<String, Object> item = g != null ? st.goodsCard(g) : p != null ? st.productCard(p) : o("cover", "", "desc", "", "price", "0.00");
            return o("id", r.id, "rid", r.id, "gid", r.gid, "user", st.brief(r.a == uid ? r.b : r.a), "content", last.content,
                    "createdAtDup", State.time(last.created), "time", last.created, "cover", item.get("cover"), "desc", item.get("desc"),
                    "price", item.get("price"), "unread", ms.stream().filter(m -> m.uid != uid && !m.read).count());
        }).filter(x -> x != null).sorted((x, y) -> Long.compare((Long) y.get("time"), (Long) x.get("time"))).collect(Collectors.toList());
    }

    private void toUser(int uid, String frame) {
        for (WebSocket c : getConnections()) if (Integer.valueOf(uid).equals(c.getAttachment()) && c.isOpen()) c.send(frame);
    }

    private Map<String, Object> msg(State.Msg m) {
        State.Room r = st.rooms.get(m.rid);
        return o("id", m.id, "rid", m.rid, "uid", m.uid, "to", r.a == m.uid ? r.b : r.a, "gid", r.gid, "content", m.content,
                "read", m.read ? 1 : 0, "created_at", State.time(m.created));
    }

    private static String frame(String action, Object data) {
        return BackendServer.GSON.toJson(o("code", 200, "action", action, "message", "", "data", data));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
