/*
 * Lists incoming share invitations as rows, each with a message and a switch. Turning the switch
 * on writes status "1" to the sharing record in Firebase, and turning it off writes "2". The calls
 * then chain in a fixed order: updateStatus, then StatusUpdateListener mirrors the same map under
 * the user's notification node, then UpdateCompleteListener recounts the children, then
 * CountChangeListener stores the count and routes to the next screen. The two Firebase listeners
 * are registered against the activity, so Play services tasks drop them when that activity stops.
 */
package app.ui.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import app.sync.CriancaRepository
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import br.com.zenlafen.meubebe.ui.activity.CriancaAddActivity
import br.com.zenlafen.meubebe.ui.activity.CriancasListActivity
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ConviteAdapter(context: Activity, compartilhamentoList: List<CompartilhamentoParcelable>) : ArrayAdapter<CompartilhamentoParcelable>(context, R.layout.convite_item, compartilhamentoList) {

    class ConviteViewHolderItem {
        var mensagemText: TextView? = null
        var aceitarSwitch: Switch? = null
    }

    /**
     * Kept with the Activity type because the activity-scoped addOnCompleteListener overload needs
     * an Activity.
     */
    val activity: Activity = context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolderItem: ConviteViewHolderItem
        var view: View?
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.convite_item, parent, false)
            viewHolderItem = ConviteViewHolderItem()
            viewHolderItem.mensagemText = view!!.findViewById(R.id.lbl_mensagem) as TextView?
            viewHolderItem.aceitarSwitch = view.findViewById(R.id.swt_aceitar_convite) as Switch?
            view.setTag(viewHolderItem)
        } else {
            view = convertView
            viewHolderItem = view.getTag() as ConviteViewHolderItem
        }
        val item = getItem(position)
        // getItem can return null, so the item is forced non-null. The gender of the child picks
        // the connective that joins the two names.
        val mensagem = String.format("%s deseja compartilhar com você os dados %s %s", item!!.nomeDe,
                TipoGenero.get(item.generoCrianca).conectivo, item.nomeCrianca)
        viewHolderItem.mensagemText?.text = mensagem
        // A recycled row still carries the previous item's listener
        viewHolderItem.aceitarSwitch?.setOnCheckedChangeListener(null)
        // This runs while no listener is attached, so setting the state here never triggers a
        // write. Only "1" shows as on.
        viewHolderItem.aceitarSwitch?.isChecked = "1" == item.statusConvite
        viewHolderItem.aceitarSwitch?.setOnCheckedChangeListener(SwitchCheckedListener(item))
        return view
    }

    /**
     * Each bind captures its own item, so a toggle always updates the record the row showed when
     * it was last bound.
     */
    private inner class SwitchCheckedListener(private val item: CompartilhamentoParcelable?) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                acceptInvite(item)
            } else {
                rejectInvite(item)
            }
        }
    }

    private fun rejectInvite(parcelable: CompartilhamentoParcelable?) {
        updateStatus(parcelable!!, "2")
        // The toast appears straight away, before the write completes. A failed write then adds
        // the failure toast from StatusUpdateListener.
        Toast.makeText(context, "Convite recusado!", Toast.LENGTH_LONG).show()
    }

    private fun acceptInvite(parcelable: CompartilhamentoParcelable?) {
        updateStatus(parcelable!!, "1")
        Toast.makeText(context, "Convite aceito!", Toast.LENGTH_LONG).show()
    }

    private fun updateStatus(parcelable: CompartilhamentoParcelable, status: String) {
        val statusUpdate = HashMap<String, String>()
        statusUpdate.put("statusConvite", status)
        // For example, dePara "ab" and crianca "c1" give the key "ab_c1". The same key is used
        // again for the notification node.
        val key = parcelable.dePara + "_" + parcelable.crianca
        FirebaseUtil.getCompartilhamentoReference()
                .child(key)
                .updateChildren(statusUpdate as Map<String, Any?>)
                .addOnCompleteListener(activity, StatusUpdateListener(key, statusUpdate))
    }

    private inner class StatusUpdateListener(private val key: String, private val updates: HashMap<String, String>) : OnCompleteListener<Void> {

        override fun onComplete(task: Task<Void>) {
            // On failure the chain stops here: no notification update and no navigation, and the
            // switch keeps its new position.
            if (!task.isSuccessful) {
                Toast.makeText(context, "Não foi possível atualizar o convite!", Toast.LENGTH_LONG).show()
                return
            }
            // Writes the same key and status map under the user's notificacao_compartilhamento
            // node.
            FirebaseUtil.getUsuarioReference()
                    .child("notificacao_compartilhamento")
                    .child(key)
                    .updateChildren(updates as Map<String, Any>)
                    .addOnCompleteListener(activity, UpdateCompleteListener())
        }
    }

    private inner class UpdateCompleteListener : OnCompleteListener<Void> {

        override fun onComplete(task: Task<Void>) {
            // Recounts whether or not the notification write succeeded.
            CriancaRepository.countChildren(CountChangeListener())
        }
    }

    private inner class CountChangeListener : ValueCallback<Int> {

        override fun accept(t: Int?) {
            // A null count throws. The value is stored first because openNextScreen reads it back
            // from AppPrefs.
            AppPrefs.setTotalChildren(t!!)
            openNextScreen()
        }
    }

    /**
     * Zero children opens CriancaAddActivity and more than one opens the list. Exactly one loads
     * the children again: an empty result opens CriancaAddActivity, otherwise that child's summary
     * opens.
     */
    private fun openNextScreen() {
        val totalChildren = AppPrefs.getTotalChildren()
        if (totalChildren == 0) {
            val intent = Intent(context, CriancaAddActivity::class.java)
            // NEW_TASK together with CLEAR_TASK clears the current task, so the invitation screen
            // is not left on the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        } else if (totalChildren > 1) {
            val intent = Intent(context, CriancasListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        } else {
            // Fetches the children again instead of trusting the count, because an empty result
            // has to be handled as well.
            CriancaRepository.getAllChildren(object : ValueCallback<List<CriancaParcelable>> {

                override fun accept(result: List<CriancaParcelable>) {
                    if (result.isEmpty()) {
                        val intent = Intent(context, CriancaAddActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        context.startActivity(intent)
                    } else {
                        ResumoNavigator(this@ConviteAdapter).openResumo(result)
                    }
                }
            })
        }
    }

}
