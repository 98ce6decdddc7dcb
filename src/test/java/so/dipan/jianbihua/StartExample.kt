/*
 * Runs the app's flow end to end and prints each step: the consent texts and the stored answer,
 * then a countdown, a recording and a two-URL list on a printing WeexPage. It asserts nothing, so
 * it shows the output rather than checking it. It uses the same helpers as the tests. Order
 * matters where a step depends on an earlier one: the permission and the files folder come before
 * rec, and media comes before the player.
 */
package so.dipan.jianbihua

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import so.dipan.jianbihua.WeexPage.Companion.idle
import so.dipan.jianbihua.WeexPage.Companion.media
import so.dipan.jianbihua.activity.SplashActivity
import so.dipan.jianbihua.mycom.*
import java.io.File

/** The start (mvn -q test -Dtest=StartExample): launches the app, agrees, then plays a Weex page's part. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val consent = splash.requireViewById<ViewGroup>(R.id.container)
        println("consent: " + (0 until consent.childCount).joinToString(" ") { (consent.getChildAt(it) as TextView).text })
        splash.requireViewById<View>(R.id.tongyi).performClick()
        println("同意: isagree=${splash.getSharedPreferences("agree", 0).getInt("isagree", 0)}, " +
            "handed over to SplashActivityProxy: ${splash.isFinishing}")

        val app = RuntimeEnvironment.getApplication()
        // true makes the page print every callback value and event as it arrives.
        val page = WeexPage(app, true)
        println("daojishi.start(\"3000\", \"1000\")")
        page.module<Daojishi>("daojishi").start("3000", "1000", page.callback)
        // 3000 ms of main-looper time is enough for the 3000 ms countdown to tick and then finish.
        idle(3000)

        println("rec.startRec(\"demo\"), one second, rec.stopRec")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        File("data/data/so.dipan.jianbihua/files").mkdirs()
        val rec = page.module<MyRec>("rec")
        rec.startRec("demo")
        // Real time passes here; idle only moves Robolectric's clock.
        Thread.sleep(1000)
        rec.stopRec(page.callback)

        println("myplayer listUrl: two URLs, then next and getAllTime")
        media("http://example.com/1.mp3", 2000)
        media("http://example.com/2.mp3", 3000)
        val player = page.component<MyPlayer>("myplayer")
        player.startNewList("[\"http://example.com/1.mp3\",\"http://example.com/2.mp3\"]")
        idle(100)
        // With a window after the current one, next moves to it.
        player.next(page.callback)
        idle(100)
        player.getAllTime(page.callback)
        player.delAll(page.callback)
    }
}
