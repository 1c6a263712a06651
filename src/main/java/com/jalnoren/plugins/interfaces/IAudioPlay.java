/*
 * Declares how to open the audio playback page at a given position.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Description : 音频播放接口
 */
public interface IAudioPlay {
    void openAudioPlayPage(int currentPosition);
}
