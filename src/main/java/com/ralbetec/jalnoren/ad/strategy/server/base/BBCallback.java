/*
 * Retrofit callback base that reduces every outcome to onSuccess or onFail(code, message).
 * Transport failures become code 3000 with a message chosen by exception type. Non-2xx responses
 * become code 3000 with the HTTP status in the message. An exception thrown while handling a
 * response becomes 9999. Exceptions thrown by the subclass handlers are caught and logged or
 * printed, so they do not propagate back to Retrofit.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/*
 * <Retrofit-回调>
 */
public abstract class BBCallback<T> implements Callback<T> {

    /**
     * A null throwable yields the default unknown-error text, and unmatched types keep the full
     * stack trace string. ConnectException is a subclass of SocketException, so it is tested first
     * to get its own message. UnknownHostException is split on whether the network is currently
     * active.
     */
    public static String getExceptionMessage(Throwable e) {
        String msg = e != null ? StackTraceUtil.ex2String(e) : "未知错误";
        if (e instanceof UnknownHostException) {
            if (!NetworkUtils.isNetActive()) {
                msg = "当前无网络，请检查网络设置";
            }else{
                msg = "网络错误";
            }
        } else if (e instanceof HttpException) {
            msg = "请求失败";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof MalformedJsonException) {
            msg = "解析错误:" + StackTraceUtil.ex2String(e);
        } else if (e instanceof ConnectException) {
            msg = "连接失败";
        } else if (e instanceof TimeoutException ) {
            msg = "请求超时";
        } else if (e instanceof SocketTimeoutException) {
            msg = "连接超时";
        } else if (e instanceof SocketException) {
            msg = "连接断开";
        } else if (e instanceof EOFException) {
            msg = "解析异常";
        } else if (e instanceof SSLException) {
            msg = "证书错误";
        }
        return msg;
    }

    /**
     * 返回请求失败
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    protected abstract void onFail(int errorCode, String msg);

    /**
     * 返回请求成功
     */
    protected abstract void onSuccess(Call<T> call, Response<T> response);

	@Override
	public void onFailure(Call call, Throwable t) {
		try {
			// 3000 is shared with non-2xx responses in onResponse, so subclasses cannot tell the
			// two apart by code alone.
			int errorCode = 3000;
			String msg = getExceptionMessage(t);
			onFail(errorCode, msg);
		} catch (Exception e) {
			LogUtil.e(() -> "Http", e);
		}
	}

	@Override
	public void onResponse(Call call, Response response) {
		try {
			if (response.isSuccessful()) {
				onSuccess(call, response);
			} else {
				try {
					// The message is the status code plus a fixed suffix, e.g. a 404 gives
					// "404_resopnse error".
					onFail(3000, response.code() + "_resopnse error");
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Reached when onSuccess or the response access throws; getMessage may be null
				// here.
				onFail(9999, e.getMessage());
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
	}
}
