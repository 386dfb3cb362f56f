package cn.zalsara.suibian.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A web page with a title whose purchases go through the suibianzou:// bridge of WebActivity.
 */
public class PayWebViewActivity extends WebActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, PayWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
