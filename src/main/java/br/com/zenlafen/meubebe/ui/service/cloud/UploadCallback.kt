package br.com.zenlafen.meubebe.ui.service.cloud

import app.util.AnalyticsTracker
import br.com.zenlafen.meubebe.model.ZenlaFenModel

class UploadCallback : l.d_2<ZenlaFenModel> {
  override fun a(call: l.b_2<ZenlaFenModel>, response: l.u<ZenlaFenModel>) {
    // This throws when response.a() is null. Nothing is returned to the caller in either case.
    AnalyticsTracker.logMessage(response.a()!!.mensagemRetorno)
  }

  override fun a(call: l.b_2<ZenlaFenModel>, t: Throwable) {
    AnalyticsTracker.logMessage(t.message)
  }
}
