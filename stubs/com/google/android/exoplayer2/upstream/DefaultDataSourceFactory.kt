// ExoPlayer 2.5 replacement (not served here): see ExoPlayer.kt.
package com.google.android.exoplayer2.upstream

import android.content.Context

class DefaultDataSourceFactory(context: Context, userAgent: String)
