package com.tallarix.nasapatrola.job.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.local.PrepareImageEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Prepares a picked picture for upload: decodes the file at the path, scaled down so its longer
 * side is at most MAX_SIDE pixels, and writes it as a JPEG into the app's cache. Posts the new
 * file as a PrepareImageEvent; the screen then uploads and previews it. A picture that cannot be
 * read posts the event without a file.
 */
public class UploadImageRequest extends Job {
    static final int MAX_SIDE = 1280;

    private final String path;

    public UploadImageRequest(String path) {
        super(new Params(1));
        this.path = path;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) > MAX_SIDE * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not a picture: " + path);
        }
        File file = new File(getApplicationContext().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        bitmap.recycle();
        PatrolApp.getEventBus().post(new PrepareImageEvent(file));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new PrepareImageEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
