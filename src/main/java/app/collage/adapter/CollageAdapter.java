/*
 * Lists collage designs, one image per row, taken from each design's drawable resource id. Tapping
 * an image starts the collage screen with that design's resource id and list position as extras,
 * then finishes the hosting activity. That is why the adapter keeps both a context to launch from
 * and the activity to close.
 */
package app.collage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.util.AppUtils;
import app.collage.model.CollageDesign;

import com.torvoria.io.autobackgroundchnager.R;
import com.torvoria.io.autobackgroundchnager.collage.CollageActivity;

import java.util.List;

public class CollageAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; adapter positions index straight into it for binding and for click handling.
     */
    public List<CollageDesign> items;
    public Context context;
    /**
     * Finished right after the collage screen is launched, so this list is removed from the back
     * stack.
     */
    public Activity activity;

    public CollageAdapter(Context context, Activity activity, List<CollageDesign> items) {
        this.context=context;
        this.activity=activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent,R.layout.collage_layout_row,parent,false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageHolder holder = ( ImageHolder ) viewHolder;
        CollageDesign item = items.get(position);
        holder.imageView.setImageResource(item.imageResId);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

        public ImageView imageView;
        public ImageHolder(View itemView){
            super(itemView);
            imageView = itemView.findViewById(R.id.collagedesignimageviewID);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the image view is given this listener, in the holder constructor, so this case
            // is the only one that matches.
            switch (view.getId()){
                case R.id.collagedesignimageviewID:
                    // The position is read at click time rather than stored at bind time, so it
                    // reflects the row's current place in the list.
                    int position = getAdapterPosition();
                    CollageDesign item= items.get(position);
                    Intent intent = new Intent(context, CollageActivity.class);
                    // The receiver gets the drawable resource id under "imageid" and the row index
                    // under "imageposition".
                    intent.putExtra("imageid", item.imageResId);
                    intent.putExtra("imageposition", position);
                    context.startActivity(intent);
                    activity.finish();
                    break;
            }
        }
    }
}
