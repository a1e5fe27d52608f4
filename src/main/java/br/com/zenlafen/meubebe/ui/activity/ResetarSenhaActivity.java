/*
 * Sends a password reset e-mail through Firebase Authentication to the address the user types.
 * onCreate binds the field and button and gets the FirebaseAuth instance; a click runs
 * sendResetEmail, which checks the input, calls sendPasswordResetEmail and reports the outcome
 * with a toast.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnCompleteListener;

public class ResetarSenhaActivity extends MeuBebeActivity {

    private EditText emailField;
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resetar_senha_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.resetar_senha);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emailField = findViewById(R.id.emailField);

        AppCompatButton resetButton = findViewById(R.id.resetPassButton);

        resetButton.setOnClickListener(this::sendResetEmail);

        // Assigned after the click listener is set, but clicks are handled only after onCreate
        // returns, so auth is ready by then.
        auth = FirebaseAuth.getInstance();
    }

    private void sendResetEmail(View view) {
        hideKeyboard();

        String email = "";
        if (emailField != null) {
            // Spaces around the address are trimmed, so a blank entry counts as empty and is never
            // sent.
            email = emailField.getText().toString().trim();
        }

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(ResetarSenhaActivity.this, "Informe o e-mail", Toast.LENGTH_LONG).show();
        } else {
            // Scoping the listener to this activity removes it once the activity stops.
            auth.sendPasswordResetEmail(email).addOnCompleteListener(this, (OnCompleteListener<Void>) task -> {
                if (task.isSuccessful()) {
                    // On success the field is cleared and the screen closes; on failure the user
                    // stays on the screen to try again.
                    emailField.setText("");
                    Toast.makeText(ResetarSenhaActivity.this, "Foi enviado um e-mail para redefinição de senha.", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else {
                    Toast.makeText(ResetarSenhaActivity.this, "Falha! Por favor, tente novamente mais tarde", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Returns true for every item; only home acts.
        return true;
    }
}
