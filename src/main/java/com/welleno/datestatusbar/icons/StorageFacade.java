/*
 * Stores icon bitmaps as PNG files in one "icons" directory, which the constructor's flag points
 * at either a subfolder of the public Pictures folder on external storage or the app-private
 * directory from the context. Listing goes through a filename filter that passes only names
 * starting with one of five IconType prefixes. Loading by type or by number narrows that list by
 * the type's own prefix, decodes each file and drops any that give no bitmap. Each public call
 * resolves and lists the directory afresh, so no state is kept between calls beyond the context
 * and the flag.
 */
package com.welleno.datestatusbar.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.welleno.datestatusbar.enums.IconType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class StorageFacade {
    private static final String TAG = "StorageFacade";

    /**
     * Orders shorter names first and compares equal lengths character by character, so when the
     * parts before a trailing number match, a name ending in 9 comes before one ending in 10,
     * which plain string order would reverse. Lengths are never negative, so the subtraction
     * cannot overflow.
     */
    private static final Comparator<? super BitmapHolder<Bitmap>> BITMAP_HOLDER_COMPARATOR = new Comparator<BitmapHolder<Bitmap>>() {
        @Override
        public int compare(final BitmapHolder<Bitmap> lhs, final BitmapHolder<Bitmap> rhs) {
            final String lhsName = lhs.getName();
            final String rhsName = rhs.getName();

            if (lhsName.length() != rhsName.length()) {
                return lhsName.length() - rhsName.length();
            }

            return lhsName.compareTo(rhsName);
        }
    };

    /**
     * Shared by listing and deleting, so files in the folder that match none of these prefixes are
     * never loaded or deleted.
     */
    private static final FilenameFilter BITMAP_FILENAME_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(final File dir, final String filename) {
            return filename.startsWith(IconType.MONTH_2.getNamePrefix())
                    || filename.startsWith(IconType.MONTH_3.getNamePrefix())
                    || filename.startsWith(IconType.DAY_OF_WEEK_2.getNamePrefix())
                    || filename.startsWith(IconType.DAY_OF_WEEK_3.getNamePrefix())
                    || filename.startsWith(IconType.DAY_OF_MONTH.getNamePrefix());
        }
    };

    private final Context context;
    private final boolean external;

    public StorageFacade(final Context context, final boolean external) {
        this.context = context;
        this.external = external;
    }

    /**
     * @param iconBitmap bitmap to save
     * @param filename   filename to save bitmap to
     * @return true if successfully saved, else false
     */
    public boolean saveBitmap(final Bitmap iconBitmap, final String filename) {
        // PNG is lossless, so the quality value of 100 has no effect. A failed compress returns
        // false. A failure while closing the stream is only logged and still returns true.
        FileOutputStream fileOutputStream = null;
        try {
            // createFile only builds the path, and the FileOutputStream then creates the file or
            // truncates one of the same name. A missing directory surfaces as an exception and
            // gives false.
            File file = createFile(filename);

            fileOutputStream = new FileOutputStream(file);
            if (!iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                return false;
            }
        } catch (final Exception e) {
            Log.e(TAG, "saveBitmap() compress Failed with error", e);
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "saveBitmap() fileOutputStream.close Failed with error", e);
                }
            }
        }
        return true;
    }

    /**
     * @param filename filename of bitmap to load
     * @return bitmap value or null if no bitmap found for filename
     */
    private BitmapHolder<Bitmap> loadBitmap(final String filename) {
        BitmapHolder<Bitmap> bitmapHolder = null;
        FileInputStream inputStream = null;
        try {
            File file = createFile(filename);
            // A missing file gives null without logging. A file that exists but cannot be decoded
            // still gives a holder, whose bitmap is null because decodeStream returns null, so
            // callers must check both.
            if (!file.exists()) {
                return null;
            }

            inputStream = new FileInputStream(file);
            // bitmapHolder is assigned only after decoding, so any exception before this point
            // leaves it null and the method returns null.
            bitmapHolder = new BitmapHolder<>(BitmapFactory.decodeStream(inputStream), filename);
        } catch (final Exception e) {
            Log.e(TAG, "loadBitmap() decodeStream Failed with error", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "loadBitmap() inputStream.close() Failed with error", e);
                }
            }
        }
        return bitmapHolder;
    }

    /**
     * @param iconType icon type to load
     * @return a list of this specific icon type bitmap holders
     */
    public List<BitmapHolder<Bitmap>> loadBitmap(final IconType iconType) {
        List<String> filenames = loadAllBitmapsNames();

        final List<BitmapHolder<Bitmap>> bitmapHolders = new ArrayList<>();
        for (final String filename : filenames) {
            // Skips names with another type's prefix; the list itself is in whatever order
            // listFiles gives, which the sort below replaces.
            if (!filename.startsWith(iconType.getNamePrefix())) {
                continue;
            }
            BitmapHolder<Bitmap> loadedBitmapHolder = loadBitmap(filename);
            // Drops both a missing file and an undecodable one.
            if (loadedBitmapHolder != null && loadedBitmapHolder.getBitmap() != null) {
                bitmapHolders.add(loadedBitmapHolder);
            }
        }

        // Ignore the directory list order, and sort by name length, then by name, for example for MONTH_3 we expect to get Jan Feb Mar etc
        Collections.sort(bitmapHolders, BITMAP_HOLDER_COMPARATOR);

        return bitmapHolders;
    }

    /**
     * Returns the first decodable file of the type whose number equals number, or null if none.
     * Because the list is unsorted, which file wins is not fixed when two names give the same
     * number, and number -1 can never match since that value is skipped.
     */
    public Bitmap getBitmap(final int number, final IconType iconType) {
        List<String> filenames = loadAllBitmapsNames();
        for (String filename : filenames) {
            if (filename.startsWith(iconType.getNamePrefix())) {
                int val = getValFromName(filename);
                // Could not get value of file
                if (val == -1) {
                    continue;
                }
                if (val == number) {
                    BitmapHolder<Bitmap> loadedBitmapHolder = loadBitmap(filename);
                    if (loadedBitmapHolder != null && loadedBitmapHolder.getBitmap() != null) {
                        return loadedBitmapHolder.getBitmap();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Takes the text after the single dash as the number, so "x-07" gives 7. A name with no dash
     * or with two or more dashes, or a part after the dash that is not a bare integer, gives -1.
     */
    private int getValFromName(final String filename) {
        String[] split = filename.split("-");
        if (split.length == 2 && split[1].length() > 0) {
            try {
                return Integer.parseInt(split[1]);
            } catch (Exception e) {
                Log.e(TAG, "Error parsing file name: " + filename, e);
                return -1;
            }
        }
        return -1;
    }

    /**
     * Gives an empty list when the directory is missing, is not a directory, or cannot be listed,
     * so callers never see null.
     */
    private List<String> loadAllBitmapsNames() {
        File directory = getDirectory();
        List<String> filenamesList = new ArrayList<>();

        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles(BITMAP_FILENAME_FILTER);

            if (files != null) {
                for (File file : files) {
                    String filename = file.getName();
                    filenamesList.add(filename);
                }
            }
        }

        return filenamesList;
    }

    private File createFile(final String filename) {
        File directory = getDirectory();
        return new File(directory, filename);
    }

    private File getDirectory() {
        // getDir creates the private directory when it is absent, while the external path relies
        // on getAlbumStorageDir calling mkdirs.
        return external ? getAlbumStorageDir("icons") : context.getDir("icons", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("ConstantConditions")
    private File getAlbumStorageDir(final String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs returns false both when creation fails and when the directory already exists, so
        // this line is logged in either case and the path is returned regardless; callers check
        // exists() before use.
        if (!file.mkdirs()) {
            Log.e("ImageSaver", "Directory not created");
        }
        return file;
    }

    /**
     * @param filenamesToDelete filenames of bitmaps to delete
     * @return number of files deleted
     */
    public int deleteBitmaps(final Set<String> filenamesToDelete) {
        File directory = getDirectory();
        int resultCount = 0;

        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles(BITMAP_FILENAME_FILTER);

            if (files != null) {
                for (File file : files) {
                    String filename = file.getName();
                    if (filenamesToDelete.contains(filename)) {
                        boolean deleted = file.delete();
                        if (deleted) {
                            resultCount++;
                        } else {
                            Log.e(TAG, "Failed to delete file " + file.getAbsolutePath());
                        }
                    }
                }
            }
        }

        return resultCount;
    }
}
