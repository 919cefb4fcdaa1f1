// Part of the stand-in for the taxi company's backend (Backend.java): its socket.io dispatch server.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.netty.channel.EventLoopGroup;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static backend.Backend.*;
import static backend.State.*;

/**
 * The socket.io dispatch server on HOST:port. A driver's app joins with "<company>-<driver id>"
 * and is then reached in the room "driver-<id>"; trip events carry (token, data JSON, base url,
 * company id) and are answered with the on... event of the same action.
 */
final class Dispatch {
    /** Event the app emits, event it is answered with; the P-prefixed ones are pool rides. */
    private static final String[][] ACTIONS = {{"acceptRequest", "onAccept"}, {"rejectRequest", "onReject"},
            {"Arriving", "onArriving"}, {"Arrived", "onArrived"}, {"Start", "onStart"}, {"End", "onEnd"},
            {"driverCancel", "onDriverCancel"}, {"PacceptRequest", "PonAccept"}, {"PrejectRequest", "PonReject"},
            {"PArriving", "PonArriving"}, {"PArrived", "PonArrived"}, {"PStart", "PonStart"}, {"PEnd", "PonEnd"},
            {"PdriverCancel", "PonDriverCancel"}};
    private final State state;
    private SocketIOServer server;

    private interface Handler {
        void handle(SocketIOClient client, List<Object> args);
    }

    Dispatch(State state) {
        this.state = state;
    }

    void start(int port) {
        Configuration c = new Configuration();
        c.setHostname(HOST);
        c.setPort(port);
        c.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(c);
        on("join", 2, (client, a) -> {
            long id = driverId(a.get(0));
            client.set("driver", id);
            client.joinRoom(room(id));
            System.out.println("[backend] socket: driver " + id + " joined");
        });
        on("updateLocation", 8, (client, a) -> {
            Driver d = state.drivers.get(driverId(a.get(0)));
            if (d == null) return;
            d.lat = ((Number) a.get(1)).doubleValue();
            d.lng = ((Number) a.get(2)).doubleValue();
        });
        on("updateConnection", 3, (client, a) -> {
            Driver d = state.drivers.get(Long.parseLong(a.get(0).toString()));
            if (d != null) d.connection = a.get(1).toString();
        });
        on("ChatMessage", 4, (client, a) -> {
            Long id = client.get("driver");
            Trip t = state.trip(id == null ? null : state.drivers.get(id), a.get(1).toString());
            t.chat.add(new String[]{String.valueOf(id), a.get(2).toString()});
            System.out.println("[backend] chat on trip " + t.id + ", driver to rider " + a.get(0) + ": " + a.get(2));
        });
        for (int i = 0; i < ACTIONS.length; i++) {
            String event = ACTIONS[i][0], reply = ACTIONS[i][1];
            boolean pool = i >= 7;
            on(event, 4, (client, a) -> {
                Driver d = state.driver(String.valueOf(a.get(0)));
                JsonObject data = new JsonParser().parse(a.get(1).toString()).getAsJsonObject();
                Map<String, String> p = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : data.entrySet()) p.put(e.getKey(), e.getValue().getAsString());
                String id = p.get("trip_id");
                JsonObject out;
                switch ((pool ? event.substring(1) : event).toLowerCase()) {
                    case "acceptrequest":
                        Trip t = state.accept(d, id, true);
                        out = pool ? state.pool(t) : state.rideUser(t);
                        break;
                    case "rejectrequest":
                        state.accept(d, id, false);
                        out = obj("trip_id", id);
                        break;
                    case "arriving":
                        state.arriving(d, id);
                        out = obj("trip_id", id);
                        break;
                    case "arrived":
                        out = state.rideUser(state.arrived(d, id));
                        break;
                    case "start":
                        out = state.rideUser(state.start(d, id));
                        break;
                    case "end":
                        out = state.rideUser(state.end(d, id, p));
                        break;
                    default:
                        state.cancelByDriver(d, id);
                        out = obj("trip_id", id);
                }
                send(d.id, reply, out.toString());
            });
        }
        server.start();
    }

    void stop() {
        // SocketIOServer.stop() waits out netty's 2 s quiet period for each of its two event loop
        // groups; ending them at once first makes a stop take milliseconds instead of 4 s.
        for (String group : new String[]{"bossGroup", "workerGroup"}) {
            try {
                Field f = SocketIOServer.class.getDeclaredField(group);
                f.setAccessible(true);
                ((EventLoopGroup) f.get(server)).shutdownGracefully(0, 1, TimeUnit.SECONDS);
            } catch (ReflectiveOperationException e) {
                // server.stop() below still ends it, only slower
            }
        }
        server.stop();
    }

    /** Registers a listener for an event of n arguments; a refused action answers "onError" with its message. */
    private void on(String event, int n, Handler h) {
        Class<?>[] types = new Class<?>[n];
        Arrays.fill(types, Object.class);
        server.addMultiTypeEventListener(event, (client, args, ack) -> {
            try {
                synchronized (state) {
                    h.handle(client, args.getArgs());
                }
            } catch (ApiError e) {
                client.sendEvent("onError", e.getMessage());
            } catch (RuntimeException e) {
                client.sendEvent("onError", "Bad request: " + e);
            }
        }, types);
    }

    private static long driverId(Object room) {
        String s = room.toString();
        return Long.parseLong(s.substring(s.lastIndexOf('-') + 1));
    }

    private static String room(long driverId) {
        return "driver-" + driverId;
    }

    /** Whether the driver's app has joined (is connected in the driver's room). */
    boolean joined(long driverId) {
        return !server.getRoomOperations(room(driverId)).getClients().isEmpty();
    }

    /** Emits an event to the driver's app; false when the app is not connected. */
    boolean send(long driverId, String event, Object... args) {
        if (server.getRoomOperations(room(driverId)).getClients().isEmpty()) return false;
        server.getRoomOperations(room(driverId)).sendEvent(event, args);
        return true;
    }
}
