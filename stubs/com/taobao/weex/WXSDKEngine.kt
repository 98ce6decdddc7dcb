// Weex SDK stand-in: the JS engine that hosts the modules and components is not rebuilt.
// Registration keeps name -> class for the page side; an instance holds the Context and the events.
package com.taobao.weex

import android.content.Context
import com.taobao.weex.common.WXException
import com.taobao.weex.common.WXModule
import com.taobao.weex.ui.component.WXComponent

object WXSDKEngine {
    @JvmField val modules = HashMap<String, Class<out WXModule>>()
    @JvmField val components = HashMap<String, Class<out WXComponent<*>>>()

    @JvmStatic @Throws(WXException::class)
    fun registerModule(moduleName: String, moduleClass: Class<out WXModule>) {
        modules[moduleName] = moduleClass
    }

    @JvmStatic @Throws(WXException::class)
    fun registerComponent(type: String, componentClass: Class<out WXComponent<*>>) {
        components[type] = componentClass
    }
}

open class WXSDKInstance(val context: Context) {
    val firedEvents = ArrayList<Pair<String, Map<String, Any>>>()

    open fun fireEvent(type: String, data: Map<String, Any>) {
        firedEvents.add(type to data)
    }
}
