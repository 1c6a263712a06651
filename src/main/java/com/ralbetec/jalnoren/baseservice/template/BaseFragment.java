/*
 * Lets a fragment receive cutout inset updates from its hosting BaseActivity. Subclasses opt in
 * through registerOrientationEventListener. The fragment is registered while started and removed
 * when stopped.
 */
package com.ralbetec.jalnoren.baseservice.template;

import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeListener;

/**
 * 父类Fragment
 */
public class BaseFragment extends Fragment implements INotchChangeListener {

    @Override
    public void onStart() {
        // Registration happens only when the host is a BaseActivity. If insets are already known,
        // the host posts them to this fragment right away.
        if (registerOrientationEventListener() && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).addNotchUpdateListener(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Uses the same check as onStart, so registration stays balanced as long as the hook's
        // answer does not change between the two calls.
        if (registerOrientationEventListener() && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).removeNotchUpdateListener(this);
        }
        super.onStop();
    }

    protected boolean registerOrientationEventListener() {
        return false;
    }

    /**
     * 完成了状态改变后
     */
    @Override
    public void onNotchUpdate(int frame,int x,int y,int notchSize) {
    }
}
