package br.com.zenlafen.meubebe.ui.service.cloud

import br.com.zenlafen.meubebe.model.ComentarioParcelable
import l.b.a_2
import l.b.m
import l.b_2

interface ComentarioService {

  /**
   * ApiClient.saveComment wraps this call and turns failures or a missing reply into code "0001".
   */
  @m("salvar_comentario.php")
  fun saveComment(@a_2 comentarioParcelable: ComentarioParcelable): b_2<ComentarioParcelable>

}
