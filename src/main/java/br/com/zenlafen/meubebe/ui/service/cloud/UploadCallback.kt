package br.com.zenlafen.meubebe.ui.service.cloud

import app.util.AnalyticsTracker
import br.com.zenlafen.meubebe.model.ZenlaFenModel

class UploadCallback : retrofit2.Callback<ZenlaFenModel> {
  override fun onResponse(call: retrofit2.Call<ZenlaFenModel>, response: retrofit2.Response<ZenlaFenModel>) {
    // This logs null when response.body() is null. Nothing is returned to the caller in either case.
    AnalyticsTracker.logMessage(response.body()?.mensagemRetorno)
  }

  override fun onFailure(call: retrofit2.Call<ZenlaFenModel>, t: Throwable) {
    AnalyticsTracker.logMessage(t.message)
  }
}
