/*
 * Lists a child's papinha entries for a movable date window, grouped into sections by date.
 * onResume and every control call reloadList, which asks PapinhaRepository for the child's
 * papinhas in the dataInicial to dataFinal period. When the feeding switch is on, the callback
 * chains into loadAmamentacao, which adds feedings from the same window before sorting.
 * buildSections then flattens the sorted papinhas into papinhasLista, one header row per date
 * followed by that date's items, and that same list backs both the adapter and onItemClick.
 * Tapping a row opens the feeding editor or the papinha editor, depending on isAmamentacao.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;
import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.ListaComHeader;
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable;
import br.com.zenlafen.meubebe.model.PapinhaParcelable;

import app.sync.PapinhaRepository;
import app.ui.adapter.PapinhaAdapter;
import app.util.AnalyticsTracker;
import app.util.AppPrefs;
import app.util.DateUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimeZone;

/**
 * Listagem de papinhas.
 */
public class PapinhaActivity extends MeuBebeActivity implements AdapterView.OnItemClickListener {

    //Elementos do layout
    private Switch amamentacaoSwitch;
    /**
     * Shows the current window as two formatted dates joined by " a "; onCreate and shiftPeriod
     * rewrite it.
     */
    private TextView labelPeriodo;

    //A lista de exibição
    private AbsListView listView;

    /**
     * Bounds of the window passed to the repository; shiftPeriod moves both by the same amount, so
     * the span keeps its length.
     */
    private Calendar dataInicial;
    private Calendar dataFinal;

    //As listas que guardam os objetos
    private final List<PapinhaParcelable> papinhas = new ArrayList<>();
    /**
     * Flattened rows for the adapter; onItemClick positions index straight into it, so
     * buildSections replaces it only together with a new adapter.
     */
    private List<ListaComHeader<PapinhaParcelable>> papinhasLista = new ArrayList<>();

    /**
     * Empties the list before fetching so rows from the previous window or switch state are not
     * merged in; loadPapinhas also clears inside its callback.
     */
    private void reloadList() {
        papinhas.clear();
        loadPapinhas();
    }

    /**
     * Appends feedings to the papinhas already fetched, without clearing, so it must run from the
     * loadPapinhas callback after that list is filled. The mixed list is sorted with
     * PapinhaDateComparator, which reads date and time from the nested feeding where there is one.
     */
    private void loadAmamentacao() {
        PapinhaRepository.INSTANCE
            .observeMamadasByPeriod((papinhas) -> {
                        this.papinhas.addAll(papinhas);

                        Collections.sort(this.papinhas, new PapinhaDateComparator());
                        buildSections();
                    }, getCrianca(), dataInicial, dataFinal);
    }

    /**
     * Shows progress until buildSections hides it; the child and the period are read when the call
     * is made.
     */
    private void loadPapinhas() {
        showProgress();
        PapinhaRepository.INSTANCE.fetchPapinhasByPeriod((papinhas) -> {
                this.papinhas.clear();
                this.papinhas.addAll(papinhas);

                // With the switch on, sorting and sections are left to loadAmamentacao so they run
                // once, on the combined list.
                if (amamentacaoSwitch.isChecked()) {
                    loadAmamentacao();
                } else {
                    // Sorts by the date string alone, newest first, as text; the time is ignored
                    // here, unlike in PapinhaDateComparator.
                    Collections.sort(this.papinhas, (papinha1, papinha2) -> papinha2.getData().compareTo(papinha1.getData()));
                    buildSections();
                }
        }, getCrianca(), dataInicial, dataFinal);
    }

    private void buildSections() {
        hideProgress();
        // Agrupa as papinhas por data, com um cabeçalho para cada data
        LinkedHashSet<String> datas = new LinkedHashSet<String>();
        // The LinkedHashSet keeps each date once, in the order first seen, so sections follow the
        // sort order: dates B, B, A give a B section and then an A section.
        for (PapinhaParcelable papinha : papinhas) {
            datas.add(papinha.getData());
        }

        papinhasLista = new ArrayList<ListaComHeader<PapinhaParcelable>>();
        for (String data : datas) {
            // Header rows carry the date and a null item, and entry rows carry an empty header and
            // the papinha, so for B, B, A the list is [B, b1, b2, A, a1].
            papinhasLista.add(new ListaComHeader<PapinhaParcelable>(data, null));
            for (PapinhaParcelable papinha : papinhas) {
                if (data.equals(papinha.getData())) {
                    papinhasLista.add(new ListaComHeader<PapinhaParcelable>("", papinha));
                }
            }
        }

        // A new adapter is built on every rebuild instead of the old one being updated.
        listView.setAdapter(new PapinhaAdapter(this, papinhasLista));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papinha_activity);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        getToolbar().setTitle(R.string.title_papinha);
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The child arrives as a parcelable extra; getCrianca is used later for the repository
        // calls, the FAB visibility and the intents.
        CriancaParcelable crianca = getIntent().getParcelableExtra("crianca_parcelable");
        setCrianca(crianca);

        amamentacaoSwitch = (Switch) findViewById(R.id.switch_amamentacao);
        labelPeriodo = (TextView) findViewById(R.id.label_semana_1);
        listView = (AbsListView) findViewById(R.id.lista);

        listView.setOnItemClickListener(this);
        listView.setEmptyView(findViewById(android.R.id.empty));

        // Restores the saved switch state before the listener is attached, so this setChecked
        // neither writes prefs nor triggers a reload; the first load comes from onResume.
        AppPrefs appPrefs = new AppPrefs(this);
        if (appPrefs.isMamadaPapinhaMarcado()) {
            amamentacaoSwitch.setChecked(true);
        }

        // Saves the new state, recolours the label and reloads, since the switch decides whether
        // feedings join the list.
        amamentacaoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            new AppPrefs(this).setMamadaPapinhaMarcado(isChecked);
            if (isChecked) {
                amamentacaoSwitch.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            } else {
                amamentacaoSwitch.setTextColor(ContextCompat.getColor(this, R.color.title87));
            }
            reloadList();
        });

        ((ImageView) findViewById(R.id.btn_direita)).setOnClickListener(v -> {
            shiftPeriod(true);
            reloadList();
        });

        ((ImageView) findViewById(R.id.btn_esquerda)).setOnClickListener(v -> {
            shiftPeriod(false);
            reloadList();
        });

        // The initial window runs from seven days ago to now, which is eight calendar days
        // inclusive.
        dataInicial = Calendar.getInstance(TimeZone.getDefault());
        dataInicial.add(Calendar.DAY_OF_MONTH, -7);
        dataFinal = Calendar.getInstance(TimeZone.getDefault());

        labelPeriodo.setText(DateUtils.helper.formatDate(dataInicial.getTime()) + " a " + DateUtils.helper.formatDate(dataFinal.getTime()));


        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.addFAB);
        // Opens the online suggestions screen with an empty papinha list.
        floatingActionButton.setOnClickListener(v -> {
            List<PapinhaParcelable> papinhas = new ArrayList<PapinhaParcelable>();
            openSugestoes(papinhas);
        });
        // Hidden for a shared child, so no new entry is started from this button for it.
        if (getCrianca().isCompartilhado()) {
            floatingActionButton.setVisibility(View.GONE);
        }
        hideKeyboard();

        AnalyticsTracker.INSTANCE.logEvent(this,"Papinha","select_content","Navegar");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_papinha, menu);
        return true;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        //Registro escolhido
        PapinhaParcelable papinha = papinhasLista.get(position).getParcelable();
        // A feeding row holds its data in the nested amamentacao object, and that object is what
        // the feeding editor receives.
        if (papinha.isAmamentacao()) {
            openMamadaTroninho(papinha.getAmamentacao());
        } else {
            openPapinhaAdd(papinha);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every branch returns true, unknown items included, so the menu event is always consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_papinha_favoritos:
                openScreen(PapinhaFavoritosActivity.class);
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume makes the list reflect the repository whenever the screen
        // returns to the foreground.
        reloadList();
    }

    private void openSugestoes(List<PapinhaParcelable> papinhas) {
        Intent sugestoesIntent = new Intent(this, PapinhaSugestoesOnlineActivity.class);
        sugestoesIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (getCrianca() != null) {
            sugestoesIntent.putExtra("crianca_parcelable", getCrianca());
        }
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
        // type; it goes under PAPINHA_PARCELABLE_LIST.
        sugestoesIntent.putParcelableArrayListExtra(PapinhaParcelable.PAPINHA_PARCELABLE_LIST, new ArrayList<PapinhaParcelable>(papinhas));
        startActivity(sugestoesIntent);
    }

    private void shiftPeriod(boolean isNext) {
        // Moves by eight days, the same as the window's inclusive span, so the next window starts
        // the day after the current one ends: days 8 to 15 become days 16 to 23.
        int amount = (isNext) ? 8 : -8;
        dataInicial.add(Calendar.DAY_OF_MONTH, amount);
        dataFinal.add(Calendar.DAY_OF_MONTH, amount);
        labelPeriodo.setText(DateUtils.helper.formatDate(dataInicial.getTime()) + " a " + DateUtils.helper.formatDate(dataFinal.getTime()));
    }

    private void openPapinhaAdd(PapinhaParcelable papinha) {
        Intent intent = new Intent(this, PapinhaAddActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (getCrianca() != null) {
            intent.putExtra("crianca_parcelable", getCrianca());
        }
        // Marks an item without a title as alimento before it is parceled; this also changes the
        // object held in papinhas.
        papinha.setAlimento(TextUtils.isEmpty(papinha.getTitulo()));
        intent.putExtra(PapinhaParcelable.PAPINHA_PARCELABLE, papinha);
        startActivity(intent);
    }

    private void openMamadaTroninho(MamadaFraldaTroninhoParcelable mamadaTroninho) {
        Intent intent = new Intent(this, MamadaTroninhoAddActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("crianca_parcelable", getCrianca());
        // The feeding editor receives the child, a type value of 1 and the feeding object, each
        // under its key.
        intent.putExtra("tipo_mamada_parc", 1);
        intent.putExtra("mamadafraldatroninho_parc", mamadaTroninho);
        startActivity(intent);
    }

    class PapinhaDateComparator implements Comparator<PapinhaParcelable> {
        @Override
        public int compare(PapinhaParcelable lhs, PapinhaParcelable rhs) {
            // Each side's moment comes from its nested feeding when isAmamentacao is set,
            // otherwise from its own data and hora.
            Calendar lhsDatetime = (lhs.isAmamentacao()) ?
                                       DateUtils.helper.parseDateTime(lhs.getAmamentacao().getData(), lhs.getAmamentacao().getHora()) :
                                       DateUtils.helper.parseDateTime(lhs.getData(), lhs.getHora());
            Calendar rhsDatetime = (rhs.isAmamentacao()) ?
                                       DateUtils.helper.parseDateTime(rhs.getAmamentacao().getData(), rhs.getAmamentacao().getHora()) :
                                       DateUtils.helper.parseDateTime(rhs.getData(), rhs.getHora());
            // Comparing rhs to lhs gives descending order, newest first.
            return rhsDatetime.compareTo(lhsDatetime);
        }
    }
}
