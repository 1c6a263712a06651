package com.jalnoren.plugin.aboutus;

import androidx.fragment.app.Fragment;

/**
 * Product settings tab of the parent centre (shown while the privacy settings button is enabled).
 */
public class SettingFragment extends Fragment {
}
