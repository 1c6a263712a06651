package com.ralbetec.jalnoren.account.base.base

/******************************************************************************* * 描述：基础账号中心 */
abstract class BaseAccountCore {

    //账号中心的相关数据
    abstract val accountData: BaseAccountData

    //账号中心的相关业务
    abstract val business: BaseBusiness

    /**
     * The base version does nothing and never invokes either callback, so callers waiting on one
     * get no reply unless a subclass overrides it.
     */
    open fun loadGainCoupon(
        funSuccess: (() -> Unit)?,
        funFull: ((String) -> Unit)?
    ) {/* 默认是一个空实现 */
    }

    /**
     * Also a no-op by default: neither funSuccess nor funFail is called.
     */
    open fun loginByTokenSign(
        token: String,
        funSuccess: (() -> Unit)?,
        funFail: (() -> Unit)?
    ) {/* 默认是一个空实现 */
    }

    /**
     * 上次没有删除日志
     */
    open fun isLogHasExpired(cleanState: Boolean): Boolean {
        // Always false unless overridden; cleanState is ignored here.
        return false
    }

    /**     * 初始化账号基本的信息 */
    abstract fun initAccountData()

    /**     * 清空用户信息 */
    abstract fun clearUserData(funSuccess: (() -> Unit)? = null, funFail: ((String) -> Unit)? = null)

    /**     * 同步用户信息 */
    abstract fun synAccountData(
        funSuccess: (() -> Unit)? = null, funFail: (() -> Unit)? = null
    )

    /**     * 提交用户信息 */
    abstract fun submitAccountData(
        funSuccess: (() -> Unit)? = null, funFail: (() -> Unit)? = null
    )

    /******************************************************************************* * 对外的一些方法 */

    /**     * 清空用户信息 */
    fun clearUserData() {
        // Convenience overload that passes no callbacks, so the caller gets no result either way.
        clearUserData(null, null)
    }

    /**     * 同步用户信息 */
    fun synAccountData() {
        synAccountData(null, null)
    }

    /**     * 提交用户信息 */
    fun submitAccountData() {
        submitAccountData(null, null)
    }

    /**     * 获取优惠券 */
    fun loadGainCoupon() {
        loadGainCoupon(null, null)
    }

    /******************************************************************************* *             默认实现 */

    object DEFAULT : BaseAccountCore() {
        /**
         * Getters return the shared DEFAULT instances on every access rather than holding their
         * own.
         */
        override val accountData: BaseAccountData
            get() = BaseAccountData.DEFAULT

        override val business: BaseBusiness
            get() = BaseBusiness.DEFAULT

        /**
         * Unlike IAccountBusiness.DEFAULT, these no-ops never invoke funFail, so callers get no
         * callback at all.
         */
        override fun initAccountData() {/* 默认是一个空实现 */
        }

        override fun clearUserData(
            funSuccess: (() -> Unit)?, funFail: ((String) -> Unit)?
        ) {/* 默认是一个空实现 */
        }

        override fun synAccountData(
            funSuccess: (() -> Unit)?, funFail: (() -> Unit)?
        ) {/* 默认是一个空实现 */
        }

        override fun submitAccountData(
            funSuccess: (() -> Unit)?, funFail: (() -> Unit)?
        ) {/* 默认是一个空实现 */
        }
    }
}
