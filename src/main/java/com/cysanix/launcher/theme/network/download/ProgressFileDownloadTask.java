/*
 * Downloads the file at the first URL argument on a background thread into CacheConfig.rootDir,
 * under the URL's last path segment, while a modal horizontal progress dialog shows the
 * percentage. doInBackground calls downloadFile, whose published percentage strings reach
 * updateProgress through onProgressUpdate. onPostExecute passes the file name, or null on failure,
 * to showResult, which closes the dialog and shows a success or failure toast. The dialog is built
 * in the constructor from the given Activity.
 */
package com.cysanix.launcher.theme.network.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ProgressFileDownloadTask
        extends AsyncTask {

    private Activity activity = null;

    private ProgressDialog progressDialog = null;

    public ProgressFileDownloadTask(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage(activity.getString(R.string.store_imagnet_0001));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the back key cannot close the dialog, and it stays until showResult
        // dismisses it.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // show() can throw if the Activity's window is gone; catching it still lets the download
        // run.
        try {
            progressDialog.setProgress(0);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(final Object result) {

        String strResult = (String) result;
        showResult(strResult);
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        // publishProgress is given an explicit String[], so each update arrives as that array and
        // this cast holds.
        String[] values = (String[]) progress;
        updateProgress(values);
    }

    @Override
    protected Object doInBackground(Object... objArgs) {
        // The caller must pass a String[]; downloadFile uses only element 0, the URL.
        String args[] = (String[]) objArgs;

        String result = downloadFile(args);

        return result;
    }

    protected String downloadFile(String... urlArray) {

        int count;
        InputStream input = null;
        OutputStream output = null;
        String fileName = null;
        try {
            // A malformed URL or failed connection lands in the catch and yields null, which is
            // then shown as the failure toast.
            URL url = new URL(urlArray[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            Logger.log("@@@@@ [ImagnetDownloadFileWithProgress] FileDownloadAsyncTask");
            Logger.log("@@@@@ [ImagnetDownloadFileWithProgress] urlArray[0] : " + urlArray[0]);

            String[] urlTokenArray = urlArray[0].split("/");
            fileName = urlTokenArray[urlTokenArray.length - 1];

            AppUtils.ensureStorageDir();

            // This is -1 when the server sends no length; the percentage below then is not sent.
            int lenghtOfFile = connection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);

            // The name is appended to rootDir with no separator added between them.
            output = new FileOutputStream(CacheConfig.rootDir
                    + fileName);

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress, which needs a known length....
                if (lenghtOfFile > 0) {
                    // total is a long, so total*100 cannot overflow on large files. With 512000 of
                    // 1024000 bytes read, the result is 51200000/1024000 = 50, and integer
                    // division truncates.
                    publishProgress(new String[]{String.valueOf((int) (((total * 100) / lenghtOfFile)))});
                }
                output.write(data, 0, count);
            }

            output.flush();

            AppUtils.addFileToGallery(activity, new File(CacheConfig.rootDir
                    + fileName));
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed, so it is not taken for a saved image.
            if (output != null) {
                // output is assigned only after fileName, so this path names the file that was
                // being written.
                new File(CacheConfig.rootDir + fileName).delete();
            }
        } finally {
            // Close errors are ignored, since the return value is already decided.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception e2) {
            }

        }

        // Reached only on failure: null makes showResult dismiss the dialog with the failure toast.
        // A saved file returns its name above.
        return null;
    }

    protected void showResult(String result) {
        try {
            // The dialog is dismissed on success and on failure alike; a non-null result selects
            // the success string.
            progressDialog.dismiss();
            Toast.makeText(activity, result != null ? R.string.store_imagnet_0004 : R.string.recommend_theme_download_failed, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateProgress(String... values) {
        try {
            // The value is a percentage from 0 to 100, matching setMax(100). A parse failure or an
            // error from the dialog is only logged.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
