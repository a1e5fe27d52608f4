/*
 * Onboarding screen with sign-up and login buttons. When local storage already holds children, it
 * swaps the info text and shows a dialog about the existing data before the buttons are wired.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.generated.ViewIds
import app.sync.CriancaRepository
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.ui.fragment.MeuBebeDialogFragment

class OnboardActivity : MeuBebeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboard_activity)
        if (!CriancaRepository.queryAllChildren(this).isEmpty()) {
            findViewById<TextView>(R.id.onboard_info).text = getString(R.string.onboard)
            val meuBebeDialogFragment = MeuBebeDialogFragment.newInstance(
                getString(R.string.onboard_dialog_dados_existentes),
                object : MeuBebeDialogFragment.MeuBebeDialogOnClickListener() {
                    override fun onClick(
                        dialog: DialogInterface,
                        which: Int
                    ) {
                        dialog.dismiss()
                    }
                })
            // Not cancelable, so the dialog closes only through its button, whose listener just
            // dismisses it.
            meuBebeDialogFragment.isCancelable = false
            meuBebeDialogFragment.show(supportFragmentManager, "Dialog")
        }

        // Both buttons are wired whether or not the dialog was shown.
        findViewById<AppCompatButton>(ViewIds.cadastrarButton).setOnClickListener(OpenCadastroClickListener(this))

        findViewById<AppCompatButton>(ViewIds.loginButton).setOnClickListener(OnboardLoginClickListener(this))
    }
}
