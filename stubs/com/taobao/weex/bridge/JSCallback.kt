// Weex SDK stand-in.
package com.taobao.weex.bridge

interface JSCallback {
    fun invoke(data: Any?)
    fun invokeAndKeepAlive(data: Any?)
}
