/*
 * Reads, writes and checks agreement page files in app storage and assets, and fills in the app
 * and device values those pages carry. Local page text has its {$key$} tokens replaced from an
 * AgreementInfoBean, while a remote URL gets the same kind of values as query parameters. The I/O
 * methods catch their own exceptions, print them and return a fallback such as null, empty text or
 * false instead of throwing.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * 协议文件处理
 */
object AgreementFileUtils {

    /**
     * 网页文件存储目录
     */
    const val webDir = "web/"

    /**
     * asset文件前缀
     */
    const val assetUrlPrefix = "file:///android_asset/"

    /**
     * 获取文件存储目录
     */
    fun getFilesDirPath(): String {
        // Without an app context the result is an empty string; otherwise it always ends in a
        // slash, so names such as webDir can be appended directly.
        val context = BBHelper.getAppContext()
        if (context != null) {
            return "${context.filesDir.path}/"
        }
        return ""
    }

    /**
     * replace placeholder
     *
     * @param htmlContent
     * @return
     */
    fun fillPlaceholders(htmlContent: String?, infoBean: AgreementInfoBean): String {
        // Null or empty input gives "". Each replace runs over the output of the previous one, so
        // a value that itself contains a later token would also be replaced; for example {$width$}
        // becomes infoBean.width, such as "1080".
        return if (TextUtils.isEmpty(htmlContent)) {
            ""
        } else {
            htmlContent!!.replace(
                "{\$app_name\$}",
                infoBean.sdkVersion
            )
                .replace("{\$sign\$}", infoBean.channel)
                .replace("{\$app_sdk\$}", infoBean.pluginVersion)
                .replace("{\$app_plugin\$}", infoBean.pluginVersion)
                .replace("{\$permissions\$}", infoBean.permissions)
                .replace("{\$app_id\$}", infoBean.packageName)
                .replace("{\$cert_type\$}", infoBean.company)
                .replace("{\$company_sign\$}", infoBean.sign)
                .replace("{\$width\$}", infoBean.width.toString())
                .replace("{\$height\$}", infoBean.appSdk.toString())
                .replace("{\$is_modal\$}", infoBean.modal)
                .replace("{\$app_version\$}", "${BBAppHelper.getVersionCode()}")
        }
    }

    /**
     * 检查文件是否存在
     * @param path
     * @return
     */
    fun fileExists(path: String): Boolean {
        // An empty path gives false without touching the file system.
        return if (TextUtils.isEmpty(path)) false else File(path).exists()
    }

    /**
     * 写文件
     *
     * @param path
     * @param data
     */
    fun writeFile(path: String, data: ByteArray) {
        try {
            val file = File(path)
            // Parent directories are created only when the file is new; an existing file is kept
            // and then overwritten, since FileOutputStream opens without append.
            if (!file.exists()) {
                val dir = file.parentFile
                if (dir != null && !dir.exists()) dir.mkdirs()
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            fos.write(data)
            fos.close()
        } catch (e: IOException) {
            // IOExceptions are printed and not rethrown, so the caller gets no signal of failure.
            e.printStackTrace()
        }
    }

    /**
     * 读取Assets文件内容
     *
     * @param path
     * @return
     */
    fun readAssetText(path: String): String? {
        val context = BBHelper.getAppContext()
        var content: String? = null
        // Without a context or with an empty path nothing is read and the result stays null, as it
        // does after an IOException.
        if (context != null && !TextUtils.isEmpty(path)) {
            try {
                val inputStream = context.assets.open(path)
                val length = inputStream.available()
                val buffer = ByteArray(length)
                inputStream.read(buffer)
                inputStream.close()
                // Bytes are decoded with the platform default charset.
                content = String(buffer)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return content
    }

    /**
     * 判断asset文件是否存在
     *
     * @param fileName
     * @return
     */
    fun assetExists(fileName: String): Boolean {
        var exist = false
        val context = BBHelper.getAppContext()
        if (context != null) {
            val am = context.assets
            try {
                // Existence is tested by opening the asset; any exception, such as a missing file,
                // leaves the result false.
                am.open(fileName)
                exist = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return exist
    }

    /**
     * 读取文件的内容
     *
     * @param path
     * @return
     */
    fun readFile(path: String): String {
        // Stays empty when the file is missing or unreadable, so an empty result can mean either
        // an empty file or a failure.
        var htmlContent = ""
        try {
            val f = File(path)
            val inputStream = FileInputStream(f)
            val fileLength = inputStream.available()
            val buffer = ByteArray(fileLength)
            inputStream.read(buffer)
            inputStream.close()
            htmlContent = String(buffer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return htmlContent
    }

    /**
     * buildUrl
     *
     * @param
     * @param url
     * @return
     */
    fun buildUrl(url: String, infoBean: AgreementInfoBean): String {
        // An empty url is returned unchanged; otherwise query parameters are appended after a "?",
        // with isModal always 0.
        return if (TextUtils.isEmpty(url)) {
            url
        } else {
            val width: String
            val height: String
            // For orientation 2 the width parameter carries getPhoneHeight() and height carries
            // getPhoneWidth(); otherwise width carries getPhoneWidth(). For example, a 1080 by
            // 2340 phone at orientation 0 gives width=1080&height=2340.
            if (infoBean.orientation == 2) {
                width = AgreementManager2.getPhoneWidth().toString()
                height = AgreementManager2.getPhoneHeight().toString()
            } else {
                height = AgreementManager2.getPhoneWidth().toString()
                width = AgreementManager2.getPhoneHeight().toString()
            }
            url + "?appName=" + AgreementManager2.appName +
                    "&channel=" + BBAppHelper.getChannel() +
                    "&appId=" + BBHelper.getPackageName() +
                    "&company=" + AgreementManager2.getCertType() +
                    "&sign=" + AgreementManager2.getCompanySign() +
                    "&appSdk=" + AgreementManager2.getPlugins() +
                    "&appPlugin=" + AgreementManager2.getPlugins() +
                    "&permissions=" + AgreementManager2.permissionList +
                    "&width=" + height +
                    "&height=" + width +
                    "&isModal=" + 0 +
                    "&appVersion=" + BBAppHelper.getVersionCode()
        }
    }
}
