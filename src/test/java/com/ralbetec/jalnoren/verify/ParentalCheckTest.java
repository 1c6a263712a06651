/*
 * Exercises two parental checks end to end under Robolectric. The math check is started through
 * VerifyResultDispatcher from a BaseActivity and solved by reading the digit images off the
 * screen; its result code is fed back to the caller so the listener records it. The picture check
 * is opened through the VerifyFormManager module and answered by clicking views chosen from the
 * view model's current round; its result code lands in the results list, and VerifyFormHelper's
 * lock flag is then checked. The listener and both lists belong to the test instance, so each test
 * starts with them empty.
 */
package com.ralbetec.jalnoren.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugin.googleverify.manager.VerifyResultDispatcher;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;
import com.ralbetec.jalnoren.verify.bean.ImageAnswer;
import com.ralbetec.jalnoren.verify.core.VerifyFormManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The math check and the picture check as a caller asks for it through the module the app registers at start: right
 * pictures pass it, too many wrong ones lock it, and the result reaches the caller once.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalCheckTest {

    /**
     * Result codes the picture check hands to the showVerify callback, in call order.
     */
    private final List<Integer> results = new ArrayList<>();
    /**
     * What the listener heard, one entry per call, so a second dispatch would show up as an extra
     * entry.
     */
    private final List<String> heard = new ArrayList<>();
    private final VerifyListener listener = new VerifyListener() {
        @Override
        public void verifySuccessful() {
            heard.add("ok");
        }

        @Override
        public void verifyCancel() {
            heard.add("cancel");
        }

        @Override
        public void verifyFailure(boolean locked) {
            heard.add("fail locked=" + locked);
        }
    };

    /**
     * Digit drawables in order, so a drawable's index here is the digit it shows: number_7 sits at
     * index 7.
     */
    private static final List<Integer> DIGITS = Arrays.asList(R.mipmap.number_0, R.mipmap.number_1,
            R.mipmap.number_2, R.mipmap.number_3, R.mipmap.number_4, R.mipmap.number_5, R.mipmap.number_6,
            R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9);

    /**
     * Reads the digit an ImageView shows by mapping the resource its drawable was created from
     * back through DIGITS; a resource outside the list yields -1.
     */
    private static int digit(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        return DIGITS.indexOf(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mathCheckAnswerReachesTheScreenThatAsked() {
        Activity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        VerifyResultDispatcher.verify(caller, 1, "test", 9003, listener);
        // The dispatcher starts the check screen from the caller; this same intent is reused below
        // so the returned result matches that request.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        VerifyActivity check = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
        // The right answer is the two question digits multiplied; for example, 3 and 7 give 21.
        int product = digit(check, R.id.question_number1) * digit(check, R.id.question_number2);
        int[][] choices = {{R.id.result1_number1, R.id.result1_number2, R.id.result1_layout},
                {R.id.result2_number1, R.id.result2_number2, R.id.result2_layout},
                {R.id.result3_number1, R.id.result3_number2, R.id.result3_layout},
                {R.id.result4_number1, R.id.result4_number2, R.id.result4_layout},
                {R.id.result5_number1, R.id.result5_number2, R.id.result5_layout},
                {R.id.result6_number1, R.id.result6_number2, R.id.result6_layout}};
        for (int[] choice : choices) {
            // Each choice shows two digits read as tens and ones, so 2 and 1 read as 21 and match
            // that product; only the matching choice's layout is clicked.
            if (digit(check, choice[0]) * 10 + digit(check, choice[1]) == product) {
                check.findViewById(choice[2]).performClick();
            }
        }
        // Advances the main looper 300 ms so work the click posted, such as finishing the screen,
        // has run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(check.isFinishing());
        assertEquals(1, shadowOf(check).getResultCode());
        // Hands the check's result code back to the caller as if the screen returned, which is how
        // the dispatcher's listener gets called.
        shadowOf(caller).receiveResult(intent, shadowOf(check).getResultCode(), null);
        assertEquals(List.of("ok"), heard);
    }

    private ImageVerifyActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The module is looked up by name from BBModuleManager, so the app's start must already
        // have registered it under that key.
        VerifyFormManager manager = (VerifyFormManager) BBModuleManager.getModule("SDK_VerifyFormManager");
        // Request code 272 and the 1 are passed as given; the callback keeps only the result code.
        manager.showVerify(caller, 272, 1, (requestCode, resultCode, data) -> results.add(resultCode));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ImageVerifyActivity check = Robolectric.buildActivity(ImageVerifyActivity.class, intent).setup().get();
        // answers count only once the check is armed, one second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return check;
    }

    /**
     * Clicks the first still-clickable answer whose correctness matches the wish, then stops, so
     * each call makes at most one pick; if none matches, nothing is clicked.
     */
    private static void pick(ImageVerifyActivity check, boolean correct) {
        List<ImageAnswer> answers = check.viewModel.currentRound.getAnswers();
        for (int i = 0; i < answers.size(); i++) {
            ImageView view = check.answerViews.get(i);
            // Answer views and the round's answers are paired by index, and views that are no
            // longer clickable are skipped.
            if (answers.get(i).isCorrect() == correct && view.isClickable()) {
                view.performClick();
                return;
            }
        }
    }

    @Test
    public void rightPicturesPassTheCheck() {
        ImageVerifyActivity check = open();
        // The round says how many right pictures it takes; picking that many right ones must yield
        // exactly one result code of 1 and leave the check unlocked.
        int needed = check.viewModel.currentRound.getCorrectCount();
        for (int i = 0; i < needed; i++) {
            pick(check, true);
        }
        assertEquals(List.of(1), results);
        assertTrue(check.isFinishing());
        assertFalse(VerifyFormHelper.get().isLocked());
    }

    @Test
    public void wrongPicturesLockTheCheckAndTheCallerHearsOnce() {
        ImageVerifyActivity check = open();
        // Three wrong picks, each followed by a second of looper time, must end in exactly one
        // result of 0 with the lock set.
        for (int i = 0; i < 3; i++) {
            pick(check, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(List.of(0), results);
        assertTrue(VerifyFormHelper.get().isLocked());

        // After the lock, the failed result is fed to the dispatcher and then a success; only the
        // first reaches the listener, reported as a failure with the lock on.
        VerifyResultDispatcher.setListener(listener);
        VerifyResultDispatcher.dispatchResult(results.get(0));
        VerifyResultDispatcher.dispatchResult(1);
        assertEquals(List.of("fail locked=true"), heard);
    }
}
