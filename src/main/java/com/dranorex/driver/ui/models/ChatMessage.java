/*
 * Holds one chat message: the ids of its two parties and its trip, a date kept as a long, the text
 * and a flag marking the user as its sender. Nothing here sets one field from another, so sender
 * is not derived from fromId.
 */
package com.dranorex.driver.ui.models;

public class ChatMessage {

    private int fromId;
    private int toId;
    private int tripID;
    private long date;
    private String message;
    private boolean sender;

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSender() {
        return sender;
    }

    public void setSender(boolean sender) {
        this.sender = sender;
    }
}
