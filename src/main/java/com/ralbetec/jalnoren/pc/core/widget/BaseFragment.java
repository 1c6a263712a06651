/*
 * Narrows fragment view creation to the inflater alone. The container and saved state are dropped
 * by the override, so subclasses never see them and inflate without a parent.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Page of the parent centre: builds its view from the inflater alone.
 */
public abstract class BaseFragment<P> extends Fragment {

    public abstract View onCreateView(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater);
    }
}
