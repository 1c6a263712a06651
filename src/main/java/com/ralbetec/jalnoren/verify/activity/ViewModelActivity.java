/*
 * Base activity that builds a ViewModel for its subclass and runs a fixed setup order. onCreate
 * either returns success at once, when VerifyConfig allows skipping verification and the intent
 * lacks FORCE_SHOW, or runs initParams, initViewModel, setContentView, initViews and
 * observeViewModel in that order. initData runs only on the first onResume, guarded by
 * initialized. Exceptions during setup are printed and swallowed, so a subclass failure leaves a
 * partly built screen rather than a crash.
 */
package com.ralbetec.jalnoren.verify.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 封装带视图模型的专门的Activity
 */
public abstract class ViewModelActivity<VM extends ViewModel> extends BaseActivity {

  public static final String TAG = "ViewModelActivity";
  public boolean initialized;
  public VM viewModel;
  public ViewModelProvider viewModelProvider;

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.verify_out, R.anim.verify_out);
  }

  @Override
  public boolean registerOrientationEventListener() {
    return true;
  }

  /**
   * An override of provideViewModel wins. Otherwise the class comes from the first type argument
   * of the direct superclass: ImageVerifyActivity extends ViewModelActivity<ImageVerifyViewModel>
   * gives ImageVerifyViewModel. A subclass whose direct superclass is not parameterized falls back
   * to plain ViewModel.
   */
  private void initViewModel() {
    viewModel = provideViewModel();
    if (viewModel != null) {
      return;
    }
    Type superClass = getClass().getGenericSuperclass();
    Class<VM> vmClass = null;
    //获取VM 类
    if (superClass instanceof ParameterizedType) {
      vmClass = (Class<VM>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
    } else {
      vmClass = (Class<VM>) ViewModel.class;
    }
    viewModel = createViewModel(vmClass);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The skip path reports result code 1 through ResultManager, using request code 0x112 (274)
    // when the intent has none, and finishes before any layout is set.
    if (!getIntent().getBooleanExtra("FORCE_SHOW", false) && VerifyConfig.get().avoidVerify()) {
      Log.e(TAG, "initData: 设置了免验时间，直接返回成功");
      ResultManager.get().onResult(getIntent().getIntExtra("REQUEST_CODE", 0x112),
            1, null);
      setResult(1);
      finish();
      return;
    }
    try {
      enableDefaultPendingTransition(false);
      //持续保持屏幕唤醒状态
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      // initParams runs before initViewModel and initViews before observeViewModel, because
      // observers write to views that initViews looks up.
      initParams();
      initViewModel();
      setContentView(getLayoutId());
      //适配不在一个视图大小的问题
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      initViews();
      observeViewModel();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    viewModel = null;
    viewModelProvider = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    hideNavigation();
    try {
      // Deferring initData to the first onResume means views and observers already exist when the
      // ViewModel starts posting values.
      if (!initialized) {
        initialized = true;
        initData();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * The provider is created once and scoped to this activity, so later calls with the same class
   * return the same instance; the Android factory is needed for AndroidViewModel subclasses that
   * take an Application.
   */
  public <T extends ViewModel> T createViewModel(Class<T> vm) {
    if (viewModelProvider == null) {
      ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
      viewModelProvider = new ViewModelProvider(this, factory);
    }
    return viewModelProvider.get(vm);
  }


  //获取全局布局
  public abstract int getLayoutId();

  //可选提供ViewModel实例，返回null时按泛型类型创建
  public VM provideViewModel() {
    return null;
  }

  //初始化参数可选实现
  public void initParams() {

  }

  //初始化数据必要实现
  public abstract void initData();

  public void observeViewModel() {
  }

  //初始化视图可选实现
  public void initViews() {

  }


}
