// Stand-in for the common library's image loader (not the real library): reads a URL (file: or
// http:) off the main thread, one at a time, decodes it with BitmapFactory and answers on the main thread.
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageManager {
    private static final ExecutorService READER = Executors.newSingleThreadExecutor();
    private String url;
    private int placeholderId;
    private int errorId;

    public static ImageManager with(Context context) {
        return new ImageManager();
    }

    public void getBitmap(String url, BitmapLoadedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        READER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // answered below as a failure
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded != null) {
                    listener.onBitmapLoaded(loaded);
                } else {
                    listener.onBitmapLoadFailed();
                }
            });
        });
    }

    public ImageManager load(String url) {
        this.url = url;
        return this;
    }

    public ImageManager placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public ImageManager error(int resId) {
        errorId = resId;
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(placeholderId);
        getBitmap(url, new BitmapLoadedListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapLoadFailed() {
                view.setImageResource(errorId);
            }
        });
    }

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapLoadFailed();
    }
}
