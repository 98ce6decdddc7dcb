// Weex SDK stand-in.
package com.taobao.weex.dom

open class WXDomObject
