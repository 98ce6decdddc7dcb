// Weex SDK stand-in: a component's host view is made on first use; its events go to the instance.
package com.taobao.weex.ui.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.dom.WXDomObject

abstract class WXComponent<T : View>(val instance: WXSDKInstance, val domObject: WXDomObject, val parent: WXVContainer<*>?) {
    val hostView: T by lazy { initComponentHostView(instance.context)!! }

    protected open fun initComponentHostView(context: Context): T? = null

    fun fireEvent(type: String, params: Map<String, Any>) = instance.fireEvent(type, params)
}

open class WXVContainer<T : ViewGroup>(instance: WXSDKInstance, dom: WXDomObject, parent: WXVContainer<*>?) :
    WXComponent<T>(instance, dom, parent)

annotation class WXComponentProp(val name: String)
