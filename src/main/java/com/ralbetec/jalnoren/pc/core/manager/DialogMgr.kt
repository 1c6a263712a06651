package com.ralbetec.jalnoren.pc.core.manager

import android.app.Dialog
import android.content.DialogInterface
import java.lang.ref.WeakReference
import java.util.LinkedList

object DialogMgr {
    /**
     * Held weakly so queued dialogs do not keep their activity alive; collected entries are
     * skipped when reached.
     */
    private val dialogQueue = LinkedList<WeakReference<Dialog>>()
    private var currentDialog: WeakReference<Dialog>? = null

    /**
     * Displays the first dialog in the dialog queue.
     */
    private fun showNextDialog() {
        // Must be cleared first, otherwise show(null) sees a current dialog and will not take the
        // next one.
        currentDialog = null
        show(null)
    }

    /**
     * Calls the given OnDismissListener's onDismiss() method.
     * Then displays the next dialog if any.
     */
    private fun notifyDismissed(listener: DialogInterface.OnDismissListener?, di: DialogInterface) {
        listener?.onDismiss(di)
        showNextDialog()
    }

    /**
     * Forgets the current dialog and clears all dialogs from the dialog queue.
     */
    fun destroy() {
        currentDialog = null
        dialogQueue.clear()
    }

    fun dismissCurrentDialog() {
        currentDialog?.get()?.dismiss()
    }

    /**
     * Adds the given dialog to the queue unless it is already at the head of the queue.
     * If no dialog is currently shown, the next queued dialog is shown.
     */
    fun show(dialog: Dialog?, onDismissListener: DialogInterface.OnDismissListener? = null) {
        var exDialog : Dialog? = null
        dialog?.let {
            exDialog = dialogQueue.firstOrNull()?.get()
            // Only the head of the queue is checked, so the same dialog deeper in the queue can
            // still be queued twice.
            if (exDialog != dialog) {
                dialogQueue.offer(WeakReference(dialog))
            }
        }
        if (currentDialog?.get() == null && dialogQueue.isNotEmpty()) {
            currentDialog = dialogQueue.poll()
            val currentD = currentDialog?.get()
            if (currentD == null) {
                // A collected entry is dropped and the queue moves on recursively.
                showNextDialog()
            } else {
                // Replaces any dismiss listener set on the dialog earlier; the given listener
                // applies only if this call is the one that shows it.
                currentD.setOnDismissListener {
                    notifyDismissed(onDismissListener, it)
                }
                if (!currentD.isShowing) {
                    currentD.show()
                }
            }
        }
    }
}
