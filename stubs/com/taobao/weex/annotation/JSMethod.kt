// Weex SDK stand-in.
package com.taobao.weex.annotation

annotation class JSMethod(val uiThread: Boolean = true)
