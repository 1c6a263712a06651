package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The recommend server's answer to a request. */
public class RequestDataResultBean extends ReportDataResultBean {
}
