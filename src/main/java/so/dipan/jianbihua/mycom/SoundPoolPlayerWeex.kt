package so.dipan.jianbihua.mycom

import com.taobao.weex.common.WXModule

//声音播放方式
class SoundPoolPlayerWeex:WXModule()
