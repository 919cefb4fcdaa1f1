/*
 * Stands in for the taxi company's backend, which no run here can reach: its REST API (Rest), its
 * socket.io dispatch server (Dispatch), the country lookup service that the registration screen asks
 * (GET /json on the REST port) and the passenger, whom no app here plays (the methods below, POST
 * /_test/<command> on the REST port, and console lines when run from main). Data lives in memory (State).
 */
package backend;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.State.*;

public class Backend {
    // Settings: addresses and ports, company, fares, features, languages, payment and passenger types (one place each).
    public static final String HOST = "127.0.0.1";
    public static final int REST_PORT = 8090, SOCKET_PORT = 3000;
    /** Country of the country lookup and of the company: -Dbackend.country, else this machine's locale, else US. */
    static final String COUNTRY = System.getProperty("backend.country",
            Locale.getDefault().getCountry().isEmpty() ? "US" : Locale.getDefault().getCountry());
    static final int COMPANY_ID = 6;
    static final String COMPANY_NAME = "sampleco";
    static final int OTP_LENGTH = 4;                        // com.dranorex.driver.widgets.OtpView.OTP_LENGTH
    static final double BASE_FARE = 2.50, PER_KM = 1.20, CAB_FEE = 1.00;
    static final double SERVICE_TAX = 0.05, GOV_TAX = 0.02, COMMISSION = 0.10;   // shares of the trip fare
    static final double AVG_SPEED_KMH = 30, MIN_BALANCE = 10;
    static final int REQUEST_TIME_OUT = 30, ARRIVING_RADIUS = 200;                // seconds, metres
    static final long BOOKING_LEAD = 30 * 60, DOCUMENT_VALIDITY = 365L * 24 * 3600; // seconds
    static final int INCENTIVE_TRIPS = 20, INCENTIVE_ACCEPTANCE = 85, INCENTIVE_CANCELLATION = 10,
            INCENTIVE_RATING = 4, INCENTIVE_AMOUNT = 50;
    // The company's features, "Y"/"N" as the app reads them; this backend has no surge pricing, manual trips or
    // booking sensitivity.
    static final String WALLET_ENABLE = "Y", INCENTIVE_ENABLE = "Y", SURGE_PRICE_ENABLE = "N", MANUAL_TRIP_ENABLE = "N",
            BOOKING_SENSITIVITY_ENABLE = "N";
    static final Named[] LANGUAGES = {new Named(1, "English", 0)};
    static final Named[] PAYMENT_TYPES = {new Named(1, "Cash", 0), new Named(2, "Card", 0)};
    static final Named[] PASSENGER_TYPES = {new Named(1, "Regular", 0), new Named(2, "Student", 0.10),
            new Named(3, "Senior citizen", 0.20)};                  // discount: share of the trip fare
    static final String CANCELLED = "This ride has been cancelled.";   // the app's ride_cancel_message_backend

    private final int restPort, socketPort;
    final State state;
    private final Rest rest;
    private final Dispatch dispatch;

    public Backend() {
        this(REST_PORT, SOCKET_PORT);
    }

    public Backend(int restPort, int socketPort) {
        this.restPort = restPort;
        this.socketPort = socketPort;
        state = new State(baseUrl());
        rest = new Rest(this, state);
        dispatch = new Dispatch(state);
    }

    /** The app's YelowTaxiApp.BASE_URL for this backend. */
    public String baseUrl() {
        return "http://" + HOST + ":" + restPort + "/";
    }

    /** The app's socket address for this backend. */
    public String socketUrl() {
        return "http://" + HOST + ":" + socketPort;
    }

    public void start() throws IOException {
        rest.start(restPort);
        dispatch.start(socketPort);
    }

    public void stop() {
        rest.stop();
        dispatch.stop();
    }

    static String currency() {
        return Currency.getInstance(new Locale("", COUNTRY)).getCurrencyCode();
    }

    static String currencySymbol() {
        return Currency.getInstance(new Locale("", COUNTRY)).getSymbol(new Locale("en", COUNTRY));
    }

    /** The country lookup's answer (ip-api.com's /json fields that the app reads). */
    JsonObject country() {
        return obj("status", "success", "country", new Locale("", COUNTRY).getDisplayCountry(Locale.ENGLISH),
                "countryCode", COUNTRY);
    }

    // ---- the passenger and the SMS gateway, for a tester

    /** The last OTP sent to this phone number (phone_no, without dial code), or null. */
    public String lastOtp(String phone) {
        synchronized (state) {
            return state.otps.get(phone);
        }
    }

    /** A driver who has registered, verified the phone and set this password, as a tester's shortcut. */
    public void addDriver(String dialCode, String phone, String password, String firstName) {
        synchronized (state) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("dial_code", dialCode);
            p.put("phone_no", phone);
            p.put("first_name", firstName);
            p.put("last_name", "Driver");
            p.put("email", phone + "@example.com");
            Driver d = state.register(p);
            d.verified = true;
            d.password = password;
        }
    }

    /** A document of the driver's, stored as registration stores an uploaded one, as a tester's shortcut. */
    public void addDocument(String phone, String title, String fileName, byte[] content) {
        synchronized (state) {
            Driver d = driver(phone);
            d.documents.add(obj("title", title, "link", state.file(d.id, fileName, content), "expiry_date", now() + DOCUMENT_VALIDITY));
        }
    }

    /** The driver's vehicle, as the company sets it (console and /_test: vehicle); sign-in and profile answer it. */
    public void setVehicle(String phone, String manufacturer, String model, String plate, String color, String caseId) {
        synchronized (state) {
            driver(phone).vehicle = obj("manufacturer", manufacturer, "model_name", model, "number_plate", plate,
                    "color", color, "case_id", caseId);
        }
    }

    /** What dispatch knows of the driver, for a tester: online, joined (on the socket), latitude, longitude, connection, device_id. */
    public Map<String, Object> driverState(String phone) {
        synchronized (state) {
            Driver d = driver(phone);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("online", d.online());
            m.put("joined", dispatch.joined(d.id));
            m.put("latitude", d.lat);
            m.put("longitude", d.lng);
            m.put("connection", d.connection);
            m.put("device_id", d.deviceId);
            return m;
        }
    }

    private Driver driver(String phone) {
        Driver d = state.driverByPhone(null, phone);
        if (d == null) throw new ApiError(404, "No driver with phone number " + phone + ".");
        return d;
    }

    private Trip trip(int id) {
        Trip t = state.trips.get(id);
        if (t == null) throw new ApiError(404, "Trip " + id + " not found.");
        return t;
    }

    /**
     * A passenger asks for a ride (kind: normal, pool, dispatch or booking) from the online driver
     * with this phone number. normal and pool go to the driver's app over the socket (newRequest /
     * PnewRequest); dispatch and booking come by push (see push). Returns the trip id.
     */
    public int requestRide(String driverPhone, String kind, double pickupLat, double pickupLng, double dropLat, double dropLng) {
        return requestRide(driverPhone, kind, pickupLat, pickupLng, dropLat, dropLng, 1);
    }

    /** As above, paid by paymentMode: 1 cash, 2 card. */
    public int requestRide(String driverPhone, String kind, double pickupLat, double pickupLng, double dropLat, double dropLng,
                           int paymentMode) {
        synchronized (state) {
            if (!kind.matches("normal|pool|dispatch|booking")) throw new ApiError(400, "Unknown kind: " + kind);
            if (paymentMode < 1 || paymentMode > PAYMENT_TYPES.length) throw new ApiError(400, "Unknown payment mode: " + paymentMode);
            Trip t = state.newTrip(driver(driverPhone), kind, pickupLat, pickupLng, dropLat, dropLng);
            t.paymentMode = paymentMode;
            boolean sent = false;
            if (kind.equals("normal") || kind.equals("pool")) {
                sent = dispatch.send(t.driver.id, kind.equals("pool") ? "PnewRequest" : "newRequest", state.request(t).toString());
            }
            System.out.println("[backend] trip " + t.id + " (" + kind + ") for driver " + driverPhone
                    + (sent ? " sent over the socket" : "; deliver its push: " + state.push(t)));
            return t.id;
        }
    }

    /** The push message (FCM data) announcing the trip to its driver: ride_request, pool_ride_request, dispatch_ride_request or ride_assign. */
    public Map<String, String> push(int tripId) {
        synchronized (state) {
            return state.push(trip(tripId));
        }
    }

    /** The passenger cancels: emits cancelRide / PcancelRide to the driver's app; returns the push of the same news. */
    public Map<String, String> cancelRide(int tripId) {
        synchronized (state) {
            Trip t = trip(tripId);
            if (t.status != 1 && t.status != 3 && t.status != 4 && t.status != 9)
                throw new ApiError(400, "Trip " + tripId + " can no longer be cancelled.");
            t.status = 7;
            state.notify(t.driver, "Trip #" + t.id + " was cancelled by the rider.");
            boolean pool = t.kind.equals("pool");
            dispatch.send(t.driver.id, pool ? "PcancelRide" : "cancelRide", obj("trip_id", String.valueOf(t.id)).toString());
            Map<String, String> m = new LinkedHashMap<>();
            m.put("type", pool ? "pool_ride_cancelled" : "ride_cancelled");
            m.put("message", "The rider has cancelled the ride.");
            m.put("trip_id", String.valueOf(t.id));
            return m;
        }
    }

    /** The passenger writes in the trip's chat: emits ReceiveMessage(rider id, trip id, text). */
    public void sendChat(int tripId, String text) {
        synchronized (state) {
            Trip t = trip(tripId);
            t.chat.add(new String[]{String.valueOf(t.rider.id), text});
            dispatch.send(t.driver.id, "ReceiveMessage", String.valueOf(t.rider.id), String.valueOf(t.id), text);
        }
    }

    /** The passenger pays an ended ride; returns the payment_done push. */
    public Map<String, String> pay(int tripId) {
        synchronized (state) {
            Trip t = trip(tripId);
            if (t.status != 8) throw new ApiError(400, "Trip " + tripId + " has not ended.");
            t.paid = true;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("type", "payment_done");
            m.put("message", String.format("Payment of %s %.2f received for trip #%d.", currencySymbol(), t.total(), t.id));
            m.put("trip_id", String.valueOf(t.id));
            return m;
        }
    }

    /** The passenger rates the driver of an ended ride. */
    public void rateDriver(int tripId, double rate, String review) {
        synchronized (state) {
            Trip t = trip(tripId);
            if (t.status != 8) throw new ApiError(400, "Trip " + tripId + " has not ended.");
            t.driverRate = rate;
            t.driverReview = review;
        }
    }

    /** Moves the trip's request, start and end times by this many seconds (earlier when negative), as if it ran then. */
    public void moveTrip(int tripId, long seconds) {
        synchronized (state) {
            Trip t = trip(tripId);
            t.requestTime += seconds;
            if (t.startTime != 0) t.startTime += seconds;
            if (t.endTime != 0) t.endTime += seconds;
        }
    }

    /** What the backend knows of the trip, for a tester: rider (id), rider_phone, status, drop, path, distance, toll, total, paid, rider_rate, rider_review, chat ("from: text" lines). */
    public Map<String, Object> tripState(int tripId) {
        synchronized (state) {
            Trip t = trip(tripId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rider", t.rider.id);
            m.put("rider_phone", t.rider.dial + " " + t.rider.phone);
            m.put("status", t.status);
            m.put("drop", t.drop);
            m.put("path", t.path);
            m.put("distance", t.distance);
            m.put("toll", t.toll);
            m.put("total", t.total());
            m.put("paid", t.paid);
            m.put("rider_rate", t.riderRate);
            m.put("rider_review", t.riderReview);
            List<String> chat = new ArrayList<>();
            for (String[] c : t.chat) chat.add(c[0] + ": " + c[1]);
            m.put("chat", chat);
            return m;
        }
    }

    /** One passenger command (ride, cancel, chat, pay, rate, otp) or the company's vehicle, with named parameters; the answer as JSON. */
    JsonObject passenger(String command, Map<String, String> p) {
        switch (command) {
            case "ride":
                String phone = p.get("phone"), kind = p.getOrDefault("kind", "normal");
                double[] c = new double[4];
                String[] keys = {"pickup_latitude", "pickup_longitude", "dropoff_latitude", "dropoff_longitude"};
                if (p.get(keys[0]) == null) {
                    synchronized (state) {
                        Driver d = driver(phone);
                        if (d.lat == null) throw new ApiError(400, "The driver's position is not known yet; give coordinates.");
                        // about 550 m from the driver, and about 3.3 km on from there
                        c = new double[]{d.lat + 0.005, d.lng, d.lat + 0.035, d.lng};
                    }
                } else {
                    for (int i = 0; i < 4; i++) c[i] = Double.parseDouble(p.get(keys[i]));
                }
                int id = requestRide(phone, kind, c[0], c[1], c[2], c[3], "card".equals(p.get("payment")) ? 2 : 1);
                return obj("success", true, "trip_id", id, "push", mapJson(push(id)));
            case "cancel":
                return obj("success", true, "push", mapJson(cancelRide(Integer.parseInt(p.get("trip_id")))));
            case "chat":
                sendChat(Integer.parseInt(p.get("trip_id")), p.get("message"));
                return obj("success", true);
            case "pay":
                return obj("success", true, "push", mapJson(pay(Integer.parseInt(p.get("trip_id")))));
            case "rate":
                rateDriver(Integer.parseInt(p.get("trip_id")), Double.parseDouble(p.get("rate")), p.get("review"));
                return obj("success", true);
            case "otp":
                return obj("success", true, "otp", lastOtp(p.get("phone")));
            case "vehicle":
                setVehicle(p.get("phone"), p.get("manufacturer"), p.get("model_name"), p.get("number_plate"), p.get("color"),
                        p.get("case_id"));
                return obj("success", true);
            default:
                throw new ApiError(404, "Commands: ride, cancel, chat, pay, rate, otp, vehicle.");
        }
    }

    private static JsonObject mapJson(Map<String, String> m) {
        JsonObject o = new JsonObject();
        m.forEach(o::addProperty);
        return o;
    }

    /** Parameter names of the console commands, in the order they are typed; the last one takes the rest of the line. */
    private static final Map<String, String[]> CONSOLE = Map.of(
            "ride", new String[]{"phone", "kind", "payment", "pickup_latitude", "pickup_longitude", "dropoff_latitude",
                    "dropoff_longitude"},
            "cancel", new String[]{"trip_id"}, "chat", new String[]{"trip_id", "message"}, "pay", new String[]{"trip_id"},
            "rate", new String[]{"trip_id", "rate", "review"}, "otp", new String[]{"phone"},
            "vehicle", new String[]{"phone", "number_plate", "color", "case_id", "manufacturer", "model_name"});

    /** Runs the backend on HOST with the default ports, or [rest port] [socket port]; reads passenger commands from the console. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : REST_PORT,
                args.length > 1 ? Integer.parseInt(args[1]) : SOCKET_PORT);
        backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("[backend] REST on " + backend.baseUrl() + ", socket.io on " + backend.socketUrl());
        System.out.println("[backend] commands: ride <phone> <normal|pool|dispatch|booking> [cash|card [pickup_lat pickup_lng drop_lat drop_lng]],"
                + " cancel <trip>, chat <trip> <text>, pay <trip>, rate <trip> <stars> [review], otp <phone>,"
                + " vehicle <phone> <plate> <colour> <case id> <maker> <model>, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            if (words[0].equals("quit")) System.exit(0);
            String[] names = CONSOLE.getOrDefault(words[0], new String[0]);
            Map<String, String> p = new HashMap<>();
            String[] values = line.trim().split("\\s+", names.length + 1);
            for (int i = 0; i < names.length && i + 1 < values.length; i++) p.put(names[i], values[i + 1]);
            try {
                System.out.println(backend.passenger(words[0], p));
            } catch (RuntimeException e) {
                System.out.println("[backend] " + e.getMessage());
            }
        }
    }
}
