/*
 * Feeds a grid of suggestion pictures from a list of drawable resource ids, loading each into an
 * image view over a transparent background with a default placeholder drawable.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;

import java.util.List;

/**
 * Although generic, getView casts each element to Integer, so T must be Integer in practice or
 * binding throws ClassCastException.
 */
public class GridViewAdapter<T>  extends BaseAdapter {
    private Context mContext;
    private List<T> data;


    public GridViewAdapter(Context context, List<T> data) {
        mContext = context;
        this.data = data;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on each call and the incoming convertView is replaced; with a
            // null parent, the row root's layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_self_suggest_pics, null);
            ViewHolder holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_self_suggestViw_item_pic);
        convertView.setTag(holder);
           T picResId=data.get(position);
        holder.mImageView.setBackgroundColor(UiUtils.getColor(R.color.transparent));
        ImageLoadUtils.loadImage(mContext, ((Integer) picResId).intValue(), R.drawable.ic_suggest_commit_pic_default, holder.mImageView);
        return convertView;
    }




    class ViewHolder {
        ImageView mImageView;
    }
}
