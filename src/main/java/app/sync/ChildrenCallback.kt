package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ChildrenCallback<T>(internal val callback: ValueCallback<List<CriancaParcelable>>) : ValueCallback<T> {
  override fun accept(value: T?) {
    // value must be a List or null. The element types are not checked here.
    dispatchChildren(value as List<CriancaParcelable>?)
  }

  fun dispatchChildren(value: List<CriancaParcelable>?) {
    // The loaded value goes on together with this callback to ChildrenMergeCallback.
    CriancaRepository.loadChildrenFor(ChildrenMergeCallback(this, value.orEmpty()))
  }
}
