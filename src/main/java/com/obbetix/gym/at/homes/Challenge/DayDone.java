/*
 * Holder for one finished challenge day: the day number, the date string and the time spent in
 * milliseconds, as Day30TongKetAdapter formats them.
 */
package com.obbetix.gym.at.homes.Challenge;

public class DayDone {
    private int daydone;
    private String datedone;
    /**
     * Milliseconds; Day30TongKetAdapter shows it as mm:ss when above 0.
     */
    private int timedoing;

    public DayDone(int daydone, String datedone, int timedoing) {
        this.daydone = daydone;
        this.datedone = datedone;
        this.timedoing = timedoing;
    }

    public int getDaydone() {
        return daydone;
    }

    public void setDaydone(int daydone) {
        this.daydone = daydone;
    }

    public String getDatedone() {
        return datedone;
    }

    public void setDatedone(String datedone) {
        this.datedone = datedone;
    }

    public int getTimedoing() {
        return timedoing;
    }

    public void setTimedoing(int timedoing) {
        this.timedoing = timedoing;
    }
}
