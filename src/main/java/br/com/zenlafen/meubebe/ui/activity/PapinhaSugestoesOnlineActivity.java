/*
 * Searches online baby-food suggestions and shows them in a paged list that can also add the typed
 * text as a food or as a recipe. Two lists are kept: suggestions holds the raw items and results
 * holds the rows the adapter shows, rebuilt from suggestions by refreshResults. A keyboard search
 * resets paging, adds two local add entries when text is typed, and starts SuggestionsTask, which
 * appends each page of ten server rows and rebuilds the rows. Tapping a row loads the next page,
 * saves a food, opens the recipe editor, or opens the recipe detail screen.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;
import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.ListaComHeader;
import br.com.zenlafen.meubebe.model.PapinhaParcelable;
import br.com.zenlafen.meubebe.model.cloud.RetornoLista;
import br.com.zenlafen.meubebe.ui.service.cloud.ApiClient;

import app.sync.PapinhaRepository;
import app.ui.adapter.PapinhaSugestaoAdapter;
import app.util.AnalyticsTracker;
import app.util.DateUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public class PapinhaSugestoesOnlineActivity extends MeuBebeActivity implements ListView.OnItemClickListener {
    /**
     * Its text decides the row layout in refreshResults and loadedCount, and is the query sent to
     * the server.
     */
    AutoCompleteTextView searchInput;

    /**
     * Set while a request runs and cleared at the end of each refreshResults.
     */
    boolean loading = false;
    /**
     * Replaced in onCreate by the list from the intent; with text typed, indices 0 and 1 hold the
     * two add entries and server rows follow.
     */
    List<PapinhaParcelable> suggestions = new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;
    /**
     * Handed to the adapter once, so it is cleared and refilled in place rather than replaced.
     */
    private final List<ListaComHeader<PapinhaParcelable>> results = new ArrayList<>();
    private PapinhaSugestaoAdapter adapter;

    /**
     * Start index of the next server page; moves in steps of ten, matching the page size asked of
     * the server.
     */
    private int offset = 0;
    /**
     * Total matches reported by the server; compared with loadedCount to decide whether to offer
     * more results.
     */
    int totalCount = 0;

    /**
     * Rebuilds the rows from suggestions. With text typed, the first two suggestions are the add
     * entries from search(). The layout is then "Adicionar", add, add, "Sugestões online" at index
     * 3, then the server rows. Empty or null suggestions leave the list empty.
     */
    private void refreshResults() {
        results.clear();

        if (suggestions != null && !suggestions.isEmpty()) {
            if (suggestions.size() == 2) {
                if (TextUtils.isEmpty(searchInput.getText())) {
                    results.add(0, new ListaComHeader<>("Sugestões online", null));
                    results.add(new ListaComHeader<>("", suggestions.get(0)));
                } else {
                    results.add(0, new ListaComHeader<>("Adicionar", null));
                    results.add(new ListaComHeader<>("", suggestions.get(0)));
                    results.add(new ListaComHeader<>("", suggestions.get(1)));
                }
            } else {
                for (PapinhaParcelable parcelable : suggestions) {
                    results.add(new ListaComHeader<>("", parcelable));
                }

                if (TextUtils.isEmpty(searchInput.getText())) {
                    results.add(0, new ListaComHeader<>("Sugestões online", null));
                } else {
                    results.add(0, new ListaComHeader<>("Adicionar", null));
                    // Example: text typed and three server rows give five suggestions; the loop
                    // adds five rows, "Adicionar" goes in at 0 and pushes the add entries to 1 and
                    // 2, so "Sugestões online" lands at 3 just ahead of the server rows.
                    results.add(3, new ListaComHeader<>("Sugestões online", null));
                }
            }

            // Example: 25 matches reported and 10 loaded leave 15, so a "Mais resultados" row is
            // appended; once all are loaded, or after a failed request sets totalCount to zero, it
            // no longer appears.
            if (totalCount - loadedCount() > 0) {
                ListaComHeader<PapinhaParcelable> moreLabel = new ListaComHeader<>("Mais resultados", null);
                moreLabel.setMaisResultados(true);
                results.add(results.size(), moreLabel);
            }
        }

        // The adapter reads results directly, so it must be told after every rebuild.
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * The server rows loaded so far: with text typed, the two add entries are not counted.
     */
    int loadedCount() {
        // Example: with text typed and 12 items in suggestions, 10 server rows are counted.
        return TextUtils.isEmpty(searchInput.getText()) ? suggestions.size() : suggestions.size() - 2;
    }

    final void loadMore() {
        // With no items there is no page to extend.
        if (suggestions.isEmpty()) {
            return;
        }

        refreshLayout.setRefreshing(true);
        // The offset moves forward before the task starts because doInBackground reads the field
        // when it runs; the new page is appended to what is already shown.
        advanceOffset();

        new SuggestionsTask(searchInput.getText().toString(), true).execute();
    }

    /**
     * Fetches one page of ten matches for query from the current offset and merges it into
     * suggestions on the main thread.
     */
    class SuggestionsTask extends AsyncTask<Void, Void, RetornoLista<PapinhaParcelable>> {
        ProgressDialog progressDialog;

        final String query;
        /**
         * When true, onPostExecute stops the swipe indicator; a search with typed text passes
         * false because it never starts the indicator.
         */
        boolean refreshing;

        SuggestionsTask(String query, boolean refreshing) {
            this.query = query;
            this.refreshing = refreshing;
        }

        @Override
        protected RetornoLista<PapinhaParcelable> doInBackground(Void... params) {
            loading = true;
            return ApiClient.INSTANCE.searchRecipes(query, offset, 10);
        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
            Toast.makeText(PapinhaSugestoesOnlineActivity.this, getString(R.string.online_sem_conexao), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(final RetornoLista<PapinhaParcelable> result) {
            // "0000" is the service's success return code
            if (result != null && result.getCodigoRetorno().equals("0000")) {
                // Appends after what is already there, so the add entries and earlier pages stay
                // ahead of the new page.
                suggestions.addAll(result.lista);

                totalCount = result.numero_registros;

                refreshResults();
            } else {
                // Both failure kinds clear totalCount and rebuild, so loaded rows stay but no
                // "Mais resultados" row is offered; only the message shown differs.
                if (result == null) {
                    totalCount = 0;
                    refreshResults();
                    showSnackbar(getString(R.string.online_sem_conexao));
                } else {
                    totalCount = 0;
                    refreshResults();
                    showSnackbar(result.getMensagemRetorno());
                }
            }

            if (refreshing) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void advanceOffset() {
        // Ten matches the page size requested in doInBackground; changing one without the other
        // skips or repeats rows.
        offset = offset + 10;
    }

    private boolean search() {
        // Each search starts a fresh paging run: loaded items, the total and the offset are all
        // reset.
        suggestions.clear();
        totalCount = 0;
        offset = 0;
        hideKeyboard();

        // With nothing typed, the server is asked with an empty query and no add entries are
        // created.
        if (TextUtils.isEmpty(searchInput.getText())) {
            refreshLayout.setRefreshing(true);
            new SuggestionsTask(searchInput.getText().toString(), true).execute();
            return true;
        }

        // First add entry: the typed text as a food, which onItemClick saves directly when tapped.
        PapinhaParcelable sugestaoRemedios = new PapinhaParcelable();
        sugestaoRemedios.setIngredientes(searchInput.getText().toString());
        sugestaoRemedios.setData(DateUtils.helper.getDate());
        sugestaoRemedios.setHora(DateUtils.helper.getTime());
        sugestaoRemedios.setTitulo("");
        sugestaoRemedios.setAlimento(true);
        sugestaoRemedios.setReceita(false);
        sugestaoRemedios.setCrianca(getCrianca());
        suggestions.add(0, sugestaoRemedios);

        // Second add entry: the typed text as a recipe, which onItemClick opens in the recipe
        // editor.
        PapinhaParcelable sugestaoReceitas = new PapinhaParcelable();
        sugestaoReceitas.setIngredientes(searchInput.getText().toString());
        sugestaoReceitas.setData(DateUtils.helper.getDate());
        sugestaoReceitas.setHora(DateUtils.helper.getTime());
        sugestaoReceitas.setTitulo("");
        sugestaoReceitas.setAlimento(false);
        sugestaoReceitas.setReceita(true);
        sugestaoReceitas.setCrianca(getCrianca());
        suggestions.add(1, sugestaoReceitas);

        // Rebuilding here shows the two add entries at once, before the server replies.
        refreshResults();

        new SuggestionsTask(searchInput.getText().toString(), false).execute();

        // Returning true consumes the keyboard's search action.
        return true;
    }

    private void setupToolbar() {
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getToolbar().setTitle(R.string.title_papinha);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papinha_sugestao_activity);

        setupToolbar();

        Bundle extras = getIntent().getExtras();
        setCrianca((CriancaParcelable) extras.getParcelable("crianca_parcelable"));
        // The first list of suggestions comes from the caller under this key.
        suggestions = extras.getParcelableArrayList("br.com.zenlafen.meubebe.papinha_parc_list");

        searchInput = findViewById(R.id.et_ingredientes);

        ImageView limparBusca = findViewById(R.id.limparBuscaImageView);
        // Clearing only empties the text; it does not start a search.
        limparBusca.setOnClickListener(view -> searchInput.setText(""));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, limparBusca));
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                return search();
            }

            return false;
        });

        refreshLayout = findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
        });

        // The adapter keeps the results list given here, which refreshResults refills.
        adapter = new PapinhaSugestaoAdapter(this, results, getCrianca());
        ListView lista = refreshLayout.findViewById(R.id.lista_sugestoes_online);
        lista.setOnItemClickListener(this);
        lista.setAdapter(adapter);
        lista.setEmptyView(findViewById(android.R.id.empty));
        lista.setOnScrollListener(new InfiniteScrollListener(this));

        hideKeyboard();

        initAds();
        setAdTracking("papinha - sugestões");

        AnalyticsTracker.INSTANCE.logEvent(this, "Papinha", "select_content", "Sugestão Online");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes results, so header rows and the "Mais resultados" row are tappable too;
        // the latter loads the next page.
        ListaComHeader<PapinhaParcelable> item = results.get(position);
        if (item.isMaisResultados()) {
            loadMore();
            return;
        }

        PapinhaParcelable papinhaParcelable = item.getParcelable();
        // Header rows carry no item and are ignored.
        if (papinhaParcelable == null) {
            return;
        }

        // The add entries from search choose the branch: the food entry is saved at once with an
        // id from getServerTime, the recipe entry opens the editor, and any other item is a server
        // recipe whose detail is opened.
        if (papinhaParcelable.isAlimento()) {
            papinhaParcelable.setId(getServerTime());

            PapinhaRepository.INSTANCE.savePapinha(papinhaParcelable).addOnSuccessListener(this, (OnSuccessListener<Void>) result -> {
                showSnackbar("Alimento/Bebida adicionado");
            });

            // When offline the confirmation is shown at once, without waiting on the save's
            // success callback.
            if (!isNetworkConnected()) {
                showSnackbar("Alimento/Bebida adicionado");
            }
        } else if (papinhaParcelable.isReceita()) {
            Intent i = new Intent(PapinhaSugestoesOnlineActivity.this, PapinhaAddActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("crianca_parcelable", getCrianca());

            // The editor receives the recipe with an empty image name.
            papinhaParcelable.setNomeImagem("");

            i.putExtra("br.com.zenlafen.meubebe.papinha_parc", papinhaParcelable);
            startActivity(i);
        } else {
            openDetail(papinhaParcelable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows from suggestions every time the screen comes back.
        refreshResults();
    }

    private void openDetail(PapinhaParcelable papinhaParcelable) {
        Intent i = new Intent(PapinhaSugestoesOnlineActivity.this, PapinhaOnlineDetalhamentoActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (getCrianca() != null) {
            i.putExtra("crianca_parcelable", getCrianca());
        }
        // These extra keys are the ones PapinhaOnlineDetalhamentoActivity reads in onCreate.
        i.putExtra("br.com.zenlafen.meubebe.papinha_parc", papinhaParcelable);
        startActivity(i);
    }
}
