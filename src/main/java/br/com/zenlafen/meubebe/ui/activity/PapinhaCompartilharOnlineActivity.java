/*
 * Edits a locally stored papinha and publishes it online. onCreate takes the child and the papinha
 * from the intent extras, fills the form from the papinha and loads its saved photo. The share
 * button runs validarCampos, copies the form back into the same papinha object and starts
 * EnviarPapinhaTask. That task saves the recipe through ApiClient and, only on the success code,
 * uploads the photo before onPostExecute opens PapinhaActivity or reports the error.
 * onActivityResult receives images chosen through ImageUtil's picker and shows them in fotoView.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;
import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.PapinhaParcelable;
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker;
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker;
import br.com.zenlafen.meubebe.ui.service.cloud.ApiClient;

import app.util.DateUtils;
import app.util.ImageUtil;

import java.io.File;
import java.util.Date;

public class PapinhaCompartilharOnlineActivity extends MeuBebeActivity {
    /**
     * Shared by the share button handler and EnviarPapinhaTask: the handler writes the form into
     * it, the task sends it, and on success it receives the server's codigo.
     */
    private PapinhaParcelable papinha;

    private EditText tituloInput;
    private EditText comentariosInput;
    private EditText ingredientesInput;
    private EditText modoPreparoInput;
    private EditText tempoPreparoInput;
    private EditText idadeInput;

    private Spinner categoriaSpinner;

    private MeuBebeDatePicker dataPicker;
    private MeuBebeTimePicker horaPicker;
    private ImageView fotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papinha_compartilhar_online_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar);
        getToolbar().setContentInsetsAbsolute(0, 0);

        getToolbar().setTitle(R.string.title_papinha);
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final Bundle b = getIntent().getExtras();
        setCrianca((CriancaParcelable) b.getParcelable("crianca_parcelable"));

        papinha = b.getParcelable("br.com.zenlafen.meubebe.papinha_parc");

        tituloInput = (EditText) findViewById(R.id.tituloEditText);
        ingredientesInput = (EditText) findViewById(R.id.ingredientesEditText);
        modoPreparoInput = (EditText) findViewById(R.id.modoPreparoEditText);
        comentariosInput = (EditText) findViewById(R.id.comentariosEditText);
        tempoPreparoInput = findViewById(R.id.txt_tempo_preparo);
        idadeInput = findViewById(R.id.txt_pra_que_idade);
        dataPicker = (MeuBebeDatePicker) findViewById(R.id.dataDatePicker);
        horaPicker = (MeuBebeTimePicker) findViewById(R.id.horaTextView);
        categoriaSpinner = (Spinner) findViewById(R.id.categoriaSpinner);
        fotoView = (ImageView) findViewById(R.id.fotoReceitaImageView);
        final Button compartilharButton = (Button) findViewById(R.id.compartilharButton);

        // The photo is looked up by the papinha's image name plus ".png", as ImageUtil saves it, in
        // the app-specific external Pictures folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                papinha.getNomeImagem() + ".png");

        ImageUtil.Companion.loadImage(this, file, fotoView);

        tituloInput.setText(papinha.getTitulo());
        ingredientesInput.setText(papinha.getIngredientes());
        modoPreparoInput.setText(papinha.getModo_preparo());
        comentariosInput.setText(papinha.getComentarios());
        // The date and time default to now rather than the papinha's stored values; the picker's
        // US-format date is what gets validated and saved.
        dataPicker.setText(DateUtils.helper.getCurrentDate());
        horaPicker.setText(DateUtils.helper.getTime());
        // The category is stored as a spinner position and read back with getSelectedItemPosition,
        // so reordering the spinner entries would change what stored values mean.
        categoriaSpinner.setSelection(papinha.getCategoria());

        compartilharButton.setOnClickListener(v -> {
            if (!validarCampos()) {
                return;
            }

            papinha.setTitulo(tituloInput.getText().toString());
            papinha.setIngredientes(ingredientesInput.getText().toString());

            papinha.setData(dataPicker.getDataUS());
            papinha.setHora(horaPicker.getText().toString());
            papinha.setModo_preparo(modoPreparoInput.getText().toString());
            papinha.setComentarios(comentariosInput.getText().toString());
            papinha.setCategoria(categoriaSpinner.getSelectedItemPosition());
            papinha.setPara_que_idade(idadeInput.getText().toString());
            // Preparation time is sent as a whole number, for example "15" becomes 15; it stays 0
            // when the field is empty.
            int tempo = 0;
            if (!TextUtils.isEmpty(tempoPreparoInput.getText())) {
                tempo = Integer.parseInt(tempoPreparoInput.getText().toString());
            }
            papinha.setTempo_preparo(tempo);

            // The sender is set to the app name string, not to anything the user typed.
            papinha.setQuem_enviou(getString(R.string.app_name));

            papinha.setPara_que_idade(idadeInput.getText().toString());

            // The send timestamp is taken when the button is pressed, separately from the
            // user-chosen date and hora.
            papinha.setData_envio(DateUtils.helper.getDateTime());

            new EnviarPapinhaTask().execute();
        });

        fotoView.setOnClickListener(v -> ImageUtil.Companion.openImagePicker(this));

        initAds();
        setAdTracking("papinha - compartilhar");
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one snackbar and focusing
     * that field. A date is rejected only if it parses and lies after now, so an unparsable date
     * passes this check. Text fields are trimmed first, so a title of "   " fails.
     */
    private boolean validarCampos() {
        boolean valido = false;
        View focusView = null;

        final Date currentDate = new Date();
        final Date dataInformada = DateUtils.helper.parseDate(dataPicker.getDataUS());
        if (dataInformada != null && dataInformada.after(currentDate)) {
            showSnackbar(getString(R.string.data_futura));
            focusView = dataPicker;
        } else if (TextUtils.isEmpty(tituloInput.getText().toString().trim())) {
            showSnackbar(getString(R.string.papinha_compartilhar_online_titulo_obrigatorio));
            focusView = tituloInput;
        } else if (TextUtils.isEmpty(ingredientesInput.getText().toString().trim())) {
            showSnackbar("Ingredientes são obrigatórios");
            focusView = ingredientesInput;
        } else if (TextUtils.isEmpty(modoPreparoInput.getText().toString().trim())) {
            showSnackbar("Modo de preparo é obrigatório");
            focusView = modoPreparoInput;
        } else if (TextUtils.isEmpty(tempoPreparoInput.getText().toString().trim())) {
            showSnackbar("Tempo de preparo é obrigatório");
            focusView = tempoPreparoInput;
        } else if (TextUtils.isEmpty(idadeInput.getText().toString().trim())) {
            showSnackbar("Para que idade é obrigatório");
            focusView = idadeInput;
        } else
            valido = true;

        // Every failing branch assigns focusView, so it is non-null whenever valido is false.
        if (!valido)
            focusView.requestFocus();

        return valido;
    }

    /**
     * onPreExecute shows the progress indicator, and every branch of onPostExecute hides it again.
     */
    class EnviarPapinhaTask extends AsyncTask<Void, Void, PapinhaParcelable> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected PapinhaParcelable doInBackground(Void... params) {
            // Runs off the main thread; the photo upload uses the server's returned object rather
            // than the local papinha.
            final PapinhaParcelable post = ApiClient.INSTANCE.savePapinha(papinha);
            // "0000" é o código de retorno de sucesso do servidor
            if (post != null && post.getCodigoRetorno().equals("0000")) {
                // Upload errors are only logged and do not change the returned post, so the user
                // still sees success even if the photo failed.
                try {
                    ApiClient.INSTANCE.uploadPhoto(post, PapinhaCompartilharOnlineActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return post;
        }

        @Override
        protected void onPostExecute(PapinhaParcelable result) {
            if (result != null && result.getCodigoRetorno().equals("0000")) {
                // Copies the server-assigned codigo into the local papinha so it matches the
                // published recipe.
                papinha.setCodigo(result.getCodigo());
                try {
                    // The stored image name is passed without its ".png" suffix; a failure here is
                    // logged and does not stop the navigation below.
                    ImageUtil.Companion.loadImageFromName(fotoView, papinha.getNomeImagem()
                                    .replace(".png", ""),
                            PapinhaCompartilharOnlineActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                openScreen(PapinhaActivity.class);
                Toast.makeText(PapinhaCompartilharOnlineActivity.this, "Enviado para o Meu Bebê Online", Toast.LENGTH_LONG).show();
                hideProgress();
            } else if (result == null || !result.getCodigoRetorno().equals("0000")) {
                if (result != null) {
                    Toast.makeText(PapinhaCompartilharOnlineActivity.this, result.getMensagemRetorno(), Toast.LENGTH_LONG).show();
                } else {
                    showSnackbar(getString(R.string.online_sem_conexao));
                }

                hideProgress();
            } else {
                showSnackbar(getString(R.string.online_sem_conexao));
                hideProgress();
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Request codes 1 and 2 both pass the returned
     * content Uri to ImageUtil. Code 3 decodes the bitmap saved as temp_image in the app's
     * Pictures folder and shows it directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bm = null;

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                ImageUtil.Companion.loadImageFromUri(uri, this, this);
            } else if (requestCode == 2) {
                Uri uri = data.getData();
                ImageUtil.Companion.loadImageFromUri(uri, this, this);
            } else if (requestCode == 3) {
                String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                        "/temp_image";
                bm = BitmapFactory.decodeFile(path);
                fotoView.setImageBitmap(bm);
                fotoView.setOnClickListener(v -> ImageUtil.Companion.openImagePicker(this));
            }
        }
    }

    /**
     * Returns true for every item, so the menu event is always consumed; only the home button
     * navigates back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
