/*
 * Lists group-buy deals with name, picture, current price, struck-through list price and purchase
 * count. ArrayAdapter holds the list and supplies items through getItem. getView inflates its own
 * row layout, so the zero resource id passed to super never builds a row. Pictures load in the
 * background through Universal Image Loader on every bind.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Groupon;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GrouponAdapter extends ArrayAdapter<Groupon> {

    public GrouponAdapter(Context context, List<Groupon> grouponList) {
        super(context, 0, grouponList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2130903102, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The strike-through is applied once, when the row is created, and recycled rows keep
            // it. setFlags replaces the paint's whole flag set rather than adding this one flag.
            viewHolder.listPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(viewHolder);
        }

        Groupon groupon = getItem(position);

        viewHolder.name.setText(groupon.name);

        // Runs on every bind, so a recycled row is given this deal's picture rather than keeping
        // the last one.
        ImageLoader.getInstance().displayImage(groupon.imageUrl, viewHolder.image);

        // Prices are joined to the yen sign as they are: a currentPrice of 20 reads ¥20.
        viewHolder.currentPrice.setText("\u00a5" + groupon.currentPrice);
        viewHolder.listPrice.setText("\u00a5" + groupon.listPrice);
        // A purchaseCount of 120 reads 共120人购买.
        viewHolder.purchaseCount.setText("共" + groupon.purchaseCount + "人购买");

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(2131296315) ImageView image;
        @BindView(R.id.currentPrice) TextView currentPrice;
        @BindView(R.id.listPrice) TextView listPrice;
        @BindView(R.id.purchaseCount) TextView purchaseCount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
