package com.ralbetec.jalnoren.pc.core.common

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout

/**
 * Shifts the content container by its margins so that the focused view stays visible
 * when the bottom of the screen is covered, e.g. by the soft keyboard
 */
class AndroidBug5497Workaround {
    private var usableHeightPrevious = 0               // the usable height that calculate last time
    private var contentView: FrameLayout? = null       // View of content area
    private var layoutListener: OnGlobalLayoutListener? = null

    /**
     * get visible height of the content view
     *
     * @return return visible height of the content view, measured from the top of the screen
     */
    private fun visibleHeight(): Int {
        // Stays empty if contentView is null, so the result is then 0 and no adjustment can fire.
        val r = Rect()
        contentView?.getGlobalVisibleRect(r)
        return r.bottom
    }

    /**
     * adjust the content container
     *
     * @param contentContainer content container wait for adjusting
     */
    private fun adjustForKeyboard(contentContainer: FrameLayout) {
        val visibleHeight = visibleHeight()
        // if visibleHeight was changed
        if (visibleHeight != usableHeightPrevious) {
            val coveredHeightPrevious =
                contentContainer.rootView.height - visibleHeight              // height covered below the visible area
            // Without a focused view there is nothing to keep visible, and the previous height is
            // left as it was.
            val currentFocus = contentContainer.findFocus() ?: return        // when keyboard show it must focus
            val rectInWindow = IntArray(2)
            currentFocus.getLocationOnScreen(rectInWindow)
            val layout = contentContainer.layoutParams
            if (layout is FrameLayout.LayoutParams) {
                // How far the focused view's bottom lies inside the covered band. Example: root
                // 2000, visible 1200, focus top 1500 and height 100: 800 - (2000 - 1500 - 100) =
                // 400, so the container moves up 400.
                val coveredHeight = coveredHeightPrevious - (
                        contentContainer.rootView.height - rectInWindow[1] - currentFocus.height
                        )
                if (coveredHeight > 0) {
                    layout.bottomMargin = coveredHeight
                    // The negative top margin equal to the bottom margin shifts the container up
                    // without shrinking its height.
                    layout.topMargin = -coveredHeight
                } else {
                    layout.topMargin = 0
                    layout.bottomMargin = 0
                }
                contentContainer.requestLayout() // refresh
                // Recorded only after a pass that adjusted; with no focus or with other layout
                // params the same height is retried on the next layout.
                usableHeightPrevious = visibleHeight
            }
        }
    }

    private fun handleGlobalLayout() {
        contentView?.let {
            adjustForKeyboard(it)
        }
    }

    fun assist(view: View) {
        try {
            val content = view.findViewById<FrameLayout>(android.R.id.content)
            val child = content?.getChildAt(0)
            // to provide clip outline
            val target = if (child is FrameLayout) child else view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets the shifted content draw past its own bounds instead of being clipped by
                // the outline.
                target.clipToOutline = false
            }
            // contentView is set only for a FrameLayout; otherwise the listener is still attached
            // but handleGlobalLayout does nothing.
            if (target is FrameLayout) {
                contentView = target
            }
            val layoutListener = OnGlobalLayoutListener {
                handleGlobalLayout()
            }
            this.layoutListener = layoutListener
            // The listener goes on the target's tree, while clear() removes it through
            // contentView, so only a FrameLayout target is ever detached.
            target.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun clear() {
        // Must run before contentView is nulled, since that is the only route to the observer.
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
        usableHeightPrevious = 0
        contentView = null
    }
}
