package ar.com.dorravan.acasalud.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ar.com.dorravan.doc24commons.CommonApp;

/**
 * Pantalla de arranque: con una sesión guardada va a la pantalla principal, sin sesión al ingreso.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CommonApp.controller().getCurrentUser() != null) {
            MainActivity.start(this);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
