/*
 * Serves content-provider calls from one SQLite database built from MeuBebeDbHelper.TABLES. Each
 * call finds its table through table, and query, update and delete pass the caller's selection
 * through where, so that a second path segment narrows the call to one _id. The helper is built in
 * onCreate and opens the database only on first access.
 */
package app.sync

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/**
 * The local store behind the authority of MeuBebeUris: one table per path, with the columns the
 * queries of the repositories name. "<path>/<id>" addresses one row by _id.
 */
class MeuBebeProvider : ContentProvider() {

    /**
     * Set in onCreate; a call that reads it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var helper: MeuBebeDbHelper

    override fun onCreate(): Boolean {
        helper = MeuBebeDbHelper(context!!)
        // Returning true reports the provider as loaded.
        return true
    }

    private fun table(uri: Uri): String {
        val table = uri.pathSegments.firstOrNull()
        // Only the first segment counts, so "peso/5" resolves to peso; an empty path or a name
        // missing from TABLES throws IllegalArgumentException.
        require(table != null && MeuBebeDbHelper.TABLES.containsKey(table)) { "Uri desconhecida: $uri" }
        return table
    }

    /** Adds "_id=?" for a "<path>/<id>" uri to the caller's selection. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        // With a single segment the caller's selection and args pass through unchanged, including
        // null.
        if (uri.pathSegments.size < 2) return Pair(selection, args)
        val byId = "_id=?"
        // The parentheses keep an OR in the caller's selection inside the AND, e.g. "a=? OR b=?"
        // becomes "(a=? OR b=?) AND _id=?".
        val sel = if (selection.isNullOrEmpty()) byId else "($selection) AND $byId"
        // The id goes last to match the placeholder added last: args ["3"] with uri "peso/7" give
        // ["3", "7"].
        return Pair(sel, (args ?: emptyArray()) + uri.lastPathSegment!!)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val (sel, args) = where(uri, selection, selectionArgs)
        return helper.readableDatabase.query(table(uri), projection, sel, args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // SQLiteDatabase.insert returns -1 on failure, which becomes null; an id segment on the
        // uri is ignored here.
        val id = helper.writableDatabase.insert(table(uri), null, values ?: ContentValues())
        return if (id < 0) null else ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (sel, args) = where(uri, selection, selectionArgs)
        // Returns the count of rows changed; with no selection and no id segment every row is
        // updated.
        return helper.writableDatabase.update(table(uri), values, sel, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (sel, args) = where(uri, selection, selectionArgs)
        // Returns the count of rows deleted; with no selection and no id segment every row goes.
        return helper.writableDatabase.delete(table(uri), sel, args)
    }

    /**
     * Gives the directory type even for a single-row uri.
     */
    override fun getType(uri: Uri): String? = "vnd.android.cursor.dir/vnd.meubebe." + table(uri)
}

class MeuBebeDbHelper(context: Context) : SQLiteOpenHelper(context, "meubebe.db", null, 1) {

    /**
     * SQLiteOpenHelper calls this only when meubebe.db does not exist yet.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Columns have no declared type, so each keeps the type it was written with.
        for ((table, columns) in TABLES) {
            // For "notas" this runs CREATE TABLE notas (_id INTEGER PRIMARY KEY AUTOINCREMENT,
            // id_crianca, texto, data, hora).
            db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, ${columns.joinToString(", ")})")
        }
    }

    /**
     * Empty, so databases already created keep their tables; columns added to TABLES reach only
     * newly created files.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        /**
         * table checks uris against these keys, so a table must be listed here to be reachable;
         * creation follows this order.
         */
        val TABLES = mapOf(
            "crianca" to listOf("nome", "data_nascimento", "data_nascimento_prevista", "genero", "sangue", "cpf", "rg",
                "carteira_medica", "sus", "passaporte", "foto_timestamp"),
            "peso" to listOf("id_crianca", "peso", "data", "comentarios"),
            "altura" to listOf("id_crianca", "altura", "data", "comentarios"),
            "circunferencia" to listOf("id_crianca", "circunferencia", "data", "comentarios"),
            "procedimento_medico" to listOf("id_crianca", "nome", "data", "foto1", "foto2", "foto3", "tratamento", "febre", "comentarios"),
            "vacina" to listOf("id_crianca", "data_tomou_vacina", "tomou_vacina", "comentarios", "doenca", "dose", "meses", "nome",
                "o_que_e", "administracao", "efeitos_adversos_possiveis"),
            "vacina_crianca" to listOf("id_crianca", "data", "tomou", "comentarios", "id_vacina"),
            "medico" to listOf("nome", "especialidade", "telefone", "telefone_comercial", "endereco"),
            "consulta" to listOf("id_crianca", "data", "hora", "doutor", "especialidade", "hospital", "comentarios", "endereco",
                "id_google_calendar", "gravar_agenda", "id_medico"),
            "album" to listOf("id_crianca"),
            "alergia" to listOf("id_crianca", "substancia", "sintomas", "tratamento", "comentarios"),
            "remedio" to listOf("id_crianca", "nome", "a_partir_de", "dias_semana", "dias_intervalo", "tipo_dosagem",
                "quantidade_dosagem", "frequencia", "horas", "hora_inicial", "continuo", "quantidade_dias", "tipo_dias",
                "notificar", "comentarios", "alarmes_codigo"),
            "documentos" to listOf("id_crianca", "mostrar_cpf", "mostrar_rg", "mostrar_carteira_medica", "mostrar_carteira_sus",
                "mostrar_passaporte"),
            "mamada_fralda_troninho" to listOf("id_crianca", "hora", "data", "seios", "tipo", "ml", "data_inicio", "hora_inicio", "comentarios"),
            "resumo" to listOf("id_crianca", "exibe", "nome_view", "posicao"),
            "temperatura" to listOf("id_crianca", "temperatura", "remedio", "dosagem", "tipo_dosagem", "data", "hora", "comentarios"),
            "sono" to listOf("id_crianca", "data_inicio", "hora_inicio", "data_fim", "hora_fim", "comentarios"),
            "banho" to listOf("id_crianca", "data", "hora", "lavou_cabelo", "comentarios"),
            "papinha" to listOf("id_crianca", "data", "hora", "comentarios", "categoria", "ingredientes", "modo_preparo", "titulo",
                "codigo", "para_que_idade", "nome_imagem", "bebida", "tempo_preparo", "favoritos", "online", "aceitacao"),
            "dente" to listOf("id_crianca", "nome", "data", "comentarios"),
            "notas" to listOf("id_crianca", "texto", "data", "hora"),
            "gerenciador" to listOf("id_crianca", "peso", "altura", "documentos", "alergias", "medicos", "remedios", "amamentacao",
                "fralda", "troninho", "perimetro_cefalico", "temperatura", "sonos", "banhos", "dentes", "notas", "album",
                "consultas", "intercorrencias", "vacinas", "papinha", "bulas")
        )
    }
}
