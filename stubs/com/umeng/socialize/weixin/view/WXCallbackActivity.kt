// Umeng share stand-in (a sign-in and share service): a plain Activity.
package com.umeng.socialize.weixin.view

import android.app.Activity

open class WXCallbackActivity : Activity()
