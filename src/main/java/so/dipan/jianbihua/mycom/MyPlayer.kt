/*
 * Wraps an ExoPlayer, built by the host view, in a Weex component. Setting the url or listUrl prop
 * creates a single-source or playlist player and attaches a listener that turns errors and state
 * changes into playInfo events; the playlist listener also reports item changes. The JS methods
 * seek, pause, play, skip, change speed and release that shared player field. The field is null
 * until one of the props gets a value other than "none", so the methods need that first, and
 * delAll is the only place that sets it back to null.
 */
package so.dipan.jianbihua.mycom

import android.content.Context

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.dom.WXDomObject
import com.taobao.weex.ui.component.WXComponent
import com.taobao.weex.ui.component.WXComponentProp
import com.taobao.weex.ui.component.WXVContainer

import so.dipan.jianbihua.mycom.action.MyPlayerAction

class MyPlayer(instance: WXSDKInstance, dom: WXDomObject, parent: WXVContainer<*>) : WXComponent<MyPlayerAction>(instance, dom, parent) {

    /**
     * Holds the player from whichever of url or listUrl last received a value other than "none".
     */
    private var player: ExoPlayer?=null
    override fun initComponentHostView(context: Context): MyPlayerAction? {
        return MyPlayerAction(context)
    }

    @WXComponentProp(name = "url")
    fun startNew(urlVal:String){
        // The value "none" releases the current player instead of loading; the field still refers
        // to the released instance.
        if(urlVal!="none") {
            player = hostView.startNew(urlVal)
            // remote sources other than "rockblus" loop all
            if(urlVal.indexOf("http")!=-1&&urlVal.indexOf("rockblus")==-1){
                player!!.repeatMode=2
            }
            player!!.addListener(object : ExoPlayer.EventListener{
                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
                }

                override fun onRepeatModeChanged(repeatMode: Int) {
                }

                // Every playback error is sent as the same fixed errorPlay text; the error itself
                // is not passed on.
                override fun onPlayerError(error: ExoPlaybackException?) {
                    var message= HashMap<String,Any>()
                    message["errorPlay"]="音频播放错误"
                    fireEvent("playInfo", message)
                }

                override fun onLoadingChanged(isLoading: Boolean) {


                }

                override fun onPositionDiscontinuity() {


                }

                override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {

                }

                override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                    // ExoPlayer states are 1 idle, 2 buffering, 3 ready and 4 ended. isStop is set
                    // when play is not wanted or the state is idle or ended, and isPlay only when
                    // play is wanted while buffering or ready. Paused while ready (false, 3) sends
                    // playWhenReady "false" and isStop "3"; playing while buffering (true, 2)
                    // sends "true" and isPlay "2".
                    var mymessage= HashMap<String,Any>()
                    mymessage["playWhenReady"]=playWhenReady.toString()
                    if(!playWhenReady){
                       mymessage["isStop"]=playbackState.toString()
                    }
                    if(playbackState==4||playbackState==1){
                        mymessage["isStop"]=playbackState.toString()
                    }
                    if((playbackState==2||playbackState==3)&&playWhenReady){
                        mymessage["isPlay"]=playbackState.toString()
                    }
                    fireEvent("playInfo", mymessage)
                }

            })
        }else{
            player!!.release();
        }
    }

    @WXComponentProp(name = "stop")
    fun stop(stop:Boolean){
        if(stop){
            player!!.playWhenReady=false
            // Returns to the default start of the current item, so the next play begins over.
            player!!.seekToDefaultPosition()
            val mymessage= HashMap<String,Any>()
            // The listener's own state values 1 to 4 never equal 5.
            mymessage["isStop"]="5"
            fireEvent("playInfo", mymessage)
        }
    }

    @JSMethod
    fun getThisTimeRock(callback: JSCallback){
        // Position in milliseconds, sent as a string.
        callback.invoke(player!!.currentPosition.toString())
    }

    @JSMethod
    fun next(callback: JSCallback){
        var timeLine = player!!.currentTimeline
        // With an empty timeline nothing happens and the callback is never invoked.
        if(!timeLine.isEmpty) {
            val currentWindowIndex = player!!.currentWindowIndex
            // The next index follows the repeat mode: under repeat-all (2) the last item wraps to
            // 0, so the else branch runs only when repeat is off and the current item is the last.
            val nextWindowIndex = timeLine.getNextWindowIndex(currentWindowIndex,player!!.repeatMode)
            if (nextWindowIndex != C.INDEX_UNSET) {
                player!!.seekTo(nextWindowIndex,C.TIME_UNSET)
            }else{
                // Seeking to the same item with TIME_UNSET restarts it at its default position
                // before reporting the end.
                player!!.seekTo(currentWindowIndex, C.TIME_UNSET)
                callback.invoke("已经最后一首")
            }
        }
    }

    @JSMethod
    fun getAllTime(callback: JSCallback){
        // Duration in milliseconds as a string; ExoPlayer reports C.TIME_UNSET while it is not yet
        // known.
        callback.invoke(player!!.duration.toString())
    }

    @JSMethod
    fun zanTing(time:String){
        // time is a millisecond string; "30000" seeks to 30 s and leaves playback paused.
        val thisTime=time.toLong()
        player!!.seekTo(thisTime)
        player!!.playWhenReady=false
    }
    @JSMethod
    fun goPlay(time:String){
        val thisTime=time.toLong()
        player!!.seekTo(thisTime)
        player!!.playWhenReady=true
    }

    @JSMethod
    fun iconGoZanTing(){
        player!!.playWhenReady=false
    }

    @JSMethod
    fun iconGoPlay(){
        player!!.playWhenReady=true
    }

    @JSMethod
    fun del(){
        player!!.release()
    }


    @JSMethod
    fun delAll(callback: JSCallback){
       if(player!=null){
           player!!.stop();
           player!!.release();
           player=null
       }
        // Answers true whether or not a player existed.
        callback.invoke(true)
    }

    @JSMethod
    fun beiSu(faster:Boolean){
       if(faster){
           // Speed 1.5 with pitch 1 plays faster without changing pitch; false goes back to normal
           // speed.
           player!!.playbackParameters = PlaybackParameters(1.5f,1f)
       }else{
           player!!.playbackParameters = PlaybackParameters(1f,1f)
       }
    }

    @JSMethod
    fun playIndex(index:Int){
        // index picks an item in the playlist, position 0 starts it from the beginning, and
        // playback begins at once.
        player!!.seekTo(index,0L)
        player!!.playWhenReady=true
    }


    @WXComponentProp(name = "listUrl")
    fun startNewList(urlVal:String){
        if(urlVal!="none") {
            player=hostView.startNewList(urlVal)
            // Playlists repeat all (2) whatever their URLs contain.
            player!!.repeatMode=2
            player!!.addListener(object : ExoPlayer.EventListener{
                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
                }

                override fun onRepeatModeChanged(repeatMode: Int) {
                }

                override fun onPlayerError(error: ExoPlaybackException?) {
                    var message= HashMap<String,Any>()
                    message["errorPlay"]="音频播放错误"
                    fireEvent("playInfo", message)
                }

                override fun onLoadingChanged(isLoading: Boolean) {


                }
                override fun onPositionDiscontinuity() {
                    // Sends the current item index on each position discontinuity, such as a move
                    // to the next item or a seek; "1" means the second item. The single-url
                    // listener does not report this.
                    var changeIndex= HashMap<String,Any>()
                    changeIndex["changeIndex"]=player!!.currentWindowIndex.toString()
                    fireEvent("playInfo", changeIndex)

                }

                override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {

                }

                override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                    // Same state mapping as the single-url listener.
                    var mymessage= HashMap<String,Any>()
                    mymessage["playWhenReady"]=playWhenReady.toString()
                    if(!playWhenReady){
                        mymessage["isStop"]=playbackState.toString()
                    }
                    if(playbackState==4||playbackState==1){
                        mymessage["isStop"]=playbackState.toString()
                    }
                    if((playbackState==2||playbackState==3)&&playWhenReady){
                        mymessage["isPlay"]=playbackState.toString()
                    }
                    fireEvent("playInfo", mymessage)
                }
            })

        }else{
            player!!.release();
        }
    }


}
