// Replacement for the countdowntimer library (not served here): a countdown on a main-looper
// Handler that can pause and resume: after each interval onTick with the time left, then onFinish.
package `in`.xiandan.countdowntimer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

interface OnCountDownTimerListener {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
    fun onCancel()
}

class CountDownTimerSupport(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownTimerListener? = null
    private var remaining = millisInFuture
    private var endAt = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            val left = endAt - SystemClock.uptimeMillis()
            if (left > 0) {
                listener?.onTick(left)
                schedule(left)
            } else {
                running = false
                remaining = 0
                listener?.onFinish()
            }
        }
    }

    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener) {
        this.listener = listener
    }

    fun start() {
        if (running) return
        running = true
        endAt = SystemClock.uptimeMillis() + remaining
        schedule(remaining)
    }

    // The next tick falls where the time left is a whole number of intervals.
    private fun schedule(left: Long) {
        handler.postDelayed(tick, (left - 1) % countDownInterval + 1)
    }

    fun pause() {
        if (!running) return
        handler.removeCallbacks(tick)
        remaining = endAt - SystemClock.uptimeMillis()
        running = false
    }

    fun resume() = start()

    fun stop() {
        pause()
        listener?.onCancel()
    }

    fun reset() {
        pause()
        remaining = millisInFuture
    }
}
