// videocache stand-in: the local caching proxy server is not rebuilt; URLs go to the source.
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer private constructor() {
    fun getProxyUrl(url: String): String = url

    class Builder(context: Context) {
        fun maxCacheSize(maxSize: Long) = this
        fun build() = HttpProxyCacheServer()
    }
}
