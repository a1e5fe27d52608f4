/*
 * Retrofit endpoints that ApiClient calls to save recipes, search them and update a recipe's
 * usage.
 */
package br.com.zenlafen.meubebe.ui.service.cloud

import br.com.zenlafen.meubebe.model.PapinhaParcelable
import br.com.zenlafen.meubebe.model.cloud.RetornoLista
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Call

interface ReceitaService {

  @POST("salvar_receita.php")
  fun saveRecipe(@Body papinha: PapinhaParcelable): Call<PapinhaParcelable>

  /**
   * The search terms and paging go as query parameters even though the method is POST; no body is
   * sent.
   */
  @POST("obter_receitas.php")
  fun searchRecipes(@Query("ingredientes") ingredientes: String,
                    @Query("offset") offset: Int,
                    @Query("limit") limit: Int): Call<RetornoLista<PapinhaParcelable>>


  @GET("atualizar_uso_receita.php")
  fun updateRecipeUsage(@Query("codigo_receita") codigo_receita: Long): Call<PapinhaParcelable>

}
