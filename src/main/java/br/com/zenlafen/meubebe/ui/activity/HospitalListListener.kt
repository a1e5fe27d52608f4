/*
 * Builds hospital suggestions from the delivered consultas and hands them to ConsultasAddActivity
 * as an array.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.HospitalAutoComplete
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class HospitalListListener<T>(val activity: ConsultasAddActivity)
    : ValueCallback<List<ConsultaParcelable>> {

    override fun accept(value: List<ConsultaParcelable>) {
        // Distinct hospital/address pairs, in the order they first appear
        val set = LinkedHashSet<HospitalAutoComplete>()
        for (consulta in value) {
            // Whether repeated pairs collapse depends on HospitalAutoComplete's equals and
            // hashCode.
            set.add(HospitalAutoComplete(consulta.hospital, consulta.endereco))
        }
        val completes = set.toTypedArray()
        // An empty list of consultas gives an empty array here.
        activity.setupHospitalAdapter(completes)
    }
}
