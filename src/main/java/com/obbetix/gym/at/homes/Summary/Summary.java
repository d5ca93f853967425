/*
 * Holds one workout session as shown in the summary list: plan name, start and end time text,
 * duration, completion text, feeling level, plan id and date. Fragment_Summary builds each one
 * from a Sheet2 row, and SummaryAdapter only reads it.
 */
package com.obbetix.gym.at.homes.Summary;

public class Summary {
    /**
     * Fragment_Summary numbers consecutive rows with equal idplan values as rounds of one plan.
     */
    private int idplan; // id của kế hoạch
    private String namePlanSummary;
    private String timeStart;
    private String timeEnd;
    /**
     * Milliseconds, since both formatters convert it with TimeUnit.MILLISECONDS.
     */
    private int duration;
    /**
     * Fragment_Summary fills this with a combined "Round n: x%" label, not with a bare percentage.
     */
    private String percentage_completed;
    /**
     * Index into SummaryAdapter's six star strings, so it must lie in the range 0 to 5.
     */
    private int feeling_level;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String date;

    public int getIdplan() {
        return idplan;
    }

    public void setIdplan(int idplan) {
        this.idplan = idplan;
    }

    /**
     * The parameter order differs from the field order: idplan and date come last.
     */
    public Summary(String namePlanSummary, String timeStart, String timeEnd, int duration, String percentage_completed, int feeling_level, int idplan, String date) {
        this.namePlanSummary = namePlanSummary;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.duration = duration;
        this.percentage_completed = percentage_completed;
        this.feeling_level = feeling_level;
        this.idplan = idplan;
        this.date = date;
    }

    public String getNamePlanSummary() {
        return namePlanSummary;
    }

    public void setNamePlanSummary(String namePlanSummary) {
        this.namePlanSummary = namePlanSummary;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPercentage_completed() {
        return percentage_completed;
    }

    public void setPercentage_completed(String percentage_completed) {
        this.percentage_completed = percentage_completed;
    }

    public int getFeeling_level() {
        return feeling_level;
    }

    public void setFeeling_level(int feeling_level) {
        this.feeling_level = feeling_level;
    }
}
