/*
 * Registers the privacy-agreement module with the app's module system. It reports its name and
 * description and serves itself as the module implementation. On application creation it
 * configures the agreement library from app and screen info, then sets whether user info may be
 * uploaded based on the stored privacy-agreement state.
 */
package com.jalnoren.plugin.agreement

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.managers.WebAgreementManager
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.AgreementManagerImpl
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * Describe：隐私协议组件
 */
class PluginAgreement(context: Context) : AppModule<Any>(context) {

    override fun desc(): String {
        return "隐私协议组件"
    }

    override fun getModuleName(): String {
        return AppModuleName.Agreement
    }

    override fun getModuleImpl(): Any {
        return this;
    }

    /**
     * application 的 onCreate 回调执行的函数
     */
    override fun onApplicationCreate() {
        super.onApplicationCreate()
        // Built from App's plugins, cert type and company sign plus screen width and height; the
        // trailing lambda passed to AgreementConfig returns true for any call.
        AgreementManagerImpl.init(
            AgreementConfig(
                AgreementConfig.AppInfo(
                    App.getAppInfo().plugins,
                    App.getAppInfo().certType,
                    App.getAppInfo().companySign
                ),
                AgreementConfig.PhoneInfo(
                    App.getPhoneConf().width,
                    App.getPhoneConf().height
                ),
            ) { true },

        )
        //是否可以上传隐私信息
        AgreementManager.get().enableUserInfo(WebAgreementManager.isAgreePrivacyAgreement())
    }
}
