/*
 * Shows a multiplication quiz: a question with two single-digit factors is drawn, and six
 * two-digit answer choices are drawn as digit images. Tapping a choice shows it and checks it
 * after a short delay. initData fills the pool of question indexes, initView binds views and
 * listeners, and onCreate starts the first question through nextQuestion. nextQuestion runs
 * generateQuestion, generateChoices and showDigits in that order, because each step reads the
 * fields the one before wrote. A correct answer finishes with result 1; closing, or three wrong
 * answers, finishes with result 0.
 */
package com.jalnoren.plugin.googleverify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.utils.BBLogUtil;

import java.util.ArrayList;

public class VerifyActivity extends BaseAppActivity implements View.OnClickListener {

    final int answerCount = 6;
    /**
     * Number of checked answers allowed before verification finishes with result 0.
     */
    final int maxAttempts = 3;
    final int minIndex = 0;
    /**
     * 数字拼图
     */
    final int digitImages[] = {R.mipmap.number_0, R.mipmap.number_1, R.mipmap.number_2,
            R.mipmap.number_3, R.mipmap.number_4, R.mipmap.number_5, R.mipmap.number_6,
            R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9};
    /**
     * 题目中数字的拼图
     */
    ImageView questionImage1;
    ImageView questionImage2;
    /**
     * 用户的答案拼图
     */
    ImageView userResult1;
    ImageView userResult2;
    /**
     * 关闭按钮
     */
    View closeButton;
    /**
     * 6个选项拼图
     */
    ImageView result1Tens;
    ImageView result1Ones;
    ImageView result2Tens;
    ImageView result2Ones;
    ImageView result3Tens;
    ImageView result3Ones;
    ImageView result4Tens;
    ImageView result4Ones;
    ImageView result5Tens;
    ImageView result5Ones;
    ImageView result6Tens;
    ImageView result6Ones;
    View result1Layout;
    View result2Layout;
    View result3Layout;
    View result4Layout;
    View result5Layout;
    View result6Layout;
    /**
     * 选项的值
     */
    int[] choices;
    /**
     * Pool of question indexes not yet used in this session. generateQuestion removes each index
     * it draws, so no question repeats until initData refills the pool.
     */
    ArrayList<Integer> candidates = new ArrayList<Integer>();
    /**
     * 题目内容：相乘的两个数
     */
    int[] questionFactors;

    /**
     * 验证类型，1 时显示家长标题
     */
    int kind;

    /**
     * True while an answer check is pending; onClick ignores taps while it is set, so a second
     * choice can't be submitted during the 300 ms delay.
     */
    boolean answering = false;
    /**
     * 当前回答次数
     */
    int attemptCount = 0;
    String place = "";
    /**
     * Bound to the looper of the thread that constructs the activity; checkAnswer posts its
     * delayed check here.
     */
    Handler handler = new Handler();

    /**
     * 生成题目
     */
    private void generateQuestion() {
        // With the pool empty nothing is drawn, and questionFactors keeps the previous question.
        if (candidates.size() == 0) {
            return;
        }

        int index = (int) (Math.random() * candidates.size());
        int questionIndex = candidates.get(index);
        candidates.remove(index);

        // Indexes are laid out row by row in triangular order. Row n holds indexes n(n-1)/2+1 to
        // n(n+1)/2, with first factor n and second factor equal to the position in the row.
        // Rounding sqrt(2i) finds the row, e.g. i = 13: sqrt(26) ≈ 5.10, plus 0.5 truncates to 5;
        // base = 15, so num2 = 5 - (15 - 13) = 3, giving 5 × 3.
        int num1 = (int) (Math.sqrt(2 * questionIndex) + 0.5);
        int base = (num1 + 1) * num1 / 2;
        int num2 = num1 - (base - questionIndex);
        //交换这两个数字的位置
        if ((int) (Math.random() * 2) == 0) {
            int temp = num1;
            num1 = num2;
            num2 = temp;
        }
        questionFactors = new int[]{num1, num2};

        BBLogUtil.e("VerifyTestActivity", "questionIndex = " + questionIndex + ";" + num1 + "*" + num2);
    }

    private void nextQuestion() {
        generateQuestion();
        generateChoices();
        showDigits();//显示题目和选项。
    }

    private void checkAnswer(final int answer) {
        // Set before posting so taps stay blocked until the delayed task clears it at the end of
        // run().
        answering = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Counted inside the delayed task, so only checked answers count. When
                // attemptCount reaches maxAttempts on a wrong answer, verification ends.
                attemptCount++;
                int realAnswer = questionFactors[0] * questionFactors[1];
                // Records one outcome event per checked answer, labelled correct or wrong.
                AiolosAnalysisManager.getInstance().recordEvent("85ea702c-86e9-4418-95d6-857006125438", realAnswer == answer ? "正确" : "错误");
                if (realAnswer == answer) {//答对了。
                    setResult(1);
                    finish();
                } else {
                    if (attemptCount >= maxAttempts) {//回答次数达到上限，验证结束
                        setResult(0);
                        finish();
                    } else {//否则，继续下一题
                        nextQuestion();
                    }
                }
                // Reset on every path; on the retry path this lets the new choices accept taps.
                answering = false;
            }
        }, 300);
    }

    private void showDigits() {
        // Both arrays must be fully built before drawing; otherwise the views keep their previous
        // images.
        if (questionFactors == null || questionFactors.length != 2) {
            return;
        }
        if (choices == null || choices.length != 6) {
            return;
        }

        questionImage1.setImageResource(digitImages[questionFactors[0]]);
        questionImage2.setImageResource(digitImages[questionFactors[1]]);
        // Each choice is split into a tens digit image and a ones digit image, e.g. 56 shows 5 and
        // 6. Choices stay within 1..99, so both indexes fall in 0..9, and a value below 10 shows a
        // leading 0.
        result1Tens.setImageResource(digitImages[choices[0] / 10]);
        result1Ones.setImageResource(digitImages[choices[0] % 10]);
        result2Tens.setImageResource(digitImages[choices[1] / 10]);
        result2Ones.setImageResource(digitImages[choices[1] % 10]);
        result3Tens.setImageResource(digitImages[choices[2] / 10]);
        result3Ones.setImageResource(digitImages[choices[2] % 10]);
        result4Tens.setImageResource(digitImages[choices[3] / 10]);
        result4Ones.setImageResource(digitImages[choices[3] % 10]);
        result5Tens.setImageResource(digitImages[choices[4] / 10]);
        result5Ones.setImageResource(digitImages[choices[4] % 10]);
        result6Tens.setImageResource(digitImages[choices[5] / 10]);
        result6Ones.setImageResource(digitImages[choices[5] % 10]);
        // Hides the previous pick so the new question starts with no answer shown.
        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);
    }

    /**
     * 生成6个选项：正确答案、两数之和以及答案附近的其他数
     */
    private void generateChoices() {
        if (questionFactors == null || questionFactors.length != 2) {
            return;
        }
        // The array is reused across questions; every slot is overwritten below.
        if (choices == null) {
            choices = new int[6];
        }
        int answer = questionFactors[0] * questionFactors[1];
        // The answer takes one of six slots. The sum draws from the five remaining slots by
        // picking 0..4 and shifting up past the answer's slot. For example, with the answer at
        // slot 2, a draw of 2 or higher becomes 3..5, so the two never share a slot.
        int answerPosition = (int) (Math.random() * 6);
        int sum = questionFactors[0] + questionFactors[1];
        int sumPosition = (int) (Math.random() * 5);
        if (sumPosition >= answerPosition) {
            sumPosition++;
        }
        ArrayList<Integer> others = new ArrayList<>();
        // Distractors come from answer ± 10, clamped to 1..99 so each fits two digit images; e.g.
        // answer 9 gives the range 1..19.
        int min = answer - 10;
        int max = answer + 10;
        if (min < 1) {
            min = 1;
        }
        if (max > 99) {
            max = 99;
        }
        // Excluding answer and sum keeps all six choices distinct, since the product never equals
        // the sum for factors of 3 or more. Even the smallest range (answer 9, range 1..19) leaves
        // 17 values, more than the four needed.
        for (int i = min; i <= max; i++) {
            if (i != answer && i != sum) {
                others.add(i);
            }
        }
        for (int i = 0; i < 6; i++) {
            if (answerPosition == i) {
                choices[i] = answer;
            } else if (sumPosition == i) {
                choices[i] = sum;
            } else {
                // Each drawn value is removed so it can't be picked twice.
                int index = (int) (Math.random() * others.size());
                choices[i] = others.get(index);
                others.remove(index);
            }
        }
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.verify_activity_test, null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Defaults to 0 when there is no intent, which keeps the layout's own title.
        kind = 0;
        if (intent != null) {
            kind = intent.getIntExtra("kind", 0);
            place = intent.getStringExtra("place");
        }
        candidates.clear();
        // Fills indexes 4..45, which are rows 3 to 9 of the triangular layout, so factors run up
        // to 9 and products up to 81. Here start is the index just before the row's first entry.
        // For example, i = 7 lies in row 4 with start 6, so 7 (4 × 1) and 8 (4 × 2) are skipped
        // while 9 (4 × 3) stays. This leaves 28 questions.
        for (int i = 4; i <= 45; i++) {
            int num1 = (int) (Math.sqrt(i * 2) + 0.5);
            int start = num1 * (num1 - 1) / 2;
            //排除第二个乘数为 1 或 2 的题目
            if (i != start + 1 && i != start + 2) {
                candidates.add(i);
            }
        }
        // Resets the session so a fresh check again allows three answers.
        attemptCount = 0;
        answering = false;
    }

    @Override
    protected void initView() {
        super.initView();
        closeButton = findViewById(R.id.close);
        // Reads kind, so the parent title only appears if initData has already set kind when this
        // runs.
        initTitle();
        questionImage1 = (ImageView) findViewById(R.id.question_number1);
        questionImage2 = (ImageView) findViewById(R.id.question_number2);
        userResult1 = (ImageView) findViewById(R.id.user_result1);
        userResult2 = (ImageView) findViewById(R.id.user_result2);
        result1Tens = (ImageView) findViewById(R.id.result1_number1);
        result1Ones = (ImageView) findViewById(R.id.result1_number2);
        result2Tens = (ImageView) findViewById(R.id.result2_number1);
        result2Ones = (ImageView) findViewById(R.id.result2_number2);
        result3Tens = (ImageView) findViewById(R.id.result3_number1);
        result3Ones = (ImageView) findViewById(R.id.result3_number2);
        result4Tens = (ImageView) findViewById(R.id.result4_number1);
        result4Ones = (ImageView) findViewById(R.id.result4_number2);
        result5Tens = (ImageView) findViewById(R.id.result5_number1);
        result5Ones = (ImageView) findViewById(R.id.result5_number2);
        result6Tens = (ImageView) findViewById(R.id.result6_number1);
        result6Ones = (ImageView) findViewById(R.id.result6_number2);
        result1Layout = findViewById(R.id.result1_layout);
        result2Layout = findViewById(R.id.result2_layout);
        result3Layout = findViewById(R.id.result3_layout);
        result4Layout = findViewById(R.id.result4_layout);
        result5Layout = findViewById(R.id.result5_layout);
        result6Layout = findViewById(R.id.result6_layout);
        // Color filters tint the question digits and the picked-answer digits in two different
        // colors.
        questionImage1.setColorFilter(-8038837);
        questionImage2.setColorFilter(-8038837);
        userResult1.setColorFilter(-567465);
        userResult2.setColorFilter(-567465);
        // All six choice areas share this activity as listener; onClick tells them apart by view
        // id.
        result1Layout.setOnClickListener(this);
        result2Layout.setOnClickListener(this);
        result3Layout.setOnClickListener(this);
        result4Layout.setOnClickListener(this);
        result5Layout.setOnClickListener(this);
        result6Layout.setOnClickListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing counts as a failed check: it records its event and returns result 0.
                AiolosAnalysisManager.getInstance().recordEvent("e837e2fa-177b-41a4-82cf-228b7de9b5de");
                setResult(0);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while a check is pending.
        if (!answering) {
            if (view.getId() == R.id.result1_layout) {
                showUserAnswer(choices[0]);
            } else if (view.getId() == R.id.result2_layout) {
                showUserAnswer(choices[1]);
            } else if (view.getId() == R.id.result3_layout) {
                showUserAnswer(choices[2]);
            } else if (view.getId() == R.id.result4_layout) {
                showUserAnswer(choices[3]);
            } else if (view.getId() == R.id.result5_layout) {
                showUserAnswer(choices[4]);
            } else if (view.getId() == R.id.result6_layout) {
                showUserAnswer(choices[5]);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts the first question; relies on the views and the question pool already being set
        // up when super.onCreate returns.
        startVerify();
        AiolosAnalysisManager.getInstance().recordEvent("7c6b6e47-a27e-4f35-908e-5b3e5f9d546e");
    }

    private void startVerify() {
        nextQuestion();
    }

    /**
     * 显示用户选择的答案并检查
     */
    private void showUserAnswer(int answer) {
        // Uses the same tens/ones split as the choices.
        userResult1.setImageResource(digitImages[answer / 10]);
        userResult2.setImageResource(digitImages[answer % 10]);
        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);
        checkAnswer(answer);
    }

    private void initTitle() {
        // Only kind 1 changes the title; 0 and any other value keep the layout's title.
        if (kind != 0) {
            TextView title = (TextView) findViewById(R.id.title);
            if (kind == 1) {
                title.setText(R.string.verify_google_title_parent);
            }
        }
    }

    /**
     * Empty override, so the activity does nothing when asked to set screen rotation.
     */
    @Override
    protected void setScreenRotation() {
    }
}
