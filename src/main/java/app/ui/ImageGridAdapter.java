/*
 * BaseAdapter for a grid of drawable resource ids. getCount follows the array length, and getView
 * shows icons[position] in a newly inflated activity_gridview cell.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvoria.io.autobackgroundchnager.R;

public class ImageGridAdapter extends BaseAdapter {
    public int[] icons;
    public LayoutInflater inflater;
    public ImageGridAdapter(Context c, int[] list){
        icons = list;
        inflater = LayoutInflater.from(c);
    } @Override
    public int getCount() {
        return icons.length;
    }
    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers must read
        // the icons array directly.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * convertView is never reused, because each call inflates a new cell; the suppressed lint
     * warnings cover this and the null parent.
     */
    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // Load a layout for each image
        convertView = inflater.inflate(R.layout.activity_gridview, null);
        // Add the image
        final ImageView imageView = convertView.findViewById(R.id.icon);
        imageView.setImageResource(icons[position]);
        return convertView;
    }
}
