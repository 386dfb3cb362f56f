/*
 * Lists the AR markers in a separate screen that ARActivity opens for a result. The list is filled
 * by ListLoadTask 100 ms after creation rather than during onCreate. The back button finishes the
 * screen, and the lifecycle hooks report pauses and resumes to the analytics agent.
 */
package cn.zalsara.suibian.ar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import cn.zalsara.suibian.R;

import com.umeng.analytics.MobclickAgent;

public class ARListActivity extends Activity implements View.OnClickListener {

    ListView listView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.arlistview);

        listView = (ListView) findViewById(R.id.listview);
        Handler handler = new Handler();
        // The delay lets creation finish before ListLoadTask fills listView.
        handler.postDelayed(new ListLoadTask(this), 100);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

}
