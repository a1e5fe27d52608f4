package br.com.zenlafen.meubebe.ui.service.cloud

import app.util.AnalyticsTracker
import br.com.zenlafen.meubebe.model.ZenlaFenModel

class UploadCallback : retrofit2.Callback<ZenlaFenModel> {
  override fun a(call: retrofit2.Call<ZenlaFenModel>, response: retrofit2.Response<ZenlaFenModel>) {
    // This throws when response.a() is null. Nothing is returned to the caller in either case.
    AnalyticsTracker.logMessage(response.a()!!.mensagemRetorno)
  }

  override fun a(call: retrofit2.Call<ZenlaFenModel>, t: Throwable) {
    AnalyticsTracker.logMessage(t.message)
  }
}
