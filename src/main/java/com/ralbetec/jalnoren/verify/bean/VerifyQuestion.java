/*
 * Immutable pair of texts that ImageVerifyRepository.getQuestion fills from two string resources;
 * choosing between them is left to the code that shows the title.
 */
package com.ralbetec.jalnoren.verify.bean;

/**
 * Title of the check, with a shorter form for when the full text takes two lines.
 */
public class VerifyQuestion {

    private final CharSequence text;
    private final CharSequence shortText;

    public VerifyQuestion(CharSequence text, CharSequence shortText) {
        this.text = text;
        this.shortText = shortText;
    }

    public CharSequence getText() {
        return text;
    }

    public CharSequence getShortText() {
        return shortText;
    }
}
