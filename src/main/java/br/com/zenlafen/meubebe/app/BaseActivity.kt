/*
 * Base screen that holds the selected child and sends that child's data to Firebase. Subclasses
 * override userKey and getChildData, so saveToFirebase writes getChildData(childId) under
 * usuarios, the user id, userKey and childId, and deleteChild removes the same child through
 * FirebaseUtil. checkNotShared and saveToFirebase both read the child's shared flag, so crianca
 * should be set before either is called. The upload helpers pass this activity to FirebaseUtil as
 * the context.
 */
package br.com.zenlafen.meubebe.app

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.UploadTask

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {
    /**
     * The JvmName renames keep the property's generated accessors from clashing with the explicit
     * getCrianca and setCrianca below.
     */
    var crianca: CriancaParcelable? = null
        @JvmName("criancaProperty") set
        @JvmName("criancaProperty") get() {
            return field
        }

    // The split-out listeners and the Java screens call the child's accessors by name.
    fun getCrianca(): CriancaParcelable? = crianca
    fun setCrianca(value: CriancaParcelable?) { crianca = value }

    /**
     * Reads FirebaseUtil.currentTime on every access, so nothing is cached.
     */
    protected val serverTime: Long
        @JvmName("serverTimeProperty") get() = FirebaseUtil.currentTime

    protected fun getServerTime(): Long = serverTime

    /**
     * Empty here; subclasses supply the path segment that saveToFirebase and deleteChild both use.
     */
    protected open val userKey: String
        get() = ""

    /**
     * Returns true only when the system reports an active network that is connected or connecting,
     * and false when there is no active network.
     */
    fun isNetworkConnected(): Boolean {
        val cm = this
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting()
    }

    protected open fun getChildData(childId: Long): Map<*, *> {
        return emptyMap<Any, Any>()
    }

    /**
     * Shows a toast and returns false for a shared child, and returns true otherwise.
     */
    protected fun checkNotShared(): Boolean {
        // Throws if crianca is null, since the !! applies to the whole safe call.
        if (crianca?.isCompartilhado!!) {
            Toast.makeText(
                this,
                this.getString(R.string.nao_alterar_crianca_compartilhada),
                Toast.LENGTH_LONG
            )
                .show()
            return false
        }
        return true
    }

    protected fun saveToFirebase(childId: Long) {
        // Skips the write when crianca is null as well as when it is shared, because null == false
        // is false.
        if (crianca?.isCompartilhado == false) {
            FirebaseDatabase.getInstance().getReference().child("usuarios").child(AppPrefs.getUserId())
                .child(userKey)
                .child(childId.toString())
                .setValue(getChildData(childId))
        }
    }

    /**
     * Throws if crianca is null. Callers get the removal Task back and can wait on it.
     */
    fun deleteChild(childId: Long): com.google.android.gms.tasks.Task<Void> {
        return FirebaseUtil.removeCriancaValue(childId, userKey, crianca!!)
    }

    protected fun uploadFile(nomeArquivo: String, sync: Boolean, callback: ValueCallback<UploadTask>) {
        FirebaseUtil.uploadArquivo(nomeArquivo, sync, this, callback)
    }

    protected fun uploadFileToFirebase(
        uuid: String,
        nomeArquivo: String,
        nomeArquivoFirebase: String,
        sync: Boolean,
        callback: ValueCallback<UploadTask>
    ) {
        FirebaseUtil.uploadImagemUsuario(uuid, nomeArquivo, nomeArquivoFirebase, sync, this, callback)
    }
}
