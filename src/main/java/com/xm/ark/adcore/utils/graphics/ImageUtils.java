/*
 * Turns a content or file Uri into a filesystem path and decodes image files at reduced size.
 * resolvePath branches first on whether the Uri comes from a documents provider, then on its
 * authority or scheme. Several branches build a content Uri and optional selection and hand them
 * to getDataColumn, which queries the ContentResolver for one column of the first row.
 * getPathFromUri only forwards to resolvePath. decodeSampledBitmap reads the file twice, once for
 * size only and once to decode with the chosen sample size.
 */
package com.xm.ark.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

    static {
        StringDecoder.decode("");
    }

    /**
     * Reads one column of the first row returned for the given uri, or null if there is none.
     */

    public static String getDataColumn(Context context,
                                       Uri uri,
                                       String selection,
                                       String[] selectionArgs) {
        StringDecoder.decode("");
        String[] projection = {StringDecoder.decode("")};
        Cursor cursor = null;
        try {
            // getColumnIndexOrThrow below throws IllegalArgumentException if the result lacks the
            // requested column; the exception reaches the caller after the finally block closes
            // the cursor.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; a null cursor or an empty result falls through to return
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                return cursor.getString(columnIndex);
            }
        } finally {
            // Runs on every path, including the early return and any exception, so the cursor is
            // always closed once opened.
            if (cursor != null)
                cursor.close();

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        return null;
    }

    /**
     * Obtain the absolute path according to Uri
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String realFilePath = resolvePath(context, uri);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return realFilePath;
    }

    /**
     * Uses DocumentsContract.isDocumentUri, added in API 19, so it must run on API 19 or later; a
     * Uri that no branch recognises gives null.
     */
    @TargetApi(19)
    public static String resolvePath(Context context, Uri uri) {
        final int sdk = Build.VERSION.SDK_INT;
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < sdk) {
                System.out.println("code to eat roast chicken");
            }
            if (StringDecoder.decode("").equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split into a type in split[0] and a path in split[1], so an
                // id without the separator and with a matching type throws
                // ArrayIndexOutOfBoundsException.
                String[] split = docId.split(StringDecoder.decode(""));
                String type = split[0];
                // Only a type that matches ignoring case resolves to a path under external
                // storage; other types fall through to the final return null.
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    String realFilePath = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                    for (int sharpie = 0; sharpie < 10; sharpie++) {
                    }
                    return realFilePath;
                }
            } else {
                if (System.currentTimeMillis() < sdk) {
                    System.out.println("i am a java");
                }
                if (StringDecoder.decode("").equals(uri.getAuthority())) {
                    final String id = DocumentsContract.getDocumentId(uri);
                    // Only all-digit ids go on to Long.valueOf and are appended to a base content
                    // Uri, which getDataColumn then resolves.
                    if (!TextUtils.isDigitsOnly(id)) {
                        return null;
                    }
                    final Uri idUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                    String realFilePath = getDataColumn(context, idUri, null, null);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < sdk) {
                        System.out.println("code to eat roast chicken");
                    }
                    return realFilePath;
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (StringDecoder.decode("").equals(uri.getAuthority())) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(StringDecoder.decode(""));
                    final String type = split[0];
                    // The type picks the Images, Video or Audio external content Uri, and any
                    // other type returns null.
                    if (StringDecoder.decode("").equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringDecoder.decode("").equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringDecoder.decode("").equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }
                    StringDecoder.decode("");
                    // split[1] is bound as a selection argument, so the id text is passed as a
                    // value rather than written into the query.
                    final String[] selectionArgs = {split[1]};
                    String realFilePath = getDataColumn(context, contentUri, StringDecoder.decode(""), selectionArgs);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return realFilePath;
                }
            }
        } else {
            // For Uris that are not documents, this scheme check returns the last path segment for
            // one authority and queries the Uri itself through getDataColumn for any other
            // authority.
            if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (StringDecoder.decode("").equals(uri.getAuthority())) {
                    String realFilePath = uri.getLastPathSegment();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return realFilePath;
                }
                String realFilePath = getDataColumn(context, uri, null, null);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return realFilePath;
            }
            // This scheme's path is returned unchanged; any other scheme reaches the final return
            // null.
            if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
                String realFilePath = uri.getPath();
                if (System.currentTimeMillis() < sdk) {
                    System.out.println("i am a java");
                }
                return realFilePath;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }

    /**
     * Decodes a downsampled image, doubling the sample size while both sides stay at least
     * the requested size.
     *
     * @param imgPath   图片所在磁盘上的路径
     * @param reqWidth  要求压缩成的宽度
     * @param reqHeight 要求压缩成的高度
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int reqWidth, int reqHeight) {
        Bitmap objectBitmap;
        try {
            File img = new File(imgPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int inSampleSize = 1;
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; the
            // stream is closed and a fresh one opened for the real decode.
            options.inJustDecodeBounds = true;
            try (FileInputStream fis = new FileInputStream(img)) {
                BitmapFactory.decodeStream(fis, null, options);
            }

            // Example: 4000x3000 with a request of 1000x1000 gives 2000 and 1500, both large
            // enough, so the size doubles to 2; next 1000 passes but 750 does not, so the bitmap
            // decodes at about 2000x1500. For a file that cannot be decoded, outWidth and
            // outHeight are -1 and, with positive requested sizes, the size stays 1.
            while (options.outWidth / inSampleSize / 2 >= reqWidth
                    && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }

            BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
            decodingOptions.inSampleSize = inSampleSize;
            try (FileInputStream fis2 = new FileInputStream(img)) {
                // decodeStream returns null when the data cannot be decoded, and that null is
                // passed on to the caller.
                objectBitmap = BitmapFactory.decodeStream(fis2, null, decodingOptions);
            }
        } catch (IOException e) {
            // An IOException from opening, reading or closing either stream, such as a missing
            // file, is printed and turned into a null result.
            e.printStackTrace();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return objectBitmap;
    }
}
