/*
 * The start button is the only way on from this screen, and it closes the screen after starting
 * CDActivity, so back does not return to the intro.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CDActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

/**
 * First-run intro. Its button stores the "AppIntro" flag that SplashActivity reads, then goes on
 * to data preparation.
 */
public class AppIntroActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.intro_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply writes to disk later, but the new value can be read at once from these
                // preferences within the process.
                getSharedPreferences(AppData.prefsName, MODE_PRIVATE).edit().putBoolean("AppIntro", true).apply();
                startActivity(new Intent(AppIntroActivity.this, CDActivity.class));
                finish();
            }
        });
    }
}
