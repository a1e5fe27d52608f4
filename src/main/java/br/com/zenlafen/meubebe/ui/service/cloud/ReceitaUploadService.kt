/*
 * Multipart image upload; the quotes inside the part name make the header read name="myfile";
 * filename="image.png".
 */
package br.com.zenlafen.meubebe.ui.service.cloud

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.Call

interface ReceitaUploadService {

  @Multipart
  @POST("upload_receitas.php")
  fun uploadImage(@Part("myfile\"; filename=\"image.png\" ") file: RequestBody,
                  @Part("description") description: RequestBody): Call<ZenlaFenModel>
}
