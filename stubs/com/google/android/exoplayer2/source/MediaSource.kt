// ExoPlayer 2.5 replacement (not served here): see ExoPlayer.kt.
package com.google.android.exoplayer2.source

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

// The windows to play, one URI each; MediaPlayer loads and extracts them itself.
interface MediaSource {
    val uris: List<Uri>
}

class ExtractorMediaSource(
    uri: Uri, dataSourceFactory: DefaultDataSourceFactory, extractorsFactory: DefaultExtractorsFactory,
    eventHandler: Handler?, eventListener: Any?
) : MediaSource {
    override val uris = listOf(uri)
}

class ConcatenatingMediaSource(vararg mediaSources: MediaSource) : MediaSource {
    override val uris = mediaSources.flatMap { it.uris }
}

class TrackGroupArray
