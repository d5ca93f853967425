/*
 * Holds one exercise as a value: its id, name, description text, a path string and a sound number.
 * The constructor sets them once, and the getters only read them back.
 */
package com.obbetix.gym.at.homes.MainActivity;

public class Exercise {
    private int idExercise;
    private String nameExercise;
    private String desExercise;
    private String pathExercise;
    /**
     * The value is kept as given; nothing in this class checks or interprets it.
     */
    private int numberSound;

    public Exercise(int idExercise, String nameExercise, String desExercise, String pathExercise, int numberSound) {
        this.idExercise = idExercise;
        this.nameExercise = nameExercise;
        this.desExercise = desExercise;
        this.pathExercise = pathExercise;
        this.numberSound = numberSound;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public String getDesExercise() {
        return desExercise;
    }

    public String getPathExercise() {
        return pathExercise;
    }

    public int getNumberSound() {
        return numberSound;
    }
}
