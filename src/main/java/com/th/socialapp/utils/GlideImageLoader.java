/*
 * Adapts Glide to the banner library's ImageLoader. Each displayImage call logs the path, then
 * loads it into the given ImageView. The default image shows while loading and on error, and the
 * bitmap is cropped to rounded corners of radius 60.
 */
package com.th.socialapp.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.th.socialapp.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path,
                             ImageView imageView) {
        // path must be a String; any other type fails this cast, both here and in load below.
        Log.e("ImageUtil", "displayImage url = " + (String) path);
        Glide.with(context)
                .load((String)path)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions()
                        .error(R.drawable.img_defaultimg))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(60)))//设置四角圆弧大小
                .into(imageView);
    }
}
