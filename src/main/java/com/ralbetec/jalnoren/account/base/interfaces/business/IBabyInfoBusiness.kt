package com.ralbetec.jalnoren.account.base.interfaces.business

import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean

/*******************************************************************************
 * 描述：宝贝信息相关的业务
 */
interface IBabyInfoBusiness {

    /**
     * 同步宝贝信息
     */
    fun synBabyInfo(funSynEnd: ((isSuc: Boolean) -> Unit)? = null)

    /**
     * 更新宝贝信息
     */
    fun updateBabyInfo(
        babyInfoBean: BabyInfoBean?,
        funSuccess: (() -> Unit)? = null,
        funFail: ((String, String) -> Unit)? = null
    )

    /**
     * 鉴黄
     */
    fun checkContent(
        content: String,
        funSuccess: () -> Unit,
        funFail: (String) -> Unit
    )

    /**
     * 上传宝贝头像
     */
    fun uploadBabyAvatar(
        compressPath: String,
        funSuccess: ((fullPath: String, mediaType: Int) -> Unit)?,
        funFail: ((String) -> Unit)?
    )

    /**
     * 清空本地宝贝信息
     */
    fun cleanLocalBabyInfo()

    /**
     * 获取宝贝信息实体
     */
    fun getBabyInfo(): BabyInfoBean?

    /*******************************************************************************
     *             默认的业务内容
     */
    object DEFAULT : IBabyInfoBusiness {
        // Reports false at once, so callers waiting on sync end still finish.
        override fun synBabyInfo(funSynEnd: ((Boolean) -> Unit)?) {
            funSynEnd?.invoke(false)
        }

        override fun updateBabyInfo(
            babyInfoBean: BabyInfoBean?, funSuccess: (() -> Unit)?, funFail: ((String, String) -> Unit)?
        ) {
            // The first argument is empty because this default has no error code to pass, only the
            // message.
            funFail?.invoke("", "未实现")
        }

        override fun checkContent(content: String, funSuccess: () -> Unit, funFail: (String) -> Unit) {
            // funFail is non-null in this signature, so it is called directly with no null check.
            funFail.invoke("未实现")
        }

        override fun uploadBabyAvatar(
            compressPath: String, funSuccess: ((fullPath: String, mediaType: Int) -> Unit)?, funFail: ((String) -> Unit)?
        ) {
            funFail?.invoke("未实现")
        }

        override fun cleanLocalBabyInfo() {/* 默认是一个空实现 */
        }

        // Callers must handle null, since the default has no baby info to return.
        override fun getBabyInfo(): BabyInfoBean? {/* 默认是一个空实现 */
            return null
        }
    }

}
