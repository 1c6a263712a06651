/*
 * Holds a lazily created, process-wide helper that forwards verification settings to the shared
 * VerifyConfig and keeps no settings of its own. Every getter and setter reads or writes
 * VerifyConfig.get() directly, so changes are seen by the verification screens that read that
 * config. init registers the VerifyFormManager module under a fixed key and then installs a
 * default config callback.
 */
package com.ralbetec.jalnoren.verify;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.verify.base.callback.DefaultConfigCallback;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.core.VerifyFormManager;

public class VerifyFormHelper {

    public static volatile VerifyFormHelper instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock makes sure only one instance is created.
     */
    public static VerifyFormHelper get() {
        if (instance == null) {
            synchronized (VerifyFormHelper.class) {
                if (instance == null) {
                    instance = new VerifyFormHelper();
                }
            }
        }
        return instance;
    }

    /**
     * If addModule throws, the default callback is never installed, because both calls share one
     * try block and the exception is only printed.
     */
    public void init() {
        try {
            BBModuleManager.addModule("SDK_VerifyFormManager", VerifyFormManager.get());
            setConfigCallback(new DefaultConfigCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否禁用验证框
     *
     * @return true表示禁用验证框，false表示不禁用
     */
    public boolean isLocked() {
        return VerifyConfig.get().isLock();
    }

    /**
     * 设置禁用验证框的时长
     */
    public void setLockTime(long lockTime) {
        VerifyConfig.get().setLockMaxTime(lockTime);
    }

    /**
     * 设置配置回调
     */
    public void setConfigCallback(VerifyConfigCallback callback) {
        VerifyConfig.get().setCallback(callback);
    }

    /**
     * 设置最大错误次数
     */
    public void setMaxErrorTime(int maxErrorTime) {
        VerifyConfig.get().setMaxErrorTime(maxErrorTime);
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        VerifyConfig.get().setTitle(title);
    }

    /**
     * 是否是谷歌服务
     */
    public boolean isGoogle() {
        return VerifyConfig.get().isGoogle();
    }

    /**
     * 设置是否谷歌服务
     */
    public void setGoogle(boolean google) {
        VerifyConfig.get().setGoogle(google);
    }

    /**
     * 设置避免验证
     */
    public void setAvoidVerify(boolean avoidVerify) {
        VerifyConfig.get().setAvoidVerify(avoidVerify);
    }

    /**
     * 设置避免验证时间
     */
    public void setAvoidVerifyTime(long avoidVerifyTime) {
        VerifyConfig.get().setAvoidVerifyTime(avoidVerifyTime);
    }

    /**
     * 外部应用自定义的指定的验证音频id
     */
    public void setImageVoiceId(int voiceId) {
        VerifyConfig.get().setImageVoiceId(voiceId);
    }
}
