// ExoPlayer 2.5 replacement (not served here): a player of one or more windows, each handed to
// android.media.MediaPlayer.
package com.google.android.exoplayer2

import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.google.android.exoplayer2.source.MediaSource
import java.io.IOException

class SimpleExoPlayer(private val context: Context) : ExoPlayer {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<ExoPlayer.EventListener>()
    private var uris = emptyList<Uri>()
    private var mediaPlayer: MediaPlayer? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var state = 1
    private var released = false

    override var playWhenReady = false
        set(value) {
            if (field == value) return
            field = value
            play()
            report()
        }
    /**
     * Setting repeatMode or playbackParameters sends no onRepeatModeChanged or
     * onPlaybackParametersChanged here, though ExoPlayer reports both to its listeners.
     */
    override var repeatMode = 0
    override var playbackParameters = PlaybackParameters(1f, 1f)
        set(value) {
            field = value
            play()
        }
    override val currentTimeline get() = Timeline(uris.size)
    override var currentWindowIndex = 0
        private set
    override val currentPosition get() = if (state >= 3) mediaPlayer!!.currentPosition.toLong() else 0L
    override val duration get() = if (state >= 3) mediaPlayer!!.duration.toLong() else C.TIME_UNSET

    fun setVideoSurfaceView(surfaceView: SurfaceView) {
        surfaceHolder = surfaceView.holder
        mediaPlayer?.setDisplay(surfaceHolder)
    }

    override fun addListener(listener: ExoPlayer.EventListener) {
        listeners.add(listener)
    }

    /**
     * No onTimelineChanged, onTracksChanged or onLoadingChanged is ever sent here, whereas
     * ExoPlayer sends them while a source prepares.
     */
    override fun prepare(mediaSource: MediaSource) {
        uris = mediaSource.uris
        open(0, 0)
    }

    // Opens a window in a new MediaPlayer, to play from positionMs once it is prepared.
    private fun open(windowIndex: Int, positionMs: Long) {
        mediaPlayer?.release()
        currentWindowIndex = windowIndex
        val player = MediaPlayer()
        mediaPlayer = player
        player.setDisplay(surfaceHolder)
        player.setOnPreparedListener {
            if (positionMs > 0) it.seekTo(positionMs.toInt())
            setState(3)
            play()
        }
        player.setOnCompletionListener { ended() }
        player.setOnErrorListener { _, what, extra ->
            fail(IOException("MediaPlayer error $what/$extra"))
            true
        }
        try {
            player.setDataSource(context, uris[windowIndex])
            setState(2)
            player.prepareAsync()
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun play() {
        val player = mediaPlayer ?: return
        if (state != 3) return
        if (playWhenReady) {
            player.start()
            player.playbackParams = PlaybackParams().setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch)
        } else if (player.isPlaying) {
            player.pause()
        }
    }

    private fun ended() {
        val next = currentTimeline.getNextWindowIndex(currentWindowIndex, repeatMode)
        if (next == C.INDEX_UNSET) {
            setState(4)
        } else {
            open(next, 0)
            post { it.onPositionDiscontinuity() }
        }
    }

    /**
     * A window index out of range fails inside open and is reported through onPlayerError here,
     * whereas ExoPlayer throws IllegalSeekPositionException from the call.
     */
    override fun seekTo(windowIndex: Int, positionMs: Long) {
        if (released) return
        val position = if (positionMs == C.TIME_UNSET) 0 else positionMs
        if (windowIndex == currentWindowIndex && state >= 3) {
            mediaPlayer!!.seekTo(position.toInt())
            if (state == 4) {
                setState(3)
                play()
            }
        } else {
            open(windowIndex, position)
        }
        post { it.onPositionDiscontinuity() }
    }

    override fun seekTo(positionMs: Long) = seekTo(currentWindowIndex, positionMs)

    override fun seekToDefaultPosition() = seekTo(currentWindowIndex, C.TIME_UNSET)

    override fun stop() {
        mediaPlayer?.release()
        mediaPlayer = null
        setState(1)
    }

    // Nothing is heard from a released player.
    override fun release() {
        stop()
        released = true
        listeners.clear()
    }

    private fun fail(e: Exception) {
        post { it.onPlayerError(ExoPlaybackException(e)) }
        stop()
    }

    private fun setState(newState: Int) {
        if (state == newState) return
        state = newState
        report()
    }

    // Listeners hear of a change on the main looper, after the call that made it.
    private fun report() {
        val playWhenReady = playWhenReady
        val state = state
        post { it.onPlayerStateChanged(playWhenReady, state) }
    }

    private fun post(event: (ExoPlayer.EventListener) -> Unit) {
        handler.post { listeners.forEach(event) }
    }
}
