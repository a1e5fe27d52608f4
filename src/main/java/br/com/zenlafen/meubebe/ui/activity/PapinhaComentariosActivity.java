/*
 * Shows the comments attached to one papinha and lets the user post a new one. onCreate reads the
 * papinha and its comment list from the launching intent, and onResume pushes that list into the
 * ListView. The floating button opens a dialog that checks the name and text, builds a
 * ComentarioParcelable in the shared novoComentario field and starts EnviarComentarioTask. When
 * the server returns its success code, the task puts the comment at the top of the list and
 * rebuilds the adapter; any other outcome only shows a toast.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;
import br.com.zenlafen.meubebe.model.ComentarioParcelable;
import br.com.zenlafen.meubebe.model.PapinhaParcelable;
import br.com.zenlafen.meubebe.ui.service.cloud.ApiClient;

import app.ui.adapter.ComentarioAdapter;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PapinhaComentariosActivity extends MeuBebeActivity {

    private PapinhaParcelable papinha;
    private ListView listaComentarios;
    private List<ComentarioParcelable> comentarios = new ArrayList<>();

    /**
     * Filled by the dialog's OK handler just before a task is created; EnviarComentarioTask copies
     * it into its own field, so a later submission does not change a send already in progress.
     */
    private ComentarioParcelable novoComentario;

    private EditText nomeInput;
    private EditText comentarioInput;

    private void mostrarDialogoAdicionar() {

        final Dialog dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.comentarios_add_dialog);
        dialog.setTitle("Adicionar Comentário");

        nomeInput = dialog.findViewById(R.id.nomeEditText);
        comentarioInput = dialog.findViewById(R.id.comentariosEditText);
        nomeInput.setText("");
        comentarioInput.setText("");

        Button okButton = dialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(v -> {

            // The name is checked first; on failure the dialog stays open with an error and focus
            // on that field. The comment text is only checked once the name passes.
            if (TextUtils.isEmpty(nomeInput.getText())) {
                nomeInput.setError("Obrigatório");
                nomeInput.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(comentarioInput.getText())) {
                comentarioInput.setError("Obrigatório");
                comentarioInput.requestFocus();
                return;
            }

            // A fresh object is built per submission, stamped with the current date and time, and
            // linked to this papinha through its codigo.
            novoComentario = new ComentarioParcelable();
            novoComentario.setQuemEnviou(nomeInput.getText().toString());
            novoComentario.setComentarios(comentarioInput.getText().toString());
            novoComentario.setData(DateUtils.helper.getDateTime());
            novoComentario.setHora(DateUtils.helper.getTime());
            novoComentario.setEntidade(1);
            novoComentario.setCodigoEntidade(papinha.getCodigo());
            // The task is created while novoComentario holds the new comment, and only then is the
            // dialog closed.
            new EnviarComentarioTask().execute();
            dialog.dismiss();
        });

        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    class EnviarComentarioTask extends AsyncTask<Void, Void, ComentarioParcelable> {
        private final ComentarioParcelable comentario = novoComentario;

        @Override
        protected ComentarioParcelable doInBackground(Void... params) {
            // Runs off the main thread and sends the comment taken from novoComentario when the
            // task was created, so the field must be set before the task is built.
            return ApiClient.INSTANCE.saveComment(comentario);
        }

        @Override
        protected void onPostExecute(ComentarioParcelable result) {
            // "0000" é o código de retorno de sucesso do servidor
            if (result != null && result.getCodigoRetorno().equals("0000")) {
                // The locally built comment, not the server's reply, is inserted at index 0 so the
                // newest shows first, and the adapter is rebuilt from the updated list.
                comentarios.add(0, comentario);
                atualizarLista();
                Toast.makeText(PapinhaComentariosActivity.this, "Comentário enviado!", Toast.LENGTH_LONG).show();
            } else if (result != null && !result.getCodigoRetorno().equals("0000")) {
                Toast.makeText(PapinhaComentariosActivity.this, "Erro ao enviar!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(PapinhaComentariosActivity.this, getString(R.string.online_sem_conexao), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A new adapter is built on every call. With a null or empty list no adapter is set, so the
     * empty view registered in onCreate stays visible.
     */
    private void atualizarLista() {
        if (comentarios != null && !comentarios.isEmpty()) {
            final ComentarioAdapter adapter = new ComentarioAdapter(this, comentarios);
            listaComentarios.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papinha_comentarios_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        getToolbar().setContentInsetsAbsolute(0, 0);

        papinha = getIntent().getParcelableExtra("br.com.zenlafen.meubebe.papinha_parc");
        // Replaces the initial empty ArrayList with the list passed by the caller, which
        // onPostExecute later prepends to.
        comentarios = getIntent().getParcelableArrayListExtra("br.com.zenlafen.meubebe.comentarios.online");

        listaComentarios = findViewById(R.id.lista_comentarios_online);
        listaComentarios.setEmptyView(findViewById(android.R.id.empty));

        final Button fab = findViewById(R.id.addFAB);
        fab.setOnClickListener(v -> mostrarDialogoAdicionar());
        hideKeyboard();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here shows the intent's comments on first display and again after returning
        // to the screen.
        atualizarLista();
    }
}
