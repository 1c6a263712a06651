/*
 * Holds the state of one image verification session and exposes it to ImageVerifyActivity through
 * LiveData. startVerify loads the question for titleKind, may play a voice, then loads a round
 * from ImageVerifyRepository. Each answer tap is mapped to an index and checked against the
 * current round. Correct taps count up until the round's required number is reached, which posts
 * true. A wrong tap resets that count and raises errorCount, which loads a new round or posts
 * false once the configured maximum is reached. errorCount is never reset by new rounds or
 * refreshes, so errors add up over the whole session.
 */
package com.ralbetec.jalnoren.verify.activity.image;

import android.app.Application;
import android.text.SpannableString;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.bean.ImageAnswer;
import com.ralbetec.jalnoren.verify.bean.VerifyQuestion;
import com.ralbetec.jalnoren.verify.bean.VerifyRound;
import com.ralbetec.jalnoren.verify.repository.ImageResIds;
import com.ralbetec.jalnoren.verify.repository.ImageVerifyRepository;
import com.ralbetec.jalnoren.verify.repository.VerifyDataSource;
import com.ralbetec.jalnoren.verify.utils.VerifyAudioManager;

import java.util.List;

/**
 * verify_activity_portrait.xml
 * verify_activity_lanscape.xml
 */
public class ImageVerifyViewModel extends AndroidViewModel {

  public static final String TAG = "ImageVerifyViewModel";
  //答对的次数
  public int correctCount = 0;
  //答错的次数
  public int errorCount = 0;
  //标题类型
  public int titleKind;
  //请求ID
  public int requestCode;
  //验证类型
  public int verifyType;
  //核心数据
  public VerifyDataSource repository;
  //标题
  public final MutableLiveData<SpannableString> titleLiveData = new MutableLiveData<>();
  //答案列表
  public final MutableLiveData<List<ImageAnswer>> answersLiveData = new MutableLiveData<>();
  //结果值
  public final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
  //正确答案下标
  public final MutableLiveData<Integer> correctIndexLiveData = new MutableLiveData<>();
  //刷新数据
  public final MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();
  //当前的验证轮次
  public VerifyRound currentRound;
  public final MutableLiveData<VerifyQuestion> questionLiveData = new MutableLiveData<>();

  public MutableLiveData<List<ImageAnswer>> getAnswersLiveData() {
    return answersLiveData;
  }

  public ImageVerifyViewModel(Application application) {
    super(application);
    repository = new ImageVerifyRepository(application);
  }

  public void setTitleKind(int titleKind) {
    this.titleKind = titleKind;
  }

  public MutableLiveData<Integer> getCorrectIndexLiveData() {
    return correctIndexLiveData;
  }

  public void setRequestCode(int requestCode) {
    this.requestCode = requestCode;
  }

  public MutableLiveData<Boolean> getRefreshLiveData() {
    return refreshLiveData;
  }

  public void setVerifyType(int verifyType) {
    this.verifyType = verifyType;
  }

  public MutableLiveData<Boolean> getResultLiveData() {
    return resultLiveData;
  }

  public MutableLiveData<SpannableString> getTitleLiveData() {
    return titleLiveData;
  }

  public MutableLiveData<VerifyQuestion> getQuestionLiveData() {
    return questionLiveData;
  }

  public void startVerify() {
    loadQuestion();
    playVoice();
    loadRound();
  }

  private void playVoice() {
    // Title kinds 3, 4 and 5 start at -1 and others at 0; a configured id other than -1 replaces
    // it, and only a positive result plays. For example, with no configured id nothing plays, and
    // a configured 5 plays 5.
    int voiceId;
    if (titleKind == 3 || titleKind == 4 || titleKind == 5) {
      voiceId = -1;
    } else {
      voiceId = 0;
    }
    if (VerifyConfig.get().getImageVoiceId() != -1) {
      voiceId = VerifyConfig.get().getImageVoiceId();
    }
    if (voiceId <= 0) {
      return;
    }
    try {
      VerifyAudioManager.get().playVoice(voiceId, getApplication().getApplicationContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads a new round, which also resets correctCount, and tells the activity to clear its marks;
   * errorCount is left unchanged.
   */
  public void refresh() {
    VerifyAudioManager.get().playRefresh(getApplication());
    loadRound();
    refreshLiveData.setValue(true);
  }

  private void loadQuestion() {
    VerifyQuestion verifyQuestion = repository.getQuestion(titleKind);
    questionLiveData.setValue(verifyQuestion);
  }

  public void onAnswerClick(int id) {
    // An id that matches no entry keeps index 0; the id of the third entry in answerIds gives
    // index 2.
    int index = 0;
    for (int i = 0; i < ImageResIds.answerIds.length; i++) {
      int answerId = ImageResIds.answerIds[i];
      if (id == answerId) {
        index = i;
      }
    }
    ImageAnswer answer = currentRound.getAnswers().get(index);
    if (answer.isCorrect()) {
      selectRightAnswer(index);
    } else {
      selectWrongAnswer();
      Log.e(TAG, "clickAnswer: 错误答案");
    }
  }

  /**
   * 选择了一个错误答案
   */
  private void selectWrongAnswer() {
    VerifyAudioManager.get().playWrong(getApplication());
    Analytics.get().onClickError(verifyType, requestCode, titleKind);
    errorCount++;
    correctCount = 0;
    //错一次就马上更新
    if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
      Analytics.get().onLock(verifyType, requestCode, titleKind);
      resultLiveData.setValue(false);
    } else {
      loadRound();
      refreshLiveData.setValue(true);
    }
  }

  /**
   * 选择了一个正确答案
   */
  private void selectRightAnswer(int correctIndex) {
    correctCount++;
    // For a round needing 2 correct taps, the first marks its tile and the second posts true.
    if (correctCount == currentRound.getCorrectCount()) {
      Log.e(TAG, "selectRightAnswer: 全答对了");
      Analytics.get().onVerifySuccess(verifyType, requestCode, titleKind);
      resultLiveData.setValue(true);
    } else {
      VerifyAudioManager.get().playRight(getApplication());
      correctIndexLiveData.setValue(correctIndex);
    }
  }

  private void loadRound() {
    // Resetting correctCount here means progress never carries from one round to the next; the
    // answers are posted before the title, and a show event is logged for every round, refreshes
    // included.
    correctCount = 0;
    currentRound = repository.getRound();
    answersLiveData.setValue(currentRound.getAnswers());
    titleLiveData.setValue(currentRound.getQuestionText());
    Analytics.get().onVerifyShow(verifyType, requestCode, titleKind);
  }
}
