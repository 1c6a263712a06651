/*
 * Shows an image question with answer tiles, a refresh button and a close button, sends taps to
 * ImageVerifyViewModel and draws what its LiveData posts. initParams reads the intent extras,
 * initData passes them to the ViewModel and starts the session, and the observers fill in the
 * question text, tile images and correct marks, then finish with a result code. The ready flag
 * turns true one second after initViews; until then answer taps, the close button and
 * finishWithResult are ignored. exiting stops further clicks once finishing starts.
 */
package com.ralbetec.jalnoren.verify.activity.image;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.ViewModelActivity;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.verify.base.utils.ThreadUtils;
import com.ralbetec.jalnoren.verify.base.utils.ToastUtils;
import com.ralbetec.jalnoren.verify.bean.ImageAnswer;
import com.ralbetec.jalnoren.verify.bean.VerifyQuestion;
import com.ralbetec.jalnoren.verify.repository.ImageResIds;
import com.ralbetec.jalnoren.verify.utils.OrientationUtils;
import com.ralbetec.jalnoren.verify.utils.VerifyAudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片验证框实现
 * verify_activity_portrait.xml
 * verify_activity_lanscape.xml
 */
public class ImageVerifyActivity extends ViewModelActivity<ImageVerifyViewModel>
    implements View.OnClickListener {

  public RelativeLayout markLayout;
  public RelativeLayout verifyBgLayout;
  public RelativeLayout rootLayout;
  public ImageView closeButton;
  public ImageView refreshButton;
  public AutoStrokeTextView titleView;
  public TextView questionText;
  //六个答案
  public List<ImageView> answerViews;
  //选中的对勾或正确答案
  public List<ImageView> selectedViews;
  //是否已经准备好
  public boolean ready;
  //是否退出
  public boolean exiting;
  //是否允许刷新
  public boolean refreshEnabled = true;
  /**
   * Picks the header style in showQuestion: 1 or 2 gives the normal text, 7 gives the pay banner,
   * and any other value gives the large question text.
   */
  public int titleKind;
  //验证类型
  public int verifyType;
  //验证请求code
  public int requestCode;
  //验证框的标题
  public String title;

  @Override
  public int getLayoutId() {
    return OrientationUtils.get().isLandscape(this) ? R.layout.verify_activity_lanscape
        : R.layout.verify_activity_portrait;
  }

  /**
   * Does nothing until ready, so back or outside taps in the first second are ignored. It resets
   * the custom voice id so it applies to this showing only, then reports the code to ResultManager
   * after calling finish.
   */
  public void finishWithResult(int resultCode) {
    if (!ready) {
      return;
    }
    exiting = true;
    setResult(resultCode);
    //直接调用finish  防止重复点击
    finish();
    VerifyConfig.get().setImageVoiceId(-1);
    ResultManager.get().onResult(requestCode, resultCode, null);
  }

  @Override
  public void initParams() {
    super.initParams();
    titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
    title = getIntent().getStringExtra("TITLE");
    verifyType = getIntent().getIntExtra("VERIFY_TYPE", 3);
    // Without extras, the verify type defaults to 3 and the request code to 272.
    requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
  }

  @Override
  public void initData() {
    // The setters must come before startVerify, which reads titleKind to choose the question and
    // the voice.
    viewModel.setTitleKind(titleKind);
    viewModel.setVerifyType(verifyType);
    viewModel.setRequestCode(requestCode);
    viewModel.startVerify();
  }

  @Override
  public void observeViewModel() {
    super.observeViewModel();
    viewModel.getTitleLiveData().observe(this, new Observer<SpannableString>() {
      @Override
      public void onChanged(SpannableString titleText) {
        questionText.setVisibility(View.VISIBLE);
        questionText.setText(titleText);
      }
    });
    viewModel.getAnswersLiveData().observe(this, new Observer<List<ImageAnswer>>() {
      @Override
      public void onChanged(final List<ImageAnswer> answers) {
        // View i gets answer i, so the answer list needs at least as many entries as there are
        // tiles.
        for (int i = 0; i < answerViews.size(); i++) {
          setImageByName(answerViews.get(i), answers.get(i).getImageName());
        }
      }
    });
    // Disabling the correct tile stops a second tap on it from counting again toward the
    // ViewModel's correctCount.
    viewModel.getCorrectIndexLiveData().observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(Integer index) {
        //正确答案
        if (selectedViews != null && selectedViews.get(index) != null) {
          selectedViews.get(index).setVisibility(View.VISIBLE);
          selectedViews.get(index).setImageResource(R.drawable.verify_image_bg_select);
        }
        //正确答案不允许点击
        if (answerViews != null && answerViews.get(index) != null) {
          answerViews.get(index).setClickable(false);
        }
      }
    });
    viewModel.getResultLiveData().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        int resultCode;
        // A failed session shows the lock tip, locks through VerifyConfig.ipcLock and returns 0; a
        // passed one returns 1, logging traffic success only for request code 276.
        if (!aBoolean) {
          ToastUtils.showLong(getApplicationContext(), getString(R.string.verify_fail_lock_tip));
          VerifyConfig.ipcLock();
          resultCode = 0;
        } else {
          if (requestCode == 276) {
            Analytics.get().trafficVerifySuccess();
          }
          resultCode = 1;
        }
        finishWithResult(resultCode);
      }
    });
    viewModel.getRefreshLiveData().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        // On a new round every mark is cleared and the tiles stay disabled for 1000 ms, so taps
        // meant for the old images do not land on the new round.
        for (ImageView selectedView : selectedViews) {
          selectedView.setImageResource(R.drawable.verify_bg_answer_image_normal);
        }
        //设置不可点
        for (ImageView answerView : answerViews) {
          answerView.setClickable(false);
        }
        ThreadUtils.postTaskDelay(new Runnable() {
          @Override
          public void run() {
            for (ImageView answerView : answerViews) {
              answerView.setClickable(true);
            }
          }
        }, 1 * 1000);
      }
    });
    viewModel.getQuestionLiveData().observe(this, new Observer<VerifyQuestion>() {
      @Override
      public void onChanged(VerifyQuestion question) {
        if (question != null) {
          showQuestion(question);
        }
      }
    });
  }

  @Override
  public void initViews() {
    super.initViews();
    rootLayout = findViewById(R.id.rl_rootview);
    markLayout = findViewById(R.id.rl_mark);
    verifyBgLayout = findViewById(R.id.iv_verify_bg);
    closeButton = findViewById(R.id.iv_close_btn);
    questionText = findViewById(R.id.tv_question);
    refreshButton = findViewById(R.id.iv_refresh_btn);
    titleView = findViewById(R.id.tvTitle);
    answerViews = new ArrayList<>();
    // Unlocks answer taps, the close button and finishing after 1000 ms.
    ThreadUtils.postTaskDelay(new Runnable() {
      @Override
      public void run() {
        ready = true;
      }
    }, 1 * 1000);

    // Tile order follows ImageResIds.answerIds, the same array ImageVerifyViewModel.onAnswerClick
    // uses to map a view id to an answer index, so the two must stay in step.
    for (int answerId : ImageResIds.answerIds) {
      ImageView answerView = findViewById(answerId);
      answerViews.add(answerView);
    }
    selectedViews = new ArrayList<>();
    for (int selectedId : ImageResIds.selectedIds) {
      ImageView selectedView = findViewById(selectedId);
      selectedViews.add(selectedView);
    }
    setupListeners();
  }

  private void setupListeners() {
    markLayout.setOnClickListener(this);
    verifyBgLayout.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    refreshButton.setOnClickListener(this);
    // While not ready the touch is consumed (true), so onClick never fires; once ready it returns
    // false so the click still goes through. Pressing scales the button to 80% and releasing
    // restores it.
    closeButton.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (ready) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setScaleX(0.8f);
            v.setScaleY(0.8f);
          }
          if (event.getAction() == MotionEvent.ACTION_UP
              || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
          }
          return false;
        }
        return true;
      }
    });
    // The refresh runs on touch release, not through onClick; ACTION_CANCEL also triggers it.
    // While refreshEnabled is false the touch is consumed and ignored.
    refreshButton.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (refreshEnabled) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setScaleX(0.8f);
            v.setScaleY(0.8f);
          }
          if (event.getAction() == MotionEvent.ACTION_UP
              || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
            triggerRefresh();
          }
          return false;
        }
        return true;
      }
    });
    for (ImageView answerView : answerViews) {
      answerView.setOnClickListener(this);
    }
  }

  private void setImageByName(ImageView imageView, String name) {
    // The drawable is looked up by its resource name at runtime, then it grows from 10% to 110%
    // around its center over 150 ms.
    int id = getResources().getIdentifier(name, "drawable", getPackageName());
    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), id));
    Animation animation = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(150);
    imageView.startAnimation(animation);
  }

  private void showQuestion(VerifyQuestion verifyQuestion) {
    // A title set in VerifyConfig takes priority and is then cleared, so it is used for one
    // showing only; otherwise titleKind picks the style.
    if (!TextUtils.isEmpty(VerifyConfig.get().getTitle())) {
      titleView.setText(VerifyConfig.get().getTitle());
      VerifyConfig.get().setTitle("");
    } else if (verifyQuestion == null) {
      return;
    } else if (titleKind == 1
        || titleKind == 2) {
      showNormalQuestion(verifyQuestion);
    } else if (titleKind == 7) {
      showPayBanner();
    } else {
      showBigQuestion(verifyQuestion);
    }
  }

  private void showPayBanner() {
    // A title from the intent keeps the default text size; the fallback banner string is set to 44
    // units. Passing null means a long title is shrunk but its text is not replaced.
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    } else {
      title = getString(R.string.verify_title_pay_banner);
      titleView.setTextUnitSize(44);
      titleView.setText(title);
    }
    updateTitle(null);
  }

  private void showBigQuestion(VerifyQuestion verifyQuestion) {
    titleView.setTextUnitSize(44);
    titleView.setText(verifyQuestion.getText());
    updateTitle(verifyQuestion);
  }

  private void updateTitle(final VerifyQuestion verifyQuestion) {
    // Posted so it runs after layout, when getLineCount is known. Two or more lines shrinks the
    // text from 44 to 36 units and swaps in the question's short text.
    titleView.post(new Runnable() {
      @Override
      public void run() {
        //超过一行的时候.认为是两行
        if (titleView.getLineCount() >= 2) {
          titleView.setTextUnitSize(36);
          //如果设置了文案
          if (verifyQuestion != null) {
            titleView.setText(verifyQuestion.getShortText());
          }
        }
      }
    });
  }

  private void showNormalQuestion(VerifyQuestion verifyQuestion) {
    titleView.setText(verifyQuestion.getText());
    updateTitle(verifyQuestion);
  }

  @Override
  public void onBackPressed() {
    // Back reports -1, the same code as tapping outside the dialog.
    finishWithResult(-1);
  }

  /**
   * 触发问题刷新
   */
  private void triggerRefresh() {
    // Blocks touch-triggered refreshes for 1000 ms after each one; the flag is set even when
    // viewModel is null.
    try {
      if (viewModel != null) {
        viewModel.refresh();
      }
      refreshEnabled = false;
      ThreadUtils.postTaskDelay(new Runnable() {
        @Override
        public void run() {
          refreshEnabled = true;
        }
      }, 1 * 1000);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    if (exiting) {
      return;
    }
    int id = v.getId();
    // Close hands this activity to VerifyAudioManager.onClose and logs the cancel; it does not
    // call finishWithResult here.
    if (id == R.id.iv_close_btn) {
      VerifyAudioManager.get().onClose(ImageVerifyActivity.this);
      Analytics.get().cancel(verifyType, requestCode, titleKind);
    } else if (id == R.id.rl_mark) {
      finishWithResult(-1);
    } else if (id == R.id.iv_answer_1 || id == R.id.iv_answer_2 ||
        id == R.id.iv_answer_3 || id == R.id.iv_answer_4 ||
        id == R.id.iv_answer_5 || id == R.id.iv_answer_6) {
      // Answer taps before ready are dropped without reaching the ViewModel.
      if (ready) {
        viewModel.onAnswerClick(id);
      }
    } else if (id == R.id.iv_verify_bg) {
      //点击背景不做处理
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing stops audio, and onDestroy releases the shared audio manager.
    VerifyAudioManager.get().pause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    VerifyAudioManager.get().release();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Logs a view event on every resume, not just the first.
    Analytics.get().viewActivating("验证框");
  }
}
