/*
 * Lists the recipes delivered by PapinhaRepository under a header row and opens the one tapped in
 * PapinhaOnlineDetalhamentoActivity. Each onResume calls carregarPapinhas, which subscribes
 * through observePapinhas. Each callback replaces papinhas and rebuilds itens as one header entry
 * with a null payload, followed by one entry per papinha, then sets a new adapter. Clicks index
 * into itens, so positions match the adapter rows, and the header row is ignored because it
 * carries no papinha.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;
import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.ListaComHeader;
import br.com.zenlafen.meubebe.model.PapinhaParcelable;

import app.sync.PapinhaRepository;
import app.ui.adapter.PapinhaSugestaoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity que mostra as receitas favoritas
 */
public class PapinhaFavoritosActivity extends MeuBebeActivity implements AdapterView.OnItemClickListener {

    private AbsListView listaPapinhas;

    private final List<PapinhaParcelable> papinhas = new ArrayList<>();
    /**
     * The rows given to the adapter, one per position. For 3 papinhas it holds 4 entries: the
     * header at 0 and the recipes at 1 to 3.
     */
    private final List<ListaComHeader<PapinhaParcelable>> itens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papinha_favoritos_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        getToolbar().setTitle(R.string.title_receitas);
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setCrianca((CriancaParcelable) getIntent().getParcelableExtra("crianca_parcelable"));

        listaPapinhas = (AbsListView) findViewById(R.id.lista_papinhas);
        listaPapinhas.setOnItemClickListener(this);

        listaPapinhas.setEmptyView(findViewById(android.R.id.empty));

        initAds();
        setAdTracking("papinha - favoritos");
        hideKeyboard();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the header row, which is why itens is used here rather than
        // papinhas.
        ListaComHeader<PapinhaParcelable> item = itens.get(position);
        if (item.getParcelable() == null) {
            return;
        }
        abrirDetalhe(item.getParcelable());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int idItemLista = item.getItemId();
        if (idItemLista == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        carregarPapinhas();
    }

    /**
     * The showProgress here is paired with the hideProgress at the start of exibirLista, which
     * runs only when the repository delivers a result.
     */
    private void carregarPapinhas() {
        itens.clear();
        showProgress();
        PapinhaRepository.INSTANCE.observePapinhas(papinhas -> {
            this.papinhas.clear();
            this.papinhas.addAll(papinhas);
            itens.clear();
            exibirLista();
        });
    }

    private void exibirLista() {
        hideProgress();

        // The header is added only for a non-empty result, so no recipes means an empty adapter
        // and the empty view from onCreate is shown.
        if (!papinhas.isEmpty()) {
            itens.add(0, new ListaComHeader<>("Livro de receitas", null));
        }

        for (PapinhaParcelable papinha : papinhas) {
            itens.add(new ListaComHeader<>("", papinha));
        }

        PapinhaSugestaoAdapter adapter = new PapinhaSugestaoAdapter(this, itens, getCrianca());
        listaPapinhas.setAdapter(adapter);
    }

    private void abrirDetalhe(PapinhaParcelable papinha) {
        // The recipe is flagged as a favorite on the copy passed to the detail screen. SINGLE_TOP
        // reuses that screen if it is already on top of the stack.
        papinha.setFavorito(true);
        Intent detalhe = new Intent(this, PapinhaOnlineDetalhamentoActivity.class);
        detalhe.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (getCrianca() != null) {
            detalhe.putExtra("crianca_parcelable", getCrianca());
        }
        detalhe.putExtra("br.com.zenlafen.meubebe.papinha_parc", papinha);
        startActivity(detalhe);
    }
}
