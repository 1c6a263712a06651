/*
 * Receives key-value data used to update the UI.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

public interface IPlaceUiCallback {
    void updateUiData(Map<String, String> map);
}
