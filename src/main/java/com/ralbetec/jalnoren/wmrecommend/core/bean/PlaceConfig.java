package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IPlaceUiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * A recommend place as the host asks for it: id, how many items, image types, UTM data, page code
 * and the assets folder of its default data.
 */
@Getter
@Setter
public class PlaceConfig {
    public int placeId;
    private int processNumber;
    private List<Integer> imageTypeList;
    private Map<String, String> utmData;
    private String pageCodeStr;
    private int audioMode;
    private boolean single;
    private boolean advancePlace;
    private String defaultDataPath;
    private transient IPlaceUiCallback iPlaceUiCallback;

    public void setImageType(int imageType) {
        imageTypeList = new ArrayList<>();
        imageTypeList.add(imageType);
    }

    public IPlaceUiCallback getIPlaceUiCallback() {
        return iPlaceUiCallback;
    }

    public void setIPlaceUiCallback(IPlaceUiCallback callback) {
        this.iPlaceUiCallback = callback;
    }
}
