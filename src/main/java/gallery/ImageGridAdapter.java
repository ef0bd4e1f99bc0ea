/*
 * Backs a grid of picked pictures from a list of paths owned by the caller, which it reads on
 * every call without copying. Held pictures load through Glide, and one add cell follows them
 * until the list reaches MAX.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.company.linquan.nurse.R;

import java.util.List;

/**
 * One cell per picture, then an add cell while fewer than 9 are held.
 */
public class ImageGridAdapter extends BaseAdapter {
    public static final int MAX = 9;
    private final Context context;
    private final List<String> images;

    public ImageGridAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // With 4 images the grid has 5 cells, the last being the add cell; with 9 it has 9 cells
        // and no add cell.
        return images.size() < MAX ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, and the item layout's root must be an ImageView for the cast
        // to hold.
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false));
        if (position < images.size()) {
            Glide.with(context).load(images.get(position)).into(view);
        } else {
            // Cancels any load still headed for this recycled view, so a late picture cannot cover
            // the add icon.
            Glide.with(context).clear(view);
            view.setImageResource(R.drawable.ic_add_picture);
        }
        return view;
    }
}
