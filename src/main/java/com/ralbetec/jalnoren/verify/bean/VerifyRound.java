/*
 * Immutable result of ImageVerifyRepository.getRound. answers holds six shuffled pictures,
 * correctCount is 2 or 3 and equals the number of answers marked correct, and questionText already
 * carries the colour span.
 */
package com.ralbetec.jalnoren.verify.bean;

import android.text.SpannableString;

import java.util.List;

/**
 * One round: six pictures, the instruction, and how many right pictures must be picked.
 */
public class VerifyRound {

    private final List<ImageAnswer> answers;
    private final SpannableString questionText;
    private final int correctCount;

    public VerifyRound(List<ImageAnswer> answers, SpannableString questionText, int correctCount) {
        this.answers = answers;
        this.questionText = questionText;
        this.correctCount = correctCount;
    }

    public List<ImageAnswer> getAnswers() {
        return answers;
    }

    public SpannableString getQuestionText() {
        return questionText;
    }

    public int getCorrectCount() {
        return correctCount;
    }
}
