/*
 * Application subclass that registers the app's custom Weex modules and a video player component
 * at startup. It also holds one video-caching HTTP proxy that is built on first request and shared
 * after that. Other code reaches the proxy through the static getProxy, which finds this instance
 * via the application context.
 */
package so.dipan.jianbihua;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.eros.framework.BMWXApplication;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import so.dipan.jianbihua.mycom.Daojishi;
import so.dipan.jianbihua.mycom.MyPlayer;
import so.dipan.jianbihua.mycom.MyRec;
import so.dipan.jianbihua.mycom.Qiniu;
import so.dipan.jianbihua.mycom.SoundPoolPlayerWeex;

public class App extends BMWXApplication{

    public Application mInstance;
    private HttpProxyCacheServer proxy;
    /**
     * Casts the application context to App, so it only works when App is the manifest's
     * Application. The first call builds the proxy and stores it; later calls return that same
     * instance.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .build();
    }

    @Override
    public void onCreate() {
       super.onCreate();
       this.mInstance = this;



        // Any registration failing with WXException is only printed, so startup goes on and later
        // registrations in the block are skipped.
        try {
            //自定义扩展java module
            WXSDKEngine.registerModule("rec", MyRec.class);
            WXSDKEngine.registerModule("qiniu", Qiniu.class);//七牛
            WXSDKEngine.registerModule("zhan", SoundPoolPlayerWeex.class);//声音播放方式
            WXSDKEngine.registerComponent("myplayer", MyPlayer.class);//视频播放weex封装
            WXSDKEngine.registerModule("daojishi", Daojishi.class);//倒计时方法

        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
