package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;

import lombok.Getter;
import lombok.Setter;

/**
 * A recommendation handed to the host: the bean and what it does on click, show and close.
 */
@Getter
@Setter
public class RecommendsData {
    private RecommendsBean recommendsBean;
    private IRecommendsAppCallback iRecommendsAppCallback;

    public IRecommendsAppCallback getIRecommendsAppCallback() {
        return iRecommendsAppCallback;
    }

    public void setIRecommendsAppCallback(IRecommendsAppCallback callback) {
        this.iRecommendsAppCallback = callback;
    }
}
