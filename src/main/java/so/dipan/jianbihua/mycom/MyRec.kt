/*
 * Records microphone audio into an AAC file in the app's files folder for Weex script. startRec
 * checks that the name stays inside that folder, asks for the record permission and, once it is
 * granted, sets up and starts a MediaRecorder. stopRec stops and releases it, then returns the
 * file path with the elapsed time. isAlive, the recorder, the start time and the path are shared
 * between these calls.
 */
package so.dipan.jianbihua.mycom

import android.media.MediaRecorder

import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

import java.io.File
import java.io.IOException

class MyRec:WXModule() {

    private lateinit var mMediaRecorder: MediaRecorder
    /**
     * True from a successful permission grant until stopRec, or until prepare or start fails.
     */
    private var isAlive=false
    /**
     * Taken when startRec is accepted, not when recording begins, so the elapsed time includes any
     * wait for permission.
     */
    private var recTime=0L
    private lateinit var thisRecPath:String

    private val perms = arrayOf("android.permission.RECORD_AUDIO")
    @JSMethod
    fun startRec(name:String){

        val packagename="so.dipan.jianbihua"
        val filesPath = "data/data/" + packagename + "/files/"
        // A name such as "../x" resolves outside files/ and returns without any callback.
        if (!isInsideFolder(File(filesPath), File(filesPath, "$name.aac"))) {
            return
        }
        // A second start while recording is ignored.
        if(!isAlive) {
            thisRecPath=filesPath+name+".aac"
            recTime=System.currentTimeMillis()
            try {
                val tipInfo=PermissionsUtil.TipInfo("注意:","不同意的话无法录音额！","不同意","打开权限")
                PermissionsUtil.requestPermission(mWXSDKInstance.context, object : PermissionListener {

                    override fun permissionGranted(permissions: Array<String>) {
                        // A start made while the first still waited for permission replaces it.
                        if(isAlive) mMediaRecorder.release()
                        mMediaRecorder = MediaRecorder()
                        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        isAlive=true
                        val file = File(filesPath, "$name.aac")
                        // An existing file is deleted and recreated so each recording starts
                        // empty; creation errors are only logged.
                        if (!file.exists()) {
                            try {
                                file.createNewFile()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        } else {
                            file.delete()
                            try {
                                file.createNewFile()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        mMediaRecorder.setOutputFile(file.absolutePath)
                        // 1200000 ms caps a recording at 20 minutes.
                        mMediaRecorder.setMaxDuration(1200000)
                        try {
                            mMediaRecorder.prepare()
                            mMediaRecorder.start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // After a failure the recorder is released and isAlive cleared, so
                            // stopRec answers as if nothing were recording.
                            mMediaRecorder.release()
                            isAlive=false
                        }
                    }

                    override fun permissionDenied(permissions: Array<String>) {

                    }
                }, perms, true,tipInfo)



            } catch (e: IOException) {
                 e.printStackTrace()
            }
        }


    }

    private fun isInsideFolder(base: File, file: File): Boolean {
        return try {
            // Canonical paths resolve ".." and links, and the appended separator keeps a sibling
            // folder such as files2 from matching.
            file.canonicalPath.startsWith(base.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    @JSMethod
    fun stopRec(callback:JSCallback){
        if(!isAlive){
           // With nothing recording the callback gets true instead of data.
           callback.invoke(true)
        }else {
            // isAlive is cleared first and release sits in finally, so the recorder is freed even
            // when stop throws.
            isAlive=false
            try {
                mMediaRecorder.stop()
            } finally {
                mMediaRecorder.release()
            }
            var elapsed=System.currentTimeMillis()-recTime
            // Sends the path and elapsed milliseconds; started at 1000 and stopped at 6000 gives
            // recTime 5000.
            val reData=object {
                var _thisRecPath=thisRecPath
                var recTime=elapsed
            }
            callback.invoke(reData)
        }

    }

}
