package so.dipan.jianbihua

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule
import com.taobao.weex.dom.WXDomObject
import com.taobao.weex.ui.component.WXVContainer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The Weex page's part, shared by the tests and StartExample: makes what App registered under a
 * name as Weex makes it, and keeps every callback value and event that comes back.
 */
class WeexPage(context: Context, private val print: Boolean = false) : WXSDKInstance(context) {
    val values = ArrayList<Any?>()

    val callback = object : JSCallback {
        override fun invoke(data: Any?) = keep(data)
        override fun invokeAndKeepAlive(data: Any?) = keep(data)
    }

    // Weex hands a value to JS as JSON, so an object goes as its fields.
    private fun keep(data: Any?) {
        val value = if (data == null || data is String || data is Boolean || data is Number) data
        else data.javaClass.declaredFields.filter { !it.isSynthetic }.associate { it.isAccessible = true; it.name to it.get(data) }
        values.add(value)
        if (print) println("callback: $value")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : WXModule> module(name: String): T =
        (WXSDKEngine.modules[name]!!.getDeclaredConstructor().newInstance() as T).also { it.mWXSDKInstance = this }

    @Suppress("UNCHECKED_CAST")
    fun <T> component(name: String): T = WXSDKEngine.components[name]!!
        .getConstructor(WXSDKInstance::class.java, WXDomObject::class.java, WXVContainer::class.java)
        .newInstance(this, WXDomObject(), WXVContainer<FrameLayout>(this, WXDomObject(), null)) as T

    override fun fireEvent(type: String, data: Map<String, Any>) {
        super.fireEvent(type, data)
        if (print) println("$type: $data")
    }

    companion object {
        // Tells Robolectric's MediaPlayer how long the media at url plays.
        fun media(url: String, durationMs: Int) =
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(durationMs, 0))

        fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }
}
