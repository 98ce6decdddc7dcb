// Weex SDK stand-in: Weex sets mWXSDKInstance on each module it makes.
package com.taobao.weex.common

import com.taobao.weex.WXSDKInstance

abstract class WXModule {
    lateinit var mWXSDKInstance: WXSDKInstance
}

class WXException(message: String) : Exception(message)
