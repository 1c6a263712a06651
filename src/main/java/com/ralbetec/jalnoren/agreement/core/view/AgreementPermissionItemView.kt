/*
 * A row view that puts the permission item layout inside itself and, when given an Android
 * permission name, fills its icon, title and description with fixed content for that permission.
 * Every constructor inflates the same layout, so setPermission can find the child views by id
 * whichever constructor was used. A permission string that matches no branch leaves the row
 * exactly as it was.
 */
package com.ralbetec.jalnoren.agreement.core.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.R

class AgreementPermissionItemView : RelativeLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    /**
     * Passes 0 as the default style attribute, so no theme style attribute is applied for XML
     * inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout()
    }

    /**
     * Passing this as the root attaches the inflated views as children of this view;
     * setPermission's findViewById calls depend on this having run.
     */
    private fun inflateLayout() {
        inflate(context, R.layout.agreement_permission_item, this)
    }

    /**
     * The child views are looked up again on every call instead of being cached.
     */
    fun setPermission(permission: String) {
        val iconView = findViewById<ImageView>(R.id.iv_icon)
        val titleView = findViewById<TextView>(R.id.tv_title)
        val desView = findViewById<TextView>(R.id.tv_des)
        // These vals have no initial value, so every matching branch below must assign all three
        // before they are used.
        val iconRes: Int
        val titleText: String
        val desText: String
        when (permission) {
            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                iconRes = R.mipmap.agreement_permission_icon_local
                titleText = "位置权限"
                desText = "用于进行个性化推荐、促销活动服务。"
            }
            Manifest.permission.RECORD_AUDIO -> {
                iconRes = R.mipmap.agreement_permission_icon_audio
                titleText = "麦克风权限"
                desText = "如您使用互动对话功能，我们会请求您的麦克风权限。"
            }
            // Read and write storage give the same icon and text, so rows for both would look the
            // same.
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                iconRes = R.mipmap.agreement_permission_icon_sd
                titleText = "储存权限"
                desText = "用于储存您在产品使用过程中产生的数据。"
            }
            Manifest.permission.READ_PHONE_STATE -> {
                iconRes = R.mipmap.agreement_permission_icon_phone
                titleText = "电话权限"
                desText = "用于确认您的身份，以方便我们为您提供一致的服务。"
            }
            Manifest.permission.CAMERA -> {
                iconRes = R.mipmap.agreement_permission_icon_camera
                titleText = "相机权限"
                desText = "用于产品使用过程中的拍照互动环节。"
            }
            "com.android.permission.GET_INSTALLED_APPS" -> {
                iconRes = R.mipmap.agreement_permission_icon_installed_list
                titleText = "获取已安装应用列表"
                desText = "用于跳转至其他应用，以及打开第三方支付和分享。"
            }
            else -> return
        }
        // Only reached for a matched permission; the else branch returns first, so unknown input
        // never changes the views.
        iconView.setImageResource(iconRes)
        titleView.text = titleText
        desView.text = desText
    }
}
