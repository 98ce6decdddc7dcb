/*
 * Activity with no members of its own; all behaviour comes from AppCompatActivity.
 */
package so.dipan.jianbihua.activity;

import android.support.v7.app.AppCompatActivity;

public class PlayerViewActivity extends AppCompatActivity {
}
