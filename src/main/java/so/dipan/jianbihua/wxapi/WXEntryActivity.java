package so.dipan.jianbihua.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调入口，直接沿用友盟的实现
 */
public class WXEntryActivity extends WXCallbackActivity {
}
