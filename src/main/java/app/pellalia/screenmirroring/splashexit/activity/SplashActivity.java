package app.pellalia.screenmirroring.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.pellalia.screenmirroring.MainActivity;
import app.pellalia.screenmirroring.R;

/** The second splash: the way to MainActivity, and through back to the exit screen. */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // ExitActivity's "no" starts a new splash, so this one is not kept.
        startActivity(new Intent(SplashActivity.this, ExitActivity.class));
        finish();
    }
}
