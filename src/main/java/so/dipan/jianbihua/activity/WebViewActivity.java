/*
 * Shows the static layout R.layout.one with no further logic; SplashActivity opens it from the
 * agreement link.
 */
package so.dipan.jianbihua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import so.dipan.jianbihua.R;

public class WebViewActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one);
    }
}
