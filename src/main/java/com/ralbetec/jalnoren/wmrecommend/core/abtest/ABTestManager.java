/*
 * Process-wide singleton with public, mutable lists. enabledPlaces starts empty, so isEnabled is
 * false for every place until ids are added.
 */
package com.ralbetec.jalnoren.wmrecommend.core.abtest;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A/B test of a place: with it on, items already shown (curShowList) are left out instead of
 * using the blacklist. No place has it on unless the host turns it on.
 */
public class ABTestManager {
    private static final ABTestManager INSTANCE = new ABTestManager();
    public final List<Integer> enabledPlaces = new ArrayList<>();
    public List<RecommendsBean> curShowList = new ArrayList<>();

    public static ABTestManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(int placeId) {
        // The int is boxed, so the list matches on Integer equality.
        return enabledPlaces.contains(placeId);
    }
}
