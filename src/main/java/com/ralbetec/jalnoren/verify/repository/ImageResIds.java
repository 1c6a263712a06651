/*
 * Two parallel tables: index i in answerIds and in selectedIds names the same slot, so the mark of
 * answer i is selectedIds[i]. Both have six entries, matching ANSWER_COUNT in
 * ImageVerifyRepository.
 */
package com.ralbetec.jalnoren.verify.repository;

import com.ralbetec.jalnoren.verify.R;

/**
 * View ids of the six answer pictures and of their "selected" marks, in the same order.
 */
public class ImageResIds {

    public static final int[] answerIds = {R.id.iv_answer_1, R.id.iv_answer_2, R.id.iv_answer_3,
            R.id.iv_answer_4, R.id.iv_answer_5, R.id.iv_answer_6};

    public static final int[] selectedIds = {R.id.iv_selected_1, R.id.iv_selected_2, R.id.iv_selected_3,
            R.id.iv_selected_4, R.id.iv_selected_5, R.id.iv_selected_6};
}
