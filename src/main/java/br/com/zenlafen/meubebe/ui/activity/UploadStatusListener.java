/*
 * Routes the app after splash from the upload status read from Firebase. With uploadCompleto true,
 * it starts the sharing notifications and opens a screen chosen by the number of children.
 * Otherwise it shows a toast and logs out through the SplashScreenActivity it holds. Error
 * handling comes from FirebaseErrorListener.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener;

import app.sync.CriancaRepository;
import app.util.AppPrefs;
import app.util.FirebaseUtil;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;

class UploadStatusListener extends FirebaseErrorListener {
    final SplashScreenActivity activity;

    UploadStatusListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot status) {
        // The status node must hold a map; an absent node gives null and is treated as an
        // incomplete upload.
        HashMap uploadValues = (HashMap) status.getValue();

        if (uploadValues != null && uploadValues.containsKey("uploadCompleto") && (Boolean) uploadValues.get("uploadCompleto")) {
            FirebaseUtil.INSTANCE.listenNotificacoesCompartilhamento(activity);

                // Zero children opens the add screen, more than one opens the list, and exactly
                // one opens that child's summary.
                int numerosCriancas = AppPrefs.Companion.getTotalChildren();
                if (numerosCriancas == 0) {
                    Intent intent = new Intent(activity, CriancaAddActivity.class);
                    activity.startActivity(intent);
                } else if (numerosCriancas > 1) {
                    // One countdown callback, sized to the number of children, is handed to every
                    // removeCrianca call; its action opens the children list.
                    FirebaseUtil.CountdownCallback acertarCompartilhamento = new FirebaseUtil.CountdownCallback<>(numerosCriancas, (ignored) -> {
                        Intent intent = new Intent(activity, CriancasListActivity.class);
                        activity.startActivity(intent);
                    });

                    Boolean alarmeReagendado = AppPrefs.Companion.isAlarmeReagendado();
                    // With the alarms already rescheduled, the list opens at once and no removeCrianca
                    // call is made.
                    if (alarmeReagendado) {
                        Intent intent = new Intent(activity, CriancasListActivity.class);
                        activity.startActivity(intent);
                    } else {
                        CriancaRepository.INSTANCE.getAllChildren((criancas) -> {
                            for (CriancaParcelable crianca : criancas) {
                                FirebaseUtil.INSTANCE.removeCrianca(crianca, activity, acertarCompartilhamento);

                                // The flag is set inside the loop, once per child, so the
                                // rescheduling pass runs only while it is unset.
                                AppPrefs.Companion.markAlarmeReagendado();
                            }
                        });
                    }
                } else {
                    Boolean alarmeReagendado = AppPrefs.Companion.isAlarmeReagendado();
                    if (alarmeReagendado)
                        CriancaRepository.INSTANCE.getAllChildren((criancas) -> {
                            Intent intent = new Intent(activity, ResumoActivity.class);
                            // With exactly one child counted, the first entry returned is the one
                            // opened.
                            CriancaParcelable crianca = criancas.get(0);
                            intent.putExtra("crianca_parcelable", crianca);
                            activity.startActivity(intent);
                        });
                    else {
                        CriancaRepository.INSTANCE.getAllChildren((criancas) -> {
                            CriancaParcelable crianca = criancas.get(0);
                            // Here the summary opens only from the removeCrianca callback, and the
                            // flag is set there too.
                            FirebaseUtil.INSTANCE.removeCrianca(crianca, activity, (ignored) -> {
                                Intent intent = new Intent(activity, ResumoActivity.class);
                                intent.putExtra("crianca_parcelable", crianca);
                                activity.startActivity(intent);

                                AppPrefs.Companion.markAlarmeReagendado();
                            });
                        });
                    }
                }
        } else {
            // Anything but a true uploadCompleto ends in logout, with a message asking the user to
            // sign in to finish the upload.
            Toast.makeText(activity, "Efetue login para completar o envio de dados", Toast.LENGTH_LONG).show();
            activity.logout();
        }
    }
}
