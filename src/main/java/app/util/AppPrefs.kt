/*
 * Keeps the app's settings and per-child tracking state in the default SharedPreferences. The
 * constructor puts that store in the companion's shared prefs, which the companion accessors, the
 * instance methods and the small saver classes all dereference with !!, so an AppPrefs must be
 * built before any of them runs. Per-child flags, start times and breast side live under a key
 * prefix plus the child's id. Companion methods read that state, while instance methods write it
 * through function objects. The upload and delete queues are string sets rewritten whole under the
 * instance's lock, and two counters hand out ids from separate ranges.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import br.com.zenlafen.meubebe.model.CriancaParcelable

@SuppressLint("CommitPrefEdits", "StaticFieldLeak")
class AppPrefs(
        context: Context
) {

    companion object {
        /**
         * Null until the first AppPrefs is constructed, and replaced by each later construction;
         * every !! on it throws NullPointerException before then.
         */
        internal var prefs: SharedPreferences? = null

        /** The current user's id: the one store that every per-user path and every name below reads. */
        var loggedUser: String
            get() {
                // A missing key reads as the default, and the elvis maps a null result to the same
                // empty value.
                return prefs!!.getString("usuario_logado", "") ?: ""
            }
            set(uuid) {
                // apply updates the in-memory store at once and writes to disk in the background.
                prefs!!.edit().putString("usuario_logado", uuid).apply()
            }

        /**
         * Every alias below goes through loggedUser, so they all share the one usuario_logado key.
         */
        val uuidUsuario: String get() = loggedUser
        fun getUserId(): String = loggedUser
        fun getIdUsuario(): String = loggedUser
        fun getUserKey(): String = loggedUser
        fun currentUserId(): String = loggedUser
        fun setUserKey(uuid: String) { loggedUser = uuid }

        /** Logging out forgets the current user, and the next start is as on first access. */
        fun setLoggedOut(saiu: Boolean) {
            // Passing false changes nothing. Passing true clears the user, then raises the flag
            // that isPrimeiroAcessoFirebase reports.
            if (saiu) { loggedUser = ""; setPrimeiroAcessoFirebase(true) }
        }

        fun getSleepTime(crianca: CriancaParcelable?): Long {
            return if (crianca != null) {
                // A null child yields 0, while a child whose id is null throws at id!!; the other
                // per-child readers below follow the same pattern.
                prefs!!.getLong("crianca_dormindo_tempo_" + crianca.id!!, 0)
            } else 0
        }

        fun setPrimeiroAcessoFirebase(completou: Boolean) {
            prefs!!.edit().putBoolean("primeiro_acesso_firebase", completou).apply()
        }

        /**
         * Same effect as setPrimeiroAcessoFirebase(false).
         */
        fun clearPrimeiroAcesso() {
            prefs!!.edit().putBoolean("primeiro_acesso_firebase", false).apply()
        }

        // the sequence cycles back to the start of its range
        fun nextRemedioSequence(): Int {
            // The range is 1..200000. With nothing stored it starts from 0, so the first call
            // returns 1; a stored 200000 becomes 200001, which wraps to 1.
            var next = prefs!!.getInt("sequence_remedios", 0) + 1
            if (next > 200000) {
                next = 1
            }
            prefs!!.edit().putInt("sequence_remedios", next).apply()
            return next
        }

        fun nextConsultaSequence(): Int {
            // The range is 400000..600000, separate from the medicine range. With nothing stored
            // the first call gives 400001; a stored 600000 becomes 600001, which wraps to 400000,
            // a value the first pass never returns.
            var next = prefs!!.getInt("sequence_consultas", 400000) + 1
            if (next > 600000) {
                next = 400000
            }
            prefs!!.edit().putInt("sequence_consultas", next).apply()
            return next
        }

        fun getNursingTime(crianca: CriancaParcelable?): Long {
            return if (crianca != null) {
                prefs!!.getLong("crianca_mamando_tempo_" + crianca.id!!, 0)
            } else 0
        }

        fun setForaDoBrasil(completou: Boolean) {
            prefs!!.edit().putBoolean("fora_do_brasil", completou).apply()
        }

        fun isForaDoBrasil(): Boolean {
            return prefs!!.getBoolean("fora_do_brasil", false)
        }

        fun isSleeping(crianca: CriancaParcelable?): Boolean {
            return if (crianca != null) {
                prefs!!.getBoolean("crianca_dormindo_" + crianca.id!!, false)
            } else false
        }

        /**
         * A one-way flag: markAlarmeReagendado sets it true, and nothing here sets it back.
         */
        fun isAlarmeReagendado(): Boolean {
            return prefs!!.getBoolean("is_alarme_reagendado_200", false)
        }

        fun markAlarmeReagendado() {
            prefs!!.edit().putBoolean("is_alarme_reagendado_200", true).apply()
        }

        fun isNursing(crianca: CriancaParcelable?): Boolean {
            return if (crianca != null) {
                prefs!!.getBoolean("crianca_mamando_" + crianca.id!!, false)
            } else false
        }

        fun getBreastSide(crianca: CriancaParcelable?): Int {
            return if (crianca != null) {
                // Returns 0 when the child is null or nothing was stored.
                prefs!!.getInt("crianca_mamando_seio_" + crianca.id!!, 0)
            } else 0
        }

        var usuarioNome: String
            get() {
                return prefs!!.getString("usuario_nome", "") ?: ""
            }
            set(nomeUsuario) {
                prefs!!.edit().putString("usuario_nome", nomeUsuario).apply()
            }

        fun getUserName(): String = usuarioNome
        fun setUserName(nomeUsuario: String) { usuarioNome = nomeUsuario }

        fun getTotalChildren(): Int {
            return prefs!!.getInt("numero_criancas_total", 0)
        }

        fun setTotalChildren(aQuantidade: Int) {
            prefs!!.edit().putInt("numero_criancas_total", aQuantidade).apply()
        }

        fun getChildCount(): Int = getTotalChildren()

        /** Local ids for records made here: appointments and medicines draw from their own ranges. */
        fun nextId(): Long = nextConsultaSequence().toLong()
        /**
         * Reading this property advances the medicine counter, so each read returns a new id.
         */
        val nextLocalId: Long get() = nextRemedioSequence().toLong()

        /** Outside Brazil the Brazilian vaccine calendar is hidden. */
        fun hideVaccines(): Boolean = isForaDoBrasil()
    }

    init {
        // Every construction rebinds the shared prefs used by the companion and by the saver
        // classes.
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun saveNursingState(crianca: CriancaParcelable?, mamando: Boolean, hora: Long, lado: Int) {
        // Hands the child and a saver holding the new values to ifNotNull; the other per-child
        // writers below have the same shape.
        ifNotNull(crianca, NursingStateSaver(mamando, hora, lado))
    }

    fun resetNursing(crianca: CriancaParcelable?) {
        ifNotNull(crianca, NursingResetter.instance)
    }

    fun saveSleepState(crianca: CriancaParcelable?, dormindo: Boolean, hora: Long) {
        ifNotNull(crianca, SleepStateSaver(dormindo, hora))
    }

    fun resetSleeping(crianca: CriancaParcelable?) {
        ifNotNull(crianca, SleepingResetter.instance)
    }

    /**
     * Locks this instance, the same lock uploadQueue and removeFromUploadQueue take, so adds
     * and removes on one AppPrefs don't interleave.
     */
    @Synchronized
    fun addToUploadQueue(value: String?) {
        // Passing this lets the adder read uploadQueue, whose synchronized(this) re-enters the
        // lock already held here.
        ifNotNull(value, UploadQueueAdder(this))
    }

    var relDataIni: String?
        get() {
            return prefs!!.getString("rel_data_ini", "")
        }
        set(value) {
            prefs!!.edit().putString("rel_data_ini", value).apply()
        }

    var relDataFim: String?
        get() {
            return prefs!!.getString("rel_data_fim", "")
        }
        set(value) {
            prefs!!.edit().putString("rel_data_fim", value).apply()
        }

    /**
     * Uma lista com os nomes dos arquivos que devem ser enviados para o servidor
     * @return a lista
     */
    val uploadQueue: MutableSet<String> get() {
        // A missing key yields an empty set.
        synchronized(this) { return prefs!!.getStringSet("fila_upload", HashSet<String>()) ?: HashSet() }
    }

    fun removeFromUploadQueue(nomeFoto: String) {
        synchronized(this) {
            // Builds a new HashSet and writes that back instead of editing the set that was read.
            // commit writes synchronously, and its result is not checked.
            val fila = HashSet(uploadQueue)
            fila.remove(nomeFoto)
            val editor = prefs!!.edit()
            editor.putStringSet("fila_upload", fila)
            editor.commit()
        }
    }

    @Synchronized
    fun addToDeleteQueue(value: String?) {
        ifNotNull(value, DeleteQueueAdder(this))
    }

    val deleteQueue: MutableSet<String> get() {
        synchronized(this) {
            return prefs!!.getStringSet("fila_delete", HashSet<String>()) ?: HashSet()
        }
    }

    fun removeFromDeleteQueue(nomeFoto: String) {
        synchronized(this) {
            val fila = HashSet(deleteQueue)
            fila.remove(nomeFoto)
            // Same copy, remove and synchronous commit as removeFromUploadQueue, under the same
            // lock.
            prefs!!.edit().putStringSet("fila_delete", fila).commit()
        }
    }

    fun clearChildState(crianca: CriancaParcelable) {
        val editor = prefs!!.edit()
        // Removes all five per-child keys, so the readers fall back to false or 0. The resetters,
        // by contrast, only turn the flags off and keep the times and side.
        editor.remove("crianca_dormindo_" + crianca.id!!)
        editor.remove("crianca_dormindo_tempo_" + crianca.id!!)
        editor.remove("crianca_mamando_" + crianca.id!!)
        editor.remove("crianca_mamando_tempo_" + crianca.id!!)
        editor.remove("crianca_mamando_seio_" + crianca.id!!)
        editor.apply()
    }

    fun setAppVersion(version: String?) {
        ifNotNull(version, AppVersionSaver.instance)
    }

    fun getAppVersion(): String? {
        return prefs!!.getString("br.com.zenlafen.meubebe.version.app", "")
    }

    fun getTheme(): Int {
        // The theme is stored as text. An unset value parses as 0, and a non-numeric one throws
        // NumberFormatException.
        return Integer.parseInt(prefs!!.getString("tema", "0")!!)
    }

    fun isMamadaPapinhaMarcado(): Boolean {
        // Defaults to true when never set, as do the notification and Wi-Fi sync flags below.
        return prefs!!.getBoolean("mamada_papinha_marcado", true)
    }

    fun setMamadaPapinhaMarcado(marcado: Boolean) {
        prefs!!.edit().putBoolean("mamada_papinha_marcado", marcado).apply()
    }

    val isNotifyNewMessage: Boolean get() {
        return prefs!!.getBoolean("notifications_new_message", true)
    }

    fun isSyncWifi(): Boolean {
        return prefs!!.getBoolean("sync_wifi", true)
    }

    val isNotifyNewMessageVibrate: Boolean get() {
        return prefs!!.getBoolean("notifications_new_message_vibrate", true)
    }

    val listaAmamentarHoras: String get() {
        return prefs!!.getString("lista_amamentar_horas", "0") ?: "0"
    }

    fun getListaDiasAntes(): String? {
        var days = prefs!!.getString("lista_dias_antes", "")
        // TextUtils.isEmpty is true for null and for the empty string, so a missing or blank
        // setting becomes one day.
        if (TextUtils.isEmpty(days)) {
            days = "1"
        }
        return days
    }

    fun isPrimeiroAcessoFirebase(): Boolean {
        // True on a fresh install; clearPrimeiroAcesso turns it off, and setLoggedOut(true) turns
        // it back on.
        return prefs!!.getBoolean("primeiro_acesso_firebase", true)
    }

    fun setSignupCompleted(completou: Boolean?) {
        ifNotNull(completou, SignupCompletedSaver.instance)
    }

    fun incrementChildCount(quantidade: Int) {
        // Reads and then writes: adding 2 to a stored 3 saves 5. A negative quantidade lowers the
        // count, with no floor at zero.
        val atual = getTotalChildren()
        prefs!!.edit().putInt("numero_criancas_total", atual + quantidade).apply()
    }

}
