/*
 * Shows one centred line of text from a string resource; it keeps no state and reacts to nothing.
 */
package com.jalnoren.plugin.aboutus;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;

/**
 * Product settings tab of the parent centre (shown while the privacy settings button is enabled):
 * a plain page, as nothing in the app gives it a setting.
 */
public class SettingFragment extends BaseFragment<Object> {

    @Override
    public View onCreateView(LayoutInflater inflater) {
        TextView page = new TextView(inflater.getContext());
        page.setGravity(Gravity.CENTER);
        page.setText(R.string.pc_overseas_app_setting_rb);
        return page;
    }
}
