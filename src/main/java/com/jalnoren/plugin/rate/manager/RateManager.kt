package com.jalnoren.plugin.rate.manager

import android.app.Activity

import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rate.dl.RateServiceHolder
import com.jalnoren.plugin.rate.game.GameCallbackHelper
import com.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.deviceutils.DeviceUtil
import com.jalnoren.utils.downloadutils.ApiManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver

import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Desc: 评分管理类
 */
class RateManager {

    /**
     * Built on every call, so the account base URL in use at that moment applies.
     */
    private fun getFeedbackUrl(): String {
        return ApiManager.getAccountUrl("V2/Feedback/add")
    }

    /**
     * 提交意见反馈到服务器，并响应 JS 回调
     *
     * @param feedbackContent 用户输入的反馈内容
     * @param gameName        当前游戏名（可为空）
     * @param callbackId      游戏回调 ID（可为空）
     */
    fun submitFeedback(feedbackContent: String, gameName: String?, callbackId: String?) {
        // The result reaches JS asynchronously through FeedbackObserver, never from this call.
        postFeedback(feedbackContent, FeedbackObserver(gameName, callbackId))
    }

    /**
     * 请求 Google Play 的应用内评分弹窗
     * @param onComplete 用户完成评分流程后的回调
     */
    fun requestReview(activity: Activity, onComplete: (() -> Unit)?) {
        // Null gameName and callbackId mean no JS callback is sent; only onComplete is notified.
        startReviewFlow(null, null, activity, onComplete)
    }

    /**
     * 请求 Google Play 的应用内评分弹窗
     * @param gameName 当前游戏名称，用于回调
     * @param callbackId 回调 ID，用于 JS 通信
     */
    fun requestReviewLogged(gameName: String?, callbackId: String?, activity: Activity) {
        // No onComplete here; the outcome goes only to the JS callback.
        startReviewFlow(gameName, callbackId, activity, null)
    }

    /**
     * 启动 Google Play 的评分流程（异步）
     *
     * 此方法内部使用协程请求评分流程，如果请求过程中出现异常，则捕获并以失败结果回调。
     *
     * 空安全说明：
     * - 当 onComplete 不为 null 时才调用其 invoke 方法，避免空指针异常
     * @param onComplete 评分流程结束后的回调函数，或者处理异常时的回退函数
     */
    fun startReviewFlow(
        gameName: String?,
        callbackId: String?,
        activity: Activity,
        onComplete: (() -> Unit)?
    ) {
        // 使用 CoroutineScope 和 launch 在后台启动异步协程
        CoroutineScope(Dispatchers.Default).launch {
            // Any exception before the listeners are attached is reported as code 500 with the
            // exception message, and onComplete still runs.
            try {
                // 创建 Google Play 应用内评分管理器实例
                val manager = ReviewManagerFactory.create(activity)
                // 请求评分流程信息
                val request = manager.requestReviewFlow()
                // 等待评分流程请求完成并获取评分信息对象（ReviewInfo）
                val reviewInfo = awaitTaskResult(request)
                // 启动评分弹窗流程，并通过回调处理完成状态
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                // The outcome is sent only from these listeners, after launchReviewFlow returns;
                // whether a dialog actually appeared is not reported.
                flow.addOnCompleteListener { onReviewComplete(onComplete, gameName, callbackId, it) }
                // A failed flow fires both listeners, so the same callbackId receives two code 500
                // results.
                flow.addOnFailureListener { onReviewFailure(gameName, callbackId, it) }
            } catch (e: Exception) {
                // 请求或启动评分流程失败，以错误信息回调
                val result = GameCallbackHelper.buildResult("500", e.message)
                GameCallbackHelper.sendCallback(gameName, callbackId, result)
                // onComplete runs here as well, so callers of requestReview are not left waiting
                // when the request fails.
                onComplete?.invoke()
            }
        }
    }

    /**
     * 等待异步任务完成并获取结果
     *
     * 此挂起函数负责将 Task 结果转为协程形式，
     * 支持 suspendCoroutine 进行挂起等待。
     *
     * @param task Google Play Task
     * @return 解包后的 ReviewInfo
     */
    private suspend fun awaitTaskResult(
        task: com.google.android.gms.tasks.Task<ReviewInfo>
    ): ReviewInfo = suspendCoroutine { continuation ->
        // 将 Task 的结果通过封装类绑定到协程 continuation 上
        task.addOnCompleteListener(ReviewCompleteListener(continuation))
    }

    /**
     * 执行反馈内容上传
     *
     * 使用 subscribeOn 指定在 Schedulers.io() 线程中执行请求，
     * 返回的响应通过回调对象 callBack 进行处理。
     *
     * @param feedback 用户反馈内容
     * @param callBack Rx 回调对象，用于处理请求成功与失败的情况
     */
    fun postFeedback(feedback: String, callBack: BBResponseObserver<BaseRespBean<*>>) {
        // Arguments are positional; their order must match the submitFeedback declaration of the
        // service.
        RateServiceHolder.getService().submitFeedback(
            getFeedbackUrl(),              // Feedback 服务对应的 URL 地址
            DeviceUtil.getDeviceId(App.get()),   // 当前设备 ID
            "",
            UIUtil.getDeviceModel(),       // 设备型号
            "",
            "9",
            feedback,                      // 用户反馈内容
            ApkUtil.getAppName(),          // 应用名称
            App.get().versionName,         // 应用版本名称
            UIUtil.getDeviceOperationVersion(), // 设备操作系统版本
            NetUtil.getTenDigitsTime()     // 当前时间（10位数字格式）
        )
            // 指定在 io 线程中执行网络请求
            .subscribeOn(Schedulers.io())
            // 订阅请求结果，回调对象会接收成功或失败的状态
            .subscribe(callBack)
    }

    /**
     * 处理 Google Play 应用内评分流程完成后的回调。
     *
     * 此方法在评分流程结束后触发，根据任务执行结果构建成功、取消或失败的 JSON 回调信息，
     * 执行完成回调后通过回调机制通知 JS 层。
     */
    private fun onReviewComplete(
        onComplete: (() -> Unit)?,  // 评分流程结束后需要执行的额外回调
        gameName: String?,          // 当前游戏名称
        callbackId: String?,        // 用于 JS 回调的 ID
        task: Task<Void>            // 评分任务的完成结果
    ) {
        // Codes sent: 200 success, 406 cancel, 500 failure with the task's exception message,
        // which may be null.
        val result: String
        // 判断评分任务的结果状态
        if (task.isSuccessful) {
            // 任务成功
            result = GameCallbackHelper.buildResult("200", "success")
        } else if (task.isCanceled) {
            // 任务取消
            result = GameCallbackHelper.buildResult("406", "cancel")
        } else {
            // 任务失败，发生了其他异常
            result = GameCallbackHelper.buildResult("500", task.exception?.message)
        }
        // 执行额外的完成回调
        onComplete?.invoke()
        // onComplete runs before the JS callback is sent, so any work it does comes first.
        GameCallbackHelper.sendCallback(gameName, callbackId, result)
    }

    /**
     * 处理 Google Play 应用内评分流程触发失败时的回调。
     *
     * 当评分流程失败时触发，构造包含错误信息的 JSON 数据，
     * 并通过游戏回调机制通知 JS 层操作失败。
     */
    private fun onReviewFailure(gameName: String?, callbackId: String?, e: Exception) {
        // Sends the same 500 shape as a failed completion, with the exception message, which may
        // be null.
        GameCallbackHelper.sendCallback(
            gameName,
            callbackId,
            GameCallbackHelper.buildResult("500", e.message)
        )
    }
}
