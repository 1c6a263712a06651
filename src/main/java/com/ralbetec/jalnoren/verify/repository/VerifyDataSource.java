/*
 * Source of the check's title and rounds; in ImageVerifyRepository each getRound call builds a
 * fresh random round.
 */
package com.ralbetec.jalnoren.verify.repository;

import com.ralbetec.jalnoren.verify.bean.VerifyQuestion;
import com.ralbetec.jalnoren.verify.bean.VerifyRound;

public interface VerifyDataSource {

    VerifyQuestion getQuestion(int titleKind);

    VerifyRound getRound();
}
