package cn.zalsara.suibian.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.models.CommonResult;
import cn.zalsara.suibian.models.PlayerLevel;
import cn.zalsara.suibian.models.Product;

/**
 * A tip over the current screen: a level reached, with its reward items, or a new area found.
 * Shown from anywhere, so it starts from the application context.
 */
public class PopTipsActivity extends BaseActivity {

    public static void showLevelUp(PlayerLevel level) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, PopTipsActivity.class);
        intent.putExtra("level_up", level);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showNewArea(CommonResult result) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, PopTipsActivity.class);
        intent.putExtra("new_area", result);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_tips);
        TextView titleView = findViewById(R.id.tv_tips_title);
        TextView contentView = findViewById(R.id.tv_tips_content);

        PlayerLevel level = getIntent().getParcelableExtra("level_up");
        CommonResult area = getIntent().getParcelableExtra("new_area");
        if (level != null) {
            titleView.setText(getString(R.string.tips_level_up, level.getLevel()));
            StringBuilder rewards = new StringBuilder();
            for (Product product : level.getProps()) {
                rewards.append(product.getName()).append(" x").append(product.getCount()).append('\n');
            }
            contentView.setText(rewards.toString().trim());
        } else if (area != null) {
            titleView.setText(R.string.tips_new_area);
            if (!TextUtils.isEmpty(area.getMessage())) {
                contentView.setText(area.getMessage());
            }
        }

        findViewById(R.id.btn_tips_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
