/*
 * Defines small immutable event objects, one nested class per ride, chat, cancellation, arrival
 * and pool-trip event. Every class stores the string it was built with and hands it back unchanged
 * from a single getter. A sender wraps a payload, and a receiver tells events apart only by the
 * class it is handed, since the string carries no kind marker. SocketError is the one exception:
 * it also carries an integer type code and returns the pair as a JSON string. None of the classes
 * has setters, so their values are fixed once constructed.
 */
package com.dranorex.driver.eventbus;

import org.json.JSONException;
import org.json.JSONObject;

public class Events {
    /**
     * Pairs a numeric type code with a message and serializes both to JSON on request.
     */
    public static class SocketError {
        /*Socket Types*/
        public static final int TYPE_DRIVER_COMMAN = 1;
        public static final int TYPE_ARRIVED = 2;
        public static final int TYPE_START = 3;
        public static final int TYPE_END = 4;
        public static final int TYPE_DRIVER_REJECT = 5;

        public static final int TYPE_CHAT_SEND_FAILURE = 6;
        public static final int TYPE_DRIVER_ACCEPT = 7;
        public static final int TYPE_DRIVER_CANCEL = 8;

        private String message;
        private int type;

        /**
         * Arguments come type first, then message, which is the reverse of the field order above.
         */
        public SocketError(int type, String message) {
            this.message = message;
            this.type = type;
        }

        /**
         * Builds a fresh JSONObject on each call. For example, new SocketError(TYPE_ARRIVED,
         * "timeout") yields {"type":2,"message":"timeout"}. With org.json, putting a null message
         * removes the key, so the output then holds only type.
         */
        public String onSocketError() {
            try {
                JSONObject object = new JSONObject();
                object.put("type", type);
                object.put("message", message);
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when a put throws. Callers then get null instead of a string and must
            // handle that result.
            return null;
        }
    }

    /**
     * Same shape as ChatMessageSend; only the class distinguishes an incoming chat message from an
     * outgoing one.
     */
    public static class ChatMessageReceive {
        private String message;

        public ChatMessageReceive(String message) {
            this.message = message;
        }

        public String onChatMessageReceive() {
            return message;
        }
    }

    public static class ChatMessageSend {
        private String message;

        public ChatMessageSend(String message) {
            this.message = message;
        }

        public String onChatMessageSend() {
            return message;
        }
    }

    /**
     * This is the only wrapper with a conventional getMessage getter. The others name their getter
     * after the event.
     */
    public static class ServiceActivityMessage {

        private String message;

        public ServiceActivityMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class DriverAcceptRequest {

        private String message;

        public DriverAcceptRequest(String message) {
            this.message = message;
        }

        public String onDriverAcceptRequest() {
            return message;
        }
    }

    public static class DriverCancelRequest {

        private String message;

        public DriverCancelRequest(String message) {
            this.message = message;
        }

        public String onDriverCancelRequest() {
            return message;
        }
    }

    /**
     * RequestCancelByDriver and RequestCancelledByDriver hold identical data. The class name alone
     * separates the two events, so keep them distinct when changing either.
     */
    public static class RequestCancelByDriver {
        private String message;

        public RequestCancelByDriver(String message) {
            this.message = message;
        }

        public String onRequestCancelByDriver() {
            return message;
        }
    }

    public static class RequestCancelledByDriver {
        private String message;

        public RequestCancelledByDriver(String message) {
            this.message = message;
        }

        public String onRequestCancelledByDriver() {
            return message;
        }
    }

    public static class CancelRequestByUser {

        private String message;

        public CancelRequestByUser(String message) {
            this.message = message;
        }

        public String onCancelRequestByUser() {
            return message;
        }
    }

    public static class DriverRequestCancelled {

        private String message;

        public DriverRequestCancelled(String message) {
            this.message = message;
        }

        public String onDriverRequestCancelled() {
            return message;
        }
    }

    public static class DriverOnAccepted {
        private String message;

        public DriverOnAccepted(String message) {
            this.message = message;
        }

        public String onDriverRequestAccepted() {
            return message;
        }
    }

    public static class DriverArriving {

        private String message;

        public DriverArriving(String message) {
            this.message = message;
        }

        public String onDriverArriving() {
            return message;
        }
    }

    /**
     * SendDriverArrived and ReceiveDriverArrived differ only by class, so a value of one cannot be
     * passed where the other is expected.
     */
    public static class SendDriverArrived {

        private String message;

        public SendDriverArrived(String message) {
            this.message = message;
        }

        public String onSendDriverArrived() {
            return message;
        }
    }


    public static class ReceiveDriverArrived {

        private String message;

        public ReceiveDriverArrived(String message) {
            this.message = message;
        }

        public String onReceiveDriverArrived() {
            return message;
        }
    }

    public static class DriverStartRide {

        private String message;

        public DriverStartRide(String message) {
            this.message = message;
        }

        public String onDriverStartRide() {
            return message;
        }
    }

    /**
     * The getter here is onRideStarted, not onDriverRideStarted. DriverEndRide and
     * DriverRideCompleted also break the on-plus-class-name pattern, so check each class's getter
     * before calling it.
     */
    public static class DriverRideStarted {

        private String message;

        public DriverRideStarted(String message) {
            this.message = message;
        }

        public String onRideStarted() {
            return message;
        }
    }

    public static class DriverEndRide {

        private String message;

        public DriverEndRide(String message) {
            this.message = message;
        }

        public String driverEndRide() {
            return message;
        }
    }

    public static class RequestCurrentLocation {

        private String message;

        public RequestCurrentLocation(String message) {
            this.message = message;
        }

        public String onRequestCurrentLocation() {
            return message;
        }
    }

    public static class DriverRideCompleted {

        private String message;

        public DriverRideCompleted(String message) {
            this.message = message;
        }

        public String onRideCompleted() {
            return message;
        }
    }

    /*Pool request*/
    public static class PoolDriverAcceptRequest {
        private String message;

        public PoolDriverAcceptRequest(String message) {
            this.message = message;
        }

        public String  onPoolDriverAcceptRequest() {
            return message;
        }
    }

    /**
     * The Pool wrappers mirror the single-ride accept, start, end, cancel and arrived events, with
     * the same one-string shape.
     */
    public static class PoolDriverStartRide {
        private String message;

        public PoolDriverStartRide(String message) {
            this.message = message;
        }

        public String onPoolDriverStartRide() {
            return message;
        }
    }


    public static class PoolDriverEndRide {
        private String message;

        public PoolDriverEndRide(String message) {
            this.message = message;
        }
        /**
         * Named without the on prefix, matching DriverEndRide.driverEndRide.
         */
        public String poolDriverEndRide() {
            return message;
        }
    }

    public static class PoolDriverCancelRequest {
        private String message;

        public PoolDriverCancelRequest(String message) {
            this.message = message;
        }
        public String onPoolDriverCancelRequest() {
            return message;
        }
    }

    public static class PoolRequestCancelByDriver {
        private String message;

        public PoolRequestCancelByDriver(String message) {
            this.message = message;
        }
        public String onPoolRequestCancelByDriver() {
            return message;
        }
    }

    public static class PoolSendDriverArrived {
        private String message;

        public PoolSendDriverArrived(String message) {
            this.message = message;
        }
        public String onPoolSendDriverArrived() {
            return message;
        }
    }

}
