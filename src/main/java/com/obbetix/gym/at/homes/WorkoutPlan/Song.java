/*
 * Plain holder for one workout plan row: the name, description, plan ID and code shown in the
 * list, plus an image field that ShowPlanFragment always sets to 0.
 */
package com.obbetix.gym.at.homes.WorkoutPlan;

public class Song {
    private int imgAnh;
    private String NamePlan;
    private String Des;
    /**
     * Kept as text. It is passed on as the IDWorkout argument and matched against the IDPlan
     * column of Sheet_Plan.
     */
    private String IDPlan;
    private String code;

    public Song(int imgAnh, String namePlan, String des,String IDPlan, String code) {
        this.imgAnh = imgAnh;
        NamePlan = namePlan;
        Des = des;
        this.IDPlan = IDPlan;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getImgAnh() {
        return imgAnh;
    }

    public void setImgAnh(int imgAnh) {
        this.imgAnh = imgAnh;
    }

    public String getNamePlan() {
        return NamePlan;
    }

    public void setNamePlan(String namePlan) {
        NamePlan = namePlan;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public String getIDPlan() {
        return IDPlan;
    }

    public void setIDPlan(String IDPlan) {
        this.IDPlan = IDPlan;
    }
}
