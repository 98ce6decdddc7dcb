/*
 * Runs one countdown timer on behalf of Weex script. start parses the two millisecond strings,
 * replaces any earlier timer with a new CountDownTimerSupport and sends every tick, finish and
 * cancel back through one kept-alive callback. pause, resume, cancel and resetStart all act on the
 * shared mTimer, so start must be called before any of them.
 */
package so.dipan.jianbihua.mycom

import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

class Daojishi:WXModule() {

    var mTimer: CountDownTimerSupport? = null

    @JSMethod
    fun start(millisInFuture:String?="", countDownInterval:String?="", callback: JSCallback){
         val millis:Long=java.lang.Long.parseLong(millisInFuture)
        val interval=java.lang.Long.parseLong(countDownInterval)
         // Stops the previous timer so only one drives a callback; on the first call mTimer is
         // null and the safe call skips this.
         mTimer?.stop()
         mTimer = CountDownTimerSupport(millis,interval)
        mTimer!!.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                // invokeAndKeepAlive keeps the callback usable for repeated messages; with 4000 ms
                // left script receives "onTick:4000".
                callback.invokeAndKeepAlive("onTick:"+millisUntilFinished.toString())
            }
            override fun onFinish() {
                callback.invokeAndKeepAlive("onFinish")
            }
            override fun onCancel() {
                callback.invokeAndKeepAlive("onCancel")
            }
        })
        mTimer!!.start()
    }

    @JSMethod
    fun pause(){
        mTimer!!.pause()
    }

    @JSMethod
    fun resume(){
        mTimer!!.resume()
    }

    @JSMethod
    fun cancel(){
        mTimer!!.stop()
    }

    @JSMethod
    fun resetStart(){
        mTimer!!.reset()
        mTimer!!.start()
    }

}
