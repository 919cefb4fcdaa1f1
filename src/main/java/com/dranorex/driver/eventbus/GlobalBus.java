package com.dranorex.driver.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The one event bus over which the screens and PingService exchange the Events.
 */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
