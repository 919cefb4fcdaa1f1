// Part of the stand-in for the taxi company's backend (Backend.java): the figures of its answers.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static backend.Backend.*;
import static backend.State.*;

/** Figures computed from a driver's trips: home page, earnings, incentives, ratings. */
final class Figures {
    private final State state;

    Figures(State state) {
        this.state = state;
    }

    private List<Trip> trips(Driver d, long from, long to, int... statuses) {
        List<Trip> l = new ArrayList<>();
        for (Trip t : state.trips.values()) {
            if (t.driver != d || t.requestTime < from || t.requestTime >= to) continue;
            for (int s : statuses) if (t.status == s) l.add(t);
        }
        l.sort(Comparator.comparingLong(t -> t.requestTime));
        return l;
    }

    /** Offered, accepted and driver-cancelled trips of the range, as ratios in per cent. */
    private double[] ratios(Driver d, long from, long to) {
        int offered = 0, accepted = 0, cancelled = 0;
        for (Trip t : state.trips.values()) {
            if (t.driver != d || t.kind.equals("booking") || t.requestTime < from || t.requestTime >= to) continue;
            offered++;
            if (t.accepted) accepted++;
            if (t.status == 6) cancelled++;
        }
        return new double[]{offered == 0 ? 0 : round(100.0 * accepted / offered),
                accepted == 0 ? 0 : round(100.0 * cancelled / accepted)};
    }

    private double rating(Driver d, long from, long to) {
        double sum = 0;
        int n = 0;
        for (Trip t : trips(d, from, to, 8)) {
            if (t.driverRate != null) {
                sum += t.driverRate;
                n++;
            }
        }
        return n == 0 ? 0 : round(sum / n);
    }

    JsonObject home(Driver d) {
        long today = dayStart(now()), tomorrow = nextDay(now());
        double[] r = ratios(d, 0, Long.MAX_VALUE);
        double earned = 0, todayAmount = 0;
        Trip last = null;
        for (Trip t : trips(d, 0, Long.MAX_VALUE, 8)) {
            earned += t.total() - t.fee();
            if (last == null || t.endTime >= last.endTime) last = t;
        }
        List<Trip> todays = trips(d, today, tomorrow, 8);
        for (Trip t : todays) todayAmount += t.total();
        double balance = state.walletBalance(d);
        JsonObject o = obj("success", true, "acceptance_ratio", r[0], "cancellation_ratio", r[1],
                "avg_rating", state.rating(d), "total_earning", round(earned), "driver_rating", state.rating(d),
                "surge_price_enable", SURGE_PRICE_ENABLE, "incentive_enable", INCENTIVE_ENABLE,
                "booking_sensitivity_enable", BOOKING_SENSITIVITY_ENABLE, "is_wallet_enable", WALLET_ENABLE,
                "is_show_low_bal", balance < MIN_BALANCE ? "Y" : "N", "manual_trip_enable", MANUAL_TRIP_ENABLE,
                "wallet_balance", balance,
                "today_trip", obj("no_of_trip", String.valueOf(todays.size()), "total_amount", round(todayAmount),
                        "online_time", state.onlineSeconds(d, today, tomorrow)));
        if (last != null) {
            o.add("last_trip", obj("trip_id", last.id, "ride_fare", last.total(), "driver_fare", round(last.total() - last.fee()),
                    "is_manual", "N", "date", date(last.endTime), "datetime", last.endTime,
                    "user", obj("id", last.rider.id, "name", last.rider.first + " " + last.rider.last, "image", "")));
        }
        return o;
    }

    /**
     * driver/earning: type t is the day of start_date (a UTC midnight: that date), type w the days start_date..end_date; an end_date at
     * midnight (the week screens send next Monday 00:00) ends the range there.
     */
    JsonObject earning(Driver d, Map<String, String> p) {
        long start = Long.parseLong(p.get("start_date").trim());
        // a day (t) comes as a moment of it, or from the weekly chart as the date's midnight in UTC: that date here
        if ("t".equals(p.get("type")) && start % 86400 == 0) start -= TimeZone.getDefault().getOffset(start * 1000) / 1000;
        long end = "t".equals(p.get("type")) ? start : Long.parseLong(p.get("end_date").trim());
        long from = dayStart(start), to = end > start && end == dayStart(end) ? end : nextDay(end);
        double cash = 0, bank = 0, fare = 0, fee = 0, discount = 0, toll = 0, tax = 0;
        Map<Long, JsonObject> rows = new LinkedHashMap<>();
        Map<Integer, Double> byMode = new LinkedHashMap<>();
        List<Trip> done = trips(d, from, to, 8);
        for (Trip t : done) {
            if (t.paymentMode == 1) cash += t.total(); else bank += t.total();
            fare += t.tripFare();
            fee += t.fee();
            discount += t.discount();
            toll += t.toll;
            tax += t.tax();
            byMode.merge(t.paymentMode, t.total(), Double::sum);
            // one row per trip for a day, one row per day for a range
            long key = "w".equals(p.get("type")) ? dayStart(t.requestTime) : t.id;
            JsonObject row = rows.get(key);
            if (row == null) {
                rows.put(key, obj("id", t.id, "request_time", t.requestTime, "final_amount", t.total(), "count", 1,
                        "payment_mode", t.paymentMode, "payment_name", PAYMENT_TYPES[t.paymentMode - 1].name, "is_manual", "N"));
            } else {
                row.addProperty("final_amount", round(row.get("final_amount").getAsDouble() + t.total()));
                row.addProperty("count", row.get("count").getAsInt() + 1);
            }
        }
        List<JsonObject> payments = new ArrayList<>();
        for (Map.Entry<Integer, Double> e : byMode.entrySet()) {
            payments.add(obj("payment_mode", e.getKey(), "payment_name", PAYMENT_TYPES[e.getKey() - 1].name,
                    "amount", round(e.getValue())));
        }
        return obj("success", true,
                "Earning", obj("cash", round(cash), "bank_deposit", round(bank), "total", round(cash + bank),
                        "completed_rides", done.size(), "cancelled_rides", trips(d, from, to, 6, 7).size(),
                        "fare", round(fare), "fee", round(fee), "surge", 0.0, "discount", round(discount),
                        "toll_fare", round(toll), "total_tax", round(tax)),
                "Trips", arr(new ArrayList<>(rows.values())), "Payment", arr(payments),
                "online_time", state.onlineSeconds(d, from, to));
    }

    private JsonObject incentiveTarget() {
        return obj("id", 1, "no_of_trips_target", INCENTIVE_TRIPS, "acceptance_ratio_target", INCENTIVE_ACCEPTANCE,
                "cancellation_ratio_target", INCENTIVE_CANCELLATION, "passenger_rating_target", INCENTIVE_RATING,
                "incentive_amount", INCENTIVE_AMOUNT);
    }

    /** driver/incentive: the driver's figures for start_date..end_date against the incentive's targets. */
    JsonObject incentive(Driver d, Map<String, String> p) {
        long from = Long.parseLong(p.get("start_date").trim()), to = Long.parseLong(p.get("end_date").trim()) + 1;
        double[] r = ratios(d, from, to);
        List<JsonObject> targets = new ArrayList<>();
        targets.add(incentiveTarget());
        return obj("success", true, "User", obj("id", d.id, "no_of_trips", trips(d, from, to, 8).size(),
                "acceptance_ratio", r[0], "cancellation_ratio", r[1], "passenger_rating", rating(d, from, to)),
                "Incentive", arr(targets));
    }

    /** driver/incentivelist: the weeks (Monday to Sunday) ended since the driver registered or first drove, newest first. */
    JsonObject incentiveList(Driver d, Map<String, String> p) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(now()) * 1000);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        List<JsonObject> weeks = new ArrayList<>();
        long weekEnd = c.getTimeInMillis() / 1000, since = d.registered;
        for (Trip t : state.trips.values()) if (t.driver == d) since = Math.min(since, t.requestTime);
        while (weekEnd > dayStart(since)) {
            c.add(Calendar.DAY_OF_MONTH, -7);
            long weekStart = c.getTimeInMillis() / 1000;
            double[] r = ratios(d, weekStart, weekEnd);
            int trips = trips(d, weekStart, weekEnd, 8).size();
            double rate = rating(d, weekStart, weekEnd);
            boolean met = trips >= INCENTIVE_TRIPS && r[0] >= INCENTIVE_ACCEPTANCE && r[1] <= INCENTIVE_CANCELLATION
                    && rate >= INCENTIVE_RATING;
            JsonObject w = incentiveTarget();
            w.remove("incentive_amount");
            w.addProperty("id", weeks.size() + 1);
            w.addProperty("incentive_id", 1);
            w.addProperty("start_date", date(weekStart));
            w.addProperty("end_date", date(weekEnd - 1));
            w.addProperty("no_of_trips", trips);
            w.addProperty("acceptance_ratio", (int) Math.round(r[0]));
            w.addProperty("cancellation_ratio", (int) Math.round(r[1]));
            w.addProperty("passenger_rating", (int) Math.round(rate));
            w.addProperty("amount", met ? INCENTIVE_AMOUNT : 0);
            weeks.add(w);
            weekEnd = weekStart;
        }
        return page(weeks, p, "Incentive");
    }

    JsonObject ratings(Driver d) {
        List<JsonObject> reviews = new ArrayList<>();
        List<Trip> done = trips(d, 0, Long.MAX_VALUE, 8);
        for (Trip t : done) {
            if (t.driverRate != null) reviews.add(0, obj("rate", t.driverRate, "review", t.driverReview, "date", t.endTime));
        }
        return obj("success", true, "Myrating", obj("ratings", String.format("%.2f", state.rating(d)),
                "total_reviews", String.valueOf(reviews.size()), "total_trips", String.valueOf(done.size())),
                "Reviews", arr(reviews));
    }

    /** The start/limit page of a list under the given key, with is_last. */
    static JsonObject page(List<JsonObject> all, Map<String, String> p, String key) {
        int start = p.get("start") == null ? 0 : Integer.parseInt(p.get("start").trim());
        int limit = p.get("limit") == null ? all.size() : Integer.parseInt(p.get("limit").trim());
        int end = Math.min(all.size(), start + limit);
        return obj("success", true, key, arr(all.subList(Math.min(start, end), end)), "is_last", end >= all.size() ? "Y" : "N");
    }
}
