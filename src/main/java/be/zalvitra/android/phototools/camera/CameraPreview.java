package be.zalvitra.android.phototools.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import be.zalvitra.android.phototools.R;

/**
 * The camera is opened when the surface is created, configured and started when its size is known,
 * and released when the surface is destroyed.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The current camera instance.
     */
    private Camera currentCamera;
    /**
     * The current surface holder.
     */
    private SurfaceHolder holder;

    /**
     * Construct a new {@link CameraPreview} object.
     *
     * @param context The application{@link Context}.
     */
    public CameraPreview(Context context) {
        super(context);

        this.holder = getHolder();
        this.holder.addCallback(this);
        // Older platform versions need push buffers for a surface to show a camera preview.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Get the current camera instance.
     *
     * @return The current camera instance
     */
    public Camera getCamera() {
        return currentCamera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If open() throws, currentCamera is still null here. The inner catch absorbs that
        // failure, so the toast and log always run.
        try {
            // Construct camera
            currentCamera = Camera.open();
            // Set preview display of the camera
            currentCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            try {
                // In case of an exception: release the camera
                currentCamera.release();
            } catch (Exception ex) {
                // Don't care
            }

            // Delete the current camera
            currentCamera = null;
            // Show error toast
            Toast.makeText(getContext(), R.string.err_init_camera,
                    Toast.LENGTH_LONG).show();
            Log.e("PhotoTools", getResources().getString(R.string.err_init_camera), e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // Stop the preview and release the camera
            currentCamera.stopPreview();
            // The finally block clears the field even if release fails, so getCamera() does not
            // return a released camera once the surface is gone.
            currentCamera.release();
        } catch (Exception e) {
            // Something went wrong when releasing the camera
            Log.e("PhotoTools", getResources().getString(R.string.err_init_camera) + e.getMessage(), e);
        } finally {
            currentCamera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // Get the current parameters of the camera
            Camera.Parameters parameters = currentCamera.getParameters();
            // Set preview size of the camera parameters
            parameters.setPreviewSize(width, height);

            // Caught separately so an unsupported preview size still lets the preview start with
            // the camera's current parameters.
            try {
                // Set the current parameters of the camera
                currentCamera.setParameters(parameters);
            } catch (Exception e) {
                Log.e("PhotoTools", getResources().getString(
                        R.string.err_preferences_camera), e);
            }

            // Start the new camera preview
            currentCamera.startPreview();
        } catch (Exception e) {
            Log.e("PhotoTools", getResources().getString(
                    R.string.err_init_camera), e);
        }
    }
}
