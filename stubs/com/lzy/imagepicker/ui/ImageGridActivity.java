/*
 * Replacement for the lzy imagepicker library: a grid of the image files in the device's DCIM and
 * Pictures folders; a tap ticks a picture (up to the select limit) and 完成 returns the ticked ones.
 * With the "TAKE" extra it asks the camera for a picture instead and returns that one.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class ImageGridActivity extends Activity {
    /** Boolean extra: take a picture with the camera instead of showing the grid. */
    public static final String EXTRA_TAKE = "TAKE";
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_PERMISSION = 1002;

    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private BaseAdapter mAdapter;
    private Button mDoneBtn;
    private File mTakeFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_TAKE, false)) {
            takePicture();
            return;
        }
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // Newest first, as a gallery shows them.
        Collections.sort(mImages, (a, b) -> Long.compare(new File(b.path).lastModified(), new File(a.path).lastModified()));

        int size = getResources().getDisplayMetrics().widthPixels / 3;
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImageGridActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    ImageView image = new ImageView(ImageGridActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(size, size));
                    TextView tick = new TextView(ImageGridActivity.this);
                    tick.setText("✓");
                    tick.setTextColor(Color.WHITE);
                    tick.setBackgroundColor(0xFF0C85FF);
                    tick.setGravity(Gravity.CENTER);
                    cell.addView(tick, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
                }
                ImageItem item = getItem(position);
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, item.path, (ImageView) cell.getChildAt(0), size, size);
                cell.getChildAt(1).setVisibility(mSelected.contains(item) ? View.VISIBLE : View.GONE);
                return cell;
            }
        };
        // This stub's grid has only picture cells with a tick, whereas the imagepicker library's
        // grid also offers a camera cell, a choice of image folders and a preview.
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(mImages.get(position)));
        mDoneBtn = new Button(this);
        mDoneBtn.setOnClickListener(v -> finishWith(mSelected));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParams.gravity = Gravity.END;
        root.addView(mDoneBtn, doneParams);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    /** Adds the image files under dir, in all its subfolders, to mImages. */
    private void findImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findImages(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp)")) {
                mImages.add(itemOf(file));
            }
        }
    }

    private void toggle(ImageItem item) {
        int limit = ImagePicker.getInstance().getSelectLimit();
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() < limit) {
            mSelected.add(item);
        } else {
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDoneBtn.setText("完成(" + mSelected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
        mDoneBtn.setEnabled(!mSelected.isEmpty());
    }

    private void takePicture() {
        mTakeFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        if (new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) == null) {
            standInCamera();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The manifest declares CAMERA, so the camera app may only be asked once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the picture into mTakeFile, shared through the FileProvider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", mTakeFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Stand-in camera, used when no camera app answers ACTION_IMAGE_CAPTURE: it "takes" a small
     * plain grey placeholder JPEG into mTakeFile.
     */
    private void standInCamera() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(mTakeFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        finishWith(new ArrayList<>(Collections.singletonList(itemOf(mTakeFile))));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            finishWith(new ArrayList<>(Collections.singletonList(itemOf(mTakeFile))));
        } else {
            finish();
        }
    }

    private void finishWith(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private static ImageItem itemOf(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }
}
