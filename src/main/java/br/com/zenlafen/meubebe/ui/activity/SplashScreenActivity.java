/*
 * Keeps the stored app version in step with the installed one, then routes to the next screen.
 * onCreate does the version update before routing, so the stored value is current when the next
 * screen starts.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import br.com.zenlafen.meubebe.app.MeuBebeActivity;

import app.util.AppPrefs;
import app.util.FirebaseUtil;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Tela inicial: atualiza a versão salva e segue para o onboard no primeiro acesso,
 * ou envia o token e carrega o usuário atual.
 */
public class SplashScreenActivity extends MeuBebeActivity {

    private void updateStoredVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // Writes only when the stored value differs from the package's versionName.
            if (!new AppPrefs(this).getAppVersion().equals(version))
                new AppPrefs(this).setAppVersion(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateToNextScreen() {

        if (new AppPrefs(this).isPrimeiroAcessoFirebase()) {
            startActivity(new Intent(this, OnboardActivity.class));
            // finish takes the splash off the back stack, so pressing back from onboarding does
            // not return here.
            finish();
        }
        else {
            FirebaseUtil.INSTANCE.updateToken(FirebaseInstanceId.getInstance().getToken());
            FirebaseUtil.INSTANCE.getUsuarioReference().addListenerForSingleValueEvent(new UploadStatusListener(this));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate, so its effect is in place before the base activity
        // sets up the screen.
        updateThemeByTime();
        super.onCreate(savedInstanceState);

        updateStoredVersion();
        navigateToNextScreen();
    }

}
