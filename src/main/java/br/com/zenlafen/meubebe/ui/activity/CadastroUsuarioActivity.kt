/*
 * Sign-up screen. onCreate sets up Firebase Auth and the root database reference, and wires the
 * gender, country and city/state spinners and the terms, login and sign-up views to listener
 * classes. The companion functions give those listeners access to the private auth field and to
 * the keyboard, progress and toast helpers. SendEmailCompleteListener calls saveUsuario once its
 * email task succeeds. saveUsuario writes the profile under usuarios/<userId> and passes success
 * to CadastroUsuarioSuccessListener, so databaseRef must already be set by onCreate.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import app.util.StringUtils
import java.util.HashMap

class CadastroUsuarioActivity : MeuBebeActivity() {
    companion object {
        /**
         * Listener classes outside this class read and replace the private auth field only through
         * these two functions.
         */
        fun getAuth(activity: CadastroUsuarioActivity) = activity.auth
        fun setAuth(activity: CadastroUsuarioActivity, auth: FirebaseAuth) { activity.auth = auth }
        fun hideKeyboardOf(activity: CadastroUsuarioActivity) = activity.hideKeyboard()
        fun showLoading(activity: CadastroUsuarioActivity) = activity.showProgress()
        fun hideLoading(activity: CadastroUsuarioActivity) = activity.hideProgress()
        // Shows a sign-up error or validation message.
        fun showMessageOf(activity: CadastroUsuarioActivity, message: String?) =
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Stays null until onCreate runs.
     */
    private var auth: FirebaseAuth? = null
    private var databaseRef: com.google.firebase.database.DatabaseReference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cadastro_usuario_activity)

        auth = FirebaseAuth.getInstance()
        databaseRef = FirebaseDatabase.getInstance().reference

        val generoSpinner = findViewById<Spinner>(R.id.generoSpinner)
        generoSpinner.onItemSelectedListener = WhiteTextItemSelectedListener2()
        // Tints the spinner background white with SRC_ATOP so the arrow shows on the screen's
        // background. The two searchable spinners below get the same tint.
        generoSpinner.background.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)

        val cidadeEstadoSpinner = findViewById<MeuBebeSearchableSpinner>(R.id.cidadeEstadoSpinner)
        cidadeEstadoSpinner.onItemSelectedListener = ItemSelectedWhiteTextListener()
        cidadeEstadoSpinner.setTitle(getString(R.string.informe_sua_cidade_estado))
        cidadeEstadoSpinner.background.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)

        val paisesSpinner = findViewById<MeuBebeSearchableSpinner>(R.id.paisesSpinner)
        paisesSpinner.onItemSelectedListener = CidadeEstadoSpinnerListener(this)
        paisesSpinner.setTitle(getString(R.string.informe_seu_pais))
        paisesSpinner.background.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)

        findViewById<TextView>(R.id.termosDeUsoTextView).setOnClickListener(CadastroUsuarioTermosListener(this))
        findViewById<TextView>(R.id.jaTenhoCadastroTextView).setOnClickListener(GoToLoginClickListener(this))
        findViewById<AppCompatButton>(R.id.cadastroButton).setOnClickListener(
                SignUpClickListener(this))
    }



    fun saveUsuario(userId: String, cidadeEstado: String, nome: String, email: String?, pais: String?) {
        val map = HashMap<String, Any?>()

        val estado: String
        val cidade: String
        // If cidadeEstado is empty, cidade and estado are both stored as empty strings.
        if (!TextUtils.isEmpty(cidadeEstado)) {
            // cidadeEstado is split by position. For "Campinas - SP" (13 chars), estado is "SP" and
            // cidade is "Campinas". Fewer than five chars throws.
            estado = cidadeEstado.substring(cidadeEstado.length - 2)
            cidade = cidadeEstado.substring(0, cidadeEstado.length - 5)
        } else {
            cidade = ""
            estado = ""
        }

        val generoSpinner = findViewById<Spinner>(R.id.generoSpinner)
        val genero = generoSpinner.selectedItem.toString()

        StringUtils.checkCountry(pais ?: "")

        map["nome"] = nome
        map["pais"] = pais
        map["estado"] = estado
        map["cidade"] = cidade
        map["genero"] = genero
        map["id"] = userId
        // Throws if the signed-up user has no email.
        map["email"] = email!!
        map["uploadCompleto"] = false
        // The Android SDK level and device model are stored with the profile.
        map["so"] = Build.VERSION.SDK_INT
        map["modelo"] = Build.MODEL
        // setValue replaces the whole node for this user. The success listener is scoped to this
        // activity, and no failure listener is attached.
        databaseRef!!.child("usuarios").child(userId).setValue(map).addOnSuccessListener(this, CadastroUsuarioSuccessListener<Void>(this))

    }
}
