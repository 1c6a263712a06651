package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;

/** An answer of the recommend or stats server: result code "0" is success. */
@Getter
public class ReportDataResultBean {
    private String resultCode;
    private String resultMessage;
    private ResultDataBean data;

    public boolean isSuccess() {
        return "0".equals(resultCode);
    }
}
