// ExoPlayer 2.5 replacement (not served here; 2.14+ has another listener API): what MyPlayer and
// MyPlayerAction use. SimpleExoPlayer plays through android.media.MediaPlayer.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

interface ExoPlayer {
    interface EventListener {
        fun onTimelineChanged(timeline: Timeline?, manifest: Any?)
        fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?)
        fun onLoadingChanged(isLoading: Boolean)
        // States: 1 idle, 2 buffering, 3 ready, 4 ended.
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
        fun onRepeatModeChanged(repeatMode: Int)
        fun onPlayerError(error: ExoPlaybackException?)
        fun onPositionDiscontinuity()
        fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?)
    }

    var playWhenReady: Boolean
    var repeatMode: Int
    var playbackParameters: PlaybackParameters
    val currentTimeline: Timeline
    val currentWindowIndex: Int
    val currentPosition: Long
    val duration: Long

    fun addListener(listener: EventListener)
    fun prepare(mediaSource: MediaSource)
    fun seekTo(windowIndex: Int, positionMs: Long)
    fun seekTo(positionMs: Long)
    fun seekToDefaultPosition()
    fun stop()
    fun release()
}

object ExoPlayerFactory {
    /**
     * The track selector is ignored here; the real ExoPlayer factory builds the player's track
     * selection from it.
     */
    @JvmStatic
    fun newSimpleInstance(context: Context, trackSelector: DefaultTrackSelector) = SimpleExoPlayer(context)
}

object C {
    const val INDEX_UNSET = -1
    const val TIME_UNSET = Long.MIN_VALUE + 1
}

class ExoPlaybackException(cause: Throwable) : Exception(cause)

class PlaybackParameters(@JvmField val speed: Float, @JvmField val pitch: Float)

class Timeline(val windowCount: Int) {
    val isEmpty get() = windowCount == 0

    // Repeat modes: 0 off, 1 one, 2 all.
    fun getNextWindowIndex(windowIndex: Int, repeatMode: Int) = when {
        repeatMode == 1 -> windowIndex
        windowIndex + 1 < windowCount -> windowIndex + 1
        repeatMode == 2 -> 0
        else -> C.INDEX_UNSET
    }
}
