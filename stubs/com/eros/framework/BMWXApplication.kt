// Eros framework stand-in: the application that would start Weex.
package com.eros.framework

import android.app.Application

open class BMWXApplication : Application()
