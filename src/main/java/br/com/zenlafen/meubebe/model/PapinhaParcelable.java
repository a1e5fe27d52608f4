/*
 * Carries one papinha entry (a recipe, a food or, through amamentacao, a feeding) between screens
 * as an Android Parcelable. Fields are public and also exposed through getters and setters.
 * writeToParcel writes them in a fixed order, and the protected Parcel constructor reads them back
 * in that same order. CREATOR is how Android rebuilds instances from a Parcel. Two values, codigo
 * and comentarios, live in ZenlaFenModel and travel through its accessors; booleans go as single
 * bytes, nested objects as parcelables and opinioes as a typed list.
 */
package br.com.zenlafen.meubebe.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A entidade papinha.
 */
public class PapinhaParcelable extends ZenlaFenModel implements Parcelable {

    /**
     * Android looks up this static field to unmarshal; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PapinhaParcelable> CREATOR = new Creator<PapinhaParcelable>() {
        @Override
        public PapinhaParcelable createFromParcel(Parcel in) {
            return new PapinhaParcelable(in);
        }

        @Override
        public PapinhaParcelable[] newArray(int size) {
            return new PapinhaParcelable[size];
        }
    };
    /**
     * Constante utilizada para passar um objeto Parcelable entre as activities.
     */
    public final static String PAPINHA_PARCELABLE = "br.com.zenlafen.meubebe.papinha_parc";
    /**
     * Intent key for a list of papinhas; PapinhaActivity sends one under it with
     * putParcelableArrayListExtra.
     */
    public final static String PAPINHA_PARCELABLE_LIST = "br.com.zenlafen.meubebe.papinha_parc_list";

    /**
     * Written and read first, ahead of the inherited codigo.
     */
    public long id;
    /**
     * Ingredientes.
     */
    public String ingredientes;
    /**
     * Tags.
     */
    public String tags;
    /**
     * Título.
     */
    public String titulo;
    /**
     * Link caso seja receita da internet.
     */
    public String link;
    /**
     * Data do envio online.
     */
    public String data_envio;
    /**
     * Nome de quem enviou.
     */
    public String quem_enviou;
    /**
     * Para que idade.
     */
    public String para_que_idade;
    /**
     * Modo de preparo.
     */
    public String modo_preparo;
    /**
     * Tempo de preparo.
     */
    public int tempo_preparo;
    /**
     * Categoria do alimento.
     */
    public int categoria;
    /**
     * Usar receita.
     */
    public int usarReceita;
    /**
     * Aceitacao da comida.
     */
    public int aceitacao;
    /**
     * Bebida associada a essa papinha.
     */
    public String bebida;
    /**
     * Data.
     */
    public String data;
    /**
     * Hora.
     */
    public String hora;

    /**
     * The child the entry belongs to; it is written with writeParcelable, which also accepts null
     * and reads it back as null.
     */
    public CriancaParcelable crianca;
    /**
     * Transient: only the diary shows it, and Gson (the recipe service) cannot map its class.
     */
    public transient MamadaFraldaTroninhoParcelable amamentacao;
    /**
     * Kind flags: PapinhaActivity uses isAmamentacao to pick the editor and to take date and time
     * from amamentacao, and sets isAlimento from whether titulo is empty.
     */
    public boolean isAmamentacao = false;
    public boolean isAlimento = false;
    public boolean isReceita = false;
    public String nomeImagem;
    /**
     * Parceled with writeTypedList as the last value; a null list is written as a marker and read
     * back as null.
     */
    public List<ComentarioParcelable> opinioes;
    public boolean isFavorito = false;
    public boolean isInternet = false;


    /**
     * Empty constructor for building instances field by field through the setters.
     */
    public PapinhaParcelable() {
    }

    public int getAceitacao() {
        return aceitacao;
    }

    public MamadaFraldaTroninhoParcelable getAmamentacao() {
        return amamentacao;
    }

    public String getBebida() {
        return bebida;
    }

    public int getCategoria() {
        return categoria;
    }

    public CriancaParcelable getCrianca() {
        return crianca;
    }

    public String getData() {
        return data;
    }

    public String getData_envio() {
        return data_envio;
    }

    public String getHora() {
        return hora;
    }

    public long getId() {
        return id;
    }

    public String getIngredientes() {
        return ingredientes;
    }

    public String getLink() {
        return link;
    }

    public String getModo_preparo() {
        return modo_preparo;
    }

    public String getNomeImagem() {
        return nomeImagem;
    }

    public List<ComentarioParcelable> getOpinioes() {
        return opinioes;
    }

    public String getPara_que_idade() {
        return para_que_idade;
    }

    public String getQuem_enviou() {
        return quem_enviou;
    }

    public String getTags() {
        return tags;
    }

    public int getTempo_preparo() {
        return tempo_preparo;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getUsarReceita() {
        return usarReceita;
    }

    public boolean isAlimento() {
        return isAlimento;
    }

    public boolean isAmamentacao() {
        return isAmamentacao;
    }

    public boolean isFavorito() {
        return isFavorito;
    }

    public boolean isReceita() {
        return isReceita;
    }

    public void setAceitacao(int aceitacao) {
        this.aceitacao = aceitacao;
    }

    /**
     * Setter names drop the is prefix of their fields: setAlimento writes isAlimento, setFavorito
     * writes isFavorito.
     */
    public void setAlimento(boolean alimento) {
        isAlimento = alimento;
    }

    public void setAmamentacao(MamadaFraldaTroninhoParcelable amamentacao) {
        this.amamentacao = amamentacao;
    }

    public void setBebida(String bebida) {
        this.bebida = bebida;
    }

    public void setCategoria(int categoria) {
        this.categoria = categoria;
    }

    public void setCrianca(CriancaParcelable crianca) {
        this.crianca = crianca;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setData_envio(String data_envio) {
        this.data_envio = data_envio;
    }

    public void setFavorito(boolean favorito) {
        isFavorito = favorito;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIngredientes(String ingredientes) {
        this.ingredientes = ingredientes;
    }

    public void setInternet(boolean internet) {
        isInternet = internet;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setModo_preparo(String modo_preparo) {
        this.modo_preparo = modo_preparo;
    }

    public void setNomeImagem(String nomeImagem) {
        this.nomeImagem = nomeImagem;
    }

    public void setOpinioes(List<ComentarioParcelable> opinioes) {
        this.opinioes = opinioes;
    }

    public void setPara_que_idade(String para_que_idade) {
        this.para_que_idade = para_que_idade;
    }

    public void setQuem_enviou(String quem_enviou) {
        this.quem_enviou = quem_enviou;
    }

    public void setReceita(boolean receita) {
        isReceita = receita;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTempo_preparo(int tempo_preparo) {
        this.tempo_preparo = tempo_preparo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setUsarReceita(int usarReceita) {
        this.usarReceita = usarReceita;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the format: the constructor must read the same types in the same
        // positions. A field that is added, removed or moved must change both places together, or
        // every later value is read from the wrong offset.
        dest.writeLong(this.id);
        // The codigo held by ZenlaFenModel is written here so it survives the trip; it is restored
        // through setCodigo.
        dest.writeLong(this.getCodigo());
        dest.writeString(this.ingredientes);
        dest.writeString(this.tags);
        dest.writeString(this.titulo);
        dest.writeString(this.link);
        dest.writeString(this.data_envio);
        dest.writeString(this.quem_enviou);
        dest.writeString(this.para_que_idade);
        dest.writeString(this.modo_preparo);
        dest.writeInt(this.tempo_preparo);
        dest.writeInt(this.categoria);
        dest.writeInt(this.usarReceita);
        dest.writeInt(this.aceitacao);
        dest.writeString(this.bebida);
        dest.writeString(this.data);
        dest.writeString(this.hora);
        // Nested objects are written with the same flags; each one needs its class loader when it
        // is read.
        dest.writeParcelable(this.crianca, flags);
        dest.writeParcelable(this.amamentacao, flags);
        // Booleans go as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isAmamentacao ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAlimento ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReceita ? (byte) 1 : (byte) 0);
        dest.writeString(this.nomeImagem);
        // The inherited comentarios text is separate from the opinioes list, which is written
        // last.
        dest.writeString(this.getComentarios());
        dest.writeByte(this.isFavorito ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInternet ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.opinioes);
    }

    /**
     * Mirrors writeToParcel step for step; CREATOR calls it.
     */
    protected PapinhaParcelable(Parcel in) {
        this.id = in.readLong();
        // Restores the inherited codigo through its setter, from the second slot as written.
        this.setCodigo(in.readLong());
        this.ingredientes = in.readString();
        this.tags = in.readString();
        this.titulo = in.readString();
        this.link = in.readString();
        this.data_envio = in.readString();
        this.quem_enviou = in.readString();
        this.para_que_idade = in.readString();
        this.modo_preparo = in.readString();
        this.tempo_preparo = in.readInt();
        this.categoria = in.readInt();
        this.usarReceita = in.readInt();
        this.aceitacao = in.readInt();
        this.bebida = in.readString();
        this.data = in.readString();
        this.hora = in.readString();
        // Passing each nested class's loader lets readParcelable find that class when the parcel
        // is rebuilt.
        this.crianca = in.readParcelable(CriancaParcelable.class.getClassLoader());
        this.amamentacao = in.readParcelable(MamadaFraldaTroninhoParcelable.class.getClassLoader());
        this.isAmamentacao = in.readByte() != 0;
        this.isAlimento = in.readByte() != 0;
        this.isReceita = in.readByte() != 0;
        this.nomeImagem = in.readString();
        this.setComentarios(in.readString());
        this.isFavorito = in.readByte() != 0;
        this.isInternet = in.readByte() != 0;
        // ComentarioParcelable.CREATOR rebuilds each element written by writeTypedList.
        this.opinioes = in.createTypedArrayList(ComentarioParcelable.CREATOR);
    }
}
