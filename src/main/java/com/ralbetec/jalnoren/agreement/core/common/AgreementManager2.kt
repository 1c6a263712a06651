/*
 * Keeps the process-wide agreement settings in one object: init stores the AgreementConfig and
 * computes appName and permissionList once from the app context. Getters read phone size, company
 * signature, cert type, plugins and the permission listener from that config. When init has not
 * run or a part is missing, they fall back to fixed defaults: 1080, 1920, empty strings,
 * permission allowed. The five agreement URL getters build their BBDomain on first call and keep
 * it in a public field, so a domain a caller assigned earlier is used instead. The user-info
 * switch lives in AgreementPreferences rather than in a field.
 */
package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.net.BBDomain

/**
 * 隐私协议配置管理器
 * 统一管理隐私相关配置，包括权限、域名、配置信息等
 */
object AgreementManager2 {

    // ==================== 核心配置 ====================
    
    var channelName: String? = null
    
    /**
     * Null until init runs; every getter that reads it returns its default in that case.
     */
    private var agreementConfig: AgreementConfig? = null

    // ==================== 域名配置 ====================
    
    /**隐私政策域名*/
    var privacyPolicyDomain: BBDomain? = null

    /**用户服务域名*/
    var userServiceDomain: BBDomain? = null

    /**儿童隐私保护指引域名*/
    var childPrivacyDomain: BBDomain? = null

    /**个人信息收集清单*/
    var personalInfoDomain: BBDomain? = null

    /**第三方信息收集清单*/
    var thirdPartyDomain: BBDomain? = null

    // ==================== 应用信息 ====================
    
    /**
     * 应用名称
     */
    var appName: String = ""
    
    /**
     * 权限列表（拼接字符串）
     */
    var permissionList: String = ""

    // ==================== 公共方法 ====================

    /**
     * 初始化隐私配置
     * @param config 协议配置对象
     */
    fun init(config: AgreementConfig) {
        // Calling init again replaces the config and recomputes both strings.
        agreementConfig = config
        appName = loadAppName()
        permissionList = loadPermissionList()
    }

    /**
     * 是否支持收集用户信息（公开API）
     * @return true: 支持收集用户信息; false: 不支持
     */
    fun isUserInfoEnabled(): Boolean {
        // Reads false until setIsUserInfoEnabled has stored a value under ENABLE_USER_INFO.
        return AgreementPreferences.getBoolean("ENABLE_USER_INFO", false)
    }
    
    /**
     * 设置收集用户信息开关
     * @param enabled 是否启用收集用户信息
     */
    fun setIsUserInfoEnabled(enabled: Boolean) {
        AgreementPreferences.putBoolean("ENABLE_USER_INFO", enabled)
    }
    
    /**
     * 检查是否允许申请该权限
     * @param permission 权限名称
     * @return 是否允许申请该权限，未配置监听时默认允许
     */
    fun isPermissionAllowed(permission: String): Boolean {
        // True when init has not run or no agreementInfoListener is set; otherwise the listener
        // decides for each permission name.
        return agreementConfig?.agreementInfoListener?.canRequestPermission(permission) ?: true
    }

    /**
     * 获取隐私政策 URL
     * @return 隐私政策 URL
     */
    fun getPrivacyPolicyUrl(): String? {
        // Built only while the field is null, so a domain a caller set before the first call wins.
        // Which of the debug or release addresses url gives is up to BBDomain.
        if (privacyPolicyDomain == null) {
            privacyPolicyDomain = BBDomain.Builder()
                .setTitle("隐私政策")
                .setDebugDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202111220010.html")
                .setReleaseDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202111220009.html")
                .build()
        }
        return privacyPolicyDomain?.url
    }

    /**
     * 获取用户服务协议 URL
     * @return 用户服务协议 URL
     */
    fun getUserServiceUrl(): String? {
        // Same lazy build as getPrivacyPolicyUrl, for the user service agreement.
        if (userServiceDomain == null) {
            userServiceDomain = BBDomain.Builder()
                .setTitle("用户服务协议")
                .setDebugDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202111230017.html")
                .setReleaseDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202111230007.html")
                .build()
        }
        return userServiceDomain?.url
    }
    
    /**
     * 获取儿童隐私保护指引 URL
     * @return 儿童隐私保护指引 URL
     */
    fun getChildPrivacyUrl(): String? {
        // Same lazy build, for the children's privacy guide.
        if (childPrivacyDomain == null) {
            childPrivacyDomain = BBDomain.Builder()
                .setTitle("儿童隐私保护指引")
                .setDebugDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202208010001.html")
                .setReleaseDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202208010002.html")
                .build()
        }
        return childPrivacyDomain?.url
    }
    
    /**
     * 获取个人信息收集清单 URL
     * @return 个人信息收集清单 URL
     */
    fun getPersonalInfoUrl(): String? {
        // Same lazy build, for the personal information collection list.
        if (personalInfoDomain == null) {
            personalInfoDomain = BBDomain.Builder()
                .setTitle("个人信息收集清单")
                .setDebugDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202203020001.html")
                .setReleaseDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202203020004.html")
                .build()
        }
        return personalInfoDomain?.url
    }
    
    /**
     * 获取第三方信息收集清单 URL
     * @return 第三方信息收集清单 URL
     */
    fun getThirdPartyUrl(): String? {
        // Same lazy build, for the third-party information list.
        if (thirdPartyDomain == null) {
            thirdPartyDomain = BBDomain.Builder()
                .setTitle("第三方信息收集清单")
                .setDebugDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202203020002.html")
                .setReleaseDomain("https://agreement.docs.example/OssFileCache/resources/agreement_template/PA202203020005.html")
                .build()
        }
        return thirdPartyDomain?.url
    }
    
    /**
     * 获取手机高度
     */
    fun getPhoneHeight(): Int {
        // Falls back to 1080 when init has not run or phoneInfo is missing.
        return agreementConfig?.phoneInfo?.height ?: 1080
    }
    
    /**
     * 获取手机宽度
     */
    fun getPhoneWidth(): Int {
        // Falls back to 1920 in the same cases.
        return agreementConfig?.phoneInfo?.width ?: 1920
    }
    
    /**
     * 获取公司签名
     */
    fun getCompanySign(): String {
        // This and the next two getters return an empty string, never null, when config or appInfo
        // is missing.
        return agreementConfig?.appInfo?.companySign ?: ""
    }
    
    /**
     * 获取证书类型
     */
    fun getCertType(): String {
        return agreementConfig?.appInfo?.certType ?: ""
    }
    
    /**
     * 获取插件信息
     */
    fun getPlugins(): String {
        return agreementConfig?.appInfo?.plugins ?: ""
    }

    /**
     * 加载应用名称
     * @return 应用名称
     */
    private fun loadAppName(): String {
        // Without an app context the name is empty.
        val context = BBHelper.getAppContext()
        if (context != null) {
            // The string is looked up by the resource name app_name in the running package, so
            // whichever app_name that package defines is used.
            return context.getString(
                context.resources.getIdentifier(
                    "app_name",
                    "string",
                    context.packageName
                )
            )
        }
        return ""
    }

    /**
     * 加载权限列表
     * @return 权限列表字符串（使用 | 分隔）
     */
    private fun loadPermissionList(): String {
        val context = BBHelper.getAppContext()
        // Gives the manifest permissions in declared order. A failed lookup gives null, which is
        // handled the same as an empty list.
        var permissions = PermissionHelper.getInstalledPermissions(context)
        if (permissions == null || permissions.isEmpty()) {
            return ""
        }
        // The first permission starts the string and each later one is put in front, so the order
        // is reversed. For example, [A, B, C] gives A, then B|A, then C|B|A. removeAt only changes
        // the fresh list returned by getInstalledPermissions.
        var permissionList = permissions.removeAt(0)
        for (permission in permissions) {
            permissionList = "$permission|$permissionList"
        }
        return permissionList
    }
}
