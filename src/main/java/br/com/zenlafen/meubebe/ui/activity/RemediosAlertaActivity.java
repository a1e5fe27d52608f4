/*
 * Shows a medicine reminder for a child, both read from the intent, with a button to confirm the
 * dose was taken. The button and the toolbar's home action both go to ResumoActivity through
 * navigateToResumo, carrying the child along; without a medicine the screen goes back at once.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;
import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.RemedioParcelable;

public class RemediosAlertaActivity extends MeuBebeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remedio_alerta_activity);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        getToolbar().setTitle(R.string.title_remedios_alerta);
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Both extras are read before any view is filled; the child must be present whenever the
        // medicine is, since its name is read below.
        final RemedioParcelable parcel = intent.getParcelableExtra("br.com.zenlafen.meubebe.remedio_parc");
        setCrianca((CriancaParcelable) intent.getParcelableExtra("crianca_parcelable"));

        TextView tvNomeRemedio = findViewById(R.id.lbl_nome_remedio);
        TextView tvProgramadoPara = findViewById(R.id.lbl_programado_para);
        TextView tvDosagem = findViewById(R.id.lbl_dosagem);

        Button btnTomei = findViewById(R.id.btn_tomei);

        TextView tvNomeCrianca = findViewById(R.id.lbl_nome_crianca);

        if (parcel == null) {
            onBackPressed();
        } else {
            tvNomeRemedio.setText("Remédio: " + parcel.getNome());
            // The schedule line is whatever the medicine's toString returns.
            tvProgramadoPara.setText(parcel.toString());
            tvNomeCrianca.setText(getCrianca().getNome());
            // The dosage view is hidden in every case.
            tvDosagem.setVisibility(View.GONE);

            btnTomei.setOnClickListener(v -> navigateToResumo());
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home leads to the summary screen rather than back, the same as the taken button.
            navigateToResumo();
        }
        return true;
    }

    private void navigateToResumo() {
        Intent i = new Intent(RemediosAlertaActivity.this, ResumoActivity.class);
        // SINGLE_TOP reuses ResumoActivity if it is already on top instead of creating another.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (getCrianca() != null) {
            i.putExtra("crianca_parcelable", getCrianca());
        }
        startActivity(i);
    }
}
