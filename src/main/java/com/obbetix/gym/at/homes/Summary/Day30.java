/*
 * Immutable value for one day of a 30-day grid: its day number and whether it is done.
 */
package com.obbetix.gym.at.homes.Summary;

public class Day30 {
    private boolean done;
    private int day;

    public Day30(boolean done, int day) {
        this.done = done;
        this.day = day;
    }

    public boolean isDone() {
        return done;
    }

    public int getDay() {
        return day;
    }
}
