/*
 * Carries an audio url, its duration and a local path; isErrorData counts the entry as wrong only
 * when the url is null or empty.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

/** Audio of a place or an app. */
@Getter
@Setter
public class RecommendsExtendedData {
    private String audioUrl;
    private int audioDuration;
    private String localAudioPath;

    public boolean isErrorData() {
        return TextUtils.isEmpty(audioUrl);
    }
}
