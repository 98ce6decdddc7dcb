// ExoPlayer 2.5 replacement (not served here): see ExoPlayer.kt.
package com.google.android.exoplayer2.extractor

class DefaultExtractorsFactory
