/*
 * Outcome of a server call: the decoded data, or a failure message such as NetworkImpl's
 * code_message text.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;

public interface IRequestCallback {
    void success(ResultDataBean data);

    void fail(String msg);
}
