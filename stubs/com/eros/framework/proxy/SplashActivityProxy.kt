// Eros framework stand-in: where Eros would open the first Weex page, it ends the splash.
package com.eros.framework.proxy

import android.app.Activity

class SplashActivityProxy {
    fun onCreateInit(activity: Activity) = activity.finish()
}
