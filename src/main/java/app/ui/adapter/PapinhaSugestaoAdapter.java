/*
 * Adapts a list of ListaComHeader<PapinhaParcelable> entries to a list view with five row kinds:
 * ingredient, header, recipe, add-recipe and more-results. getItemViewType picks the kind from
 * each entry. getView inflates the matching layout only when no recycled view is passed in, then
 * fills the title and ingredient text for that kind. Header and more-results rows are disabled, so
 * only the other rows react to taps. Recipe rows also load a photo, using a URL that ApiClient
 * builds from the recipe code.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageUtil;
import br.com.zenlafen.meubebe.ui.service.cloud.ApiClient;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.model.CriancaParcelable;
import br.com.zenlafen.meubebe.model.ListaComHeader;
import br.com.zenlafen.meubebe.model.PapinhaParcelable;

import java.util.List;

public class PapinhaSugestaoAdapter extends BaseAdapter {

    /**
     * View type ids. They must stay within 0..4, because getViewTypeCount returns 5 and the list
     * view uses the type as an index into its pools of recycled views.
     */
    private final static int tipoPapinhaIngrediente = 0, tipoPapinhaReceitaHeader = 1, tipoPapinhaReceita = 2, tipoPapinhaReceitaAdicionarReceita = 3, tipoPapinhaMaisResultados = 4;

    private final List<ListaComHeader<PapinhaParcelable>> items;
    private final LayoutInflater inflater;
    private final Context context;

    public PapinhaSugestaoAdapter(Context context, List<ListaComHeader<PapinhaParcelable>> items, CriancaParcelable criancaSelecionada) {
        // The list is held by reference, not copied, so later changes the caller makes to it reach
        // the adapter.
        this.items = items;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private Context getContext(){
        return this.context;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getCount() {
        // A null or empty list gives a count of 0, so the list view asks for no rows.
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order and the first match wins. A more-results entry is never
        // shown as a header, even when it has header text. An entry with header text is never
        // treated as food. isAlimento entries become ingredient rows, isReceita entries become
        // add-recipe rows, and anything else falls through to the plain recipe row.
        if (getItem(position).isMaisResultados()){
            return tipoPapinhaMaisResultados;
        } else if (!TextUtils.isEmpty(getItem(position).getHeader())) {
            return tipoPapinhaReceitaHeader;
        } else if (getItem(position).getParcelable().isAlimento()){
            return tipoPapinhaIngrediente;
        } else if (getItem(position).getParcelable().isReceita()) {
            return tipoPapinhaReceitaAdicionarReceita;
        } else {
            return tipoPapinhaReceita;
        }
    }

    @Override
    public ListaComHeader<PapinhaParcelable> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header and more-results rows return false, so the list view ignores taps on them.
        return getItemViewType(position) != tipoPapinhaReceitaHeader && getItemViewType(position) != tipoPapinhaMaisResultados;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int tipo = getItemViewType(position);

        // A layout is inflated only when there is no recycled view. A convertView is reused as it
        // is, which relies on the list view handing back a view of the same type; it does so
        // because getItemViewType stays within the declared count.
        if (convertView == null) {
            // Verifica o layout a ser inflado
            switch(tipo){
                case tipoPapinhaIngrediente:
                    view = inflater.inflate(R.layout.papinha_sugestao_ingrediente_item, parent, false);
                    break;
                case tipoPapinhaReceitaHeader:
                    view = inflater.inflate(R.layout.papinha_sugestao_header, parent, false);
                    break;
                case tipoPapinhaReceita:
                    view = inflater.inflate(R.layout.papinha_sugestao_receita_item, parent, false);
                    break;
                case tipoPapinhaReceitaAdicionarReceita:
                    // Add-recipe rows reuse the ingredient layout, so only the title text tells
                    // them apart from ingredient rows.
                    view = inflater.inflate(R.layout.papinha_sugestao_ingrediente_item, parent, false);
                    break;
                case tipoPapinhaMaisResultados:
                    view = inflater.inflate(R.layout.papinha_mais_resultados, parent, false);
                    break;
            }
        } else {
            // Recycle existing view
            view = convertView;
        }

        final ListaComHeader<PapinhaParcelable> papinha = getItem(position);
        // Both views are looked up for every layout, but the header and more-results branches
        // write only to tituloTextView.
        TextView tituloTextView = view.findViewById(R.id.tituloTextView);
        TextView ingredientesTextView = view.findViewById(R.id.ingredientesTextView);

        // De acordo com o tipo do layout, modificamos apenas os valores necessários
        switch(tipo){
            case tipoPapinhaIngrediente:
                tituloTextView.setText(R.string.adicionar_alimento);

                // Line breaks become commas, so "cenoura\nbatata" is shown as "cenoura,batata".
                // Null or empty ingredients are shown as an empty string, which also clears any
                // old text left in a recycled row.
                ingredientesTextView.setText(!TextUtils.isEmpty(papinha.getParcelable().getIngredientes()) ? papinha.getParcelable().getIngredientes().replaceAll("\n", ",") : "");

                break;
            case tipoPapinhaReceitaHeader:
                tituloTextView.setText(papinha.getHeader());
                break;
            case tipoPapinhaReceita:
                ImageView fotoReceitaImageView = view.findViewById(R.id.fotoReceitaImageView);

                tituloTextView.setText(papinha.getParcelable().getTitulo());
                ingredientesTextView.setText(!TextUtils.isEmpty(papinha.getParcelable().getIngredientes()) ? papinha.getParcelable().getIngredientes().replaceAll("\n", ",") : "");
                // The image URL is built from the recipe code and loaded into this row's
                // ImageView, so a recycled row receives a new image request for its current
                // position.
                ImageUtil.Companion.loadImage(getContext(), ApiClient.INSTANCE.recipeImageUrl(papinha.getParcelable().getCodigo()), fotoReceitaImageView);

                break;
            case tipoPapinhaReceitaAdicionarReceita:
                tituloTextView.setText(R.string.adicionar_nova_receita);

                ingredientesTextView.setText(!TextUtils.isEmpty(papinha.getParcelable().getIngredientes()) ? papinha.getParcelable().getIngredientes().replaceAll("\n", ",") : "");

                break;
            case tipoPapinhaMaisResultados:
                tituloTextView.setText(papinha.getHeader());
                break;
        }

        return view;
    }


}
