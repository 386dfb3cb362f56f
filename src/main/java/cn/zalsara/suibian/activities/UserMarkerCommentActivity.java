package cn.zalsara.suibian.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Comment;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.views.adapters.LocalMarkerCommentAdapter;

import java.util.List;

/** The comments on one saved place ("markerId"), newest as the server sends them. */
public class UserMarkerCommentActivity extends AppCompatActivity {

    public static void start(Context context, String markerId) {
        context.startActivity(new Intent(context, UserMarkerCommentActivity.class).putExtra("markerId", markerId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_marker_comment);
        final ListView list = findViewById(R.id.comment_list);
        final TextView empty = findViewById(R.id.comment_empty);
        ApiClient.getInstance().requestUserMarkerComments(this, getIntent().getStringExtra("markerId"),
                new Response.Listener<List<Comment>>() {
                    @Override
                    public void onResponse(List<Comment> comments) {
                        list.setAdapter(new LocalMarkerCommentAdapter(UserMarkerCommentActivity.this, comments));
                        empty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(UserMarkerCommentActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequest(this);
    }
}
