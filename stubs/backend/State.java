// Part of the stand-in for the taxi company's backend (Backend.java): its data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

/** The backend's in-memory data (drivers, tokens, OTPs, trips) and the rules that move trips on. */
final class State {

    /** An answer the app shows as error[0], with the HTTP status it comes with. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Driver {
        final long id;
        String first, last, email, dial, phone, password, image = "", language = "1";
        String deviceId, deviceType, accountName, accountNumber, bankVerificationNo, bankName, connection;
        boolean verified;
        Double lat, lng;
        int poolId;
        JsonObject vehicle;   // as the company sets it (Backend.setVehicle); null until then
        final long registered = now();
        final List<long[]> onlinePeriods = new ArrayList<>();   // {from, to}; to = 0 while online
        final List<JsonObject> documents = new ArrayList<>(), notifications = new ArrayList<>(),
                wallet = new ArrayList<>(), places = new ArrayList<>(), issues = new ArrayList<>();

        Driver(long id) {
            this.id = id;
        }

        boolean online() {
            return !onlinePeriods.isEmpty() && onlinePeriods.get(onlinePeriods.size() - 1)[1] == 0;
        }
    }

    static final class Rider {
        final int id;
        final String first = "Rider", last, dial, phone;

        /**
         * Riders are made up here from a counter, not taken from anyone's account: first name
         * Rider, last name the id, the driver's dial code, and a phone of 7 followed by the id in
         * nine digits, so rider 5001 gets 7000005001. The company's backend gives the details of
         * the rider who actually asked for the trip.
         */
        Rider(int id, String dial) {
            this.id = id;
            this.last = String.valueOf(id);
            this.dial = dial;
            this.phone = String.format("7%09d", id);
        }
    }

    static final class Trip {
        final int id;
        final String kind;          // normal, pool, dispatch, booking
        final Rider rider;
        final Driver driver;        // the driver it was offered or assigned to
        boolean accepted, paid;
        int status = 1, paymentMode = 1, poolId, passengerType = 1;
        long requestTime = now(), startTime, endTime;
        String pickup, drop, path = "";
        double pLat, pLng, dLat, dLng, distance, toll;
        Double riderRate, driverRate;
        String riderReview, driverReview;
        final List<String[]> chat = new ArrayList<>();   // {from id, text}

        Trip(int id, String kind, Rider rider, Driver driver) {
            this.id = id;
            this.kind = kind;
            this.rider = rider;
            this.driver = driver;
        }

        double tripFare() {
            return round(BASE_FARE + PER_KM * distance);
        }

        double discount() {
            return round(tripFare() * PASSENGER_TYPES[passengerType - 1].discount);
        }

        double tax() {
            return round(tripFare() * SERVICE_TAX) + round(tripFare() * GOV_TAX);
        }

        double total() {
            return round(tripFare() + CAB_FEE + tax() + toll - discount());
        }

        double fee() {
            return round(tripFare() * COMMISSION);
        }
    }

    static final class Token {
        final String value = randomToken();
        final Driver driver;
        final boolean otp;          // a token for the OTP screens only
        final String dial, phone;   // the number the OTP went to
        boolean verified;

        Token(Driver driver, boolean otp, String dial, String phone) {
            this.driver = driver;
            this.otp = otp;
            this.dial = dial;
            this.phone = phone;
        }
    }

    static final class Named {
        final int id;
        final String name;
        final double discount;

        Named(int id, String name, double discount) {
            this.id = id;
            this.name = name;
            this.discount = discount;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final String baseUrl;
    final Map<Long, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();          // phone_no -> last OTP sent
    final Map<Integer, Trip> trips = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private long nextDriverId = 1;
    private int nextTripId = 101, nextRiderId = 5001, nextPoolId = 1, nextNumber = 1;

    State(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ---- drivers, tokens, OTPs

    Driver driverByPhone(String dial, String phone) {
        for (Driver d : drivers.values()) {
            if (d.phone.equals(phone) && (dial == null || d.dial.equals(dial))) return d;
        }
        return null;
    }

    Driver register(Map<String, String> p) {
        if (driverByPhone(null, p.get("phone_no")) != null)
            throw new ApiError(400, "This phone number is already registered.");
        for (Driver d : drivers.values()) {
            if (d.email.equalsIgnoreCase(p.get("email")))
                throw new ApiError(400, "This email address is already registered.");
        }
        Driver d = new Driver(nextDriverId++);
        d.first = p.get("first_name");
        d.last = p.get("last_name");
        d.email = p.get("email");
        d.dial = p.get("dial_code");
        d.phone = p.get("phone_no");
        d.accountName = p.get("account_name");
        d.accountNumber = p.get("account_number");
        d.bankVerificationNo = p.get("bank_verification_no");
        d.bankName = p.get("bank_name");
        device(d, p);
        drivers.put(d.id, d);
        notify(d, "Welcome, " + d.first + ". Your registration has been received.");
        return d;
    }

    void device(Driver d, Map<String, String> p) {
        if (p.get("device_id") != null) d.deviceId = p.get("device_id");
        if (p.get("device_type") != null) d.deviceType = p.get("device_type");
    }

    /** Stores an uploaded file; returns the address it is served at. */
    String file(long driverId, String name, byte[] bytes) {
        String key = driverId + "-" + (nextNumber++) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return baseUrl + "files/" + key;
    }

    Token token(Driver d, boolean otp, String dial, String phone) {
        Token t = new Token(d, otp, dial, phone);
        tokens.put(t.value, t);
        if (otp) sendOtp(dial, phone);
        return t;
    }

    /** "Sends" a new OTP by SMS: keeps it for the phone number and prints it for the tester. */
    void sendOtp(String dial, String phone) {
        String code = String.format("%0" + OTP_LENGTH + "d", RANDOM.nextInt((int) Math.pow(10, OTP_LENGTH)));
        otps.put(phone, code);
        System.out.println("[backend] OTP for " + dial + " " + phone + ": " + code);
    }

    /** The token named by an Authorization header "<type> <token>". */
    Token auth(String header) {
        Token t = header == null ? null : tokens.get(header.substring(header.indexOf(' ') + 1).trim());
        if (t == null) throw new ApiError(401, "Your session has expired. Please sign in again.");
        return t;
    }

    Driver driver(String header) {
        Token t = auth(header);
        if (t.otp) throw new ApiError(401, "Please verify your phone number first.");
        return t.driver;
    }

    void setOnline(Driver d, boolean online) {
        if (online && !d.online()) d.onlinePeriods.add(new long[]{now(), 0});
        if (!online && d.online()) d.onlinePeriods.get(d.onlinePeriods.size() - 1)[1] = now();
    }

    long onlineSeconds(Driver d, long from, long to) {
        long sum = 0;
        for (long[] p : d.onlinePeriods) {
            sum += Math.max(0, Math.min(to, p[1] == 0 ? now() : p[1]) - Math.max(from, p[0]));
        }
        return sum;
    }

    void notify(Driver d, String message) {
        d.notifications.add(0, obj("message", message, "date", now()));
    }

    double walletBalance(Driver d) {
        double sum = 0;
        for (JsonObject w : d.wallet) {
            String s = w.get("status").getAsString();
            sum += s.equals("C") ? w.get("amount").getAsDouble() : s.equals("D") ? -w.get("amount").getAsDouble() : 0;
        }
        return round(sum);
    }

    void walletEntry(Driver d, Integer tripId, double amount, String type, String description, String status) {
        d.wallet.add(0, obj("trip_id", tripId, "amount", round(amount), "payment_type", type,
                "description", description, "status", status, "topup_date", now()));
    }

    // ---- trips

    Trip newTrip(Driver d, String kind, double pLat, double pLng, double dLat, double dLng) {
        if (!d.online() && !kind.equals("booking"))
            throw new ApiError(400, "Driver " + d.phone + " is offline.");
        Trip t = new Trip(nextTripId++, kind, new Rider(nextRiderId++, d.dial), d);
        t.pLat = pLat;
        t.pLng = pLng;
        t.dLat = dLat;
        t.dLng = dLng;
        t.pickup = String.format("Pickup point (%.5f, %.5f)", pLat, pLng);
        t.drop = String.format("Drop point (%.5f, %.5f)", dLat, dLng);
        t.distance = round(km(pLat, pLng, dLat, dLng));
        if (kind.equals("booking")) {
            t.requestTime = now() + BOOKING_LEAD;
            t.accepted = true;
            t.status = 3;
        }
        trips.put(t.id, t);
        return t;
    }

    Trip trip(Driver d, String id) {
        Trip t;
        try {
            t = trips.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            t = null;
        }
        if (t == null || t.driver != d) throw new ApiError(404, "Trip not found.");
        return t;
    }

    private void need(Trip t, int... statuses) {
        if (t.status == 7) throw new ApiError(400, CANCELLED);
        for (int s : statuses) if (t.status == s) return;
        throw new ApiError(400, "This action is not possible for this trip now.");
    }

    Trip accept(Driver d, String id, boolean yes) {
        Trip t = trip(d, id);
        need(t, 1);
        if (!yes) {
            t.status = 2;
            return t;
        }
        t.accepted = true;
        t.status = 3;
        if (t.kind.equals("pool")) {
            if (d.poolId == 0) d.poolId = nextPoolId++;
            t.poolId = d.poolId;
        }
        return t;
    }

    Trip arriving(Driver d, String id) {
        Trip t = trip(d, id);
        need(t, 3, 4);
        t.status = 4;
        return t;
    }

    Trip arrived(Driver d, String id) {
        Trip t = trip(d, id);
        need(t, 3, 4, 9);
        t.status = 9;
        return t;
    }

    Trip start(Driver d, String id) {
        Trip t = trip(d, id);
        need(t, 3, 4, 9);
        t.status = 5;
        t.startTime = now();
        return t;
    }

    /** Ends the ride where the driver dropped the rider; the fare follows from the distance. */
    Trip end(Driver d, String id, Map<String, String> p) {
        Trip t = trip(d, id);
        need(t, 5);
        if (p.get("dropoff_latitude") != null && p.get("dropoff_longitude") != null) {
            t.dLat = Double.parseDouble(p.get("dropoff_latitude"));
            t.dLng = Double.parseDouble(p.get("dropoff_longitude"));
        }
        if (p.get("dropoff_location") != null && !p.get("dropoff_location").isEmpty()) t.drop = p.get("dropoff_location");
        double covered = p.get("distance") == null ? 0 : Double.parseDouble(p.get("distance"));
        t.distance = round(covered > 0 ? covered : km(t.pLat, t.pLng, t.dLat, t.dLng));
        if (p.get("toll_fare") != null && !p.get("toll_fare").isEmpty()) t.toll = Double.parseDouble(p.get("toll_fare"));
        if (p.get("trip_path") != null) t.path = p.get("trip_path");
        t.status = 8;
        t.endTime = now();
        if (t.paymentMode == 1) walletEntry(d, t.id, t.fee(), "Cash", "Commission for trip #" + t.id, "D");
        notify(d, String.format("Trip #%d completed: %s %.2f", t.id, currencySymbol(), t.total()));
        return t;
    }

    Trip cancelByDriver(Driver d, String id) {
        Trip t = trip(d, id);
        need(t, 3, 4, 9);
        t.status = 6;
        return t;
    }

    Trip applyDiscount(Driver d, String id, String type) {
        Trip t = trip(d, id);
        int n = Integer.parseInt(type.trim());
        if (n < 1 || n > PASSENGER_TYPES.length) throw new ApiError(400, "Unknown passenger type.");
        if (t.passengerType != n) {
            double before = t.discount();
            t.passengerType = n;
            if (t.status == 8 && t.discount() > before)
                walletEntry(d, t.id, t.discount() - before, "Discount", "Discount for trip #" + t.id, "C");
        }
        return t;
    }

    // ---- JSON

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static int seconds(double km) {
        return (int) Math.round(km / AVG_SPEED_KMH * 3600);
    }

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** The start of the day after t's day (36 hours on from its midnight, whatever a clock change does). */
    static long nextDay(long t) {
        return dayStart(dayStart(t) + 36 * 3600);
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000));
    }

    private static String randomToken() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    /** A JSON object from key, value pairs (values: String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonArray named(Named[] items) {
        List<JsonObject> l = new ArrayList<>();
        for (Named n : items) l.add(obj("id", n.id, "name", n.name));
        return arr(l);
    }

    JsonObject token(Token t) {
        return obj("type", "Bearer", "token", t.value);
    }

    double rating(Driver d) {
        double sum = 0;
        int n = 0;
        for (Trip t : trips.values()) {
            if (t.driver == d && t.driverRate != null) {
                sum += t.driverRate;
                n++;
            }
        }
        return n == 0 ? 0 : round(sum / n);
    }

    int reviews(Driver d) {
        int n = 0;
        for (Trip t : trips.values()) if (t.driver == d && t.driverRate != null) n++;
        return n;
    }

    JsonObject user(Driver d) {
        return obj("id", d.id, "first_name", d.first, "last_name", d.last, "email", d.email, "image", d.image,
                "dial_code", d.dial, "phone_no", d.phone, "phone_verified", d.verified ? "Y" : "N",
                "ratings", String.format("%.2f", rating(d)), "total_reviews", String.valueOf(reviews(d)),
                "currency", currency(), "currency_symbol", currencySymbol(),
                "language", d.language, "language_name", LANGUAGES[Integer.parseInt(d.language) - 1].name,
                "is_wallet_enable", WALLET_ENABLE, "manual_trip_enable", MANUAL_TRIP_ENABLE, "city", null,
                "license_number", null, "license_expiry_date", null, "insurance_number", null, "insurance_expiry_date", null,
                "Company", obj("id", COMPANY_ID, "name", COMPANY_NAME, "country", COUNTRY,
                        "currency", currency(), "currency_symbol", currencySymbol()),
                "Location", arr(d.places));
    }

    /** The success answer of login and phone verification. */
    /** The sign-in answer; a signed-in driver is online, as the app shows (going offline is the app's call). */
    JsonObject login(Driver d) {
        setOnline(d, true);
        return obj("User", user(d), "Vehicle", d.vehicle, "Token", token(token(d, false, null, null)));
    }

    static JsonObject place(String text, double lat, double lng) {
        return obj("location", text, "latitude", String.valueOf(lat), "longitude", String.valueOf(lng));
    }

    JsonObject ride(Trip t) {
        return obj("id", t.id, "status", t.status, "service_type_id", serviceType(t.kind), "payment_mode", t.paymentMode,
                "request_time", t.requestTime, "start_time", t.startTime, "end_time", t.endTime, "distance", t.distance,
                "location", obj("origin", place(t.pickup, t.pLat, t.pLng), "destination", place(t.drop, t.dLat, t.dLng)),
                "fare", obj("trip_fare", t.tripFare(), "cabe_fare", CAB_FEE, "service_tax", round(t.tripFare() * SERVICE_TAX),
                        "gov_tax", round(t.tripFare() * GOV_TAX), "toll_fare", t.toll, "discount", t.discount(),
                        "total_fare", t.total()));
    }

    static int serviceType(String kind) {
        return kind.equals("normal") ? 1 : kind.equals("pool") ? 3 : 2;
    }

    static JsonObject rider(Rider r) {
        return obj("id", r.id, "first_name", r.first, "last_name", r.last, "image", "", "dial_code", r.dial, "phone_no", r.phone);
    }

    /** {"Ride", "User"} as the ride answers and socket replies carry them. */
    JsonObject rideUser(Trip t) {
        return obj("Ride", ride(t), "User", rider(t.rider));
    }

    JsonObject detail(Trip t) {
        JsonObject o = rideUser(t);
        o.add("Vehicle", obj("type", t.kind.equals("pool") ? "Pool" : "Standard"));
        return o;
    }

    JsonObject pool(Trip t) {
        JsonObject o = rideUser(t);
        o.add("Pool", obj("id", t.poolId));
        return o;
    }

    /** The new-request payload of the socket events newRequest / PnewRequest. */
    JsonObject request(Trip t) {
        return obj("Trip", obj("trip_id", t.id, "pickup_location", t.pickup, "pickup_latitude", String.valueOf(t.pLat),
                "pickup_longitude", String.valueOf(t.pLng), "dropoff_location", t.drop, "est_fare", t.total(),
                "distance", t.distance, "duration", seconds(t.distance), "request_time_out", String.valueOf(REQUEST_TIME_OUT),
                "arriving_radius", ARRIVING_RADIUS));
    }

    /** The push message (FCM data) that tells the app of the trip's request or assignment. */
    Map<String, String> push(Trip t) {
        Map<String, String> m = new LinkedHashMap<>();
        if (t.kind.equals("booking")) {
            m.put("type", "ride_assign");
            m.put("message", "A trip has been assigned to you.");
            m.put("trip", rideUser(t).toString());
            return m;
        }
        m.put("type", t.kind.equals("normal") ? "ride_request" : t.kind + "_ride_request");
        m.put("message", "New ride request");
        JsonObject r = request(t).getAsJsonObject("Trip");
        for (String k : new String[]{"trip_id", "pickup_location", "pickup_latitude", "pickup_longitude", "est_fare",
                "distance", "request_time_out"}) {
            m.put(k, r.get(k).getAsString());
        }
        return m;
    }
}
