/*
 * Supplies an array of drawable resource ids to a list: each position's item is its id, its item
 * id is the position itself, and its view is an ImageView showing that drawable.
 */
package com.dorleNo.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 横向列表的适配器，每一项显示一张图片
 */
public class HorizontalAdapter extends BaseAdapter {
    private Context context;
    private int[] drawableIds;

    public HorizontalAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and only its image replaced, so any view handed back
        // here must be an ImageView.
        ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
        image.setImageResource(drawableIds[position]);
        return image;
    }
}
