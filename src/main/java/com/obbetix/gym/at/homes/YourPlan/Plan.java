/*
 * An immutable record of one plan: id, name, a reps string, creation-date text and a description.
 * The constructor sets them once, and the getters read them back.
 */
package com.obbetix.gym.at.homes.YourPlan;

public class Plan {
    private int idPlan;
    private String name;
    /**
     * Frag_tao_planMoi fills this field from the Resttime column.
     */
    private String reps;
    private String dateCreate;
    private String description;

    public Plan(int idPlan, String name, String reps, String dateCreate, String description) {
        this.idPlan = idPlan;
        this.name = name;
        this.reps = reps;
        this.dateCreate = dateCreate;
        this.description = description;
    }

    public int getIdPlan() {
        return idPlan;
    }

    public String getName() {
        return name;
    }

    public String getReps() {
        return reps;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    public String getDescription() {
        return description;
    }
}
