/*
 * Turns a stream of BaseResponse<T> into two outcomes: onData for responses whose isSuccess is
 * true, and onError(ErrorEntity) for everything else. Business failures carry the server's code
 * and message. Thrown exceptions map to code "1000" for timeouts, refused connections and unknown
 * hosts, "1002" for NoDataException, and "1001" otherwise. onAfter is called from onComplete and
 * at the end of onError(Throwable).
 */
package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.exception.NoDataException;

import io.reactivex.exceptions.CompositeException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 通用处理，状态码判断，其它错误码提示等，公共方法
 * <p>
 * 封装了处理逻辑
 */
public abstract class BaseObserver<T> extends BaseSimpleObserver<BaseResponse<T>> implements IErrorHandler {

    @Override
    public void onComplete() {
        onAfter();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // 判断response响应码，并做相关相应处理
        if (response.isSuccess()) {
            // 转化具体数据
            onData(response);
        } else {
            // 错误处理
            // 服务器返回的错误码,统一处理
            onError(new ErrorEntity(response.getCode(), response.getMsg(), "业务错误"));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Computed from the throwable as received, before any CompositeException is unwrapped.
        String exceptionMessage = getExceptionMessage(throwable);

        ErrorEntity entity;

        // 错误处理
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException
                || throwable instanceof UnknownHostException) {
            entity = new ErrorEntity("1000", "网络未连接，请检查网络设置", exceptionMessage);
        } else if (throwable instanceof CompositeException) {
            CompositeException e = (CompositeException) throwable;
            // Only the first inner exception is handled. The recursive call already runs onAfter,
            // so the return keeps it from running twice.
            if (e.getExceptions().size() > 0) {
                onError((Throwable) e.getExceptions().get(0));
                return;
            }
            // An empty CompositeException falls back to the generic "1001" entity.
            entity = new ErrorEntity("1001", getErrorMsg(throwable), exceptionMessage);
        } else if (throwable instanceof NoDataException) {
            entity = new ErrorEntity("1002", "data is null", exceptionMessage);
        } else {
            // 未知错误
            entity = new ErrorEntity("1001", getErrorMsg(throwable), exceptionMessage);
        }

        onError(entity);
        onAfter();
    }

    private String getErrorMsg(Throwable throwable) {
        String msg = null;
        try {
            if (throwable instanceof HttpException) {
                // For an HTTP failure the raw error body text becomes the message. The body is
                // read once, and if reading throws IOException, msg stays null.
                ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                if (errorBody != null) {
                    //异常的响应原始体
                    String errorMsg = errorBody.string();
                    msg = errorMsg;
                }
            } else {
                msg = handleErrorMsg(throwable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Hook for subclasses to supply the display message for failures other than HttpException; the
     * default may return null.
     */
    protected String handleErrorMsg(Throwable throwable) {
        return throwable.getMessage();
    }

    private String getExceptionMessage(Throwable throwable) {
        // The first matching branch wins, so order matters. ConnectException is a SocketException,
        // yet it maps to "连接失败" because it is tested first, and SocketTimeoutException is not a
        // SocketException, so it reaches its own branch.
        String errorMsg = !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "未知错误";
        if (throwable instanceof UnknownHostException) {
            errorMsg = "网络错误（包括无网络）";
        } else if (throwable instanceof HttpException) {
            errorMsg = "请求失败（包括链接不存在）";
        } else if (throwable instanceof MalformedJsonException || throwable instanceof JsonParseException || throwable instanceof JSONException) {
            errorMsg = "解析错误";
        } else if (throwable instanceof ConnectException) {
            errorMsg = "连接失败";
        } else if (throwable instanceof TimeoutException) {
            errorMsg = "请求超时";
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = "连接超时";
        } else if (throwable instanceof SocketException) {
            errorMsg = "连接断开";
        } else if (throwable instanceof EOFException) {
            errorMsg = "解析异常";
        } else if (throwable instanceof SSLException) {
            errorMsg = "证书错误";
        }
        // RxJava uses this text when a map function returns null; it is shown as "无数据" instead.
        if ("The mapper function returned a null value.".equals(errorMsg)) errorMsg = "无数据";
        return errorMsg;
    }

    public abstract void onAfter();

    /**
     * Called only for responses whose isSuccess returned true.
     */
    public abstract void onData(BaseResponse<T> response);
}
