package br.com.zenlafen.meubebe.ui.service.cloud

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import i.M
import l.b.j_2
import l.b.m
import l.b.o
import l.b_2

interface ReceitaUploadService {

  /**
   * The description part carries the recipe code, as built in ApiClient.uploadPhoto.
   */
  @j_2
  @m("upload_receitas.php")
  fun uploadImage(@o("myfile\"; filename=\"image.png\" ") file: M,
                  @o("description") description: M): b_2<ZenlaFenModel>
}
