package cn.zalsara.suibian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Grid;
import cn.zalsara.suibian.views.adapters.EditMenuAdapter;
import cn.zalsara.suibian.views.adapters.EditMenuDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which categories are on the home grid: the groups on the left, the categories of the
 * chosen group on the right, each ticked when on the grid. Done returns the titles on the grid
 * ("newGridList"), the ones kept in their order and the ones added after them.
 */
public class GridEditActivity extends AppCompatActivity {

    private static final int[] GROUP_ITEMS = {R.array.grid_edit_food, R.array.grid_edit_fun,
            R.array.grid_edit_shopping, R.array.grid_edit_hotel, R.array.grid_edit_life};

    private final ArrayList<String> selected = new ArrayList<>();
    private final List<Grid> groupGrids = new ArrayList<>();
    private final List<Grid> items = new ArrayList<>();
    private final List<Boolean> selections = new ArrayList<>();
    private EditMenuAdapter menuAdapter;
    private EditMenuDetailAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_edit);

        for (Grid grid : UserProfile.getInstance().getGrids()) {
            selected.add(grid.title);
        }
        for (String group : getResources().getStringArray(R.array.grid_edit_groups)) {
            groupGrids.add(new Grid(group));
        }
        menuAdapter = new EditMenuAdapter(groupGrids);
        detailAdapter = new EditMenuDetailAdapter(items, selections);
        ListView menu = findViewById(R.id.grid_edit_menu);
        ListView detail = findViewById(R.id.grid_edit_detail);
        menu.setAdapter(menuAdapter);
        detail.setAdapter(detailAdapter);
        showGroup(0);

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showGroup(position);
            }
        });
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = items.get(position).title;
                if (!selected.remove(title)) {
                    selected.add(title);
                }
                selections.set(position, selected.contains(title));
                detailAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.grid_edit_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("newGridList", selected));
                finish();
            }
        });
    }

    private void showGroup(int group) {
        items.clear();
        selections.clear();
        for (String title : getResources().getStringArray(GROUP_ITEMS[group])) {
            items.add(new Grid(title));
            selections.add(selected.contains(title));
        }
        menuAdapter.setSelectedPosition(group);
        menuAdapter.notifyDataSetChanged();
        detailAdapter.notifyDataSetChanged();
    }
}
