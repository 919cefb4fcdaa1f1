/*
 * Holds a week's title with its start and end times, all set once in the constructor. It is
 * Serializable, so it can be passed in an Intent or Bundle.
 */
package com.dranorex.driver.ui.models;

import java.io.Serializable;

public class WeekModel implements Serializable {

    private String weekTitle;
    private long startDate;
    private long endDate;

    public WeekModel(String weekTitle, long startDate, long endDate) {
        this.weekTitle = weekTitle;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getWeekTitle() {
        return weekTitle;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }
}
