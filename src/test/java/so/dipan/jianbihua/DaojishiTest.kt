/*
 * Drives the daojishi countdown on Robolectric's paused main looper, moving the clock with idle
 * and reading the values the module hands to its callback, in order.
 */
package so.dipan.jianbihua

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import so.dipan.jianbihua.WeexPage.Companion.idle
import so.dipan.jianbihua.mycom.*

@RunWith(RobolectricTestRunner::class)
class DaojishiTest {
    private val page = WeexPage(RuntimeEnvironment.getApplication())
    private val daojishi = page.module<Daojishi>("daojishi")

    @Test
    fun ticksEachIntervalThenFinishes() {
        daojishi.start("3000", "1000", page.callback)
        idle(5000)
        assertEquals(listOf("onTick:2000", "onTick:1000", "onFinish"), page.values)
    }

    @Test
    fun pauseKeepsTheTimeLeftCancelAndResetStart() {
        daojishi.start("3000", "1000", page.callback)
        idle(1500)
        daojishi.pause()
        idle(5000)
        assertEquals(listOf("onTick:2000"), page.values)
        // The pause at 1500 leaves 1500 to go, so 500 ms after resume the time left reaches the
        // next whole interval, 1000, and a tick comes; nothing arrives during the 5000 ms pause.
        daojishi.resume()
        idle(500)
        assertEquals(listOf("onTick:2000", "onTick:1000"), page.values)
        daojishi.resetStart()
        idle(1000)
        daojishi.cancel()
        idle(5000)
        assertEquals(listOf("onTick:2000", "onTick:1000", "onTick:2000", "onCancel"), page.values)
    }
}
