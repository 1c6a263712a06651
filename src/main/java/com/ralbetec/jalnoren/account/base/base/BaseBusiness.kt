/*
 * Abstract base with no members; DEFAULT is its single stateless Kotlin object.
 */
package com.ralbetec.jalnoren.account.base.base

/**
 * 账号中心的业务
 */
abstract class BaseBusiness {
    object DEFAULT : BaseBusiness()
}
