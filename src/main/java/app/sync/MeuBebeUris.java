/*
 * Builds the content URIs for a content provider, one public constant per table. Every URI is the
 * same content-scheme base with a single path segment appended, so callers pass these constants to
 * a ContentResolver instead of assembling strings themselves. ResumoDao, for example, reads and
 * writes through resumoUri. All fields are static and built once, when the class is loaded.
 */
package app.sync;

import android.content.ContentResolver;
import android.net.Uri;

public class MeuBebeUris {
	/**
	 * Private base URI with the content scheme and the provider authority. Every public URI below
	 * is derived from it, so changing the authority here moves all of them at once.
	 */
	private static final Uri BASE_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority("br.com.zenlafen.meubebe.provider").build();
	/**
	 * buildUpon starts a new builder from the immutable base, so each appendPath call yields a
	 * separate URI and leaves BASE_URI unchanged. For example, this one is the base followed by
	 * the segment crianca.
	 */
	public static final Uri criancaUri = BASE_URI.buildUpon().appendPath("crianca").build();
	public static final Uri pesoUri = BASE_URI.buildUpon().appendPath("peso").build();
	public static final Uri alturaUri = BASE_URI.buildUpon().appendPath("altura").build();
	public static final Uri procedimentoMedicoUri = BASE_URI.buildUpon().appendPath("procedimento_medico").build();
	public static final Uri vacinaUri = BASE_URI.buildUpon().appendPath("vacina").build();
	public static final Uri medicoUri = BASE_URI.buildUpon().appendPath("medico").build();
	public static final Uri consultaUri = BASE_URI.buildUpon().appendPath("consulta").build();
	public static final Uri albumUri = BASE_URI.buildUpon().appendPath("album").build();
	public static final Uri vacinaCriancaUri = BASE_URI.buildUpon().appendPath("vacina_crianca").build();
	public static final Uri alergiaUri = BASE_URI.buildUpon().appendPath("alergia").build();
	public static final Uri remedioUri = BASE_URI.buildUpon().appendPath("remedio").build();
	public static final Uri documentosUri = BASE_URI.buildUpon().appendPath("documentos").build();
	/**
	 * The path segment must match the table name the provider expects; a typo here only shows up
	 * as a failed query or insert at run time.
	 */
	public static final Uri mamadaFraldaTroninhoUri = BASE_URI.buildUpon().appendPath("mamada_fralda_troninho").build();	
	public static final Uri resumoUri = BASE_URI.buildUpon().appendPath("resumo").build();
	public static final Uri circunferenciaUri = BASE_URI.buildUpon().appendPath("circunferencia").build();
	public static final Uri temperaturaUri = BASE_URI.buildUpon().appendPath("temperatura").build();
	public static final Uri sonoUri = BASE_URI.buildUpon().appendPath("sono").build();
	public static final Uri banhoUri = BASE_URI.buildUpon().appendPath("banho").build();
	public static final Uri papinhaUri = BASE_URI.buildUpon().appendPath("papinha").build();
	public static final Uri denteUri = BASE_URI.buildUpon().appendPath("dente").build();
	public static final Uri notasUri = BASE_URI.buildUpon().appendPath("notas").build();
	public static final Uri gerenciadorUri = BASE_URI.buildUpon().appendPath("gerenciador").build();
	
	
}
