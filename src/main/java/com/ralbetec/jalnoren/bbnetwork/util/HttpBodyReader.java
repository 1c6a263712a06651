/*
 * Turns OkHttp request and response bodies into strings for logging and caching. Request bodies
 * are read whole and are gunzipped unless they are multipart or their first characters look like
 * text. Response bodies are read from a clone of the source buffer, so the caller can still
 * consume them.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public class HttpBodyReader {

    /**
     * 读取 RequestBody 内容。
     * 非 Multipart 且不像文本的内容按 gzip 解压后读取。
     */
    public static String readRequestBody(RequestBody body) {
        if (body == null) {
            return null;
        }

        try {
            // A length of -1 (unknown) is not zero, so such bodies are still read.
            if (body.contentLength() == 0) {
                return null;
            }

            okio.Buffer buffer = new okio.Buffer();
            body.writeTo(buffer);

            byte[] bytes;
            if (body instanceof MultipartBody) {
                bytes = buffer.readByteArray();
            } else if (looksLikeText(buffer)) {
                bytes = buffer.readByteArray();
            } else {
                // Non-multipart content that fails the text check is assumed to be gzip; if it is
                // not, the exception leads to returning null.
                BufferedSource source = Okio.buffer(new GzipSource(buffer));
                bytes = source.readByteArray();
                source.close();
            }
            // The bytes are decoded with the platform default charset, unlike responses.
            return new String(bytes);
        } catch (Throwable e) {
            NetLog.logDebugException(e);
        }
        return null;
    }

    /**
     * 读取 ResponseBody 内容（读取缓冲区副本，不消费原始数据），
     * 按 ContentType 的字符集解码，默认 UTF-8。
     */
    public static String readResponseBody(ResponseBody body) {
        if (body == null) {
            return null;
        }
        if(body.contentLength() == 0){
            return null;
        }

        BufferedSource source = body.source();
        try {
            // This buffers the whole body; if it fails, whatever is already buffered is still
            // returned.
            source.request(Long.MAX_VALUE);
        } catch (Throwable e) {
            NetLog.logDebugException(e);
        }
        okio.Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            Charset requestCharset = contentType.charset();
            if (requestCharset != null) {
                charset = requestCharset;
            }
        }
        // Reading the clone leaves the source buffer, and so the body, unread.
        return buffer.clone().readString(charset);
    }

    /**
     * 检查数据是否像是文本（前16个字符中没有非空白的控制字符）
     */
    private static boolean looksLikeText(okio.Buffer buffer) {
        try {
            // 创建一个临时副本来检查内容
            okio.Buffer tempBuffer = new okio.Buffer();
            // At most 64 bytes are copied, so the original buffer is not consumed.
            buffer.copyTo(tempBuffer, 0, buffer.size() < 64 ? buffer.size() : 64);

            // 检查前16个字符
            int checkCount = 16;
            for (int i = 0; i < checkCount && !tempBuffer.exhausted(); i++) {
                int codePoint = tempBuffer.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    // 出现非空白的控制字符，可能是二进制数据
                    return false;
                }
            }
            // An empty body passes as text because the loop never runs.
            return true;
        } catch (Throwable e) {
            // 检查过程中出错，认为是二进制数据
            return false;
        }
    }
}
