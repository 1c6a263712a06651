/*
 * A Native param holds one of these in a transient field, so clones share it and serializers that
 * skip transient fields leave it out.
 */
package com.ralbetec.jalnoren.ad.core;

import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * Which native ads a place can render: by the material element types the ad has, and by a custom
 * look at its content (null = no custom rule).
 */
public interface INativeElementLimit {
    boolean isAvailable(List<Integer> elementTypes);

    Pair<Boolean, String> isAvailableCustom(AdNativeContentBean bean);
}
