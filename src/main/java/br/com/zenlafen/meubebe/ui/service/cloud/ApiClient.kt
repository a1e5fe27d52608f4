/*
 * Sends recipe and comment requests to the web service; every method catches any Exception. Each
 * call asks createService for a Retrofit proxy built from the shared builders and runs it on the
 * calling thread. The methods that return a value turn an exception or a null body into an object
 * with codigoRetorno "0001" and an error message. uploadPhoto is the only asynchronous call, and
 * its outcome goes to UploadCallback.
 */
package br.com.zenlafen.meubebe.ui.service.cloud

import android.content.Context
import android.os.Environment
import app.util.AnalyticsTracker
import br.com.zenlafen.meubebe.model.ComentarioParcelable
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import br.com.zenlafen.meubebe.model.cloud.RetornoLista
import com.crashlytics.android.Crashlytics
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import java.io.File
import retrofit2.Retrofit

object ApiClient {

  private val httpClientBuilder: OkHttpClient.Builder
  private val retrofitBuilder: Retrofit.Builder

  /**
   * The service's host. The system property meubebe.recipes.url (e.g. "http://127.0.0.1:8765/", the
   * stand-in in stubs/server) points the API and the recipe images at another host.
   */
  private val host: String? = System.getProperty("meubebe.recipes.url")

  /** The address of a recipe's image, by its code. */
  fun recipeImageUrl(codigo: Long): String = (host ?: "http://www.recipe-images.example/") + "images/uploads/receitas/$codigo.jpg"

  init {
    httpClientBuilder = OkHttpClient.Builder()
    // The base URL is the override host plus "v1/", else the default API; since this and
    // recipeImageUrl append paths directly, the property value must end with "/".
    retrofitBuilder = Retrofit.Builder()
        .baseUrl(host?.let { it + "v1/" } ?: "https://api.recipes.example/v1/")
        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
  }

  private fun <S> createService(serviceClass: Class<S>): S {
    // A fresh OkHttpClient and Retrofit are built on every call; the builders are shared, so
    // client() simply replaces the client set by the previous call.
    val retrofit = retrofitBuilder.client(httpClientBuilder.build()).build()
    return retrofit.create(serviceClass)
  }

  fun searchRecipes(ingredientes: String, offset: Int, limit: Int): RetornoLista<PapinhaParcelable> {
    val retornoLista: RetornoLista<PapinhaParcelable>? = try {
      Crashlytics.setString("Pesquisar Receitas", ingredientes)
      // execute() blocks the calling thread, so this must run off the Android main thread, where
      // the network exception would be caught below and turned into the error result.
      createService(ReceitaService::class.java).searchRecipes(ingredientes, offset, limit).execute().body()
    } catch (e: Exception) {
      e.printStackTrace()
      val retorno = RetornoLista<PapinhaParcelable>()
      retorno.codigoRetorno = "0001"
      retorno.mensagemRetorno = "Erro ao acessar os dados"

      retorno
    }
    // A finished exchange can still give a null body, e.g. on a non-2xx status, and that gets the
    // same error result as an exception.
    return retornoLista ?: RetornoLista<PapinhaParcelable>().apply { codigoRetorno = "0001"; mensagemRetorno = "Erro ao acessar os dados" }
  }

  fun savePapinha(papinha: PapinhaParcelable): PapinhaParcelable? {
    return try {
      Crashlytics.setString("salvarPapinha", papinha.toString())
      // Same null-body rule as searchRecipes, so the nullable return type is never null on these
      // paths.
      var retorno: PapinhaParcelable? = createService(ReceitaService::class.java).saveRecipe(papinha).execute().body()
      if (retorno == null) {
        retorno = PapinhaParcelable()
        retorno.codigoRetorno = "0001"
        retorno.mensagemRetorno = "Erro ao acessar os dados"
      }

      retorno
    } catch (e: Exception) {
      e.printStackTrace()
      val retorno = PapinhaParcelable()
      retorno.codigoRetorno = "0001"
      retorno.mensagemRetorno = "Erro ao acessar os dados"

      retorno
    }
  }

  fun saveComment(comentarioParcelable: ComentarioParcelable): ComentarioParcelable {
    return try {
      // Unlike the recipe calls, no Crashlytics key is set before sending.
      var retorno: ComentarioParcelable? = createService(ComentarioService::class.java).saveComment(comentarioParcelable).execute().body()
      if (retorno == null) {
        retorno = ComentarioParcelable()
        retorno.codigoRetorno = "0001"
        retorno.mensagemRetorno = "Erro ao acessar os dados"
      }

      retorno
    } catch (e: Exception) {
      e.printStackTrace()
      val retorno = ComentarioParcelable()
      retorno.codigoRetorno = "0001"
      retorno.mensagemRetorno = "Erro ao acessar os dados"

      retorno
    }

  }

  fun updateRecipeUsage(codigo: Long) {
    try {
      Crashlytics.setString("atualizarUsoReceita", "")
      // The body is read only to finish the call; failures are printed and dropped, so the caller
      // cannot tell whether the update reached the server.
      createService(ReceitaService::class.java).updateRecipeUsage(codigo).execute().body()
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }

  fun uploadPhoto(papinha: PapinhaParcelable, context: Context) {
    try {
      val service = createService(ReceitaUploadService::class.java)

      // The recipe code goes as a text part, passed as the description part of the multipart
      // request.
      val codigoRequest = RequestBody.create(MediaType.parse("multipart/form-data"), "" + papinha.codigo)

      // The image is read from the app's external pictures directory as nomeImagem plus ".png"; a
      // null directory (no external storage) or a null nomeImagem throws and is logged by the
      // catch below.
      val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath, papinha.nomeImagem!! + ".png")
      // When the file is missing nothing is sent and nothing is logged.
      if (file.exists()) {
        val fileRequest = RequestBody.create(MediaType.parse("image/form-data"), file)
        // enqueue returns at once, so the result is only logged by UploadCallback.
        service.uploadImage(fileRequest, codigoRequest).enqueue(UploadCallback())
      }
    } catch (e: Exception) {
      AnalyticsTracker.logMessage(e.message)
    }

  }
}
