/*
 * Contract for a host view: placing fragments, each built from a class and an optional Bundle,
 * into its containers, removing them, toggling red points and unread marks on menu entries by tag
 * or id, and holding listeners for screen fold changes.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment

interface IParentCenterView {
    /**
     * 加载Fragment至FragmentContainer布局中
     */
    fun loadMainFragment(enterInfo: EnterInfo)

    /**
     * 添加Fragment至FragmentContainer布局中
     */
    fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?)

    /**
     * 添加主页面Fragment，跳转至此类Fragment时可以不清空栈
     * @param fragmentCls Class<out BaseFragment<*>>
     */
    fun addMainFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?)

    /**
     * 添加Fragment，使用的容器与正常的Fragment的容器不同，还会先清空栈中的Fragment
     */
    fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?)

    /**
     * Takes a fragment instance rather than a class, unlike the add methods.
     */
    fun removeFragment(fragment: Fragment)

    /**
     * 根据Fragment的Tag显示或隐藏红点
     */
    fun setRedPointVisibility(fragmentTag: String, isShow: Boolean)

    /**
     * 根据ID显示或隐藏未读消息
     */
    fun setHitMessageVisibility(menuId: Int, isShow: Boolean)

    /**
     * 注册折叠屏监听
     */
    fun registerFoldChangeListener(listener: OnScreenFoldListener)

    /**
     * 取消注册折叠屏监听
     */
    fun unregisterFoldChangeListener(listener: OnScreenFoldListener)
}
