package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;

/** UI data of a place: one item only, and the image of its download button. */
@Getter
public class RecommendsUIData {
    private boolean isSingle;
    private String downloadButton;

    public boolean getIsSingle() {
        return isSingle;
    }
}
