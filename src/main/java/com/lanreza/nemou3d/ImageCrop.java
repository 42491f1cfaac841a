package com.lanreza.nemou3d;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Takes an image from the gallery or the camera, crops it with the system cropper when crop is
 * "true" (the value the cropper's own "crop" extra takes), keeps it under the name given in the
 * app's files directory, and calls back with the kept file's path.
 */
public class ImageCrop {
    public static final int REQUEST_PHOTO = 2002;
    public static final int REQUEST_CAMERA = 2003;
    public static final int REQUEST_CROP = 2004;
    private static final ImageCrop instance = new ImageCrop();
    private Activity activity;
    private ImageCropCallbackListener callback;
    private String name;
    private String crop;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    public static ImageCrop getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setImageCropCallback(ImageCropCallbackListener callback) {
        this.callback = callback;
    }

    public void openPhoto(String name, String crop, int aspectX, int aspectY, int outputX, int outputY) {
        setRequest(name, crop, aspectX, aspectY, outputX, outputY);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    // The camera and the cropper reach the app's files through the manifest's FileProvider.
    public void openCamera(String name, String crop, int aspectX, int aspectY, int outputX, int outputY) {
        setRequest(name, crop, aspectX, aspectY, outputX, outputY);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cameraFile()));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    // A cancelled pick, shot or crop calls nothing back.
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws IOException {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PHOTO && data != null && data.getData() != null) {
            keep(data.getData());
        } else if (requestCode == REQUEST_CAMERA) {
            keep(Uri.fromFile(cameraFile()));
        } else if (requestCode == REQUEST_CROP) {
            callback.onImageCropCallback(keptFile().getAbsolutePath());
        }
    }

    private void setRequest(String name, String crop, int aspectX, int aspectY, int outputX, int outputY) {
        this.name = name;
        this.crop = crop;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    private File keptFile() {
        return new File(Video.storageDir(activity), name);
    }

    private File cameraFile() {
        return new File(Video.storageDir(activity), "camera_" + name);
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
    }

    // The image is copied into the kept file; when asked, the cropper then crops that file in place.
    private void keep(Uri source) throws IOException {
        File file = keptFile();
        Video.copy(activity, source, file);
        if (!"true".equals(crop)) {
            callback.onImageCropCallback(file.getAbsolutePath());
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(file), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", crop);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(file));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
