/*
 * Supplies the question text from string resources and builds random rounds. getRound picks a
 * target colour, makes 2 or 3 pictures of it and fills the rest of the six with other colours. It
 * then shuffles them and formats the instruction with the count and the colour's name, drawn in
 * that colour.
 */
package com.ralbetec.jalnoren.verify.repository;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.bean.ImageAnswer;
import com.ralbetec.jalnoren.verify.bean.VerifyQuestion;
import com.ralbetec.jalnoren.verify.bean.VerifyRound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Builds the rounds of the picture check: the pictures are shapes of four colours, and a round
 * asks for all the shapes of one colour.
 */
public class ImageVerifyRepository implements VerifyDataSource {

    /**
     * COLORS, COLOR_VALUES and COLOR_NAMES are parallel: index i is the same colour in each, and
     * COLORS[i] also forms the drawable name.
     */
    private static final String[] COLORS = {"red", "blue", "green", "yellow"};
    private static final int[] COLOR_VALUES = {Color.RED, Color.BLUE, 0xFF2E9E3E, 0xFFE0A800};
    private static final int[] COLOR_NAMES = {R.string.verify_color_red, R.string.verify_color_blue,
            R.string.verify_color_green, R.string.verify_color_yellow};
    private static final int ANSWER_COUNT = 6;

    private final Application application;
    private final Random random = new Random();

    public ImageVerifyRepository(Application application) {
        this.application = application;
    }

    @Override
    public VerifyQuestion getQuestion(int titleKind) {
        return new VerifyQuestion(application.getString(R.string.verify_question_text),
                application.getString(R.string.verify_question_short));
    }

    @Override
    public VerifyRound getRound() {
        int target = random.nextInt(COLORS.length);
        // 2 or 3 pictures to pick.
        int correctCount = 2 + random.nextInt(2);
        List<ImageAnswer> answers = new ArrayList<>();
        for (int i = 0; i < ANSWER_COUNT; i++) {
            int color = target;
            // Slots from correctCount on get another colour: adding 1 to 3 to the target and
            // wrapping by 4 never lands on the target. Example: target 1 with random 2 gives (1 +
            // 1 + 2) % 4 = 0.
            if (i >= correctCount) {
                color = (target + 1 + random.nextInt(COLORS.length - 1)) % COLORS.length;
            }
            // correct is set by slot index before shuffling, so it marks exactly the target-colour
            // pictures.
            answers.add(new ImageAnswer("verify_answer_" + COLORS[color], i < correctCount));
        }
        // Shuffled after building, so the right pictures are not always in the first slots.
        Collections.shuffle(answers, random);
        String colorName = application.getString(COLOR_NAMES[target]);
        String text = application.getString(R.string.verify_round_text, correctCount, colorName);
        SpannableString questionText = new SpannableString(text);
        // Colours the first occurrence of the colour name in the formatted text.
        int start = text.indexOf(colorName);
        questionText.setSpan(new ForegroundColorSpan(COLOR_VALUES[target]), start,
                start + colorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new VerifyRound(answers, questionText, correctCount);
    }
}
