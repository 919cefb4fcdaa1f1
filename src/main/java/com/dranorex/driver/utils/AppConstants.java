/*
 * Gathers the app's shared constants in one class of static finals. These cover int codes for ride
 * screens, trip types, pool trip statuses and map choices, along with URL paths, socket event
 * names, tab tags and broadcast action strings. Callers compare these by value, so each string
 * must match exactly, case included, what the other side uses, and each int must stay distinct
 * within its group. Several constants share one value, so editing one leaves its twin unchanged.
 */
package com.dranorex.driver.utils;

public class AppConstants {
    /**
     * Screen codes run 1 to 12 with no gaps or repeats. A new screen needs an unused number,
     * because two case labels with one value in a switch will not compile.
     */
    public static final int NEW_REQUEST_SCREEN = 1;
    public static final int PICK_UP_SCREEN = 2;
    public static final int PICK_UP_ARRIVED_SCREEN_DISABLE = 3;
    public static final int PICK_UP_ARRIVED_SCREEN_ENABLE = 4;
    public static final int DROP_OFF_SCREEN = 5;
    public static final int RIDE_COMPLETED_SCREEN = 6;
    public static final int COLLECT_CASH_SCREEN = 7;
    public static final int BOOKING_DROP_OFF_SCREEN = 8;
    public static final int BOOKING_COLLECT_CASH_SCREEN = 9;
    public static final int DISPATCH_NEW_REQUEST_SCREEN = 10;
    public static final int DISPATCH_PICK_UP_SCREEN = 11;
    public static final int DISPATCH_DROP_OFF_SCREEN = 12;

    /**
     * Trip types 1 and 2 reuse numbers that also appear as screen codes, so a trip type compared
     * against screen constants would match by accident.
     */
    public static final int KEY_TRIP_TYPE_NORMAL = 1;
    public static final int KEY_TRIP_TYPE_DISPATCH = 2;

    /**
     * Tab tags are lowercase strings compared as given, so "Home" would not match TAB_HOME.
     */
    public static final String TAB_HOME = "home";
    public static final String TAB_EARNINGS = "earnings";
    public static final String TAB_PROFILE = "profile";
    public static final String TAB_WALLET = "wallet";
    public static final String TAB_REVIEW = "review";

    /**
     * ARRIVED is 9 while ARRIVING is 4 and IN_PROGRESS is 5. A range test from ARRIVING to
     * IN_PROGRESS therefore leaves ARRIVED out, so each status has to be compared by value.
     */
    public static final int STATUS_POOL_TRIP_PROCESSING = 1;
    public static final int STATUS_POOL_TRIP_NO_DRIVER_AVAILABLE = 2;
    public static final int STATUS_POOL_TRIP_ACCEPTED = 3;
    public static final int STATUS_POOL_TRIP_ARRIVING = 4;
    public static final int STATUS_POOL_TRIP_IN_PROGRESS = 5;
    public static final int STATUS_POOL_TRIP_DRIVER_CANCELED = 6;
    public static final int STATUS_POOL_TRIP_USER_CANCELED = 7;
    public static final int STATUS_POOL_TRIP_COMPLETED = 8;
    public static final int STATUS_POOL_TRIP_ARRIVED = 9;

    /**
     * URL Paths
     **/
    public static final String ENDPOINT_LOGIN = "driver/login";
    /**
     * Paths are relative, with no leading slash. ENDPOINT_REGISTRATION and ENDPOINT_REGISTER both
     * hold driver/register, so changing that path means editing both.
     */
    public static final String ENDPOINT_REGISTRATION = "driver/register";
    public static final String ENDPOINT_REGISTER = "driver/register";
    public static final String ENDPOINT_CHANGE_PASSWORD = "driver/changepassword";
    public static final String ENDPOINT_SET_NEW_PASSWORD = "driver/setnewpassword";

    public static final String ENDPOINT_FORGOT_PASSWORD = "driver/forgotpassword";
    public static final String ENDPOINT_LOGIN_PHONE = "driver/checkphone";

    public static final String ENDPOINT_GET_PROFILE = "driver/getprofile";

    public static final String ENDPOINT_DRIVER_HOME = "trip/driverhomepage";
    public static final String ENDPOINT_ARRIVED = "trip/arrived";
    public static final String ENDPOINT_COLLECT_CASH = "trip/collectcash";
    public static final String ENDPOINT_CANCEL_RIDE = "trip/cancelbydriver";
    public static final String ENDPOINT_START_RIDE = "trip/start";
    public static final String ENDPOINT_COMPLETE_RIDE = "trip/end";

    /**
     * Pool paths follow the trip/ ones under pool/, with an extra pool/complete beside pool/end.
     */
    public static final String ENDPOINT_POOL_RIDE_RESPONSE = "pool/accept";
    public static final String ENDPOINT_POOL_ARRIVED = "pool/arrived";
    public static final String ENDPOINT_POOL_START_RIDE = "pool/start";
    public static final String ENDPOINT_POOL_COMPLETE_RIDE = "pool/end";
    public static final String ENDPOINT_POOL_END = "pool/complete";
    public static final String ENDPOINT_POOL_CANCEL_RIDE = "pool/cancelbydriver";

    public static final String ENDPOINT_MANUAL_END_RIDE = "manualtrip/end";
    public static final String ENDPOINT_ADD_MANUAL_RIDE = "manualtrip/start";
    public static final String ENDPOINT_GET_DISTANCE = "user/timedistance";
    public static final String ENDPOINT_UPDATE_DEVICE = "driver/updatedevice";

    public static final String ENDPOINT_CHANGE_LOCATION = "driver/changelocation";
    public static final String ENDPOINT_CHANGE_ONLINE_STATUS = "driver/changeonlinestatus";
    public static final String ENDPOINT_RIDE_RESPONSE = "trip/accept";
    public static final String ENDPOINT_EARNING = "driver/earning";

    public static final String ENDPOINT_DRIVER_LOGOUT = "driver/logout";

    public static final String ENDPOINT_VEHICLE_TYPE = "default/vehicletype";

    /**
     * PASSENGER_TYPE, like the unprefixed names further down, is still a URL path despite lacking
     * the ENDPOINT_ prefix.
     */
    public static final String PASSENGER_TYPE = "driver/passengertype";

    public static final String ENDPOINT_GET_REVIEWS = "driver/myratings";
    public static final String ENDPOINT_GIVE_RATINGS = "driver/giverate";
    public static final String ENDPOINT_EDIT_PROFILE = "driver/editprofile";

    /**
     * COMPANY_ID is a String holding a fixed number, not a path; it sits among the paths only by
     * placement.
     */
    public static final String COMPANY_ID = "6";
    public static final String MASTER_DATA = "user/masterdata";
    public static final String VERIFY_OTP = "driver/verifyphone";
    public static final String CHANGE_MOBILE_NUMBER = "driver/changephonenumber";
    public static final String MY_DOCUMENT_LIST = "driver/documents";
    public static final String CONTACT_US = "user/submitissue";

    public static final String TRIP_HISTORY = "trip/mytrip";
    public static final String RIDE_DETAIL = "trip/detail";
    public static final String TRIP_STATUS = "trip/status";

    public static final String DISPATCH_RIDE_DETAIL = "dispatch/detail";
    public static final String DISPATCH_RIDE_RESPONSE = "dispatch/accept";
    public static final String DISPATCH_START_RIDE = "dispatch/start";
    public static final String DISPATCH_COLLECT_CASH = "dispatch/collectcash";
    public static final String DISPATCH_TRIP_STATUS = "dispatch/status";
    public static final String DISPATCH_END_RIDE = "dispatch/end";
    public static final String DISPATCH_CANCEL_RIDE = "dispatch/cancelbydriver";

    /**
     * Every BOOKING_ path here equals a trip/ constant above; for example, BOOKING_END_RIDE and
     * ENDPOINT_COMPLETE_RIDE are both trip/end. CANCEL_ACCEPTED below is also trip/cancelbydriver.
     */
    public static final String BOOKING_START_RIDE = "trip/start";
    public static final String BOOKING_COLLECT_CASH = "trip/collectcash";
    public static final String BOOKING_END_RIDE = "trip/end";
    public static final String BOOKING_TRIP_STATUS = "trip/status";
    public static final String BOOKING_CANCEL_RIDE = "trip/cancelbydriver";

    public static final String INCENTIVES_ON_GOING = "driver/incentive";
    public static final String INCENTIVES_ENDED = "driver/incentivelist";

    public static final String WALLET_ACTIVITIES = "driver/wallethistory";

    public static final String TRIP_UPCOMING_RIDE = "trip/disptchertrips";

    public static final String NOTIFICATION_LIST = "driver/notifications";

    /**
     * These two are key names, not URL paths.
     */
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_LANGUAGE_ID = "language_id";

    public static final String APPLY_DISCOUNT = "trip/applydiscount";

    public static final String CANCEL_ACCEPTED = "trip/cancelbydriver";

    public static final String ADD_MONEY = "driver/addtowallet";
    // Favourite Location
    public static final String FAV_LOC_GET = "user/getfavouritelocation";
    /**
     * Favourite-location paths live under user/, not under driver/ like most driver calls here.
     */
    public static final String FAV_LOC_ADD = "user/addfavouritelocation";
    public static final String FAV_LOC_EDIT = "user/editfavouritelocation";

    /** Socket Constants **/
    public static final String SOCKET_UPDATE_CONNECTION = "updateConnection";
    /**
     * Socket event names are matched exactly, case included. SOCKET_NEW_REQEUST is the constant's
     * name as spelled and must be referenced that way.
     */
    public static final String SOCKET_NEW_REQEUST = "newRequest";
    public static final String SOCKET_UPDATE_LOCATION = "updateLocation";
    public static final String SOCKET_ACCEPT_RIDE = "acceptRequest";
    public static final String SOCKET_CANCEL_RIDE = "rejectRequest";
    public static final String SOCKET_ON_CANCEL_RIDE_BY_USER = "cancelRide";
    public static final String SOCKET_ON_CANCEL_BY_DRIVER = "onDriverCancel";
    public static final String SOCKET_CANCEL_BY_DRIVER = "driverCancel";
    public static final String SOCKET_DRIVER_ARRIVING = "Arriving";
    public static final String SOCKET_DRIVER_ARRIVED = "Arrived";
    public static final String SOCKET_DRIVER_ON_ARRIVING = "onArriving";
    public static final String SOCKET_DRIVER_ON_ARRIVED = "onArrived";
    /**
     * Each pool event is its normal counterpart with a leading P and the rest unchanged; for
     * example, Arriving becomes PArriving and rejectRequest becomes PrejectRequest.
     */
    public static final String SOCKET_POOL_DRIVER_ARRIVING = "PArriving";
    public static final String SOCKET_POOL_DRIVER_ARRIVED = "PArrived";
    public static final String SOCKET_POOL_DRIVER_ON_ARRIVING = "PonArriving";
    public static final String SOCKET_POOL_DRIVER_ON_ARRIVED = "PonArrived";
    public static final String SOCKET_START_RIDE = "Start";
    public static final String SOCKET_END_RIDE = "End";


    /**
     * These names add an on prefix, as in onStart next to Start or onReject next to rejectRequest.
     * Each is a distinct string, so the two forms are different events and cannot stand in for
     * each other.
     */
    public static final String SOCKET_ON_START_RIDE = "onStart";
    public static final String SOCKET_ON_CANCELLED_RIDE = "onReject";
    public static final String SOCKET_ON_ACCEPT_RIDE = "onAccept";
    public static final String SOCKET_ON_END_RIDE = "onEnd";


    public static final String SOCKET_POOL_CANCEL_RIDE = "PrejectRequest";
    public static final String SOCKET_POOL_CANCEL_BY_DRIVER = "PdriverCancel";
    public static final String SOCKET_POOL_ON_CANCEL_BY_DRIVER = "PonDriverCancel";
    public static final String SOCKET_POOL_ACCEPT_RIDE = "PacceptRequest";

    public static final String SOCKET_POOL_ON_CANCEL_RIDE_BY_USER = "PcancelRide";
    public static final String SOCKET_POOL_START_RIDE = "PStart";
    public static final String SOCKET_POOL_END_RIDE = "PEnd";
    public static final String SOCKET_POOL_NEW_REQUEST = "PnewRequest";
    public static final String SOCKET_POOL_ON_CANCELLED_RIDE = "PonReject";
    public static final String SOCKET_POOL_ON_ACCEPT_RIDE = "PonAccept";
    public static final String SOCKET_POOL_ON_END_RIDE = "PonEnd";
    public static final String SOCKET_POOL_ON_START_RIDE = "PonStart";


    /**
     * These events have no pool variant with a P prefix.
     */
    public static final String SOCKET_ON_DISCONNECT_FROM_SERVER = "onDisconnect";
    public static final String SOCKET_JOIN = "join";
    public static final String SOCKET_ON_CHAT_ON_MESSAGE_SEND = "ChatMessage";
    public static final String SOCKET_ON_CHAT_ON_MESSAGE_RECEIVE = "ReceiveMessage";

    public static final String SOCKET_ON_ERROR = "onError";


    /** Broadcast actions **/
    public static final String BACKGROUND_LOCATION_BROADCAST = "background_location_broadcast";
    /**
     * Broadcast action strings must be the same constant on the sending and receiving side.
     * DISPATCHER_TRIP_ASSIGNED_BROADCAST holds trip_assigned_broadcast, without the word
     * dispatcher, so a search by value must use that text.
     */
    public static final String PAYMENT_DONE_BROADCAST = "payment_done_broadcast";
    public static final String CANCEL_TRIP_BROADCAST = "cancel_trip_broadcast";
    public static final String DISPATCHER_TRIP_ASSIGNED_BROADCAST = "trip_assigned_broadcast";
    public static final String DISPATCHER_TRIP_ASSIGNED_UPCOMING_SCREEN_BROADCAST = "trip_assigned_upcoming_screen_broadcast";

    /** Maps Constants **/
    public static final int MAP_GOOGLE = 1;
    /**
     * Map choices are 1 and 2, and any stored or compared map setting must be one of these values.
     */
    public static final int MAP_WAZE = 2;
}
