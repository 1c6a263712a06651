/*
 * Adapters let the ad SDK report through the app's analytics. The two recorders pass every
 * overload straight on, keeping ids and values as they are. The one exception is that third-party
 * params are turned into a single JSON string. WeMediaCallBack answers the SDK's questions about
 * the session id and the configured age.
 */
package com.jalnoren.plugin.adbase

import com.google.gson.Gson
import com.jalnoren.aiolos.Aiolos
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder
import com.ralbetec.jalnoren.ad.core.JalnoRenAd
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/** The ad SDK's own events, recorded through the app's analytics. */
internal class AdAnalyticsEventRecorder : IAnalyticsEventRecorder {
    override fun recordEvent(eventId: String) = AnalysisManager.recordEvent(eventId)

    override fun recordEvent(eventId: String, value: String) = AnalysisManager.recordEvent(eventId, value)

    override fun recordEvent(eventId: String, key: String, value: String) = AnalysisManager.recordEvent(eventId, key, value)

    /**
     * The calculate overloads go to the Aiolos analysis singleton, while recordEvent goes to
     * AnalysisManager.
     */
    override fun calculateEvent(eventId: String) = AiolosAnalysisManager.getInstance().calculateEvent(eventId)

    override fun calculateEvent(eventId: String, value: String) = AiolosAnalysisManager.getInstance().calculateEvent(eventId, value)

    override fun calculateEvent(eventId: String, key: String, value: String) =
        AiolosAnalysisManager.getInstance().calculateEvent(eventId, key, value)

    /**
     * startTrack uses AnalysisManager's aiolos() instance and passes the params unchanged.
     */
    override fun startTrack(eventId: String, params: Map<String, String>) = AnalysisManager.aiolos().startTrack(eventId, params)
}

/** The third-party (network) events of the ad SDK, recorded through the app's analytics. */
internal class ThirdAnalyticsEventRecorder : IThirdAnalyticsEventRecorder {
    override fun logEvent(eventName: String) = AnalysisManager.recordEvent(eventName)

    /**
     * The map becomes one JSON string value, for example {"a":"1"} for a single entry; a new Gson
     * is built on every call.
     */
    override fun logEvent(eventName: String, params: Map<String, String>) =
        AnalysisManager.recordEvent(eventName, Gson().toJson(params))
}

/** What the own (WeMedia) ads ask of the app: the analytics session and the child's age. */
internal class WeMediaCallBack : AdConfig.IWeMediaCallBack {
    /**
     * A null session id becomes an empty string, so the SDK is never given null.
     */
    override fun getAiolosSessionId(): String = Aiolos.getInstance().sessionId ?: ""

    /** The age the ad SDK is configured with, which the recommend server reads as a number. */
    override fun getAdAge(): String = JalnoRenAd.getInstance().adConfig.age.toString()

    /**
     * UI data pushed by the SDK is ignored.
     */
    override fun updateUiData(data: Map<String, String>) {}
}
