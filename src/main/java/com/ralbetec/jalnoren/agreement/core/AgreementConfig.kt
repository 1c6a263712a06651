/*
 * Holds three nullable, read-only parts. As a fun interface, AgreementInfoListener can be given as
 * a lambda that answers, per permission string, whether asking is allowed.
 */
package com.ralbetec.jalnoren.agreement.core

/**
 * What the agreement pages need from the app: its plugins and signature, the screen size, and
 * which permissions it may ask for.
 */
class AgreementConfig(
    val appInfo: AppInfo?,
    val phoneInfo: PhoneInfo?,
    val agreementInfoListener: AgreementInfoListener?,
) {
    class AppInfo(val plugins: String, val certType: String, val companySign: String)

    class PhoneInfo(val width: Int, val height: Int)

    fun interface AgreementInfoListener {
        fun canRequestPermission(permission: String): Boolean
    }
}
