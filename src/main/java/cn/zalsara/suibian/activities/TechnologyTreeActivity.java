/*
 * Shows the research tree screen. onCreate binds the views and calls fetchData, whose response
 * stores each research level in ResearchStore. Only after that does setupTechnologyTree build the
 * node graph and hand its roots to the TechnologyTree widget, so a parse error leaves the widget
 * without trees. When the widget reports a change, the activity result is set to RESULT_OK, and
 * onDestroy clears the trees.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.models.ResearchNode;
import cn.zalsara.suibian.request.AllRdStatusRequest;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.LegendSkillsRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.TechnologyTree;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechnologyTreeActivity extends BaseActivity {
    @BindView(R.id.fl)
    TechnologyTree mTechnologyTree;

    @OnClick(R.id.btn_close)
    void closeClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_technology_tree);
        ButterKnife.bind(this);

        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This runs even when the fetch failed and setupTrees was never called.
        mTechnologyTree.clearTrees();
    }

    private void setupTechnologyTree() {
        //build all tree
        List<ResearchNode> nodes = new ArrayList<>();

        // Creates nodes with IDs 1 through 69, so the node with ID n sits at list index n-1. Every
        // ID in the structure string must fall in this range, or nodes.get throws.
        for (int i = 1; i < 70; ++i) {
            nodes.add(new ResearchNode(i));
        }

        // Each '#'-separated entry has the form parent:child-child. For example,
        // '19:1-26-27-24-50' makes nodes 1, 26, 27, 24 and 50 children of node 19. A parent may
        // appear in several entries and its children accumulate, as node 20 does with 25, 32 and
        // 51 and later with 56.
        String structure = "19:1-26-27-24-50#1:2-3-4-5-6-7-8#4:9#5:10#3:11#11:12#2:16#17:23-49#27:28#6:13#8:15#7:14#26:22#18:31-34-30-43-53#34:37#20:25-32-51#32:35#21:29-33-52#33:36#50:39#49:38#53:42#51:40#52:41#31:48#9:44#10:45#22:54#37:46-62#36:47-61#48:55#20:56#21:57#18:58#17:59#35:60#23:63";

        String[] adjacency = structure.split("#");
        for (String line : adjacency) {
            String[] arr = line.split(":");
            // Skips any entry that has no ':' followed by a child list.
            if (arr.length <= 1) continue;
            String strIndex1 = arr[0];
            String[] strIndices2 = arr[1].split("-");

            int index1 = Integer.parseInt(strIndex1) - 1; //array index is ID -1

            for (String strIndex2 : strIndices2) {
                int index2 = Integer.parseInt(strIndex2) - 1;
                nodes.get(index1).addChild(nodes.get(index2));
            }
        }

        List<ResearchNode> roots = new ArrayList<>();
        // Nodes 19, 17, 18, 20 and 21 are passed as roots in this order. Each ID is turned into a
        // list index by subtracting one.
        roots.add(nodes.get(19 - 1));
        roots.add(nodes.get(17 - 1));
        roots.add(nodes.get(18 - 1));
        roots.add(nodes.get(20 - 1));
        roots.add(nodes.get(21 - 1));

        //setup trees
        mTechnologyTree.setupTrees(roots);
        mTechnologyTree.setTechnologyTreeListener(new TechnologyTree.TechnologyTreeListener() {
            @Override
            public void onTreeChanged() {
                // Tells the caller that the tree changed.
                setResult(RESULT_OK);
            }
        });
        UiUtils.fadeIn(mTechnologyTree, 0L);
    }

    private void fetchData() {
        ApiClient.getInstance().addRequest(new AllRdStatusRequest(new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Each element needs integer 'research_id' and 'level' fields. A missing field
                    // throws JSONException partway through, after earlier levels are already
                    // stored, and the tree is then never built.
                    for (int i = 0; i < response.length(); ++i) {
                        JSONObject o = response.getJSONObject(i);

                        int id = o.getInt("research_id");
                        int level = o.getInt("level");

                        ResearchStore.getInstance().updateLevel(id, level);
                    }

                    setupTechnologyTree();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TechnologyTreeActivity.this, "解析错误", Toast.LENGTH_LONG).show();
                }
            }
        }, new ErrorToastListener()));

        ApiClient.getInstance().addRequest(new LegendSkillsRequest(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, null));
    }
}
