/*
 * Reads and writes summary rows, each holding a card name, a visibility flag and a position,
 * through the content provider at MeuBebeUris.resumoUri. hasResumos only counts a child's rows.
 * loadResumoByPosicao maps the first row found at a position onto a ResumoParcelable. saveResumo
 * updates the row at a position, or inserts one when none exists.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.ResumoParcelable;

import com.crashlytics.android.Crashlytics;

public class ResumoDao {
	

	public static boolean hasResumos(CriancaParcelable crianca, Context context) {
		Cursor cursor = context.getContentResolver().query(MeuBebeUris.resumoUri, 
				new String[] {"_id", "exibe", "nome_view", "posicao"}, 
				"id_crianca=" + crianca.getId(), null, "posicao COLLATE LOCALIZED DESC");
		
		// Stays 0 when the resolver returns a null cursor, so a failed query reads as having no
		// summary rows. The sort order has no effect on the count.
		int qtd = 0;
		if (cursor!=null){
			qtd = cursor.getCount();
			cursor.close();
		}
		return qtd > 0;
	}
	
	public static ResumoParcelable loadResumoByPosicao(String posicao, Context context){
		ResumoParcelable resumoAux = new ResumoParcelable(); 
		final String PROJECTION_CRIANCA_IDX[] = new String[] {"_id", "exibe", "nome_view", "posicao"}, WHERE_CRIANCA_IDX = "posicao=?";

		Cursor cursor = context.getContentResolver().query(MeuBebeUris.resumoUri, 
				PROJECTION_CRIANCA_IDX, 
				WHERE_CRIANCA_IDX, new String[] {String.valueOf(posicao)}, null);
		
		// Records the requested position as a crash-report key, so a later crash carries the value
		// that was being looked up.
		Crashlytics.setString("consultarResumoPorPosicao", "posicao = " + posicao);
		
		// A null cursor and an empty result both return the blank object created above, never
		// null. Only posicao and nome_view are copied from the row; exibe and the id are not read.
		if(cursor != null) {
			if(cursor.getCount() == 0) {
				cursor.close();
				return resumoAux;
			}
			cursor.moveToFirst();
							
			resumoAux.setPosicao(cursor.getString(cursor.getColumnIndexOrThrow("posicao")));
			resumoAux.setNomeView(cursor.getString(cursor.getColumnIndexOrThrow("nome_view")));
			
			cursor.close();
		}
		
		return resumoAux;
	}
	
	/**
	 * Stores the card shown at one position of the child's summary: the row of that position is
	 * updated, or inserted when there is none yet.
	 */
	public static void saveResumo(ResumoParcelable resumo, Context context) {
		ContentValues values = new ContentValues();
		// A resumo with no child stores a null id_crianca.
		values.put("id_crianca", resumo.getCrianca() == null ? null : resumo.getCrianca().getId());
		values.put("exibe", resumo.getExibe() ? "1" : "0");
		values.put("nome_view", resumo.getNomeView());
		values.put("posicao", resumo.getPosicao());
		String[] args = new String[] {String.valueOf(resumo.getPosicao())};
		// update returns the number of rows changed, and a new row is inserted only when no row
		// matches the position. For example, saving position 3 twice inserts the row the first
		// time and updates that same row the second time.
		if (context.getContentResolver().update(MeuBebeUris.resumoUri, values, "posicao=?", args) == 0) {
			context.getContentResolver().insert(MeuBebeUris.resumoUri, values);
		}
	}

}
