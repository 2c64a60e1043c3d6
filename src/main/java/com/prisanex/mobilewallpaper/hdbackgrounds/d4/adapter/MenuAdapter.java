/*
 * Feeds a list widget with RowMenu rows. Each row is drawn either as a section title or as an item
 * with an optional description, an icon, and a checkbox or right arrow. getView reuses a recycled
 * row view through a ViewHolder stored in its tag and resets every field on each call, so nothing
 * from a previous row carries into the next.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.RowMenu;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater layoutInflater;
    private List<RowMenu> listData;

    public MenuAdapter(Activity activity, List<RowMenu> listData) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    /**
     * Returns the index of the first element equal to this row, so two rows equal under
     * RowMenu.equals share an ID; with distinct rows it equals position.
     */
    @Override
    public long getItemId(int position) {
        return listData.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // With a null root, the row layout's own root layout parameters are dropped.
            convertView = layoutInflater.inflate(R.layout.row_menu, null);

            holder.rlTitle = (RelativeLayout) convertView.findViewById(R.id.rlTitle);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rlItem);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
            holder.tvDes = (TextView) convertView.findViewById(R.id.tvDes);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.ivRight = (ImageView) convertView.findViewById(R.id.ivRight);
            holder.ivCheckbox = (ImageView) convertView.findViewById(R.id.ivCheckbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RowMenu r = listData.get(position);

        // Both containers exist in every row and exactly one is shown. Both text views get the
        // title, so either mode reads correctly.
        holder.rlTitle.setVisibility(r.isTitle() ? View.VISIBLE : View.GONE);
        holder.rlItem.setVisibility(r.isTitle() ? View.GONE : View.VISIBLE);

        holder.tvTitle.setText(r.getTitle());
        holder.tvItem.setText(r.getTitle());

        // TextUtils.isEmpty also covers null, so a missing description hides the view instead of
        // showing blank text.
        if (TextUtils.isEmpty(r.getDescription())) {
            holder.tvDes.setVisibility(View.GONE);
        } else {
            holder.tvDes.setVisibility(View.VISIBLE);
            holder.tvDes.setText(r.getDescription());
        }

        // An icon resource of 0 means no icon. The drawable is also cleared so that a recycled
        // view does not keep the last row's icon.
        holder.ivIcon.setVisibility(r.getIcon() == 0 ? View.GONE : View.VISIBLE);
        if (r.getIcon() == 0)
            holder.ivIcon.setImageDrawable(null);
        else
            holder.ivIcon.setImageResource(r.getIcon());

        holder.ivCheckbox.setVisibility(r.isCheckbox() ? View.VISIBLE : View.GONE);
        // The checkbox image follows isChecked even on non-checkbox rows, where it is hidden;
        // checkbox rows hide the right arrow instead.
        holder.ivCheckbox.setImageResource(r.isChecked() ? R.drawable.ic_small_check_checked : R.drawable.ic_small_check_uncheck);
        holder.ivRight.setVisibility(r.isCheckbox() ? View.GONE : View.VISIBLE);

        holder.ivIcon.setColorFilter(activity.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        holder.ivCheckbox.setColorFilter(activity.getResources().getColor(R.color.text), PorterDuff.Mode.SRC_IN);

        return convertView;
    }

    public class ViewHolder {
        RelativeLayout rlTitle, rlItem;
        TextView tvTitle, tvItem, tvDes;
        ImageView ivIcon, ivRight, ivCheckbox;
    }
}
