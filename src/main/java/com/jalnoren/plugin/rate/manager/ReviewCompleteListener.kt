package com.jalnoren.plugin.rate.manager

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

import kotlin.Result
import kotlin.coroutines.Continuation

/**
 * Google Play AppReview 结果回调监听器。
 * <p>
 * 用于将 Google Play 的异步任务结果转交给挂起的协程 continuation。
 * <p>
 * 此类封装了对 {@link ReviewInfo} 类型任务完成后的成功与失败处理逻辑。
 */
class ReviewCompleteListener(
    private val continuation: Continuation<ReviewInfo>
) : OnCompleteListener<ReviewInfo> {

    /**
     * 任务完成回调方法。
     * <p>
     * 当 Google Play AppReview 任务执行完毕后，此方法将被调用，
     * 方法将判断任务是否成功，并以结果或异常恢复协程。
     *
     * @param task 异步任务的执行结果封装对象，类型为 Task<com.google.android.play.core.review.ReviewInfo>。
     */
    override fun onComplete(task: Task<ReviewInfo>) {
        // 判断任务是否成功运行完成
        if (task.isSuccessful) {
            // 以成功结果恢复协程
            val result = task.result!!
            // The suspended awaitTaskResult continues with this ReviewInfo; resuming twice would
            // throw, so this listener must be added once per continuation.
            continuation.resumeWith(Result.success(result))
        } else {
            // 任务失败时，以异常恢复协程
            val exception = task.exception ?: IllegalStateException("Unknown error")
            // A failed task with no exception still resumes with an error, so the caller's catch
            // block runs instead of hanging.
            continuation.resumeWith(Result.failure(exception))
        }
    }
}
