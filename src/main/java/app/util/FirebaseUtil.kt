/*
 * Collects the app's Firebase access in one singleton. It builds Realtime Database paths under
 * usuarios/<uuid>, writes and deletes rows in a child's tables, and uploads, downloads and deletes
 * JPEG photos in Storage under user/<uuid>/. Most paths read the signed-in user's id from
 * AppPrefs.uuidUsuario on each call, but a shared child is addressed under its owner's id instead.
 * Uploads and deletes come in two forms: one returns a Task right away, and the other blocks on
 * Tasks.await and only records failures in Crashlytics. The pending-upload flow writes the doctors
 * list first, then hands control to ChildSyncTask, and CountdownCallback collects one report per
 * child before anything reaches the final callback.
 */
package app.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.UsuarioParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler
import app.sync.AppointmentRepository
import app.sync.CriancaRepository
import app.sync.MedicoRepository
import app.sync.RemedioRepository
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import org.apache.commons.lang3.mutable.MutableInt
import java.io.File
import java.util.concurrent.ExecutionException

/**
 * Holds no state of its own. Every getter asks FirebaseDatabase.getInstance() again, so each call
 * gets the default database instance and the id that AppPrefs holds at that moment.
 */
object FirebaseUtil {

    /**
     * Epoch milliseconds, read again on each access, so two reads in a row can differ.
     */
    val currentTime: Long
        get() = System.currentTimeMillis()

    // Kotlin callers read the reference getters below as properties.
    @get:JvmName("criancasRootRef") val criancasRootReference get() = getCriancasRootReference()
    /**
     * Each property calls its getter on every read, so a change to AppPrefs.uuidUsuario shows up
     * in the next path it builds.
     */
    @get:JvmName("usuarioRef") val usuarioReference get() = getUsuarioReference()
    @get:JvmName("usuariosRef") val usuariosReference get() = getUsuariosReference()
    @get:JvmName("compartilhamentoRef") val compartilhamentoReference get() = getCompartilhamentoReference()
    @get:JvmName("medicosRef") val medicosReference get() = getMedicosReference()
    @get:JvmName("papinhaFavoritosRef") val papinhaFavoritosReference get() = getPapinhaFavoritosReference()
    @get:JvmName("notificacaoCompartilhamentoRef") val notificacaoCompartilhamentoReference get() = getNotificacaoCompartilhamentoReference()

    fun getDatabase(): FirebaseDatabase = FirebaseDatabase.getInstance()

    /**
     * All three steps get the same countdown instance. A fourth report would push the count below
     * zero, and the count can then never reach zero to fire.
     */
    fun removeCrianca(crianca: CriancaParcelable, context: Context, callback: ValueCallback<Boolean>) {
        // The callback fires only after all three steps below have each reported once. If any of
        // them never calls back, it never fires. Each step cancels the child's alarms and sets
        // them again.
        val countdownCallback = CountdownCallback(3, callback)
        RemedioRepository.fetchRemedios(MedicineSaver(crianca, context, countdownCallback), crianca)
        AlarmScheduler.create(context).scheduleVacinas(crianca, context, countdownCallback)
        AppointmentRepository.fetchConsultas(AppointmentSaver(crianca, context, countdownCallback), crianca)
    }

    /**
     * updateChildren merges, so only uploadCompleto becomes true and the user's other fields stay
     * as they are. The write is not awaited here.
     */
    fun markUploadCompleto(uuid: String) {
        val updates = HashMap<String, Any>()
        updates["uploadCompleto"] = true
        getUsuarioReference(uuid).updateChildren(updates)
    }

    /**
     * Builds usuarios/<signed-in id>/criancas. getCriancasReference builds the same path for any
     * user id passed in.
     */
    fun getCriancasRootReference(): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("usuarios").child(AppPrefs.uuidUsuario).child("criancas")
    }

    fun getCriancasReference(uuidUsuario: String): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("usuarios").child(uuidUsuario).child("criancas")
    }

    /**
     * A top-level vacina node outside every user, unlike getVacinasReference, which sits under the
     * signed-in user's own node.
     */
    fun getVacinaRootReference(): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("vacina")
    }

    fun getPapinhaFavoritosReference(): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("usuarios").child(AppPrefs.uuidUsuario).child("papinha_favoritos")
    }

    fun getVacinasReference(): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("usuarios").child(AppPrefs.uuidUsuario).child("vacina")
    }

    fun getUsuariosReference(): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("usuarios")
    }

    fun getUsuarioReference(): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("usuarios").child(AppPrefs.uuidUsuario)
    }

    /**
     * Unlike the overload with no arguments, this one takes the user id from the parcel and does
     * not read AppPrefs.
     */
    fun getUsuarioReference(usuarioParcelable: UsuarioParcelable): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        val usuariosReference = database.reference.child("usuarios")
        return usuariosReference.child(usuarioParcelable.id ?: "")
    }


    fun getUsuarioReference(uuidUsuario: String): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("usuarios").child(uuidUsuario)
    }

    /**
     * This node and compartilhamento below are global and are not nested under any user.
     */
    fun getNotificacaoPushReference(): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("notificacao_push")
    }

    fun getCompartilhamentoReference(): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("compartilhamento")
    }

    fun getMedicosReference(): DatabaseReference {
        val database = FirebaseDatabase.getInstance()
        return database.reference.child("usuarios").child(AppPrefs.uuidUsuario).child("medico")
    }

    /**
     * Chooses the owner first. A shared child lives under usuarios/<usuarioCrianca>, any other
     * child under the signed-in user, and both then go on to criancas/<id>/<tabela>. A null
     * isCompartilhado, or a null usuarioCrianca on a shared child, makes the !! throw
     * NullPointerException.
     */
    fun getCriancaTableReference(tabela: String, crianca: CriancaParcelable): DatabaseReference {
        return if (crianca.isCompartilhado!!) {
            // String.format("%s", id) turns the Long id into its decimal text, so id 12 gives the
            // key "12". A null id would become the key "null".
            FirebaseDatabase.getInstance().reference.child("usuarios").child(crianca.usuarioCrianca!!).child("criancas").child(String.format("%s", crianca.id)).child(tabela)
        } else {
            FirebaseDatabase.getInstance().reference.child("usuarios").child(AppPrefs.uuidUsuario).child("criancas").child(String.format("%s", crianca.id)).child(tabela)
        }
    }

    fun getNotificacaoCompartilhamentoReference(): DatabaseReference {
        return getUsuarioReference().child("notificacao_compartilhamento")
    }

    /**
     * Uses the same owner choice as getCriancaTableReference but stops at the child's own node.
     */
    fun getCriancaReference(crianca: CriancaParcelable): DatabaseReference {
        return if (crianca.isCompartilhado!!) {
            FirebaseDatabase.getInstance().reference.child("usuarios").child(crianca.usuarioCrianca!!).child("criancas").child(String.format("%s", crianca.id))
        } else {
            FirebaseDatabase.getInstance().reference.child("usuarios").child(AppPrefs.uuidUsuario).child("criancas").child(String.format("%s", crianca.id))
        }
    }

    /**
     * setValue replaces the whole row at <tabela>/<id> with the map, so any field missing from the
     * map is dropped. The Task is returned for the caller to await or observe.
     */
    fun setCriancaValue(id: Long, map: Map<*, *>, tabela: String, crianca: CriancaParcelable): Task<Void> {
        return getCriancaTableReference(tabela, crianca).child(String.format("%s", id)).setValue(map)
    }

    /**
     * Deletes the row at <tabela>/<id> in the owner's tree that getCriancaTableReference picked.
     */
    fun removeCriancaValue(id: Long, tabela: String, crianca: CriancaParcelable): Task<Void> {
        return getCriancaTableReference(tabela, crianca).child(String.format("%s", id)).removeValue()
    }

    /**
     * Each call attaches another InviteStatusListener that stays attached, since nothing in this
     * object removes it.
     */
    fun listenNotificacoesCompartilhamento(context: Context) {
        getUsuarioReference().child("notificacao_compartilhamento").addValueEventListener(InviteStatusListener(context))
    }

    /**
     * When useCachedFile is set, the image is compressed first and ImageUploader takes over with
     * the storage root, the folder and the callback. Otherwise the stored file is uploaded as it
     * is, and the callback gets the started UploadTask at once.
     */
    fun uploadArquivo(nomeArquivo: String, useCachedFile: Boolean, context: Context, callback: ValueCallback<UploadTask>) {

        val baseImageDirPath = "user/" + AppPrefs.uuidUsuario + "/"

        val storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(storageUrl)

        if (useCachedFile) {
            ImageUtil.compressAndSaveImage(context, nomeArquivo, ImageUploader(context, storageReference, baseImageDirPath, callback))
        } else {
            val localUri = Uri.fromFile(ImageUtil.findImageFile(context, nomeArquivo))

            // The storage name is the local file's last path segment, so a local photo.jpg goes to
            // user/<uuid>/photo.jpg.
            val fileRef = storageReference.child(baseImageDirPath + localUri.lastPathSegment!!)

            val uploadTask = fileRef.putFile(localUri)

            callback.accept(uploadTask)
        }
    }

    /**
     * Unlike uploadArquivo, the folder comes from the uuid argument, and the stored name is
     * nomeArquivoFirebase plus .jpg instead of the local file name.
     */
    fun uploadImagemUsuario(uuid: String, nomeArquivo: String, nomeArquivoFirebase: String?, useCachedFile: Boolean, context: Context, callback: ValueCallback<UploadTask>) {

        val baseImageDirPath = "user/$uuid/"

        val storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(storageUrl)

        if (useCachedFile) {
            ImageUtil.compressAndSaveImage(context, nomeArquivo, JpgUploader(callback, storageReference, baseImageDirPath, nomeArquivoFirebase))
        } else {
            val localUri = Uri.fromFile(ImageUtil.findImageFile(context, nomeArquivo))

            // A null nomeArquivoFirebase is concatenated as the text null, which gives null.jpg.
            val fileRef = storageReference.child(baseImageDirPath + nomeArquivoFirebase + ".jpg")

            val uploadTask = fileRef.putFile(localUri)

            callback.accept(uploadTask)
        }

    }

    /**
     * Blocks the calling thread until the upload ends. Tasks.await throws IllegalStateException on
     * the main thread, so this must run on a background thread.
     */
    fun uploadArquivoSync(nomeArquivo: String, useCachedFile: Boolean, context: Context) {

        val baseImageDirPath = "user/" + AppPrefs.uuidUsuario + "/"

        val storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(storageUrl)

        val localUri: Uri

        if (useCachedFile) {
            val imagePath = ImageUtil.compressImageToPath(context, nomeArquivo)

            // A null path from compression is treated as a missing file. The method logs it and
            // returns without uploading.
            if (imagePath == null) {
                AnalyticsTracker.logMessage("Arquivo $nomeArquivo não existe, ignorando...")
                return
            }

            localUri = Uri.fromFile(File(imagePath))
        } else {
            // If the lookup returns null, the method throws. A file that is found but does not
            // exist on disk is skipped without a log.
            val imageFile = ImageUtil.findImageFile(context, nomeArquivo) ?: throw NullPointerException()

            if (!imageFile.exists()) {
                return
            }

            localUri = Uri.fromFile(imageFile)
        }


        val fileRef = storageReference.child(baseImageDirPath + localUri.lastPathSegment!!)

        val uploadTask = fileRef.putFile(localUri)

        // Upload errors and interruption are stored as a Crashlytics key and not rethrown, so a
        // caller cannot tell a finished upload from a failed one.
        try {
            Tasks.await(uploadTask)
        } catch (e: ExecutionException) {
            Crashlytics.setString("FIREBASE ERROR",
                    "método = FirebaseUtil.uploadImageArquivoSync - Erro: " + e.message)
        } catch (e: InterruptedException) {
            Crashlytics.setString("FIREBASE ERROR",
                    "método = FirebaseUtil.uploadImageArquivoSync - Erro: " + e.message)
        }

    }

    /**
     * Follows the same flow as uploadArquivoSync but stores the file as
     * user/<uuid>/<nomeArquivoFirebase>.jpg instead of under the local file name.
     */
    fun uploadArquivoFirebaseSync(nomeArquivo: String, nomeArquivoFirebase: String, useCachedFile: Boolean, context: Context) {

        val baseImageDirPath = "user/" + AppPrefs.uuidUsuario + "/"

        val storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(storageUrl)

        val localUri: Uri

        if (useCachedFile) {
            val imagePath = ImageUtil.compressImageToPath(context, nomeArquivo)

            if (imagePath == null) {
                AnalyticsTracker.logMessage("Arquivo $nomeArquivo não existe, ignorando...")
                return
            }

            localUri = Uri.fromFile(File(imagePath))
        } else {
            val imageFile = ImageUtil.findImageFile(context, nomeArquivo) ?: throw NullPointerException()

            if (!imageFile.exists()) {
                return
            }

            localUri = Uri.fromFile(imageFile)
        }


        val fileRef = storageReference.child("$baseImageDirPath$nomeArquivoFirebase.jpg")

        val uploadTask = fileRef.putFile(localUri)

        try {
            Tasks.await(uploadTask)
        } catch (e: ExecutionException) {
            Crashlytics.setString("FIREBASE ERROR",
                    "método = FirebaseUtil.uploadImageArquivoSync - Erro: " + e.message)
        } catch (e: InterruptedException) {
            Crashlytics.setString("FIREBASE ERROR",
                    "método = FirebaseUtil.uploadImageArquivoSync - Erro: " + e.message)
        }

    }

    /**
     * Downloads at most 1024 * 1024 = 1,048,576 bytes. A larger photo makes the Task fail; it does
     * not return part of the image.
     */
    fun getFotoBytes(uuidUsuario: String, nomeFoto: String): Task<ByteArray> {
        val imageDirPath = "user/" + uuidUsuario + "/" + nomeFoto + ".jpg"
        val storageReferenceFromUrl = FirebaseStorage.getInstance().getReferenceFromUrl(storageUrl)

        val fotoRef = storageReferenceFromUrl.child(imageDirPath)
        return fotoRef.getBytes(1024 * 1024)
    }

    /** A photo stored under another user's folder, e.g. a shared child's. */
    fun getSharedFotoBytes(uuidUsuario: String, nomeFoto: String): Task<ByteArray> = getFotoBytes(uuidUsuario, nomeFoto)

    /**
     * Reads from the signed-in user's own folder.
     */
    fun getFotoBytes(nomeFoto: String): Task<ByteArray> {
        return getFotoBytes(AppPrefs.uuidUsuario, nomeFoto)
    }

    /**
     * Blocking delete of user/<signed-in id>/<nomeFoto>.jpg. Any failure is only recorded in
     * Crashlytics.
     */
    fun deleteFotoSync(nomeFoto: String) {
        val imageDirPath = "user/" + AppPrefs.uuidUsuario + "/" + nomeFoto + ".jpg"
        val storageReferenceFromUrl = FirebaseStorage.getInstance().getReferenceFromUrl(storageUrl)

        val fotoRef = storageReferenceFromUrl.child(imageDirPath)
        val deleteTask = fotoRef.delete()

        try {
            Tasks.await(deleteTask)
        } catch (e: ExecutionException) {
            Crashlytics.setString("FIREBASE ERROR",
                    "método = FirebaseUtil.removerFotoSync - Erro: " + e.message)
        } catch (e: InterruptedException) {
            Crashlytics.setString("FIREBASE ERROR",
                    "método = FirebaseUtil.removerFotoSync - Erro: " + e.message)
        }

    }

    /**
     * Non-blocking delete of the same path. The Task is returned after PhotoDeleteFailure and
     * PhotoDeleteSuccess are attached with the photo name and path, so callers can add their own
     * listeners.
     */
    fun deleteFotoAsync(nomeFoto: String): Task<Void> {
        val imageDirPath = "user/" + AppPrefs.uuidUsuario + "/" + nomeFoto + ".jpg"
        val storageReferenceFromUrl = FirebaseStorage.getInstance().getReferenceFromUrl(storageUrl)

        val fotoRef = storageReferenceFromUrl.child(imageDirPath)

        return fotoRef.delete()
                .addOnFailureListener(PhotoDeleteFailure(nomeFoto, imageDirPath))
                .addOnSuccessListener(PhotoDeleteSuccess(nomeFoto, imageDirPath))
    }

    /**
     * The doctors are uploaded first, and ChildSyncTask runs as the completion callback of that
     * write.
     */
    fun uploadPendingImagens(activity: Activity, uuid: String, callback: ValueCallback<Boolean>) {
        val criancas = CriancaRepository.queryAllChildren(activity)

        // Starts empty. ChildSyncTask and ConfirmCallback both get this same map, so entries added
        // by one are seen by the other.
        val imagensPending = HashMap<String, String>()

        val confirmCallback: ValueCallback<Boolean> = ConfirmCallback(uuid, activity, imagensPending, callback)


        // Expects one report per child. With 3 children, only the third report reaches
        // ConfirmCallback.
        val uploadCountDown = CountdownCallback(criancas.size, confirmCallback)

        if (criancas == null || criancas.isEmpty()) {
            callback.accept(java.lang.Boolean.TRUE)
        }

        // A counter starting at 0 that is shared with ChildSyncTask.
        val uploadedChildStatus = MutableInt(0)

        val task = ChildSyncTask(callback, criancas, uploadedChildStatus, activity, imagensPending, uuid, uploadCountDown)
        uploadMedicos(uuid, activity, task)
    }

    /**
     * Sends an implicit broadcast with the action ITEM_UPLOADED_ACTION, the item number, the total
     * and a message, for example item 2 of 5. Only receivers registered for that action string get
     * it.
     */
    internal fun sendItemUploadedBroadcast(context: Context, currentItemNumber: Int, totalItensCount: Int, message: String) {
        val intent = Intent()
        intent.action = "ITEM_UPLOADED_ACTION"
        intent.putExtra("CURRENT_ITEM_NUMBER", currentItemNumber)
        intent.putExtra("TOTAL_ITENS_COUNT", totalItensCount)
        intent.putExtra("MESSAGE", message)
        context.sendBroadcast(intent)
    }

    /**
     * Builds one map keyed by each doctor's id as text and replaces the whole
     * usuarios/<uuid>/medico node with it. Doctors not in the local list are therefore gone
     * remotely, and a null or empty list writes an empty map.
     */
    private fun uploadMedicos(uuidUsuario: String, activity: Activity, callback: ValueCallback<Boolean>) {

        val medicosMap = HashMap<String, Map<String, Any?>>()

        val medicos = MedicoRepository.listMedicos(activity)
        for (medico in medicos.orEmpty()) {
            val medicosDTO = HashMap<String, Any?>()
            medicosDTO["nome"] = medico.nome
            medicosDTO["especialidade"] = medico.especialidade
            medicosDTO["endereco"] = medico.endereco
            medicosDTO["telefone"] = medico.telefone
            medicosDTO["telefoneComercial"] = medico.telefoneComercial
            medicosDTO["id"] = medico.id

            medicosMap[String.format("%s", medico.id)] = medicosDTO
        }

        val database = FirebaseDatabase.getInstance()
        // Both listeners are scoped to the activity, so they are removed if it stops first. On a
        // failed write both run, because the complete listener also fires for failed tasks.
        database.reference.child("usuarios").child(uuidUsuario).child("medico").setValue(medicosMap)
                .addOnCompleteListener(
                        activity,
                        CompleteListener(callback))
                .addOnFailureListener(activity,
                        FailureListener(callback)
                )
    }

    /**
     * Each pending entry maps a local image name to its Firebase name. Every entry starts a
     * compressed upload, and all UploadBatch instances share one uploadedImages counter and the
     * whole map.
     */
    internal fun uploadImagens(uuidUsuario: String, activity: Activity, imagensPending: Map<String, String>?, callback: ValueCallback<Boolean>) {

        val uploadedImages = MutableInt(0)

        if (imagensPending == null || imagensPending.isEmpty()) {
            callback.accept(java.lang.Boolean.TRUE)
        }

        if (imagensPending == null) {
            throw NullPointerException()
        }

        for (uuidImagem in imagensPending.keys) {
            val uploadCallback = UploadBatch(uploadedImages, imagensPending, callback, activity, uuidImagem)
            // The file goes to user/<uuidUsuario>/<value>.jpg, where the value is the name stored
            // in the map for that key.
            uploadImagemUsuario(uuidUsuario, uuidImagem, imagensPending[uuidImagem], true, activity, uploadCallback)
        }
    }

    /**
     * A null token leaves the stored token unchanged. Otherwise only the token field is merged
     * into the signed-in user's node.
     */
    fun updateToken(token: String?) {

        if (token == null) return

        val map = HashMap<String, Any>()

        map["token"] = token

        getUsuarioReference().updateChildren(map)
    }

    /**
     * Removes every occurrence, not just a leading one, so "intercorrencia_febre" becomes "febre".
     */
    internal fun stripIntercorrenciaPrefix(key: String): String {
        return key.replace("intercorrencia_", "")
    }

    /**
     * The bucket root that getReferenceFromUrl resolves for every Storage call here; all user/
     * paths are children of it.
     */
    private val storageUrl: String
        get() = "gs://your-project-id.appspot.com"

    /**
     * Clears the child's saved state and all of its alarms first, then removes the two status
     * notifications.
     */
    internal fun cancelCriancaNotifications(crianca: CriancaParcelable, context: Context) {
        val prefs = AppPrefs(context)
        prefs.clearChildState(crianca)

        val scheduler = AlarmScheduler.create(context)
        scheduler.cancelAllAlarms(crianca, context)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The ids are offsets of the child id under the sleep and feeding tags, so id 5 cancels
        // "sono" 6 and "mamada" 7. toInt keeps only the low 32 bits of the Long id.
        notificationManager.cancel("sono", 1 + crianca.id!!.toInt())
        notificationManager.cancel("mamada", 2 + crianca.id!!.toInt())
    }

    /**
     * Forwards only the call that brings the remaining count down to zero.
     */
    class CountdownCallback<T>(private var remaining: Int, private val callback: ValueCallback<T>) : ValueCallback<T> {

        /**
         * Synchronized so that reports from different threads cannot lose a decrement. With
         * remaining at 2, two concurrent calls still end at 0 and forward exactly once.
         */
        @Synchronized
        override fun accept(t: T) {
            // Keeps counting past zero, so any report after the one that was forwarded is ignored.
            remaining--

            if (remaining == 0 && callback != null) {
                callback.accept(t)
            }
        }
    }

}
