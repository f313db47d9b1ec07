/*
 * Lets the user take a photo or choose one from a gallery app, crops and scales it as the passed
 * ImagePicker says, writes it as a JPEG in the cache folder and returns its path. initView reads
 * the ImagePicker extra, and onClick starts the camera or the gallery. onActivityResult turns the
 * returned image into resultPath via crop and shows a preview. The confirm button sends resultPath
 * back as a one-item ImageBean list, and it stays hidden until a crop succeeds.
 */
package com.seldania.foryou.imagepicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.imagepicker.data.ImageBean;
import com.seldania.foryou.imagepicker.data.ImagePickType;
import com.seldania.foryou.util.FileUtil;
import com.seldania.foryou.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 选图和裁剪界面：拍照或从相册选一张图片，按裁剪参数取中间区域并缩放，确定后返回
 */
public class ImagePickerActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private ImagePicker picker;
    private File cameraFile;
    private String resultPath;
    private TextView text_save;
    private ImageView image_crop;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_image_picker;
    }

    @Override
    protected void initView() {
        picker = (ImagePicker) getIntent().getSerializableExtra(ImagePicker.EXTRA_PICKER);
        if (picker.cachePath == null) {
            picker.cachePath = FileUtil.getCacheDir();
        }
        ((TextView) findViewById(R.id.text_title)).setText(R.string.image_picker_title);
        text_save = (TextView) findViewById(R.id.text_save);
        text_save.setText("确定");
        // Stays hidden until a crop has succeeded, so confirm never returns a null path.
        findViewById(R.id.rl_sava).setVisibility(View.INVISIBLE);
        image_crop = (ImageView) findViewById(R.id.image_crop);
        findViewById(R.id.text_camera).setVisibility(picker.needCamera ? View.VISIBLE : View.GONE);
        // The album button is hidden only in camera-only mode; other pick types show it.
        findViewById(R.id.text_album).setVisibility(picker.pickType == ImagePickType.ONLY_CAMERA ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setOnClick() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_sava).setOnClickListener(this);
        findViewById(R.id.text_camera).setOnClickListener(this);
        findViewById(R.id.text_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.text_camera:
                File dir = new File(picker.cachePath);
                dir.mkdirs();
                // The timestamped name keeps each shot in its own file in the cache folder.
                cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
                // The camera app writes through a content URI from this app's FileProvider, and
                // the grant flags below let it write to that file.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(camera, REQUEST_CAMERA);
                break;
            case R.id.text_album:
                Intent album = new Intent(Intent.ACTION_GET_CONTENT);
                album.setType("image/*");
                startActivityForResult(album, REQUEST_ALBUM);
                break;
            case R.id.rl_sava:
                ArrayList<ImageBean> result = new ArrayList<>();
                result.add(new ImageBean(resultPath));
                Intent data = new Intent();
                data.putParcelableArrayListExtra(ImagePicker.INTENT_RESULT_DATA, result);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here and leaves any earlier result and the confirm button as
        // they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            // The camera puts its image in cameraFile, not in data, so the file is read directly.
            // When cameraFile is null, as in a new instance of this activity, the result is
            // ignored.
            uri = Uri.fromFile(cameraFile);
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            uri = data.getData();
        }
        if (uri == null) {
            return;
        }
        try {
            resultPath = crop(uri);
        } catch (IOException e) {
            e.printStackTrace();
            resultPath = null;
        }
        // A failed new pick clears any earlier result and hides confirm again.
        if (resultPath == null) {
            ToastUtils.showToast("无法读取该图片");
            findViewById(R.id.rl_sava).setVisibility(View.INVISIBLE);
        } else {
            picker.displayer.display(this, resultPath, image_crop);
            findViewById(R.id.rl_sava).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取图片中间符合宽高比的最大区域，缩放到输出尺寸，存为jpg；未设裁剪参数时原样存下
     */
    private String crop(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            // Decodes the image at full size; a format BitmapFactory cannot read yields null,
            // which leads to the failure message.
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            return null;
        }
        if (picker.cropParams != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = width;
            // Starts from the full width. A 4000x3000 image with aspect 1:1 gives cropHeight 4000,
            // which is too tall, so the next branch switches to 3000x3000.
            int cropHeight = width * picker.cropParams.aspectY / picker.cropParams.aspectX;
            if (cropHeight > height) {
                cropHeight = height;
                // Integer division truncates, so the crop can be a pixel short of the exact ratio.
                cropWidth = height * picker.cropParams.aspectX / picker.cropParams.aspectY;
            }
            // Centers the window: for 3000x3000 inside 4000x3000, the offsets are 500 and 0.
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            // Scales to exactly outputX by outputY, which stretches the image if those don't match
            // the aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, picker.cropParams.outputX, picker.cropParams.outputY, true);
        }
        File dir = new File(picker.cachePath);
        dir.mkdirs();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            // Re-encodes as JPEG at quality 90 even without crop params, so the returned file is
            // always a new copy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } finally {
            fos.close();
        }
        return out.getAbsolutePath();
    }
}
