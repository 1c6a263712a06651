/*
 * Logs whether an asynchronous delete of stored report rows succeeded or failed; the deleted row
 * count is not used.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDeleteDbCallback;

public class DeleteLogCallback implements IDeleteDbCallback {
    public DeleteLogCallback(ReportManager reportManager) {}

    @Override
    public void onAsyncOperateFailed() {
        WMRLog.i("WMR_数据上报", "删除数据失败");
    }

    @Override
    public void onDeleteComplete(long rows) {
        WMRLog.i("WMR_数据上报", "删除数据成功");
    }
}
