/*
 * Plain holder for one challenge: its current day, name, start date string and database id.
 * Challenge_Adapter reads it to render a row and uses the id to open or reset that challenge.
 */
package com.obbetix.gym.at.homes.Challenge;

public class Challenge {
    /**
     * The adapter treats a value above 1 as a started challenge, and reset sets it back to 1.
     */
    private int doneDay;
    /**
     * datecreate is shown as-is after "Date started: " and is hidden while doneDay is 1 or less.
     */
    private String nameChallenge,datecreate;
    private int id;

    public Challenge(int doneDay, String nameChallenge, String datecreate,int id) {
        this.doneDay = doneDay;
        this.nameChallenge = nameChallenge;
        this.datecreate = datecreate;
        this.id =id;
    }

    public int getDoneDay() {
        return doneDay;
    }

    public void setDoneDay(int doneDay) {
        this.doneDay = doneDay;
    }

    public String getNameChallenge() {
        return nameChallenge;
    }

    public void setNameChallenge(String nameChallenge) {
        this.nameChallenge = nameChallenge;
    }

    public String getDatecreate() {
        return datecreate;
    }

    public void setDatecreate(String datecreate) {
        this.datecreate = datecreate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
