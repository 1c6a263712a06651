package com.jalnoren.plugin.aboutus;

import androidx.fragment.app.Fragment;

/**
 * Account tab of the parent centre (shown when the subscribe plugin is present).
 */
public class AccountFragment extends Fragment {
}
