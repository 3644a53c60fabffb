// Stand-in for youth Banner 1.4.x's ImageLoader: the hook a banner calls to put a page's image into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
