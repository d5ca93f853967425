/*
 * Plain mutable holder for one exercise row as read by DoingPLAY: its id, target reps, two-digit
 * numsound value, name, asset folder path and description.
 */
package com.obbetix.gym.at.homes.DoingExercise;

public class ExerciseDangPlay {
    public ExerciseDangPlay(int idExercise, int rep, int numsound, String nameExercise, String pathExercise, String desExercise) {
        this.idExercise = idExercise;
        this.rep = rep;
        this.numsound = numsound;
        this.nameExercise = nameExercise;
        this.pathExercise = pathExercise;
        this.desExercise = desExercise;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    /**
     * DoingPLAY counts reps up to this value and, on the next counted frame after it, moves on.
     */
    public int getRep() {
        return rep;
    }

    public void setRep(int rep) {
        this.rep = rep;
    }

    /**
     * The caller splits this value by digit. The ones and tens digits are each a frame position
     * that counts a rep, so 31 counts at positions 1 and 3.
     */
    public int getNumsound() {
        return numsound;
    }

    public void setNumsound(int numsound) {
        this.numsound = numsound;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public void setNameExercise(String nameExercise) {
        this.nameExercise = nameExercise;
    }

    public String getPathExercise() {
        return pathExercise;
    }

    public void setPathExercise(String pathExercise) {
        this.pathExercise = pathExercise;
    }

    public String getDesExercise() {
        return desExercise;
    }

    public void setDesExercise(String desExercise) {
        this.desExercise = desExercise;
    }

    private int idExercise;
    private int rep;
    private  int numsound;
    private  String nameExercise, pathExercise, desExercise;
}
