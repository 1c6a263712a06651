/*
 * Both calls go from the SDK to the host. The age value is returned as a string.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/**
 * The host's hooks: UI data pushed by the SDK (ad tag text...) and the child age sent with requests.
 */
public interface IWMRCallback {
    void updateUiData(Map<String, String> map);

    String getAdAge();
}
