package br.com.zenlafen.meubebe.ui.service.cloud

import br.com.zenlafen.meubebe.model.PapinhaParcelable
import br.com.zenlafen.meubebe.model.cloud.RetornoLista
import l.b.a_2
import l.b.e_2
import l.b.m
import l.b.r
import l.b_2

interface ReceitaService {

  @m("salvar_receita.php")
  fun saveRecipe(@a_2 papinha: PapinhaParcelable): b_2<PapinhaParcelable>

  /**
   * ingredientes is the search text, and offset and limit select the page of results.
   */
  @m("obter_receitas.php")
  fun searchRecipes(@r("ingredientes") ingredientes: String,
                    @r("offset") offset: Int,
                    @r("limit") limit: Int): b_2<RetornoLista<PapinhaParcelable>>


  /**
   * ApiClient.updateRecipeUsage ignores this reply.
   */
  @e_2("atualizar_uso_receita.php")
  fun updateRecipeUsage(@r("codigo_receita") codigo_receita: Long): b_2<PapinhaParcelable>

}
