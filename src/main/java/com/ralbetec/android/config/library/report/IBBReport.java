/*
 * Reporting entry points: a generic report bean, or a config title counted as shown or clicked.
 */
package com.ralbetec.android.config.library.report;

import com.ralbetec.android.config.library.bean.report.IReportBean;

public interface IBBReport {
    void reportSystem(IReportBean iReportBean);

    void reportSystemConfigByShow(String configTitle);

    void reportSystemConfigByClick(String configTitle);
}
