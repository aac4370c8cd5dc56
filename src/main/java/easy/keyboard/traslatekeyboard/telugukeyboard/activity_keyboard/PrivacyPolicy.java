/*
 * Shows the privacy policy in a WebView, loading the remote page when a connection is reported and
 * a bundled asset page otherwise. A progress dialog is shown before either load and dismissed when
 * the page finishes or the load call throws. Only one of the two loads runs, because the online
 * branch returns. Back, either the system key or the screen's own button, just finishes this
 * activity.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.ConnectionHelper;

public class PrivacyPolicy extends Activity {

     /**
      * Created by the layout; JavaScript is enabled on it before any page is loaded.
      */
     WebView webView;
     ImageView backButton;
    ProgressDialog progressDialog;

    /**
     * Sends the screen's back button through onBackPressed, so both ways out act the same.
     */
    class  BackClickListener  implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dialog can be cancelled by the back key or a tap outside, so the user can close it
        // while a slow page loads.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);

        backButton=findViewById(R.id.fback);
        webView=findViewById(R.id.webView1);
        backButton.setOnClickListener(new BackClickListener());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also runs for the asset page, so this one callback dismisses the dialog on both
                // paths.
                PrivacyPolicy.this.progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error description is shown as is.
                Toast.makeText(PrivacyPolicy.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        // The online and offline branches each show the dialog themselves, so it is shown only
        // once whichever branch runs.
        if (ConnectionHelper.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
            PrivacyPolicy.this.progressDialog.show();
            try {
                webView.loadUrl("https://keyboard-policy.example/2020/09/privacy-policy.html");
                // Returning here means the offline load and the internet toast below never run
                // when online.
                return;
            } catch (Exception e) {
                PrivacyPolicy.this.progressDialog.dismiss();
                return;
            }
        }
        // Reached only when no connection is reported; the policy page then comes from the app's
        // assets.
        PrivacyPolicy.this.progressDialog.show();
        try {
            webView.loadUrl("file:///android_asset/Privacypolicy.html");
        } catch (Exception e2) {
            PrivacyPolicy.this.progressDialog.dismiss();
        }
        // The toast is still shown after the local copy starts loading.
        Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
    }
}
