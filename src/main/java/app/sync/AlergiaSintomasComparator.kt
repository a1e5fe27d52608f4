package app.sync

import br.com.zenlafen.meubebe.model.AlergiaParcelable

internal object AlergiaSintomasComparator : Comparator<AlergiaParcelable> {
    override fun compare(a: AlergiaParcelable, b: AlergiaParcelable): Int {
        // The arguments are swapped, so sintomas sorts descending. A null sintomas sorts as empty.
        return b.sintomas.orEmpty().compareTo(a.sintomas.orEmpty())
    }
}
