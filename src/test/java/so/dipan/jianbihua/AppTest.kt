/*
 * Checks with Robolectric what the app sets up at launch and what its first screens do.
 * Robolectric creates the application for each test, so the first test can read the Weex names it
 * registered from the map kept by the WXSDKEngine stub. The splash tests click the consent buttons
 * by id, then read the started activity, the last toast and the "agree" preferences. The last test
 * opens each page and reads one visible value.
 */
package so.dipan.jianbihua

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taobao.weex.WXSDKEngine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import so.dipan.jianbihua.activity.*
import so.dipan.jianbihua.mycom.*
import so.dipan.jianbihua.wxapi.WXEntryActivity

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE; the tests read "isagree" back from this file to see whether consent
     * was stored.
     */
    private val agree = app.getSharedPreferences("agree", 0)

    /**
     * setup() runs create, start, resume and visible, so the views exist and can be clicked when
     * it returns.
     */
    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    private fun Activity.click(id: Int) = requireViewById<View>(id).performClick()

    /**
     * Takes the oldest start from this activity not yet read, so two calls in a row see two starts
     * in order; it throws if nothing was started.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity.component!!.className

    /**
     * Expects the page's content view to hold a TextView as its first child.
     */
    private fun Activity.text() = (requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString()

    @Test
    fun startRegistersTheWeexExtensionsAndOneProxy() {
        // Whole maps are compared, so any extra registered name fails the test.
        assertEquals(mapOf("rec" to MyRec::class.java, "qiniu" to Qiniu::class.java, "zhan" to SoundPoolPlayerWeex::class.java,
            "daojishi" to Daojishi::class.java), WXSDKEngine.modules)
        assertEquals(mapOf("myplayer" to MyPlayer::class.java), WXSDKEngine.components)
        // Two calls must give the same instance, so there is one proxy per application.
        assertSame(App.getProxy(app), App.getProxy(app))
    }

    @Test
    fun firstLaunchAsksConsentAndOpensTheTwoPages() {
        val splash = open(SplashActivity::class.java)
        assertEquals(View.VISIBLE, splash.requireViewById<View>(R.id.container).visibility)
        splash.click(R.id.go_xie_yi)
        assertEquals(WebViewActivity::class.java.name, splash.started())
        splash.click(R.id.go_yin_si)
        assertEquals(WebView2Activity::class.java.name, splash.started())
    }

    @Test
    fun decliningOnlyToasts() {
        val splash = open(SplashActivity::class.java)
        splash.click(R.id.butongyi)
        assertEquals("'同意'后才可正常使用", ShadowToast.getTextOfLatestToast())
        // Declining writes no "isagree" key and leaves the splash open.
        assertFalse(agree.contains("isagree") || splash.isFinishing)
    }

    @Test
    fun agreeingIsStoredAndALaterLaunchSkipsThePrompt() {
        val splash = open(SplashActivity::class.java)
        splash.click(R.id.tongyi)
        assertEquals(1, agree.getInt("isagree", 0))
        assertTrue(splash.isFinishing)
        // A second launch reads the stored consent, finishes at once and keeps the consent
        // container hidden.
        val later = open(SplashActivity::class.java)
        assertTrue(later.isFinishing)
        assertEquals(View.GONE, later.requireViewById<View>(R.id.container).visibility)
    }

    @Test
    fun thePagesOpen() {
        assertEquals(app.getString(R.string.xie_yi_text), open(WebViewActivity::class.java).text())
        assertEquals(app.getString(R.string.yin_si_text), open(WebView2Activity::class.java).text())
        assertEquals(app.getString(R.string.app_name), open(PlayerViewActivity::class.java).supportActionBar!!.title)
        assertFalse(open(WXEntryActivity::class.java).isFinishing)
    }
}
