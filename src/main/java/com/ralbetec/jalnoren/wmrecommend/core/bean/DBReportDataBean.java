package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;
import lombok.Setter;

/** A row of report_data: a report's identifier and its JSON. */
@Getter
@Setter
public class DBReportDataBean {
    private String identifier;
    private String data;
}
