/*
 * Backs a grid of picked image paths. After the filled cells it adds one empty trailing cell until
 * max_count is reached. Each filled cell shows a delete icon that removes its path from the list
 * given to refresh and redraws the grid. Images load through Glide: on Android Q a content Uri is
 * used for images that ImageUtil does not report as cut, and the path is used directly otherwise.
 */
package com.dordario.piano.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageUtil;
import com.donkingliang.imageselector.utils.UriUtils;
import com.donkingliang.imageselector.utils.VersionUtils;
import com.dordario.piano.R;

import java.util.List;

public class ImageGridAdapt extends BaseAdapter {
    private Context context;
    private List<String> imgs;
    /**
     * Upper limit on images; the one-argument constructor sets it to 9.
     */
    private int max_count;

    public ImageGridAdapt(Context context, int max_img_nums) {
        this.context = context;
        this.max_count = max_img_nums;
    }

    public ImageGridAdapt(Context context) {
        this(context, 9);
    }

    @Override
    public int getCount() {
        // Examples: null list gives 1 (only the empty cell), 3 of 9 gives 4, and 9 of 9 gives 9
        // with no empty cell.
        if (imgs == null) return 1;
        if (imgs.size() == max_count) {
            return imgs.size();
        }
        return imgs.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers have to work from the position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so each delete
        // listener is bound to its current position.
        View root = LayoutInflater.from(context).inflate(R.layout.img_item, parent, false);
        ImageView image = (ImageView) root.findViewById(R.id.image);
        ImageView delete = (ImageView) root.findViewById(R.id.delete);

        delete.setOnClickListener(view -> {
            // Removes from the caller's own list, since refresh stores it by reference, then
            // redraws so the counts and positions shift.
            imgs.remove(position);
            notifyDataSetChanged();
        });
        // The trailing empty cell skips this block and keeps the layout's default look.
        if (imgs != null && position < imgs.size()) {
            System.out.println(imgs.get(position));
            delete.setVisibility(View.VISIBLE);
            // On Android Q, paths that are not cut images are turned into a content Uri before
            // loading; cut images and older versions load the raw path.
            if (VersionUtils.isAndroidQ() && !ImageUtil.isCutImage(context, imgs.get(position))) {
                Glide.with(context).load(UriUtils.getImageContentUri(context, imgs.get(position))).into(image);
            } else {
                Glide.with(context).load(imgs.get(position)).into(image);
            }
        }

        return root;
    }

    public void refresh(List<String> imgs) {
        // Stores the reference, not a copy, so later deletes change the caller's list.
        this.imgs = imgs;
        notifyDataSetChanged();
    }
}
