/*
 * Gathers every setting an agreement page needs into one object built from an
 * AgreementManager.Builder. Display options are copied from the builder, while app and device
 * values are read from AgreementManager2, BBAppHelper and BBHelper. All values are read once in
 * init, so later changes to the builder are not seen here.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.ralbetec.jalnoren.agreement.core.common.AgreementManager2
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

class AgreementInfoBean(builder: AgreementManager.Builder){

    var agreementType = 1//协议类型
    var useWideViewPort = true//是否撑到全屏
    var staticText: String? =  null
    var url: String?  = null //协议网址
    var path: String? = null //协议本地文件
    var title: String? = null //协议标题
    var confirmStr: String? = null //确认按钮文字
    var cancelStr: String? = null //取消按钮文字
    var jumpLinkBySystemBrowser = false //是否使用系统浏览器打开超链接
    var viewType = 0 //标题模式,普通/VIP
    var orientation = 0
    var permissionList: Array<String?>? = null
    var titleColor = 0
    var titleBarColor: Int = 0
    var requestCode = 0 //请求码

    //参数
    var sdkVersion = ""
    var channel = "" //应用渠道
    var packageName = "" //当前应用包名
    var company = "" //公司
    var sign = "" // 签名
    var appSdk = 0
    var width = 0 //宽
    var pluginVersion = "" //插件版本
    /**
     * Has no initializer, so the init block must assign it before construction ends.
     */
    var permissions: String //请求权限列表
    var modal = "" //是否弹窗
    var cache = false

    init {
        agreementType = builder.getAgreementType()
        viewType = builder.getViewType()
        title = builder.getTitle()
        orientation = builder.getOrientation()
        requestCode = builder.getRequestCode()
        url = builder.getUrl()
        path = builder.getPath()
        useWideViewPort = builder.getUseWideViewPort()
        jumpLinkBySystemBrowser = builder.isJumpLinkBySystemBrowser()
        confirmStr = builder.getConfirmStr()
        cancelStr = builder.getCancelStr()
        // Any Throwable from either color getter is caught and printed; a color not yet assigned
        // then stays 0.
        try {
            titleColor = builder.getTitleColor()
            titleBarColor = builder.getTitleBarColor()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        //设置参数
        sdkVersion = AgreementManager2.appName
        channel = BBAppHelper.getChannel()
        packageName =  BBHelper.getPackageName()
        company = AgreementManager2.getCertType()
        sign =  AgreementManager2.getCompanySign()
        // With orientation 2, appSdk gets the phone width and width gets the phone height; with
        // any other value the two are swapped. This matches the width and height that
        // AgreementFileUtils.buildUrl sends for the same orientation.
        if (orientation == 2) {
            appSdk = AgreementManager2.getPhoneWidth()
            width = AgreementManager2.getPhoneHeight()
        } else {
            appSdk = AgreementManager2.getPhoneHeight()
            width = AgreementManager2.getPhoneWidth()
        }
        pluginVersion = AgreementManager2.getPlugins()
        permissions = AgreementManager2.permissionList
        // Always "0"; fillPlaceholders writes it into the {$is_modal$} token.
        modal = "0"
        cache = builder.getIsCache()
    }
}
