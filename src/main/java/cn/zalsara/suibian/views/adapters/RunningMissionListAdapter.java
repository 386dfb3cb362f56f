package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.TaskInfo;

import java.util.List;

/**
 * The explore missions under way: task, mercenary and minutes left. Backed by the caller's list,
 * so add and remove change it too.
 */
public class RunningMissionListAdapter extends ArrayAdapter<TaskInfo> {

    public RunningMissionListAdapter(Context context, List<TaskInfo> missions) {
        super(context, R.layout.list_item_running_mission, missions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_running_mission, parent, false);
        TaskInfo task = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(task.taskName);
        ((TextView) view.findViewById(R.id.tv_nickname)).setText(task.detail.getNickname());
        ((TextView) view.findViewById(R.id.tv_time)).setText(
                getContext().getString(R.string.mission_minutes_left, task.surplusTimes / 60));
        return view;
    }
}
