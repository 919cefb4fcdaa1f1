/*
 * Holds one page of notifications as Gson reads it. Each Notification is a message with a Long
 * date, and is_last comes back as text.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationList {

    @SerializedName("Notifications")
    @Expose
    private List<Notification> notifications = null;
    @SerializedName("is_last")
    @Expose
    private String isLast;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public String getIsLast() {
        return isLast;
    }

    public class Notification {

        @SerializedName("message")
        @Expose
        private String message;
        /**
         * A boxed Long that stays null when the key is absent; unboxing it into
         * DateTimeUtils.getDateToShow(long, String) would then throw NullPointerException.
         */
        @SerializedName("date")
        @Expose
        private Long date;

        public String getMessage() {
            return message;
        }

        public Long getDate() {
            return date;
        }
    }
}
