/*
 * The preview surface's callbacks own the camera: it is opened when the surface appears and
 * released when the surface goes away or the activity is destroyed. A preview frame goes to a
 * background task only while no other decode is running and no code has been found. So at most one
 * frame is decoded at a time, and frames that arrive meanwhile are dropped. The first text that
 * decodes starts the result screen by class name, and the done flag keeps later frames from
 * starting it again.
 */
package com.galvovex.product.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.base.ActivityStack;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR code scanner: shows the camera and reads each preview frame until a QR code decodes, then
 * opens ScanResultActivity with the text ("code"). ScanResultActivity closes this screen through
 * the ActivityStack.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Named by string, so a wrong name fails only when startActivity runs, with
     * ActivityNotFoundException.
     */
    private static final String SCAN_RESULT_ACTIVITY = "com.galvovex.product.memberCenter.ui.ScanResultActivity";

    private Camera camera;
    /**
     * True while a background decode is running; frames arriving then are skipped.
     */
    private boolean decoding;
    /**
     * Set once a code has been read; it blocks both new decodes and a second launch.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // Registered so the result screen can close this activity through the stack; onDestroy
        // removes it again.
        ActivityStack.getInstance().addActivity(this);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Camera.open returns null on a device without a back-facing camera; the preview then
            // stays blank.
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            // Rotates only what is shown on screen; the bytes given to onPreviewFrame keep the
            // sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // If setup fails after open, the camera is still released rather than left held.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview cannot outlive its surface, so the camera goes with it.
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decoding || done || cam == null) {
            return;
        }
        decoding = true;
        // Read now, so the background task works only on the byte array and these two numbers.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return decode(data, size.width, size.height);
            }

            @Override
            protected void onPostExecute(String text) {
                // Cleared first so the next frame can be tried when this one held no code.
                decoding = false;
                // Only the first non-null text launches the result screen.
                if (text != null && !done) {
                    done = true;
                    Intent intent = new Intent().setClassName(MipcaActivityCapture.this, SCAN_RESULT_ACTIVITY);
                    intent.putExtra("code", text);
                    startActivity(intent);
                }
            }
        }.execute();
    }

    /**
     * The text of the QR code in the frame (NV21 preview data), or null when none is found.
     */
    static String decode(byte[] data, int width, int height) {
        try {
            // Crops to the whole frame (left 0, top 0, full width and height), unmirrored; only
            // the luminance plane at the start of the NV21 data is read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before release, so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Set to null so the second call, from surfaceDestroyed and then onDestroy, does
            // nothing.
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
