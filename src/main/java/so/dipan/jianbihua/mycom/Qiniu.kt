package so.dipan.jianbihua.mycom

import com.taobao.weex.common.WXModule

//七牛
class Qiniu:WXModule()
