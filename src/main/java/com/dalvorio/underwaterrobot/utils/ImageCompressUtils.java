/*
 * Compresses picked or listed image files into copies under the DCIM folder of external storage
 * and returns those copies as File objects. Each public method skips null, empty and zero-size
 * paths, passes the rest to compress, and appends each produced path to the static mStrings list
 * before building its result from that list. get() replaces mStrings with an empty list on every
 * call, so a caller should obtain the instance through get() before each batch; otherwise paths
 * from earlier batches stay at the front of the list. Small files are copied unchanged, and larger
 * ones are downsampled and re-encoded.
 */
package com.dalvorio.underwaterrobot.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.garnotia.myutils.LogPlus;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressUtils {

    private static final String IMG_PATH = "/DCIM/";
    //小于 400000 字节的图片直接复制，不压缩
    private static final int COMPRESS_LIMIT = 400000;
    /**
     * Shared by every caller of the single instance; it holds output paths in the order they were
     * produced, feeds the return values and supplies the counter in compress's file names.
     */
    private static ArrayList<String> mStrings;

    /**
     * Holder class idiom: the instance is created when get() first touches Holder, and class
     * initialization guarantees that happens once.
     */
    private static class Holder {
        private static ImageCompressUtils img = new ImageCompressUtils();
    }

    /**
     * Returns the same instance every time but starts a fresh result list, which drops paths from
     * any earlier batch.
     */
    public static ImageCompressUtils get() {
        mStrings = new ArrayList<>();
        return Holder.img;
    }


    /**
     * 压缩图片并返回第一张
     */
    public File compressImg(List<ImageItem> allPath) {
        for (ImageItem imageItem : allPath) {
            String path = imageItem.path;
            File imageFile = new File(path);
            if (!isInvalid(path) && imageFile.exists()) {
                // formetFileSize returns "0B" only for a size of 0, and getFileSize also reports 0
                // for a file it could not open, so this test skips empty or unreadable files.
                if (!"0B".equals(formetFileSize(getFileSize(new File(path))))) {
                    String compressedPath = compress(path);
                    if (compressedPath != null) {
                        mStrings.add(compressedPath);
                    }
                }
            }
        }

        // This returns the first accumulated result, or null if no item produced one.
        return mStrings.isEmpty() ? null : new File(mStrings.get(0));
    }

    /**
     * 压缩多张返图
     */
    public List<File> compressImg(List<ImageItem> allPath, int size) {
        for (ImageItem imageItem : allPath) {
            String path = imageItem.path;
            File imageFile = new File(path);
            if (!isInvalid(path) && imageFile.exists()) {
                if (!"0B".equals(formetFileSize(getFileSize(new File(path))))) {
                    String compressedPath = compress(path);
                    if (compressedPath != null) {
                        mStrings.add(compressedPath);
                    }
                }
            }
        }
        ArrayList<File> files = new ArrayList<>();
        // At most size results are returned; results past size are left out.
        for (int i = 0; i < size && i < mStrings.size(); i++) {
            files.add(new File(mStrings.get(i)));
        }
        return files;
    }

    /**
     * 压缩多张返图
     */
    public List<File> compressImgPaths(List<String> allPath, int size) {
        for (int i = 0; i < allPath.size(); i++) {
            String path = allPath.get(i);
            // There is no exists() check here; a missing file reads as size 0 in getFileSize and
            // is skipped by the next test.
            if (!isInvalid(path)) {
                if (!"0B".equals(formetFileSize(getFileSize(new File(path))))) {
                    String compressedPath = compress(path);
                    if (compressedPath != null) {
                        mStrings.add(compressedPath);
                    }
                }
            }
        }
        // Every accumulated path is returned, including any that were left over from an earlier
        // batch.
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < mStrings.size(); i++) {
            files.add(new File(mStrings.get(i)));
        }
        return files;
    }

    /**
     * Returns the output path, or null for a null, empty or missing source, an image that cannot be
     * decoded, or a failed copy or write.
     */
    private String compress(String path) {
        if (isInvalid(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        String lastFileName;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // The counter suffix keeps names apart when several images finish within the same
        // millisecond, giving names such as <millis>_0 and <millis>_1.
        String timeStamp = System.currentTimeMillis() + "_" + mStrings.size();

        // Only a path ending in lowercase "png" gets PNG output; every other extension, "PNG"
        // included, is written as JPEG.
        if (path.endsWith("png")) {
            lastFileName = timeStamp + ".png";
            format = Bitmap.CompressFormat.PNG;
        } else {
            lastFileName = timeStamp + ".jpg";
        }
        // The output path is <external storage>/DCIM/<current millis>_<results so far>.jpg or .png.
        String lastImgPath = String.format("%s%s", String.format("%s%s", Environment.getExternalStorageDirectory(), IMG_PATH), lastFileName);

        LogPlus.e("lastFileName",lastImgPath);
        // Creates DCIM if it is missing, so that the copy or the output stream can open the target
        // file.
        new File(lastImgPath).getParentFile().mkdirs();


        // A 350000-byte file is copied byte for byte, while one of exactly 400000 bytes or more is
        // decoded and re-encoded.
        if (file.length() < COMPRESS_LIMIT) {

            if (!copy(path, lastImgPath)) {
                return null;
            }

            return lastImgPath;
        }

        // 图片解码选项
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // 缩放图片的尺寸
        bitmapOptions.inSampleSize = 2;
        // With inSampleSize 2 the decoder keeps every second pixel in each direction, so a
        // 4000x3000 image decodes at 2000x1500, a quarter of the pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
        // Null here means the file could not be decoded as an image.
        if (bitmap == null) {
            return null;
        }

        // The whole encoded image is held in memory before it is written; the quality value 50
        // affects JPEG only, since PNG encoding is lossless.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //把位图的压缩信息写入到byteArrayOutputStream中
        bitmap.compress(format, 50, baos);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(lastImgPath);
            //将byteArrayOutputStream数据写入到fos中
            fos.write(baos.toByteArray());
            if (bitmap != null) {
                bitmap.recycle();
            }
            System.gc();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Close errors are only printed, so the path is still returned after a successful
            // write.
            try {
                //将byteArrayOutputStream关闭
                baos.close();
                if (fos != null) {
                    //将fos关闭
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return lastImgPath;
    }

    /**
     * True only for null or empty; a path of only whitespace counts as valid.
     */
    private static boolean isInvalid(String path) {
        if (path == null) {
            return true;
        }
        // 自定义路径过滤
        return path.isEmpty();
    }

    /**
     * Formats a byte count with one decimal in the largest unit below its threshold, so 1536 gives
     * "1.5KB", 500 gives "500.0B" and 0 gives "0B"; callers only test for "0B".
     */
    private static String formetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.0");
        String sizeText ;
        if (fileS == 0) sizeText = "0B";
        else if (fileS < 1024)
            sizeText = df.format((double) fileS) + "B";
        else if (fileS < 1048576)
            sizeText = df.format((double) fileS / 1024) + "KB";
        else if (fileS < 1073741824)
            sizeText = df.format((double) fileS / 1048576) + "MB";
        else
            sizeText = df.format((double) fileS / 1073741824) + "GB";
        return sizeText;
    }

    /**
     * Takes the size from FileInputStream.available(), which for a regular file is its remaining
     * byte count, and returns 0 when the file is missing or cannot be opened.
     */
    private static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogPlus.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; it returns false if either stream cannot
     * be opened or a read or write fails, and any partly written target file stays in place.
     */
    private static boolean copy(String fromPath, String toPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = new FileInputStream(fromPath);
            fos = new FileOutputStream(toPath);
            byte[] b = new byte[1024];
            int len;
            while ((len = is.read(b)) != -1) {
                fos.write(b, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


}
