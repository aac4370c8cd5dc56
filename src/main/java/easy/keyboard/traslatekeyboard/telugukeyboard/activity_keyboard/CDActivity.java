/*
 * Copies the bundled words.txt asset to AppData.dataPath on a background task while a progress
 * dialog that cannot be cancelled is shown. The task then dismisses the dialog, starts
 * SplashActivity and closes this screen. A failed copy is only printed, so SplashActivity is
 * started either way.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Data preparation: creates the folder of AppData.dataPath, copies the bundled words.txt there,
 * then hands back to SplashActivity, which now finds the folder.
 */
public class CDActivity extends AppCompatActivity {
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by SplashActivity; missing when this screen is started directly.
        AppData.ensureStorage(this);
        new CopyDataTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    class CopyDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CDActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Preparing word data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File file = new File(AppData.dataPath);
            // dataPath is filesDir/worddata/words.txt, so this creates the worddata folder that
            // FileOutputStream needs.
            file.getParentFile().mkdirs();
            try {
                InputStream in = getAssets().open("words.txt");
                // Any earlier words.txt is overwritten from the start.
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int read;
                // read returns -1 at the end of the asset and at least one byte otherwise, so the
                // loop copies every byte.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                // After a failure the file may be missing or partly written; readWordData gives an
                // empty map when the file cannot be opened.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            startActivity(new Intent(CDActivity.this, SplashActivity.class));
            finish();
        }
    }
}
