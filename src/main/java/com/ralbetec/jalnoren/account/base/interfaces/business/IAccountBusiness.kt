package com.ralbetec.jalnoren.account.base.interfaces.business

/*******************************************************************************
 * 描述：账号主要的业务
 */
interface IAccountBusiness {

    /**
     * 初始化账号基本的信息
     */
    fun initAccountData()

    /**
     * 清空用户信息
     */
    fun clearUserData(funSuccess: (() -> Unit)? = null, funFail: ((String) -> Unit)? = null)

    /**
     * 同步用户信息
     */
    fun synAccountData(funSuccess: (() -> Unit)? = null, funFail: (() -> Unit)? = null)

    /**
     * 提交用户信息
     */
    fun submitAccountData(funSuccess: (() -> Unit)? = null, funFail: (() -> Unit)? = null)


    /*******************************************************************************
     *             默认的业务内容
     */
    object DEFAULT : IAccountBusiness {
        override fun initAccountData() {/* 默认是一个空实现 */
        }

        // The default fails right away with a message, so callers always get a reply instead of
        // waiting on an unimplemented business.
        override fun clearUserData(funSuccess: (() -> Unit)?, funFail: ((String) -> Unit)?) {
            funFail?.invoke("未实现")
        }

        // Reports failure with no reason; funSuccess is never called by this default.
        override fun synAccountData(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
            funFail?.invoke()
        }

        override fun submitAccountData(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
            funFail?.invoke()
        }
    }
}
