/*
 * Runs one of nine unrelated jobs on whatever thread executes it. Each branch casts the two stored
 * objects to the types it needs, so the kind and both arguments must be chosen together. Several
 * branches settle an asynchronous result from blocking work: a callable completes a resolvable
 * future, a token fetch or image download settles a TaskCompletionSource, and a forced upload
 * counts down a latch. The barcode branch turns a scan result into a result intent and finishes
 * the capture activity, optionally saving a JPEG of the frame first.
 */
package org.cyberix.android.app.elph.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.TransportImpl;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Splitter$1;
import com.google.firebase.concurrent.DelegatingScheduledFuture;
import com.google.firebase.crashlytics.internal.send.ReportQueue;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.ImageDownload;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitSource;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.SourceData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kotlin.text.RegexKt;

import org.cyberix.android.app.chats.util.MessagesLayoutUtilsKt;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.utils.queue.concurrent.TaskRunner;

/**
 * Задача, выполняющая одно из действий над двумя объектами; вариант задаёт mKind.
 */
public final class MainActivityRunnable implements Runnable
{
    /**
     * Values 0 to 7 have their own case; any other value dispatches through TaskRunner.
     */
    public final int mKind;
    /**
     * The payloads are untyped, so a wrong pairing fails with ClassCastException only when run
     * executes.
     */
    public final Object first;
    public final Object second;
    public MainActivityRunnable(int kind, Object first, Object second)
    {
        mKind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run()
    {
        switch (mKind)
        {
            case 0:
                MainActivity.handleSipAccount((MainActivity) first, (SipAccountData) second);
                return;
            case 1:
            {
                // The callable's result is published into the future held in
                // holder.val$separatorMatcher. A null result is stored as the NULL sentinel,
                // because casValue below treats null as the unset state.
                Callable callable = (Callable) first;
                Splitter$1 holder = (Splitter$1) second;

                try
                {
                    Object result = callable.call();
                    DelegatingScheduledFuture future = (DelegatingScheduledFuture) holder.val$separatorMatcher;
                    int clinit = DelegatingScheduledFuture.$r8$clinit;
                    future.getClass();
                    Object value = result == null ? AbstractResolvableFuture.NULL : result;
                    // The compare-and-set succeeds only while the future still holds no value. If
                    // it already has one, the new value is dropped and the listeners are not
                    // completed a second time.
                    if (AbstractResolvableFuture.ATOMIC_HELPER.casValue(future, null, value))
                    {
                        AbstractResolvableFuture.complete(future);
                    }
                } catch (Exception e)
                {
                    // Any exception in the block, including one thrown by the callable, goes to
                    // the holder instead of escaping run.
                    holder.setException(e);
                }

                return;
            }
            case 2:
            {
                ReportQueue queue = (ReportQueue) first;
                CountDownLatch latch = (CountDownLatch) second;
                queue.getClass();

                try
                {
                    // Forces an upload at HIGHEST priority for the transport's context. Only a
                    // TransportImpl carries a context; any other transport is logged at level 5,
                    // which is Log.WARN.
                    TransportImpl transport = queue.transport;
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof TransportImpl)
                    {
                        AutoValue_TransportContext context = transport.transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.logAndUpdateState(context, 1);
                    }
                    else
                    {
                        String tag = RegexKt.getTag("ForcedSender");
                        if (Log.isLoggable(tag, 5))
                        {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `" + transport + "`.");
                        }
                    }
                } catch (SQLException e)
                {
                }
                // The latch is counted down after a normal upload and also after the SQLException
                // path, so a waiting thread is released in both cases.
                latch.countDown();
                return;
            }
            case 3:
            {
                zzee measurement = (zzee) first;
                Intent intent = (Intent) second;
                // The instance is only null-checked; the static call receives the intent alone.
                measurement.getClass();

                zzee.logNotificationOpen(intent);
                return;
            }
            case 4:
            {
                // Fetches the token synchronously on this thread. The task source is settled with
                // either the token or the thrown exception.
                FirebaseMessaging messaging = (FirebaseMessaging) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                Splitter$1 store = FirebaseMessaging.store;
                messaging.getClass();

                try
                {
                    source.setResult(messaging.blockingGetToken());
                } catch (Exception e)
                {
                    source.zza.zza(e);
                }
                return;
            }
            case 5:
            {
                // Same pattern as kind 4, with a blocking image download.
                ImageDownload download = (ImageDownload) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                download.getClass();

                try
                {
                    source.setResult(download.blockingDownload());
                } catch (Exception e)
                {
                    source.zza.zza(e);
                }
                return;
            }
            case 6:
            {
                Splitter$1 holder = (Splitter$1) first;
                BarcodeResult barcodeResult = (BarcodeResult) second;
                CaptureManager manager = (CaptureManager) holder.val$separatorMatcher;
                // The image is saved only when the capture manager asks for an image path.
                // Otherwise imagePath stays null and no image extra is added.
                boolean returnBarcodeImagePath = manager.returnBarcodeImagePath;
                Activity activity = manager.activity;
                String imagePath = null;
                int segmentIndex = 0;
                if (returnBarcodeImagePath)
                {
                    SourceData sourceData = barcodeResult.sourceData;
                    BitSource data = sourceData.data;
                    // data.byteOffset and data.bitOffset serve as the width and height of the
                    // YuvImage and of the full-frame rect, which is compressed at JPEG quality 90.
                    Rect rect = new Rect(0, 0, data.byteOffset, data.bitOffset);
                    YuvImage image = new YuvImage(data.bytes, sourceData.imageFormat, data.byteOffset, data.bitOffset, null);
                    ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                    image.compressToJpeg(rect, 90, jpegStream);
                    byte[] jpegBytes = jpegStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 decodes at half width and half height; for example, a
                    // 1280 by 720 frame becomes a 640 by 360 bitmap.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
                    int rotation = sourceData.rotation;
                    // The rotation is given in degrees. A value of 90 turns the 640 by 360 bitmap
                    // into a new 360 by 640 one.
                    if (rotation != 0)
                    {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }

                    try
                    {
                        // The temp file goes in the activity's cache directory. On IOException a
                        // warning is logged and the intent is still sent, just without the image
                        // path.
                        File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fileStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
                        fileStream.close();
                        imagePath = file.getAbsolutePath();
                    } catch (IOException e)
                    {
                        Log.w("CaptureManager", "Unable to create temporary file and store bitmap! " + e);
                    }
                }

                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", barcodeResult.mResult.text);
                Result result = barcodeResult.mResult;
                intent.putExtra("SCAN_RESULT_FORMAT", result.format.toString());
                byte[] rawBytes = result.rawBytes;
                // A null or empty raw byte array adds no SCAN_RESULT_BYTES extra.
                if (rawBytes != null && rawBytes.length > 0)
                {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }

                Map metadata = result.resultMetadata;
                if (metadata != null)
                {
                    ResultMetadataType extensionType = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (metadata.containsKey(extensionType))
                    {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(extensionType).toString());
                    }

                    Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
                    if (orientation != null)
                    {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }

                    String errorCorrectionLevel = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (errorCorrectionLevel != null)
                    {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
                    }

                    Iterable segments = (Iterable) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (segments != null)
                    {
                        // Segments get consecutive keys starting at 0; for example, two segments
                        // become SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1. No
                        // count extra is written.
                        for (byte[] segment : (Iterable<byte[]>) segments)
                        {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, segment);
                            segmentIndex++;
                        }
                    }
                }

                if (imagePath != null)
                {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }

                // -1 is Activity.RESULT_OK. The result is set before closeAndFinish so that it
                // goes back with the finishing activity.
                activity.setResult(-1, intent);
                manager.closeAndFinish();
                return;
            }
            case 7:
                MessagesLayoutUtilsKt.updateLayout((ConstraintLayout) first, (Drawable) second);
                return;
            default:
                TaskRunner.runCallback((TaskRunner.Callback) first, second);
        }
    }
}
