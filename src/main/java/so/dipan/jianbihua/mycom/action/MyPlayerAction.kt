package so.dipan.jianbihua.mycom.action

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import android.widget.FrameLayout

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import org.json.JSONArray

import so.dipan.jianbihua.App

/**
 * The host view of the myplayer component: each url or listUrl gets a new player, shown on the
 * SurfaceView and already playing.
 */
class MyPlayerAction(context: Context) : FrameLayout(context) {

    private val surfaceView = SurfaceView(context)

    init {
        addView(surfaceView)
    }

    fun startNew(url: String): ExoPlayer {
        return play(source(url))
    }

    // Weex hands an array prop to a String setter as its JSON text.
    fun startNewList(urls: String): ExoPlayer {
        val list = JSONArray(urls)
        return play(ConcatenatingMediaSource(*Array(list.length()) { source(list.getString(it)) }))
    }

    private fun source(url: String): MediaSource {
        // remote sources go through the cache proxy
        val path = if (url.startsWith("http")) App.getProxy(context).getProxyUrl(url) else url
        return ExtractorMediaSource(Uri.parse(path), DefaultDataSourceFactory(context, "jianbihua"),
                DefaultExtractorsFactory(), null, null)
    }

    private fun play(source: MediaSource): ExoPlayer {
        val player = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        player.setVideoSurfaceView(surfaceView)
        player.prepare(source)
        player.playWhenReady = true
        return player
    }
}
