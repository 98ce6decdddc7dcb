/*
 * Plays media through the myplayer component and checks the events it fires and the values it
 * hands to callbacks. media gives Robolectric's MediaPlayer a duration for each URL, and idle runs
 * the main looper so that posted player callbacks reach the component before events are read.
 * events() returns the data map of each event since its last call and then empties the list, so
 * each assertion sees only what the last step fired. The numbers 3 and 4 in isPlay and isStop
 * match the listener's ready and ended states.
 */
package so.dipan.jianbihua

import com.google.android.exoplayer2.ExoPlayer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import so.dipan.jianbihua.WeexPage.Companion.idle
import so.dipan.jianbihua.WeexPage.Companion.media
import so.dipan.jianbihua.mycom.*

@RunWith(RobolectricTestRunner::class)
class MyPlayerTest {
    private val page = WeexPage(RuntimeEnvironment.getApplication())
    private val myPlayer = page.component<MyPlayer>("myplayer")

    private fun events() = page.firedEvents.map { it.second }.also { page.firedEvents.clear() }

    @Test
    fun urlPlaysPausesAndSeeks() {
        media("http://example.com/a.mp3", 5000)
        myPlayer.startNew("http://example.com/a.mp3")
        idle(100)
        assertEquals(mapOf("playWhenReady" to "true", "isPlay" to "3"), events().last())
        myPlayer.getAllTime(page.callback)
        // The duration read just before is the 5000 given to media; after pausing with "1000", the
        // position read next is expected to be 1000.
        myPlayer.zanTing("1000")
        idle(100)
        assertEquals(mapOf("playWhenReady" to "false", "isStop" to "3"), events().last())
        myPlayer.getThisTimeRock(page.callback)
        myPlayer.goPlay("1000")
        idle(100)
        assertEquals(mapOf("playWhenReady" to "true", "isPlay" to "3"), events().last())
        assertEquals(listOf("5000", "1000"), page.values)
    }

    @Test
    fun rockblusUrlDoesNotLoopAndABadUrlFiresErrorPlay() {
        media("http://example.com/rockblus.mp3", 2000)
        myPlayer.startNew("http://example.com/rockblus.mp3")
        idle(100)
        myPlayer.next(page.callback)
        assertEquals(listOf("已经最后一首"), page.values)
        // The single window ends at 2000 ms and does not repeat, so the last event carries the
        // ended state 4 with playWhenReady still true.
        idle(3000)
        assertEquals(mapOf("playWhenReady" to "true", "isStop" to "4"), events().last())
        // No duration was given to media for this URL, and the first event expected is errorPlay.
        myPlayer.startNew("http://example.com/missing.mp3")
        idle(100)
        assertEquals(mapOf("errorPlay" to "音频播放错误"), events().first())
    }

    @Test
    fun listUrlMovesThroughItsWindows() {
        media("http://example.com/1.mp3", 2000)
        media("http://example.com/2.mp3", 3000)
        myPlayer.startNewList("[\"http://example.com/1.mp3\",\"http://example.com/2.mp3\"]")
        idle(100)
        myPlayer.next(page.callback)
        idle(100)
        assertEquals(mapOf("changeIndex" to "1"), events().first { "changeIndex" in it })
        myPlayer.playIndex(0)
        idle(100)
        assertEquals(mapOf("changeIndex" to "0"), events().first { "changeIndex" in it })
        // The first window lasts 2000 ms, so once it ends playback moves on to window 1 by itself
        // and fires changeIndex 1 again.
        idle(2000)
        assertEquals(mapOf("changeIndex" to "1"), events().first { "changeIndex" in it })
        // Moving within a list hands nothing to the callback, unlike next on a single URL.
        assertEquals(listOf<Any>(), page.values)
    }

    @Test
    fun stopDelAllAndBeiSu() {
        media("http://example.com/a.mp3", 5000)
        myPlayer.startNew("http://example.com/a.mp3")
        idle(100)
        myPlayer.beiSu(true)
        // Reads the private player field, because no event reports the speed.
        assertEquals(1.5f, ReflectionHelpers.getField<ExoPlayer>(myPlayer, "player").playbackParameters.speed)
        myPlayer.stop(true)
        idle(100)
        assertTrue(mapOf("isStop" to "5") in events())
        myPlayer.iconGoPlay()
        idle(100)
        assertEquals(mapOf("playWhenReady" to "true", "isPlay" to "3"), events().last())
        myPlayer.delAll(page.callback)
        assertEquals(listOf(true), page.values)
    }
}
