// Stand-in for SVGAPlayer-Android's SVGAParser (com.opensource.svgaplayer, a renderer not served
// by Maven Central). It reads the movie header of a zipped SVGA file ("movie.spec" JSON: viewBox,
// fps, frames) and answers on the main thread; it draws nothing.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.InputStream
import java.net.URL
import java.util.zip.ZipInputStream

class SVGAParser(private var context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun init(context: Context) {
        this.context = context
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: Any?) {
        val stream = try {
            context!!.assets.open(name)
        } catch (e: Exception) {
            answer(callback, null)
            return
        }
        decodeFromInputStream(stream, name, callback, true, playCallback, name)
    }

    @JvmOverloads
    fun decodeFromInputStream(
        inputStream: InputStream,
        cacheKey: String,
        callback: ParseCompletion?,
        closeInputStream: Boolean = false,
        playCallback: Any? = null,
        alias: String? = null
    ) {
        var entity: SVGAVideoEntity? = null
        // Unlike the library, which decodes on its own worker threads, this reads the stream on
        // the caller's thread and posts only the answer.
        try {
            ZipInputStream(inputStream).let { zip ->
                var entry = zip.nextEntry
                // Only a zip holding movie.spec is read; the library's zlib-compressed binary
                // format ends in onError here.
                while (entry != null && entry.name != "movie.spec") entry = zip.nextEntry
                if (entry != null) {
                    val json = JSONObject(zip.readBytes().toString(Charsets.UTF_8)).getJSONObject("movie")
                    val box = json.optJSONObject("viewBox")
                    entity = SVGAVideoEntity(
                        SVGAVideoEntity.VideoSize(box?.optDouble("width", 0.0) ?: 0.0, box?.optDouble("height", 0.0) ?: 0.0),
                        json.optInt("fps", 20), json.optInt("frames", 0)
                    )
                }
            }
        } catch (e: Exception) {
            entity = null
        } finally {
            if (closeInputStream) inputStream.close()
        }
        answer(callback, entity)
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?, playCallback: Any? = null) {
        Thread {
            try {
                decodeFromInputStream(url.openStream(), url.toString(), callback, true, playCallback)
            } catch (e: Exception) {
                answer(callback, null)
            }
        }.start()
    }

    private fun answer(callback: ParseCompletion?, entity: SVGAVideoEntity?) {
        Handler(Looper.getMainLooper()).post {
            if (entity != null) callback?.onComplete(entity) else callback?.onError()
        }
    }

    companion object {
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared
    }
}
