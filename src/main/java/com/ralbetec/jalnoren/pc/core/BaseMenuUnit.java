/*
 * Describes one parent-centre menu for ParentCenterActivity. getMenuID is the key the activity
 * matches entry requests against, and icon and title fill its button. The tab list decides what
 * appears when the menu is chosen, and the first entry opens at once. The hooks onClick,
 * onMainCreate and onMainResume do nothing unless overridden; the activity calls them directly or
 * through ParentCenterMgr.
 */
package com.ralbetec.jalnoren.pc.core;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of the parent centre: its title, icon and the tabs (fragments) it shows.
 */
public abstract class BaseMenuUnit {

    private final String name;
    private final List<TabFragmentInfo<?>> tabInfos = new ArrayList<>();

    public BaseMenuUnit(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addTabInfo(TabFragmentInfo<?> tabInfo) {
        tabInfos.add(tabInfo);
    }

    /**
     * Returns the live list, not a copy, so tabs added later appear the next time the menu is
     * selected.
     */
    public List<TabFragmentInfo<?>> getTabInfos() {
        return tabInfos;
    }

    public abstract int getMenuID();

    public abstract int getIconResID();

    public abstract int getTitleResID();

    public void onClick(Activity activity) {
    }

    public boolean isEnable() {
        return true;
    }

    public void onMainCreate(Context context) {
    }

    public void onMainResume(Context context) {
    }

    /**
     * tag is the key setRedPointVisibility matches, and fragmentClass is what the fragment manager
     * instantiates when the tab is shown.
     */
    public static class TabFragmentInfo<T extends Fragment> {
        public final int id;
        public final String tag;
        public final Class<T> fragmentClass;

        public TabFragmentInfo(int id, String tag, Class<T> fragmentClass) {
            this.id = id;
            this.tag = tag;
            this.fragmentClass = fragmentClass;
        }
    }
}
