/*
 * Retrofit endpoint that POSTs a comment as a JSON body and expects the saved comment back.
 */
package br.com.zenlafen.meubebe.ui.service.cloud

import br.com.zenlafen.meubebe.model.ComentarioParcelable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Call

interface ComentarioService {

  @POST("salvar_comentario.php")
  fun saveComment(@Body comentarioParcelable: ComentarioParcelable): Call<ComentarioParcelable>

}
