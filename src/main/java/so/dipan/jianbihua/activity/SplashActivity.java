/*
 * Startup waits until the user has agreed, using a stored flag. onCreate reads an int from the
 * private "agree" preferences. When it equals 1, it hands the activity to
 * SplashActivityProxy.onCreateInit; otherwise it makes the container visible. tongyi writes 1 to
 * that flag and then makes the same proxy call, so later launches skip the container. The two text
 * views open WebViewActivity and WebView2Activity.
 */
package so.dipan.jianbihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eros.framework.proxy.SplashActivityProxy;

import so.dipan.jianbihua.R;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView goXieYiTextView = findViewById(R.id.go_xie_yi);
        TextView goYinSiTextView = findViewById(R.id.go_yin_si);

        RelativeLayout container = findViewById(R.id.container);

        goXieYiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUrlOne(v);
            }
        });
        goYinSiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUrlTwo(v);
            }
        });

        // A missing key reads as 0, so a first launch shows the container, as does any stored
        // value other than 1.
        if(getIsAgree()==1){
            SplashActivityProxy splashActivityProxy = new SplashActivityProxy();
            splashActivityProxy.onCreateInit(SplashActivity.this);
        }else{
            container.setVisibility(View.VISIBLE);
        }

    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Stores the flag first, then repeats the agreed path from onCreate; calling it again just
     * rewrites the same value 1.
     */
    public void tongyi(View view) {
        setIsAgree();
        SplashActivityProxy splashActivityProxy = new SplashActivityProxy();
        splashActivityProxy.onCreateInit(SplashActivity.this);
    }

    /**
     * Only shows a long toast; the flag is left unchanged and the container stays shown.
     */
    public void butongyi(View view) {
        Toast.makeText(this, "'同意'后才可正常使用", Toast.LENGTH_LONG).show();
    }

    //协议
    public void ClickUrlOne(View v) {


        // This activity is not finished, so going back returns to the splash screen.
        Intent intent = new Intent(this, WebViewActivity.class);
        startActivity(intent);

    }

    //隐私
    public void ClickUrlTwo(View v) {

        Intent intent = new Intent(this, WebView2Activity.class);
        startActivity(intent);

    }

    //判断是否同意
    public int getIsAgree(){
        SharedPreferences sharedPreferences = getSharedPreferences("agree", Activity.MODE_PRIVATE); //私有数据
        // The default 0 applies whenever the key is absent, for example after a fresh install or
        // cleared app data.
        int isagree = sharedPreferences.getInt("isagree",0);
        return isagree;
    }
    //设置同意
    public void setIsAgree(){
        SharedPreferences sharedPreferences = getSharedPreferences("agree", Activity.MODE_PRIVATE); //私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("isagree",1);
        // commit writes synchronously, so the flag is stored before tongyi makes its proxy call.
        editor.commit(); //提交修改
    }
}
