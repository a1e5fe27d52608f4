/*
 * Edits a privately added vaccine and its record for one child. onCreate reads the child and an
 * optional vaccine from the intent. With a vaccine it fills the descriptive fields, and
 * loadVaccine fetches the child's record into the date, the switch and the comments; without one
 * the form starts blank. Saving writes the vaccine and the child record in two separate repository
 * calls and closes the screen once both succeed. Deleting goes through a confirmation dialog.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.app.MeuBebeActivity;
import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable;
import br.com.zenlafen.meubebe.model.VacinaParcelable;
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker;
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener;

import app.sync.MeuBebeUris;
import app.sync.VaccineRepository;
import app.util.DateUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Arrays;

public class VacinaParticularActivity extends MeuBebeActivity {

    private TextView nameTextView;
    private TextView doseTextView;
    private TextView whenTextView;
    private TextView benefitsTextView;
    private TextView whatIsTextView;
    private TextView administrationTextView;
    private TextView sideEffectsTextView;
    private MeuBebeDatePicker datePicker;
    private Switch tookSwitch;
    private EditText commentsEditText;
    /**
     * The vaccine passed in by the caller. Null means a new entry, and its id decides whether save
     * reuses an id and whether delete is offered.
     */
    private VacinaParcelable vaccine;
    /**
     * One failure listener shared by both save calls.
     */
    private final ToastFailureListener helper = new ToastFailureListener(VacinaParticularActivity.class, this);

    private void loadVaccine() {
        showProgress();
        // fillForm hides the progress started here; the repository calls it with the child's
        // record, or with null.
        VaccineRepository.INSTANCE.subscribeChildVaccine(
                crianca -> fillForm(crianca),
                vaccine.getId(),
                getCrianca()
        );
    }

    private void saveVaccine() {
        hideKeyboard();
        // Two tokens, one for each save call. onSaveStepDone removes one per success and closes
        // the screen when none are left.
        ArrayList<Integer> conditions = new ArrayList<>(Arrays.asList(1, 2));
        if (!validateForm()) return;
        VacinaParcelable vaccine = new VacinaParcelable();
        // A new entry takes getServerTime as its id, and the child record below reuses the same
        // id, which links the two.
        if (this.vaccine != null) vaccine.setId(this.vaccine.getId());
        else vaccine.setId(getServerTime());

        showProgress();
        vaccine.setNome(getTrimmedText(nameTextView));
        vaccine.setAdministracao(getTrimmedText(administrationTextView));
        vaccine.setComentarios(getTrimmedText(commentsEditText));
        vaccine.setDoenca(getTrimmedText(benefitsTextView));
        vaccine.setDose(getTrimmedText(doseTextView));
        vaccine.setEfeitosAdversosPossiveis(getTrimmedText(sideEffectsTextView));
        // The months field is parsed as an int, e.g. "6" gives 6.
        vaccine.setMeses(Integer.parseInt(getTrimmedText(whenTextView)));
        vaccine.setOQueE(getTrimmedText(whatIsTextView));

        VaccineRepository.INSTANCE
                .saveVaccine(vaccine)
                .addOnSuccessListener(this, (OnSuccessListener<Void>) result -> onSaveStepDone(conditions))
                .addOnFailureListener(helper);

        VacinaCriancaParcelable childVaccine = new VacinaCriancaParcelable();
        // A date is stored only when the switch is on and the picker does not show "--". Otherwise
        // an empty string is saved, and fillForm treats that as no date.
        childVaccine.setData(tookSwitch.isChecked() && !datePicker.getText().toString().equals("--") ? datePicker.getDataUS() : "");
        childVaccine.setTomou(tookSwitch.isChecked());
        childVaccine.setComentarios(commentsEditText.getText().toString());
        childVaccine.setVacina(vaccine);
        childVaccine.setCrianca(getCrianca());
        childVaccine.setId(vaccine.getId());

        VaccineRepository.INSTANCE
                .saveChildVaccine(childVaccine)
                .addOnSuccessListener(this, (OnSuccessListener<Void>) result -> onSaveStepDone(conditions))
                .addOnFailureListener(helper);

        // Without a connection the screen closes right away instead of waiting for both success
        // callbacks.
        if (!isNetworkConnected()) {
            hideProgress();
            onBackPressed();
        }
    }

    /**
     * Checks the name, then the months, then the dose. Only the first empty field is reported,
     * with a snackbar, and focus moves to it; the method returns true when all three have text.
     */
    private boolean validateForm() {
        boolean focus = false;
        View focusView = null;
        if (TextUtils.isEmpty(nameTextView.getText().toString())) {
            focus = true;
            focusView = nameTextView;
            showSnackbar(getString(R.string.vacina_particular_nome_obrigatorio));
        } else if (TextUtils.isEmpty(whenTextView.getText().toString())) {
            focus = true;
            focusView = whenTextView;
            showSnackbar(getString(R.string.vacina_particular_quando_obrigatorio));
        } else if (TextUtils.isEmpty(doseTextView.getText().toString())) {
            focus = true;
            focusView = doseTextView;
            showSnackbar(getString(R.string.vacina_particular_dose_obrigatorio));
        }

        if (focus) {
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void showDeleteDialog(String message, Uri uri, long id, Context context) {
        final Dialog dialog = new Dialog(context, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_generico);

        TextView tituloTextView = dialog.findViewById(R.id.tituloTextView);
        tituloTextView.setVisibility(View.GONE);

        TextView subTituloTextView = dialog.findViewById(R.id.subTituloTextView);
        subTituloTextView.setText(message);

        Button okButton = dialog.findViewById(R.id.okButton);
        okButton.setText(R.string.dialog_apagar);
        okButton.setOnClickListener(((View.OnClickListener)(view) -> {
            VaccineRepository.INSTANCE.deleteVaccine(vaccine, this);
            onBackPressed();
            dialog.dismiss();
        }));

        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        cancelButton.setText(R.string.dialog_cancelar);
        cancelButton.setOnClickListener((View.OnClickListener)(view) -> dialog.dismiss());

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacina_particular_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        getToolbar().setContentInsetsAbsolute(0, 0);
        getToolbar().setTitle(R.string.title_vacinas);
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // setCrianca stores the child for getCrianca in the rest of the screen. The vaccine extra
        // is absent for a new entry.
        setCrianca(intent.getParcelableExtra("crianca_parcelable"));
        vaccine = intent.getParcelableExtra("br.com.zenlafen.meubebe.vacina_particular_parcelable");

        nameTextView = findViewById(R.id.nomeVacinaTextView);
        datePicker = findViewById(R.id.dataVacinaDatePicker);
        doseTextView = findViewById(R.id.doseTextView);
        whenTextView = findViewById(R.id.quandoTextView);
        benefitsTextView = findViewById(R.id.beneficiosTextView);
        whatIsTextView = findViewById(R.id.oQueETextView);
        administrationTextView = findViewById(R.id.administracaoTextView);
        sideEffectsTextView = findViewById(R.id.efeitosPossiveisTextView);
        tookSwitch = findViewById(R.id.tomouAVacinaSwitch);
        commentsEditText = findViewById(R.id.comentariosEditText);

        TextView tookVaccineTextView = findViewById(R.id.tomouAVacinaTextView);
        ImageView commentsImageView = findViewById(R.id.comentariosImageView);
        
        // Tapping the label toggles the switch as well.
        tookVaccineTextView.setOnClickListener((View v) -> tookSwitch.toggle());
        
        bindSwitchLabel(tookSwitch, tookVaccineTextView);
        bindEditTextFocusIcon(commentsEditText, null, commentsImageView);
        
        // The picker starts empty, and fillForm fills it only when a stored date exists.
        datePicker.setText("");

        if (vaccine != null) {
            nameTextView.setText(vaccine.getNome());
            doseTextView.setText(vaccine.getDose());
            // The months value is an int, so it is joined to an empty string to become text.
            whenTextView.setText(vaccine.getMeses() + "");
            benefitsTextView.setText(vaccine.getDoenca());
            whatIsTextView.setText(vaccine.getOQueE());
            administrationTextView.setText(vaccine.getAdministracao());
            sideEffectsTextView.setText(vaccine.getEfeitosAdversosPossiveis());
            loadVaccine();
        } else {
            // A new entry has nothing to load, so progress is hidden here instead of in fillForm.
            hideProgress();
        }

        initAds();
        setAdTracking("vacina - particular");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // A shared child is read-only here, so both save and delete are hidden.
        if (getCrianca().isCompartilhado()) {
            menu.findItem(R.id.action_save).setVisible(false);
            menu.findItem(R.id.action_del).setVisible(false);
        } else {
            // An id of 0 is treated the same as having no vaccine.
            if (vaccine == null || vaccine.getId() == 0) {
                menu.findItem(R.id.action_del).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                saveVaccine();
                break;

            case R.id.action_del:
                // Delete is visible only when vaccine is non-null, so vaccine.getId is reached
                // only for a loaded entry.
                showDeleteDialog(getString(R.string.vacina_particular_apagar_vacina), MeuBebeUris.vacinaUri, vaccine.getId(), this);
                break;

            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every item is reported as handled, including items not listed above.
        return true;
    }

    @Override
    protected String getUserKey() {
        return "vacina";
    }

    /**
     * Progress is hidden first, so a null record still clears it. Empty dates and "--" leave the
     * picker blank; any other date is converted with toDisplayDate.
     */
    private void fillForm(VacinaCriancaParcelable vaccine) {
        hideProgress();
        if (vaccine == null) return;
        if (!TextUtils.isEmpty(vaccine.getData()) && !vaccine.getData().equals("--"))
            datePicker.setText(DateUtils.helper.toDisplayDate(vaccine.getData()));
        tookSwitch.setChecked(vaccine.getTomou());
        commentsEditText.setText(vaccine.getComentarios());
    }

    private void onSaveStepDone(ArrayList<Integer> conditions) {
        // Locking the list keeps the two save callbacks from removing at the same time; e.g. [1,
        // 2] becomes [2] after the first success and [] after the second, which hides progress and
        // goes back.
        synchronized (conditions) {
            conditions.remove(0);
            if (conditions.isEmpty()) {
                hideProgress();
                onBackPressed();
            }
        }
    }

    /**
     * Trims the text before it is set on the vaccine, so leading and trailing spaces are not saved
     * there.
     */
    private String getTrimmedText(TextView view) {
        return view.getText().toString().trim();
    }
}
