// Stand-in for PictureSelector 2.x: picks through the system's picker or camera, then makes the
// cropped (centre, to the aspect ratio) and compressed (JPEG) files the library would hand back.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static PictureSelectionModel request;
    private static Context context;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * chooseMode is ignored here and in openCamera, so the request is always for images. In the
     * library, this mode picks images, video, audio or all.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, true);
    }

    // The preview is the system's image viewer, whose look the app does not style.
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * Only the picture at position opens, in the system viewer. The library's preview screen lets
     * the user swipe through every item in medias.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(medias.get(position).getPath()), "image/*");
        activity.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    // Reads what the system handed back: several uris (clip data), one uri, or a camera thumbnail.
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            uris.add(Uri.fromFile(new File(save(data.getParcelableExtra("data"), "camera"))));
        }
        // Without a request from this process (none made yet) there are no crop or compress options.
        int max = request == null ? uris.size() : request.maxSelectNum;
        for (Uri uri : uris.subList(0, Math.min(uris.size(), max))) {
            LocalMedia media = new LocalMedia();
            // A picked content uri stays a uri string in the path. The library's paths are files
            // on the device.
            media.setPath("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            Bitmap bitmap = request == null ? null : decode(uri);
            if (bitmap != null && request.enableCrop) {
                bitmap = crop(bitmap, request.aspectRatioX, request.aspectRatioY);
                media.setCutPath(save(bitmap, "cut"));
            }
            if (bitmap != null && request.compress) {
                media.setCompressPath(save(bitmap, "compress"));
            }
            result.add(media);
        }
        return result;
    }

    private static Bitmap decode(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap crop(Bitmap bitmap, int x, int y) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        int cw = Math.min(w, h * x / y), ch = Math.min(h, w * y / x);
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    private static String save(Bitmap bitmap, String kind) {
        File file = new File(context.getCacheDir(), "picture_" + kind + "_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }
}
