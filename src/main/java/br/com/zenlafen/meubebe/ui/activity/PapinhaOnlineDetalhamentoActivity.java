/*
 * Shows one online recipe received through the intent and lets the user open its external link,
 * share it, read its comments, mark it as a favorite, or copy it into the child's own recipes.
 * onCreate fills the views from the recipe and wires each button to one private method; all of
 * them read the same recipe field, and toggleFavorite and saveRecipe change it before handing it
 * to PapinhaRepository. Copying runs in a fixed order: PrepareRecipeTask reports the use to
 * ApiClient off the main thread, then saveRecipe stores the copy, and only a successful store lets
 * returnToPapinha leave the screen.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;
import br.com.zenlafen.meubebe.model.ComentarioParcelable;
import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.PapinhaParcelable;
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener;
import br.com.zenlafen.meubebe.ui.service.cloud.ApiClient;

import app.sync.PapinhaRepository;
import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.ImageUtil;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public class PapinhaOnlineDetalhamentoActivity extends MeuBebeActivity {

    /**
     * Shared failure listener for every PapinhaRepository task started on this screen.
     */
    private final ToastFailureListener tracker = new ToastFailureListener(PapinhaOnlineDetalhamentoActivity.class, this);
    /**
     * Bound in onCreate; toggleFavorite reads its checked state and onResume resets it from the
     * recipe.
     */
    private ToggleButton favoriteButton;

    /**
     * Set once in onCreate from the intent extra; every handler reads and changes this same
     * object.
     */
    private PapinhaParcelable recipe;

    private void openLink() {
        String url = recipe.getLink();
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void toggleFavorite() {
        // Runs from the click listener after the toggle has already flipped, so checked means the
        // user just asked to add the favorite and unchecked means remove it.
        if (favoriteButton.isChecked()) {
            recipe.setFavorito(true);
            recipe.setCrianca(getCrianca());
            // The favorite record takes the server code as its id, whereas saveRecipe gives a
            // saved copy an id from getServerTime.
            recipe.setId(recipe.getCodigo());

            // Passing the activity scopes the success callback to this activity's lifecycle, so
            // the toast is not shown after it stops.
            PapinhaRepository.INSTANCE.saveFavorito(recipe)
                    .addOnSuccessListener(this, (OnSuccessListener<Void>) result -> {
                        Toast.makeText(this, "Adicionado ao livro de receitas", Toast.LENGTH_LONG).show();

                        // The analytics event is logged only for additions that succeeded;
                        // removals log nothing.
                        AnalyticsTracker.INSTANCE.logEvent(PapinhaOnlineDetalhamentoActivity.this, "Papinha", "select_content", "Favoritos");
                    })
                    .addOnFailureListener(tracker);

        } else {
            PapinhaRepository.INSTANCE.removeFavorito(recipe)
                    .addOnSuccessListener(this, (OnSuccessListener<Void>) result -> Toast.makeText(this, "Removido do livro de receitas", Toast.LENGTH_LONG).show())
                    .addOnFailureListener(tracker);
        }
    }

    /**
     * Opens the recipe's comments, where new ones are posted.
     */
    private void openComentarios() {
        Intent i = new Intent(this, PapinhaComentariosActivity.class);
        i.putExtra(PapinhaParcelable.PAPINHA_PARCELABLE, recipe);
        // The extra needs an ArrayList, so the opinions are copied into one; a null list is sent
        // as an empty list, so the comments screen always receives a list.
        i.putParcelableArrayListExtra(ComentarioParcelable.COMENTARIOS_ONLINE_PARCELABLE,
                recipe.getOpinioes() != null ? new ArrayList<>(recipe.getOpinioes()) : new ArrayList<ComentarioParcelable>());
        startActivity(i);
    }

    private void shareRecipe() {
        AnalyticsTracker.INSTANCE.logEvent(this, "Compartilhar", "share", "Receita");

        // The share_papinha string takes two format arguments, filled in order with the title and
        // the server code.
        String body = String.format(getString(R.string.share_papinha), recipe.getTitulo(), recipe.getCodigo());

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Copies the recipe: onPreExecute shows progress on the main thread, doInBackground reports
     * the use to the server, and onPostExecute hides progress and calls saveRecipe, so the save
     * starts only after the server call returns, whatever it returned.
     */
    class PrepareRecipeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ApiClient.INSTANCE.updateRecipeUsage(recipe.getCodigo());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            hideProgress();
            saveRecipe();
        }
    }

    private void returnToPapinha() {
        // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse PapinhaActivity if it is already on top of
        // the task instead of stacking a new one; the child goes along only when one is set.
        Intent i = new Intent(PapinhaOnlineDetalhamentoActivity.this, PapinhaActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (getCrianca() != null) {
            i.putExtra("crianca_parcelable", getCrianca());
        }
        startActivity(i);

        Toast.makeText(this, "Receita salva!", Toast.LENGTH_LONG).show();
    }

    private void saveRecipe() {
        // Stamps the copy with the current date and time, marks it as from the internet, attaches
        // the current child and clears the image name before it is saved.
        recipe.setData(DateUtils.helper.getDate());
        recipe.setHora(DateUtils.helper.getTime());
        recipe.setInternet(true);
        recipe.setCrianca(getCrianca());
        recipe.setNomeImagem("");
        // The id comes from getServerTime rather than the server code used for favorites.
        recipe.setId(getServerTime());

        // Only a successful save leaves the screen; a failure goes to the shared failure listener
        // and the user stays here.
        PapinhaRepository.INSTANCE.savePapinha(recipe)
                .addOnSuccessListener(this, (OnSuccessListener<Void>) result -> returnToPapinha())
                .addOnFailureListener(tracker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papinha_sugestao_detalhamento_activity);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        getToolbar().setTitle(R.string.title_papinha);
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The intent must carry extras with a recipe under the key below; the calls on recipe that
        // follow assume it is non-null.
        Bundle bundle = getIntent().getExtras();
        setCrianca((CriancaParcelable) bundle.getParcelable("crianca_parcelable"));

        recipe = bundle.getParcelable("br.com.zenlafen.meubebe.papinha_parc");

        TextView tituloTextView = findViewById(R.id.tituloTextView);
        TextView ingredientesTextView = findViewById(R.id.ingredientesTextView);
        TextView modoPreparoTextView = findViewById(R.id.lbl_modo_preparo_value);
        TextView comentarioTextView = findViewById(R.id.lbl_comentario_value);
        TextView tempoPreparoTextView = findViewById(R.id.lbl_tempo_preparo);
        TextView idadeCriancaTextView = findViewById(R.id.lbl_idade_crianca);
        TextView quemEnviouTextView = findViewById(R.id.lbl_quem_enviou);
        TextView quantaGenteCopiouTextView = findViewById(R.id.lbl_quanta_gente_copiou);
        TextView categoriasTextView = findViewById(R.id.lbl_categoria);
        ImageView fotoReceitaImageView = findViewById(R.id.fotoReceitaImageView);
        ImageView shareImageView = findViewById(R.id.share_page);
        ImageView linkImageView = findViewById(R.id.link_page);
        TextView porTextView = findViewById(R.id.lbl_por);
        Button usarReceitaButton = findViewById(R.id.btn_usar);
        favoriteButton = findViewById(R.id.btn_favoritos);

        tituloTextView.setText(recipe.getTitulo().toUpperCase());
        ingredientesTextView.setText(recipe.getIngredientes());
        modoPreparoTextView.setText(recipe.getModo_preparo());
        quantaGenteCopiouTextView.setText(String.valueOf(recipe.getUsarReceita()));

        // Empty comments hide both the heading and the value, so no blank section is left.
        if (TextUtils.isEmpty(recipe.getComentarios())) {
            TextView comentariosTitleTextView = findViewById(R.id.lbl_comentario_title);
            comentariosTitleTextView.setVisibility(View.GONE);
            comentarioTextView.setVisibility(View.GONE);
        } else {
            comentarioTextView.setText(recipe.getComentarios());
        }

        if (TextUtils.isEmpty(recipe.getQuem_enviou())) {
            porTextView.setVisibility(View.GONE);
        }

        // A count of zero or less hides the copy counter that was filled above.
        if (recipe.getUsarReceita() <= 0) {
            quantaGenteCopiouTextView.setVisibility(View.GONE);
        }
        tempoPreparoTextView.setText(String.format(getString(R.string.papinha_tempo_preparo), recipe.getTempo_preparo()));
        idadeCriancaTextView.setText(recipe.getPara_que_idade());
        quemEnviouTextView.setText(recipe.getQuem_enviou());

        String[] categoriasPapinha = getResources().getStringArray(R.array.categoria_papinha_array);
        // getCategoria indexes straight into the category string array, so it must lie between
        // zero and the array length minus one.
        categoriasTextView.setText(categoriasPapinha[recipe.getCategoria()]);

        // Each tap starts a new PrepareRecipeTask, since an AsyncTask instance can run only once.
        usarReceitaButton.setOnClickListener(v -> new PrepareRecipeTask().execute());

        favoriteButton.setOnClickListener(view -> toggleFavorite());

        shareImageView.setOnClickListener(v -> shareRecipe());

        findViewById(R.id.btn_comentarios).setOnClickListener(v -> openComentarios());

        // The link icon is shown only when there is a link, so openLink never runs with an empty
        // one.
        if (TextUtils.isEmpty(recipe.getLink())) {
            linkImageView.setVisibility(View.GONE);
        } else {
            linkImageView.setOnClickListener(v -> openLink());
        }

        // The photo is loaded from a URL built from the server code, not from a stored image name.
        ImageUtil.Companion.loadImage(this, ApiClient.INSTANCE.recipeImageUrl(recipe.getCodigo()), fotoReceitaImageView);

        AnalyticsTracker.INSTANCE.logEvent(this, "Papinha", "select_content", "Detalhamento Online");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Returns true for every item, marking all menu selections as handled; only home acts.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs the toggle with the recipe's favorite flag each time the screen comes to the
        // foreground.
        favoriteButton.setChecked(recipe.isFavorito());
    }
}
