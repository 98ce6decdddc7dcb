/*
 * Drives the rec module against Robolectric's MediaRecorder. Whether recording starts depends on
 * the RECORD_AUDIO grant and on the name given. stopRec hands back either a value object or true.
 * The shadow recorder is reached through the private mMediaRecorder field, and the files folder
 * under the working directory is made first because the expected output path lies in it.
 */
package so.dipan.jianbihua

import android.Manifest
import android.app.Application
import android.media.MediaRecorder
import com.github.dfqin.grantor.PermissionActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.util.ReflectionHelpers
import so.dipan.jianbihua.mycom.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyRecTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val page = WeexPage(app)
    private val rec = page.module<MyRec>("rec")

    @Test
    fun recordsAacWhenGrantedAndHandsBackPathAndTime() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        File("data/data/so.dipan.jianbihua/files").mkdirs()
        rec.startRec("a")
        val recorder = shadowOf(ReflectionHelpers.getField<MediaRecorder>(rec, "mMediaRecorder"))
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        assertEquals(MediaRecorder.OutputFormat.AAC_ADTS, recorder.outputFormat)
        assertEquals(File("data/data/so.dipan.jianbihua/files/a.aac").absolutePath, recorder.outputPath)
        // A second start while recording changes nothing: the recorder stays the same and the path
        // stays a.aac.
        rec.startRec("b")
        rec.stopRec(page.callback)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
        // WeexPage turns the value object into a map of its fields, so the keys are field names.
        val data = page.values.single() as Map<*, *>
        assertEquals("data/data/so.dipan.jianbihua/files/a.aac", data["_thisRecPath"])
        assertTrue(data["recTime"] as Long >= 0)
    }

    @Test
    fun withoutPermissionGrantorAsksAndNothingRecords() {
        rec.startRec("a")
        // Without the grant, the permission library's activity is started instead of a recording.
        assertEquals(PermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        rec.stopRec(page.callback)
        assertEquals(listOf(true), page.values)
    }

    @Test
    fun aNameOutsideTheFilesFolderStartsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A name with .. would leave the files folder, so no recording is expected and stopRec
        // gives true.
        rec.startRec("../a")
        rec.stopRec(page.callback)
        assertEquals(listOf(true), page.values)
    }
}
