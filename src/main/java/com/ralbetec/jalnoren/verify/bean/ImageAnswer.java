/*
 * Immutable value made by ImageVerifyRepository, where imageName is "verify_answer_" plus a colour
 * name and correct marks the target colour.
 */
package com.ralbetec.jalnoren.verify.bean;

/**
 * One picture of a round: the drawable shown and whether it is one to pick.
 */
public class ImageAnswer {

    private final String imageName;
    private final boolean correct;

    public ImageAnswer(String imageName, boolean correct) {
        this.imageName = imageName;
        this.correct = correct;
    }

    public String getImageName() {
        return imageName;
    }

    public boolean isCorrect() {
        return correct;
    }
}
