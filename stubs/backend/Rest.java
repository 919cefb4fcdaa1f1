// Part of the stand-in for the taxi company's backend (Backend.java): its REST API.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.*;
import static backend.State.*;

/** The REST API on HOST:port: every path the app posts to, GET /json (country lookup), GET /files/..., GET .../web/site/cms?page=... (the company's pages), /_test/... */
final class Rest implements HttpHandler {
    private static final String NOT_REGISTERED = "This phone number is not registered. Please sign up first.";
    private static final String[] DOCUMENTS = {"Passport", "Driver's licence (front)", "Driver's licence (back)",
            "Test centre certificate"};
    private final Backend backend;
    private final State state;
    private final Figures figures;
    private HttpServer server;
    private ExecutorService threads;

    Rest(Backend backend, State state) {
        this.backend = backend;
        this.state = state;
        this.figures = new Figures(state);
    }

    void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext("/", this);
        threads = Executors.newCachedThreadPool();
        server.setExecutor(threads);
        server.start();
    }

    void stop() {
        server.stop(0);
        threads.shutdownNow();
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                byte[] file;
                synchronized (state) {
                    file = state.files.get(path.substring(6));
                }
                String type = URLConnection.guessContentTypeFromName(path);
                send(x, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
                return;
            }
            if (path.endsWith("web/site/cms")) {
                Map<String, String> q = new HashMap<>();
                form(x.getRequestURI().getRawQuery(), q);
                String page = q.getOrDefault("page", "");
                boolean valid = page.matches("[a-z_]+");
                String title = page.replace('_', ' ');
                send(x, valid ? 200 : 404, "text/html; charset=utf-8", (valid ? "<html><head><title>" + COMPANY_NAME + ": " + title
                        + "</title></head><body><h1>" + title + "</h1><p>" + COMPANY_NAME + "</p></body></html>" : "")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> fileNames = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), p);
            byte[] body = x.getRequestBody().readAllBytes();
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files, fileNames);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            int code = 200;
            JsonObject out;
            try {
                if (path.equals("json")) out = backend.country();
                else if (path.startsWith("_test/")) out = backend.passenger(path.substring(6), p);
                else synchronized (state) {
                    out = call(path, p, files, fileNames, x.getRequestHeaders().getFirst("Authorization"));
                }
            } catch (ApiError e) {
                code = e.code;
                out = error(e.getMessage());
            } catch (RuntimeException e) {
                code = 400;
                out = error("Bad request: " + e);
            }
            send(x, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
    }

    static JsonObject error(String message) {
        return obj("success", false, "error", arr(Collections.singletonList(new JsonPrimitive(message))));
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body into text fields (p) and files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files,
                                  Map<String, String> fileNames) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;           // past the delimiter's CRLF (or "--")
            int next = indexOf(data, delimiter, start);
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
            Matcher name = NAME.matcher(headers), fileName = FILENAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    files.put(name.group(1), content);
                    fileNames.put(name.group(1), fileName.group(1));
                } else {
                    p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The parameter, which must be present. */
    private static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, "The " + name.replace('_', ' ') + " is required.");
        return v.trim();
    }

    private static JsonObject ok(Object... kv) {
        return ok(new JsonObject(), kv);
    }

    /** The success envelope: the answer's keys at the top level, next to "success": true. */
    private static JsonObject ok(JsonObject o, Object... kv) {
        for (Entry<String, JsonElement> e : obj(kv).entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("success", true);
        return o;
    }

    private JsonObject call(String path, Map<String, String> p, Map<String, byte[]> files, Map<String, String> fileNames,
                            String auth) {
        Driver d;
        Token t;
        switch (path) {
            case "driver/register":
                for (String k : new String[]{"first_name", "last_name", "email", "phone_no", "dial_code"}) req(p, k);
                d = state.register(p);
                if (files.containsKey("image")) d.image = state.file(d.id, fileNames.get("image"), files.get("image"));
                for (int i = 1; i <= DOCUMENTS.length; i++) {
                    String k = "document" + i;
                    if (files.containsKey(k)) {
                        d.documents.add(obj("title", DOCUMENTS[i - 1], "link", state.file(d.id, fileNames.get(k), files.get(k)),
                                "expiry_date", now() + DOCUMENT_VALIDITY));
                    }
                }
                return ok("message", "Registration successful. Sign in with your phone number to verify it.");
            case "driver/checkphone":
            case "driver/forgotpassword":
                d = state.driverByPhone(req(p, "dial_code"), req(p, "phone_no"));
                if (d == null) throw new ApiError(404, NOT_REGISTERED);
                state.device(d, p);
                if (path.equals("driver/checkphone") && d.password != null) return ok("password_set", "Y");
                return ok("password_set", "N", "Token", state.token(state.token(d, true, d.dial, d.phone)),
                        "message", "A verification code has been sent to " + d.dial + " " + d.phone + ".");
            case "driver/login":
                if (p.get("email") != null) {
                    d = null;
                    for (Driver e : state.drivers.values()) if (e.email.equalsIgnoreCase(p.get("email").trim())) d = e;
                    if (d == null) throw new ApiError(404, "This email address is not registered.");
                } else {
                    d = state.driverByPhone(req(p, "dial_code"), req(p, "phone_no"));
                    if (d == null) throw new ApiError(404, NOT_REGISTERED);
                }
                if (d.password == null)
                    throw new ApiError(400, "No password has been set yet. Sign in with your phone number to set one.");
                if (!d.password.equals(req(p, "password"))) throw new ApiError(400, "The password is incorrect.");
                state.device(d, p);
                if (p.get("language") != null && p.get("language").matches("[1-" + LANGUAGES.length + "]")) d.language = p.get("language");
                return ok(state.login(d));
            case "driver/verifyphone":
                t = state.auth(auth);
                String otp = state.otps.get(t.phone);
                if (!t.otp || otp == null || !otp.equals(req(p, "otp"))) throw new ApiError(400, "The code is incorrect.");
                state.otps.remove(t.phone);
                t.verified = true;
                d = t.driver;
                if (!t.phone.equals(d.phone) || !t.dial.equals(d.dial)) {
                    if (state.driverByPhone(null, t.phone) != null) throw new ApiError(400, "This phone number is already registered.");
                    d.dial = t.dial;
                    d.phone = t.phone;
                }
                d.verified = true;
                return ok(state.login(d));
            case "driver/changephonenumber":
                t = state.auth(auth);
                String dial = req(p, "dial_code"), phone = req(p, "phone_no");
                if (t.otp) {
                    state.sendOtp(t.dial, t.phone);
                } else {
                    Driver other = state.driverByPhone(null, phone);
                    if (other != null && other != t.driver) throw new ApiError(400, "This phone number is already registered.");
                    t = state.token(t.driver, true, dial, phone);
                }
                return ok("Token", state.token(t), "message", "A verification code has been sent to " + t.dial + " " + t.phone + ".");
            case "driver/setnewpassword":
                t = state.auth(auth);
                if (t.otp && !t.verified) throw new ApiError(400, "Please verify your phone number first.");
                t.driver.password = req(p, "newpass");
                state.device(t.driver, p);
                return ok("message", "Your password has been set.");
            case "user/masterdata":
                return ok("Language", named(LANGUAGES), "PaymentType", named(PAYMENT_TYPES));
            case "user/timedistance":
                return ok("duration", String.valueOf(seconds(km(Double.parseDouble(req(p, "pickup_latitude")),
                        Double.parseDouble(req(p, "pickup_longitude")), Double.parseDouble(req(p, "dropoff_latitude")),
                        Double.parseDouble(req(p, "dropoff_longitude"))))));
            case "driver/logout":
                t = state.auth(auth);
                state.setOnline(t.driver, false);
                state.tokens.remove(t.value);
                return ok("message", "You have been signed out.");
            default:
                return call(state.driver(auth), path, p);
        }
    }

    private JsonObject call(Driver d, String path, Map<String, String> p) {
        Trip t;
        switch (path) {
            case "driver/changepassword":
                if (!req(p, "oldpass").equals(d.password)) throw new ApiError(400, "The old password is incorrect.");
                d.password = req(p, "newpass");
                return ok("message", "Your password has been changed. Please sign in again.");
            case "driver/getprofile":
                return ok("User", state.user(d), "Vehicle", d.vehicle);
            case "driver/updatedevice":
                state.device(d, p);
                return ok();
            case "trip/driverhomepage":
                state.device(d, p);
                return figures.home(d);
            case "driver/changeonlinestatus":
                boolean online = "Y".equalsIgnoreCase(req(p, "is_online"));
                state.setOnline(d, online);
                return ok("message", online ? "You are online." : "You are offline.");
            case "driver/changelocation":
                d.lat = Double.parseDouble(req(p, "latitude"));
                d.lng = Double.parseDouble(req(p, "longitude"));
                return ok();
            case "trip/accept":
            case "dispatch/accept":
            case "pool/accept":
                boolean yes = "Y".equalsIgnoreCase(req(p, "is_accept"));
                t = state.accept(d, req(p, "trip_id"), yes);
                return !yes ? ok() : path.startsWith("pool") ? ok(state.pool(t)) : ok(state.rideUser(t));
            case "trip/arrived":
            case "pool/arrived":
                return ok(state.rideUser(state.arrived(d, req(p, "trip_id"))));
            case "trip/start":
            case "dispatch/start":
            case "pool/start":
                return ok(state.rideUser(state.start(d, req(p, "trip_id"))));
            case "trip/end":
            case "dispatch/end":
            case "pool/end":
                return ok(state.rideUser(state.end(d, req(p, "trip_id"), p)));
            case "trip/cancelbydriver":
            case "dispatch/cancelbydriver":
            case "pool/cancelbydriver":
                state.cancelByDriver(d, req(p, "trip_id"));
                return ok("message", "The ride has been cancelled.");
            case "trip/detail":
                return ok(state.detail(state.trip(d, req(p, "trip_id"))));
            case "trip/status":
            case "dispatch/status":
                return ok("status", state.trip(d, req(p, "trip_id")).status);
            case "driver/passengertype":
                List<JsonObject> types = new ArrayList<>();
                for (Named n : PASSENGER_TYPES) types.add(obj("id", n.id, "title", n.name));
                return ok("Passengertype", arr(types));
            case "trip/applydiscount":
                return ok(state.detail(state.applyDiscount(d, req(p, "trip_id"), req(p, "passenger_type_id"))));
            case "trip/collectcash":
                t = state.trip(d, req(p, "trip_id"));
                if (t.status != 8) throw new ApiError(400, "The ride has not ended yet.");
                t.paid = true;
                return ok("message", "Cash collected.");
            case "driver/giverate":
                t = state.trip(d, req(p, "trip_id"));
                String rate = p.get("rate");
                t.riderRate = rate == null || rate.trim().isEmpty() ? null : Double.valueOf(rate.trim());
                t.riderReview = p.get("review");
                return ok("message", "Thank you for your rating.");
            case "trip/disptchertrips":
                List<JsonObject> history = new ArrayList<>();
                for (Trip b : state.trips.values()) {
                    if (b.driver == d && b.kind.equals("booking") && b.status == 3) history.add(state.rideUser(b));
                }
                return ok("History", arr(history));
            case "pool/complete":
                if (String.valueOf(d.poolId).equals(req(p, "pool_id"))) d.poolId = 0;
                return ok();
            case "driver/earning":
                req(p, "start_date");
                return figures.earning(d, p);
            case "driver/incentive":
                req(p, "start_date");
                req(p, "end_date");
                return figures.incentive(d, p);
            case "driver/incentivelist":
                return figures.incentiveList(d, p);
            case "driver/myratings":
                return figures.ratings(d);
            case "driver/notifications":
                return Figures.page(d.notifications, p, "Notifications");
            case "driver/documents":
                return Figures.page(d.documents, p, "Documents");
            case "driver/wallethistory":
                JsonObject w = Figures.page(d.wallet, p, "Wallet");
                double balance = state.walletBalance(d);
                return ok(w, "wallet_balance", balance, "is_show_low_bal", balance < MIN_BALANCE ? "Y" : "N",
                        "min_balance", String.valueOf((int) MIN_BALANCE));
            case "driver/addtowallet":
                double amount = Double.parseDouble(req(p, "amount"));
                int type = Integer.parseInt(req(p, "payment_type"));
                if (amount <= 0 || type < 1 || type > PAYMENT_TYPES.length) throw new ApiError(400, "Invalid top-up.");
                String detail = p.get("transaction_detail");
                boolean paid = detail != null && !detail.trim().isEmpty();
                state.walletEntry(d, null, amount, PAYMENT_TYPES[type - 1].name, "Top up", paid ? "C" : "P");
                state.notify(d, String.format("Wallet top-up of %s %.2f %s.", currencySymbol(), amount,
                        paid ? "added" : "requested"));
                return ok("message", paid ? "Money added to your wallet." : "Your top-up request has been received.");
            case "user/submitissue":
                d.issues.add(obj("title", req(p, "title"), "description", req(p, "description"),
                        "trip_id", p.get("trip_id"), "date", now()));
                return ok("message", "Your issue has been submitted.");
            case "user/getfavouritelocation":
                List<JsonObject> places = new ArrayList<>();
                for (JsonObject l : d.places) {
                    if (p.get("type") == null || l.get("type").getAsString().equals(p.get("type"))) places.add(l);
                }
                return ok("Location", arr(places));
            case "user/addfavouritelocation":
            case "user/editfavouritelocation":
                JsonObject place = null;
                if (path.startsWith("user/edit")) {
                    for (JsonObject l : d.places) if (l.get("id").getAsString().equals(req(p, "location_id"))) place = l;
                    if (place == null) throw new ApiError(404, "Place not found.");
                } else {
                    place = obj("id", d.places.isEmpty() ? 1 : d.places.get(d.places.size() - 1).get("id").getAsInt() + 1);
                    d.places.add(place);
                }
                place.addProperty("type", Integer.parseInt(req(p, "type")));
                place.addProperty("title", req(p, "title"));
                place.addProperty("location", req(p, "location"));
                place.addProperty("latitude", req(p, "latitude"));
                place.addProperty("longitude", req(p, "longitude"));
                return ok("message", "Place saved.");
            default:
                throw new ApiError(404, "Unknown path: " + path);
        }
    }
}
