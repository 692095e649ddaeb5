package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Android Image Cropper library's crop screen: without asking, it crops the
 * source picture to its centred square, writes it as a JPEG in the app's cache and returns its
 * uri, as the library does once the user accepts the default crop. A picture it cannot read
 * cancels.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Bitmap picture = null;
        if (source != null) {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                picture = null;
            }
        }
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                (picture.getHeight() - side) / 2, side, side);
        File cropped = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(cropped)));
        setResult(RESULT_OK, result);
        finish();
    }
}
