/*
 * Shows one child's share with another user and lets the owner revoke it. onCreate reads the child
 * and the share from the intent extras and fills the labels. The button opens a confirmation
 * dialog, and only its confirm button calls unshare. unshare deletes the recipient's share
 * notification and the share record, and closes the screen once the record deletion succeeds.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;
import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable;
import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.TipoGenero;

import app.util.FirebaseUtil;

import com.google.android.gms.tasks.OnCompleteListener;

public class RevisarCompartilhamentoActivity extends MeuBebeActivity {

    /**
     * Builds the question from the recipient's name, the child's name and the connective that
     * TipoGenero gives for the child's gender in the share.
     */
    private void showUnshareDialog(final CompartilhamentoParcelable compartilhamento) {
        final Dialog dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_generico);

        TextView tituloTextView = dialog.findViewById(R.id.tituloTextView);
        tituloTextView.setText("Confirma o descompartilhamento?");

        TextView subTituloTextView = dialog.findViewById(R.id.subTituloTextView);
        subTituloTextView.setText(
            String.format(
                "%s não poderá mais ver os dados %s %s",
                compartilhamento.getNomePara(),
                TipoGenero.Companion.get(compartilhamento.getGeneroCrianca()).getConectivo(),
                compartilhamento.getNomeCrianca()
            )
        );

        Button okButton = dialog.findViewById(R.id.okButton);
        okButton.setText(getString(R.string.remedio_confirmo));
        // unshare starts before the dialog closes, and its result arrives later as a toast from
        // its completion listener.
        okButton.setOnClickListener(((View.OnClickListener)(view) -> {
            unshare(compartilhamento);
            dialog.dismiss();
        }));

        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setText(getString(R.string.remedio_nao_e_isso));
        cancelButton.setOnClickListener((View.OnClickListener)(view) -> dialog.dismiss());

        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revisar_compartilhamento_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        getToolbar().setTitle(R.string.title_revisar_compartilhamento);
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setCrianca stores the child so that getCrianca below returns it; both extras are read
        // without null checks, so the caller must supply them.
        CriancaParcelable crianca = getIntent().getParcelableExtra("crianca_parcelable");
        setCrianca(crianca);

        CompartilhamentoParcelable compartilhamento = getIntent().getParcelableExtra("br.com.zenlafen.meubebe.model.USUARIO");

        TextView nomeCriancaTextView = findViewById(R.id.nomeCriancaTextView);
        nomeCriancaTextView.setText(getCrianca().getNome());

        TextView compartilhadoComTextView = findViewById(R.id.compartilhadoComTextView);
        compartilhadoComTextView.setText(String.format("Compartilhado com %s", compartilhamento.getNomePara()));

        AppCompatButton naoQueroMaisCompartilharButton = findViewById(R.id.naoQueroMaisCompartilharButton);
        // The share read from the intent goes to the dialog, and from there to unshare.
        naoQueroMaisCompartilharButton.setOnClickListener((View.OnClickListener)(view) -> showUnshareDialog(compartilhamento));
    }

    private void unshare(final CompartilhamentoParcelable compartilhamento) {
        showProgress();

        // The key joins the sender id, the recipient id and the child with underscores, e.g. "a",
        // "b" and "c" give "a_b_c"; the same key names both the notification and the share record.
        final String idCompartilhamento = compartilhamento.getIdUsuarioDe() + "_" + compartilhamento.getIdUsuarioPara() + "_" + compartilhamento.getCrianca();
        // Nothing waits on this removal and its outcome is not checked; only the share record
        // deletion below drives the UI.
        FirebaseUtil.INSTANCE.getUsuarioReference(compartilhamento.getIdUsuarioPara())
                .child("notificacao_compartilhamento")
                .child(idCompartilhamento)
                .removeValue();

        FirebaseUtil.INSTANCE.getCompartilhamentoReference()
                .child(idCompartilhamento)
                .removeValue()
                .addOnCompleteListener(this, (OnCompleteListener<Void>) task -> {
                    hideProgress();
                    if (!task.isSuccessful()) {
                        Toast.makeText(this, "Não foi possível descompartilhar.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(this, "Descompartilhado com sucesso!", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                });

    }


}
