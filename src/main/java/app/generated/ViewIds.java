/*
 * Gives each of these view ids a public static final int field in package app.generated, copied
 * from the field of the same name in the app's R.id resource class, so other code can use
 * ViewIds.name without importing that R class. The fields are read once, when ViewIds is first
 * initialized, and the class holds no other state and runs no other code. Each initializer names
 * its R.id member directly, so removing or renaming an id in the resources stops this file
 * compiling until the matching line is changed. The fields are ordered by the character codes of
 * their names, not by screen or feature.
 */
package app.generated;

import br.com.zenlafen.meubebe.R;

/**
 * Every field follows the pattern NAME = R.id.NAME, so a value here is always the same int as its
 * R.id twin. If R.id's fields are compile-time constants, these are constant variables too: Java
 * copies their values into code that reads them, and they can serve as switch case labels. If they
 * are not, both of those stop working, and each read goes through this class at run time.
 */
public final class ViewIds {
  /**
   * The six uppercase names come first because uppercase letters have lower character codes than
   * lowercase ones. For example, 'A' in ALT is 65 and 'a' in aPartirDeDatePicker is 97, so ALT
   * sorts first. New names should be placed by the same comparison to keep the list searchable.
   */
  public static final int ALT = R.id.ALT;

  public static final int CTRL = R.id.CTRL;

  public static final int FUNCTION = R.id.FUNCTION;

  public static final int META = R.id.META;

  public static final int SHIFT = R.id.SHIFT;

  public static final int SYM = R.id.SYM;

  /**
   * This name sits between SYM and the accessibility_ ids because its second character 'P' (80) is
   * lower than 'c' (99). So "aP..." sorts before "ac...", even though a case-insensitive reading
   * would put it later.
   */
  public static final int aPartirDeDatePicker = R.id.aPartirDeDatePicker;

  /**
   * accessibility_action_clickable_span is a separate id from the numbered
   * accessibility_custom_action_ series that follows. It is listed first because "action" beats
   * "custom" at the first differing letter ('a' 97 against 'c' 99).
   */
  public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

  /**
   * The numbered series accessibility_custom_action_0 through _31 has 32 constants. They are
   * ordered 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9, because the names are compared
   * character by character: "_10" comes before "_2" since '1' (49) is lower than '2' (50). Nothing
   * in this file makes the values contiguous or increasing, so code needing action n should name
   * that field rather than add n to the value of _0.
   */
  public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  /**
   * accessibility_custom_action_2 follows _19 and comes before _20 only because of character
   * ordering. Its integer value has no stated relation to its neighbours here.
   */
  public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  /**
   * This is the last of the 32 numbered accessibility_custom_action_ fields. After it, the list
   * goes back to names starting "ace...", since 'e' (101) follows 'c' (99).
   */
  public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  public static final int aceitacaoImageView = R.id.aceitacaoImageView;

  public static final int aceitacaoRadioGroup = R.id.aceitacaoRadioGroup;

  /**
   * action0 comes before every action_ name because '0' (48) is lower than '_' (95). It is its own
   * R.id entry, separate from all of them.
   */
  public static final int action0 = R.id.action0;

  /**
   * The action_ names here mix entries such as action_add, action_save and action_del with
   * action_bar_, action_menu_ and action_mode_ names. The shared prefix creates no grouping in
   * code. Each is a distinct R.id entry, and a findViewById with one of them finds only a view
   * carrying exactly that id, otherwise it returns null.
   */
  public static final int action_add = R.id.action_add;

  public static final int action_bar = R.id.action_bar;

  public static final int action_bar_activity_content = R.id.action_bar_activity_content;

  public static final int action_bar_container = R.id.action_bar_container;

  public static final int action_bar_root = R.id.action_bar_root;

  public static final int action_bar_spinner = R.id.action_bar_spinner;

  public static final int action_bar_subtitle = R.id.action_bar_subtitle;

  public static final int action_bar_title = R.id.action_bar_title;

  public static final int action_cadastro = R.id.action_cadastro;

  public static final int action_compartilhamento_crianca = R.id.action_compartilhamento_crianca;

  public static final int action_container = R.id.action_container;

  public static final int action_context_bar = R.id.action_context_bar;

  public static final int action_crianca_list = R.id.action_crianca_list;

  public static final int action_del = R.id.action_del;

  public static final int action_divider = R.id.action_divider;

  public static final int action_feedback = R.id.action_feedback;

  public static final int action_grafico = R.id.action_grafico;

  public static final int action_help = R.id.action_help;

  public static final int action_image = R.id.action_image;

  public static final int action_login = R.id.action_login;

  public static final int action_menu_divider = R.id.action_menu_divider;

  public static final int action_menu_presenter = R.id.action_menu_presenter;

  public static final int action_meus_dados = R.id.action_meus_dados;

  public static final int action_mode_bar = R.id.action_mode_bar;

  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

  public static final int action_mode_close_button = R.id.action_mode_close_button;

  public static final int action_notificacoes_push = R.id.action_notificacoes_push;

  public static final int action_novidades = R.id.action_novidades;

  public static final int action_papinha_favoritos = R.id.action_papinha_favoritos;

  /**
   * action_save, salvarButton and salvar_button are three separate fields with three separate R.id
   * entries. A lookup must use the one actually assigned in the layout or menu being searched.
   */
  public static final int action_save = R.id.action_save;

  public static final int action_settings = R.id.action_settings;

  public static final int action_share = R.id.action_share;

  public static final int action_text = R.id.action_text;

  /**
   * actions comes after action_text because '_' (95) is lower than 's' (115). Once the shared
   * "action" is matched, every "action_..." name therefore sorts before "actions".
   */
  public static final int actions = R.id.actions;

  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

  /**
   * adView, ad_item and ads are three distinct ids. They are ordered adView, ad_item, ads because
   * 'V' (86) is lower than '_' (95), which in turn is lower than 's' (115).
   */
  public static final int adView = R.id.adView;

  public static final int ad_item = R.id.ad_item;

  /**
   * add comes before addFAB and add_imageview because a name that is a whole prefix of another
   * sorts first. addFAB then beats add_imageview since 'F' (70) is lower than '_' (95).
   */
  public static final int add = R.id.add;

  public static final int addFAB = R.id.addFAB;

  public static final int add_imageview = R.id.add_imageview;

  public static final int adicionarFotoButton = R.id.adicionarFotoButton;

  public static final int adjust_height = R.id.adjust_height;

  public static final int adjust_width = R.id.adjust_width;

  public static final int administracaoTextView = R.id.administracaoTextView;

  public static final int ads = R.id.ads;

  public static final int alergiasListView = R.id.alergiasListView;

  public static final int alergiasSwitch = R.id.alergiasSwitch;

  public static final int alertTitle = R.id.alertTitle;

  public static final int alertaVacinaTextView = R.id.alertaVacinaTextView;

  public static final int alignBounds = R.id.alignBounds;

  public static final int alignMargins = R.id.alignMargins;

  public static final int alimentacaoOuReceitaSwitch = R.id.alimentacaoOuReceitaSwitch;

  public static final int alimentacaoTextView = R.id.alimentacaoTextView;

  /**
   * all, always, auto, async and similar short words are R.id entries like any other. An R.id
   * value is only an int, and this class does not record whether it marks a view in a layout or is
   * used some other way. Check the reading code before reusing or removing one of these.
   */
  public static final int all = R.id.all;

  public static final int alterarEstadoButton = R.id.alterarEstadoButton;

  public static final int alterarSenhaButton = R.id.alterarSenhaButton;

  /**
   * alterar_dados_switch uses lowercase with underscores, while most neighbouring ids use
   * camelCase. Java names are case-sensitive and exact, so ViewIds.alterarDadosSwitch would not
   * compile; the spelling must match the field declared here.
   */
  public static final int alterar_dados_switch = R.id.alterar_dados_switch;

  public static final int alturaEditText = R.id.alturaEditText;

  public static final int alturaSwitch = R.id.alturaSwitch;

  public static final int alturaTextView = R.id.alturaTextView;

  public static final int altura_title = R.id.altura_title;

  /**
   * alturaEditText, alturaSwitch, alturaTextView, altura_title and alturasListView are five
   * distinct ids. camelCase forms sort before altura_title because uppercase letters (65 to 90)
   * are below '_' (95). alturasListView comes last because 's' (115) is above '_'.
   */
  public static final int alturasListView = R.id.alturasListView;

  public static final int always = R.id.always;

  public static final int aniversarioDatePicker = R.id.aniversarioDatePicker;

  public static final int aniversarioDppEditText = R.id.aniversarioDppEditText;

  public static final int apagarButton = R.id.apagarButton;

  public static final int appVersionTextView = R.id.appVersionTextView;

  public static final int appbar = R.id.appbar;

  public static final int async = R.id.async;

  public static final int auto = R.id.auto;

  public static final int auto_fit = R.id.auto_fit;

  public static final int automatic = R.id.automatic;

  public static final int avisoDadosASincronizarTextView = R.id.avisoDadosASincronizarTextView;

  public static final int banhoAddImageView = R.id.banhoAddImageView;

  public static final int banhoSwitch = R.id.banhoSwitch;

  public static final int banho_semana_title = R.id.banho_semana_title;

  public static final int banho_title = R.id.banho_title;

  public static final int banhosListView = R.id.banhosListView;

  public static final int beginning = R.id.beginning;

  public static final int beneficiosTextView = R.id.beneficiosTextView;

  public static final int blocking = R.id.blocking;

  public static final int bottom = R.id.bottom;

  public static final int box_count = R.id.box_count;

  public static final int browser_actions_header_text = R.id.browser_actions_header_text;

  public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;

  public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;

  public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;

  public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;

  /**
   * btn_cancelar, cancelButton, cancel_action and cancel_button are four separate fields. Using
   * the wrong one in a lookup gives a different id, so findViewById returns null unless a view in
   * that hierarchy carries the id.
   */
  public static final int btn_cancelar = R.id.btn_cancelar;

  public static final int btn_direita = R.id.btn_direita;

  public static final int btn_esquerda = R.id.btn_esquerda;

  public static final int btn_favoritos = R.id.btn_favoritos;

  public static final int btn_tomei = R.id.btn_tomei;

  public static final int btn_usar = R.id.btn_usar;

  public static final int buscarButton = R.id.buscarButton;

  /**
   * button and buttonPanel are distinct ids. The shorter name sorts first as a prefix of the
   * longer.
   */
  public static final int button = R.id.button;

  public static final int buttonPanel = R.id.buttonPanel;

  /**
   * cadastrarButton and cadastroButton differ only after "cadastr". They are separate R.id
   * entries, so picking one for the other looks up a different view.
   */
  public static final int cadastrarButton = R.id.cadastrarButton;

  public static final int cadastroButton = R.id.cadastroButton;

  public static final int calendar_days_header = R.id.calendar_days_header;

  public static final int calendar_frame = R.id.calendar_frame;

  public static final int cancelButton = R.id.cancelButton;

  public static final int cancel_action = R.id.cancel_action;

  public static final int cancel_button = R.id.cancel_button;

  /**
   * caninoInferiorDireito and the three caninoSuperior/Inferior fields beside it share one naming
   * pattern with the incisivo, primeiroMolar and segundoMolar fields further down: 4 + 8 + 4 + 4 =
   * 20 fields. Sorting scatters them across four places, so code that handles the whole set must
   * name all 20 fields from those places.
   */
  public static final int caninoInferiorDireito = R.id.caninoInferiorDireito;

  public static final int caninoInferiorEsquerdo = R.id.caninoInferiorEsquerdo;

  public static final int caninoSuperiorDireito = R.id.caninoSuperiorDireito;

  public static final int caninoSuperiorEsquerdo = R.id.caninoSuperiorEsquerdo;

  public static final int cartaoCriancaButton = R.id.cartaoCriancaButton;

  public static final int carteiraMedicaEditText = R.id.carteiraMedicaEditText;

  public static final int carteiraMedicaSwitch = R.id.carteiraMedicaSwitch;

  public static final int carteiraSaudeTextView = R.id.carteiraSaudeTextView;

  public static final int carteiraSusEditText = R.id.carteiraSusEditText;

  public static final int categoriaContainer = R.id.categoriaContainer;

  public static final int categoriaSpinner = R.id.categoriaSpinner;

  public static final int center = R.id.center;

  public static final int center_horizontal = R.id.center_horizontal;

  public static final int center_vertical = R.id.center_vertical;

  /**
   * chartDescriptionTextView here and descriptionChartTextView further down are two different ids
   * with the same words in swapped order. Each resolves only to a view declared with exactly that
   * name.
   */
  public static final int chartDescriptionTextView = R.id.chartDescriptionTextView;

  /**
   * checkbox, checked, cocoCheckbox and xixiCheckbox spell "box" in lowercase, unlike the
   * weekday-style fields ending in "CheckBox". Because Java names are case-sensitive, cocoCheckBox
   * would not compile.
   */
  public static final int checkbox = R.id.checkbox;

  public static final int checked = R.id.checked;

  public static final int chip = R.id.chip;

  public static final int chip_group = R.id.chip_group;

  /**
   * chronometer here and mamadaCronometro further down are separate ids. The class links fields to
   * R.id only by identical name, never by meaning.
   */
  public static final int chronometer = R.id.chronometer;

  public static final int cidadeEstadoSpinner = R.id.cidadeEstadoSpinner;

  public static final int cidadeEstadoTextView = R.id.cidadeEstadoTextView;

  public static final int cidadeTextView = R.id.cidadeTextView;

  public static final int cidadeUsuarioTextView = R.id.cidadeUsuarioTextView;

  public static final int circunferenciaEditText = R.id.circunferenciaEditText;

  public static final int circunferenciaImageView = R.id.circunferenciaImageView;

  public static final int circunferenciaTextView = R.id.circunferenciaTextView;

  public static final int circunferencia_title = R.id.circunferencia_title;

  public static final int circunferenciasListView = R.id.circunferenciasListView;

  public static final int clear_text = R.id.clear_text;

  public static final int clip_horizontal = R.id.clip_horizontal;

  public static final int clip_vertical = R.id.clip_vertical;

  public static final int cocoCheckbox = R.id.cocoCheckbox;

  public static final int collapseActionView = R.id.collapseActionView;

  /**
   * The com_facebook_ prefix covers ten consecutive fields. They keep their exact spellings
   * because each must match an R.id member of the same name. A misspelling here is a compile
   * error, not a wrong value.
   */
  public static final int com_facebook_body_frame = R.id.com_facebook_body_frame;

  public static final int com_facebook_button_xout = R.id.com_facebook_button_xout;

  public static final int com_facebook_device_auth_instructions = R.id.com_facebook_device_auth_instructions;

  public static final int com_facebook_fragment_container = R.id.com_facebook_fragment_container;

  public static final int com_facebook_login_fragment_progress_bar = R.id.com_facebook_login_fragment_progress_bar;

  public static final int com_facebook_smart_instructions_0 = R.id.com_facebook_smart_instructions_0;

  public static final int com_facebook_smart_instructions_or = R.id.com_facebook_smart_instructions_or;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = R.id.com_facebook_tooltip_bubble_view_bottom_pointer;

  public static final int com_facebook_tooltip_bubble_view_text_body = R.id.com_facebook_tooltip_bubble_view_text_body;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = R.id.com_facebook_tooltip_bubble_view_top_pointer;

  /**
   * comentariosEditText comes after all the com_facebook_ names because "com_" beats "come" at the
   * fourth character ('_' 95 against 'e' 101).
   */
  public static final int comentariosEditText = R.id.comentariosEditText;

  public static final int comentariosImageView = R.id.comentariosImageView;

  public static final int comentariosTextView = R.id.comentariosTextView;

  public static final int compartilhadoComTextView = R.id.compartilhadoComTextView;

  public static final int compartilhado_textview = R.id.compartilhado_textview;

  public static final int compartilharButton = R.id.compartilharButton;

  public static final int compartilharDadosButton = R.id.compartilharDadosButton;

  public static final int confirm_button = R.id.confirm_button;

  public static final int confirmarSenhaNovaEditText = R.id.confirmarSenhaNovaEditText;

  public static final int confirmar_button = R.id.confirmar_button;

  public static final int confirmation_code = R.id.confirmation_code;

  public static final int consultaBulasSwitch = R.id.consultaBulasSwitch;

  public static final int consultasLinearLayout = R.id.consultasLinearLayout;

  public static final int consultasSwitch = R.id.consultasSwitch;

  public static final int consultasTextView = R.id.consultasTextView;

  /**
   * container is followed by the camelCase containerAlergias to containerVacinas (23 fields), then
   * the snake_case container_alimento to container_troninho_div. Uppercase letters (65 to 90) are
   * below '_' (95), so every containerX name precedes every container_x name.
   */
  public static final int container = R.id.container;

  public static final int containerAlergias = R.id.containerAlergias;

  public static final int containerAltura = R.id.containerAltura;

  public static final int containerAmamentacao = R.id.containerAmamentacao;

  public static final int containerBanho = R.id.containerBanho;

  public static final int containerBulas = R.id.containerBulas;

  public static final int containerCircunferencia = R.id.containerCircunferencia;

  public static final int containerConsultas = R.id.containerConsultas;

  public static final int containerDente = R.id.containerDente;

  public static final int containerDocumentos = R.id.containerDocumentos;

  public static final int containerFralda = R.id.containerFralda;

  public static final int containerIntercorrencias = R.id.containerIntercorrencias;

  public static final int containerMamada = R.id.containerMamada;

  public static final int containerMamadaCronometro = R.id.containerMamadaCronometro;

  public static final int containerMedicos = R.id.containerMedicos;

  public static final int containerNotas = R.id.containerNotas;

  public static final int containerPapinha = R.id.containerPapinha;

  public static final int containerPeso = R.id.containerPeso;

  public static final int containerRelatorio = R.id.containerRelatorio;

  public static final int containerRemedios = R.id.containerRemedios;

  public static final int containerSono = R.id.containerSono;

  public static final int containerTemperatura = R.id.containerTemperatura;

  public static final int containerTroninho = R.id.containerTroninho;

  public static final int containerVacinas = R.id.containerVacinas;

  /**
   * container_alimento starts the snake_case container_ fields. Some of them differ from camelCase
   * fields above only in style, for example container_banho_div against containerBanho. Each is a
   * separate R.id entry.
   */
  public static final int container_alimento = R.id.container_alimento;

  public static final int container_avatar = R.id.container_avatar;

  public static final int container_banho_div = R.id.container_banho_div;

  public static final int container_busca = R.id.container_busca;

  public static final int container_buttons = R.id.container_buttons;

  public static final int container_cartao_crianca = R.id.container_cartao_crianca;

  public static final int container_data = R.id.container_data;

  public static final int container_divisao = R.id.container_divisao;

  public static final int container_email = R.id.container_email;

  public static final int container_foto_fav = R.id.container_foto_fav;

  public static final int container_fralda_div = R.id.container_fralda_div;

  public static final int container_frequencia = R.id.container_frequencia;

  public static final int container_header = R.id.container_header;

  public static final int container_icones = R.id.container_icones;

  public static final int container_info = R.id.container_info;

  public static final int container_ingredientes = R.id.container_ingredientes;

  public static final int container_legenda = R.id.container_legenda;

  public static final int container_mamada_descricao = R.id.container_mamada_descricao;

  public static final int container_mamada_div = R.id.container_mamada_div;

  public static final int container_modo_de_preparo = R.id.container_modo_de_preparo;

  public static final int container_nome_idade = R.id.container_nome_idade;

  public static final int container_observacoes = R.id.container_observacoes;

  public static final int container_semana = R.id.container_semana;

  public static final int container_sobre = R.id.container_sobre;

  public static final int container_sono_div = R.id.container_sono_div;

  public static final int container_switch = R.id.container_switch;

  public static final int container_temperatura_div = R.id.container_temperatura_div;

  public static final int container_total_sono = R.id.container_total_sono;

  public static final int container_troninho_div = R.id.container_troninho_div;

  /**
   * content comes after every container name because "conta" loses to "conte" at the fifth
   * character ('a' 97 against 'e' 101). contentPanel then follows content as a longer name sharing
   * its prefix.
   */
  public static final int content = R.id.content;

  public static final int contentPanel = R.id.contentPanel;

  public static final int continuoRadioButton = R.id.continuoRadioButton;

  public static final int conviteContainer = R.id.conviteContainer;

  /**
   * coordinator and coordinatorLayout are separate ids. Code must use whichever one the layout
   * being inflated declares.
   */
  public static final int coordinator = R.id.coordinator;

  public static final int coordinatorLayout = R.id.coordinatorLayout;

  public static final int cpfEditText = R.id.cpfEditText;

  public static final int cpfSwitch = R.id.cpfSwitch;

  public static final int cpfTextView = R.id.cpfTextView;

  public static final int criancasListView = R.id.criancasListView;

  public static final int crmEditText = R.id.crmEditText;

  public static final int crmImageView = R.id.crmImageView;

  public static final int curvasLink1TextView = R.id.curvasLink1TextView;

  public static final int curvasLink2TextView = R.id.curvasLink2TextView;

  public static final int custom = R.id.custom;

  public static final int customPanel = R.id.customPanel;

  public static final int cut = R.id.cut;

  public static final int dadosUsuarioCardView = R.id.dadosUsuarioCardView;

  public static final int dark = R.id.dark;

  public static final int dataApareceuDenteDatePicker = R.id.dataApareceuDenteDatePicker;

  /**
   * dataBinding and data_extenso_textview sit on either side of the other data fields by character
   * order. data_extenso_textview and dataExtensoTextView are two distinct ids that spell the same
   * words in different styles.
   */
  public static final int dataBinding = R.id.dataBinding;

  public static final int dataDatePicker = R.id.dataDatePicker;

  public static final int dataExtensoTextView = R.id.dataExtensoTextView;

  public static final int dataFimDatePicker = R.id.dataFimDatePicker;

  public static final int dataFimTextView = R.id.dataFimTextView;

  public static final int dataHoraTextView = R.id.dataHoraTextView;

  public static final int dataInicioContainer = R.id.dataInicioContainer;

  public static final int dataInicioDatePicker = R.id.dataInicioDatePicker;

  public static final int dataInicioTextView = R.id.dataInicioTextView;

  public static final int dataVacinaDatePicker = R.id.dataVacinaDatePicker;

  public static final int data_extenso_textview = R.id.data_extenso_textview;

  public static final int date_picker_actions = R.id.date_picker_actions;

  public static final int date_picker_header = R.id.date_picker_header;

  public static final int date_picker_header_title = R.id.date_picker_header_title;

  /**
   * decor_content_parent and default_activity_button share only the prefix "de". Like most fields
   * here, their values come straight from R.id, with nothing else linking them.
   */
  public static final int decor_content_parent = R.id.decor_content_parent;

  public static final int default_activity_button = R.id.default_activity_button;

  public static final int dentesSwitch = R.id.dentesSwitch;

  public static final int descricaoEditText = R.id.descricaoEditText;

  public static final int descricaoTextView = R.id.descricaoTextView;

  /**
   * descriptionChartTextView is not the same id as chartDescriptionTextView above. Both exist in
   * R.id, so both compile, and a lookup finds only the view declared with the name used.
   */
  public static final int descriptionChartTextView = R.id.descriptionChartTextView;

  public static final int design_bottom_sheet = R.id.design_bottom_sheet;

  public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

  public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

  public static final int design_menu_item_text = R.id.design_menu_item_text;

  public static final int design_navigation_view = R.id.design_navigation_view;

  public static final int detalhamentoDuracao = R.id.detalhamentoDuracao;

  public static final int detalhamentoFrequenciaCardView = R.id.detalhamentoFrequenciaCardView;

  public static final int diaTextView = R.id.diaTextView;

  public static final int dialog_button = R.id.dialog_button;

  public static final int diasEditText = R.id.diasEditText;

  public static final int diasEspecificosRadioButton = R.id.diasEspecificosRadioButton;

  public static final int diasIntervaloEditText = R.id.diasIntervaloEditText;

  public static final int diasIntervaloRadioButton = R.id.diasIntervaloRadioButton;

  public static final int diferencaAlturaTextView = R.id.diferencaAlturaTextView;

  public static final int diferencaPerimetroCefalicoTextView = R.id.diferencaPerimetroCefalicoTextView;

  public static final int diferenca_altura_title = R.id.diferenca_altura_title;

  public static final int diferenca_circunferencia_title = R.id.diferenca_circunferencia_title;

  public static final int disableHome = R.id.disableHome;

  /**
   * display_always and the twelve display_ fields after it (display_banner_ through display_tile)
   * are listed together only because they share a prefix. This class assigns no meaning to them
   * beyond copying each R.id value.
   */
  public static final int display_always = R.id.display_always;

  public static final int display_banner_full_iab = R.id.display_banner_full_iab;

  public static final int display_banner_large = R.id.display_banner_large;

  public static final int display_banner_medium_rectangle = R.id.display_banner_medium_rectangle;

  public static final int display_banner_small = R.id.display_banner_small;

  public static final int display_banner_small_landscape = R.id.display_banner_small_landscape;

  public static final int display_banner_tablet = R.id.display_banner_tablet;

  public static final int display_fullscreen = R.id.display_fullscreen;

  public static final int display_fullscreen_landscape = R.id.display_fullscreen_landscape;

  public static final int display_fullscreen_tablet = R.id.display_fullscreen_tablet;

  public static final int display_fullscreen_tablet_landscape = R.id.display_fullscreen_tablet_landscape;

  public static final int display_smart_banner = R.id.display_smart_banner;

  public static final int display_tile = R.id.display_tile;

  public static final int documentosSwitch = R.id.documentosSwitch;

  /**
   * domingoCheckBox is one of seven fields ending in "CheckBox". The others are segundaCheckBox,
   * tercaCheckBox, quartaCheckBox, quintaCheckBox, sextaCheckBox and sabadoCheckBox, spread across
   * the file by sort order. Code iterating over them has to name each field.
   */
  public static final int domingoCheckBox = R.id.domingoCheckBox;

  public static final int dosagemEditText = R.id.dosagemEditText;

  public static final int dosagemTextView = R.id.dosagemTextView;

  public static final int doseTextView = R.id.doseTextView;

  public static final int dppSwitch = R.id.dppSwitch;

  public static final int drawerLayout = R.id.drawerLayout;

  public static final int dropdown_menu = R.id.dropdown_menu;

  public static final int dt_banho = R.id.dt_banho;

  public static final int duracaoRadioGroup = R.id.duracaoRadioGroup;

  public static final int editCriancaButton = R.id.editCriancaButton;

  public static final int edit_query = R.id.edit_query;

  public static final int editarContainer = R.id.editarContainer;

  public static final int efeitosPossiveisTextView = R.id.efeitosPossiveisTextView;

  public static final int emailAutoComplete = R.id.emailAutoComplete;

  public static final int emailEditText = R.id.emailEditText;

  public static final int emailField = R.id.emailField;

  public static final int emailTextView = R.id.emailTextView;

  /**
   * end and end_padder are separate ids. The plain word sorts first because it is a prefix of the
   * longer name.
   */
  public static final int end = R.id.end;

  public static final int end_padder = R.id.end_padder;

  public static final int enderecoEditText = R.id.enderecoEditText;

  public static final int enderecoImageView = R.id.enderecoImageView;

  public static final int enterAlways = R.id.enterAlways;

  public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;

  public static final int especialidadeAutoComplete = R.id.especialidadeAutoComplete;

  public static final int especialidadeImageView = R.id.especialidadeImageView;

  public static final int especialidadeTextView = R.id.especialidadeTextView;

  public static final int estadoTextView = R.id.estadoTextView;

  public static final int estadoUsuarioTextView = R.id.estadoUsuarioTextView;

  /**
   * et_filter, filter, filter_chip, filtroEditText and sp_filter are five separate fields. Sharing
   * a word in their names gives them no shared value.
   */
  public static final int et_filter = R.id.et_filter;

  public static final int et_ingredientes = R.id.et_ingredientes;

  public static final int excluirContaButton = R.id.excluirContaButton;

  public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;

  public static final int expand_activities_button = R.id.expand_activities_button;

  public static final int expanded_menu = R.id.expanded_menu;

  public static final int facebookLoginButton = R.id.facebookLoginButton;

  public static final int fade = R.id.fade;

  public static final int febreImageView = R.id.febreImageView;

  public static final int febreSwitch = R.id.febreSwitch;

  public static final int fecharImageView = R.id.fecharImageView;

  public static final int felizRadioButton = R.id.felizRadioButton;

  public static final int fill = R.id.fill;

  public static final int fill_horizontal = R.id.fill_horizontal;

  public static final int fill_vertical = R.id.fill_vertical;

  public static final int filled = R.id.filled;

  public static final int filter = R.id.filter;

  public static final int filter_chip = R.id.filter_chip;

  public static final int filtroEditText = R.id.filtroEditText;

  public static final int fitToContents = R.id.fitToContents;

  public static final int fixed = R.id.fixed;

  public static final int forever = R.id.forever;

  /**
   * foto, fotoImageView, fotoReceitaImageView, fotoThumbImageView and fotoUsuarioImageview are
   * distinct ids. fotoUsuarioImageview has a lowercase 'v', so ViewIds.fotoUsuarioImageView would
   * not compile.
   */
  public static final int foto = R.id.foto;

  public static final int fotoImageView = R.id.fotoImageView;

  public static final int fotoReceitaImageView = R.id.fotoReceitaImageView;

  public static final int fotoThumbImageView = R.id.fotoThumbImageView;

  public static final int fotoUsuarioImageview = R.id.fotoUsuarioImageview;

  /**
   * fragment_container is a different id from container and the container_ fields. A fragment
   * transaction or lookup must pass the exact one declared in the layout.
   */
  public static final int fragment_container = R.id.fragment_container;

  public static final int fraldaAddImageView = R.id.fraldaAddImageView;

  public static final int fraldaSwitch = R.id.fraldaSwitch;

  public static final int fralda_title = R.id.fralda_title;

  /**
   * frame, then the camelCase frameDiasIntervalo to frameTerceiraHora, then the snake_case
   * frame_altura to frame_tratamento. The same uppercase-before-underscore rule as the container
   * fields decides this order.
   */
  public static final int frame = R.id.frame;

  public static final int frameDiasIntervalo = R.id.frameDiasIntervalo;

  public static final int frameEspecifico = R.id.frameEspecifico;

  public static final int frameLayout = R.id.frameLayout;

  public static final int frameQuartaHora = R.id.frameQuartaHora;

  public static final int frameTerceiraHora = R.id.frameTerceiraHora;

  public static final int frame_altura = R.id.frame_altura;

  public static final int frame_botoes = R.id.frame_botoes;

  public static final int frame_circunferencia = R.id.frame_circunferencia;

  public static final int frame_comentarios = R.id.frame_comentarios;

  public static final int frame_crm = R.id.frame_crm;

  public static final int frame_data = R.id.frame_data;

  public static final int frame_dosagem = R.id.frame_dosagem;

  public static final int frame_duracao = R.id.frame_duracao;

  public static final int frame_endereco = R.id.frame_endereco;

  public static final int frame_especialidade = R.id.frame_especialidade;

  public static final int frame_fim = R.id.frame_fim;

  public static final int frame_foto = R.id.frame_foto;

  public static final int frame_frequencia = R.id.frame_frequencia;

  /**
   * frame_icon_ad sits among the frame_ fields only by character order. Its value, like every
   * other, is whatever R.id.frame_icon_ad holds.
   */
  public static final int frame_icon_ad = R.id.frame_icon_ad;

  public static final int frame_ingredientes = R.id.frame_ingredientes;

  public static final int frame_inicio = R.id.frame_inicio;

  public static final int frame_medico = R.id.frame_medico;

  public static final int frame_nome = R.id.frame_nome;

  public static final int frame_o_que_houve = R.id.frame_o_que_houve;

  public static final int frame_peso = R.id.frame_peso;

  public static final int frame_pra_que_idade = R.id.frame_pra_que_idade;

  /**
   * frame_primeira_hora and frame_segunda_hora are separate from primeiraHoraDatePicker and
   * segundaHoraDatePicker further down. Each pair differs in spelling and therefore in R.id entry.
   */
  public static final int frame_primeira_hora = R.id.frame_primeira_hora;

  public static final int frame_segunda_hora = R.id.frame_segunda_hora;

  public static final int frame_sintoma = R.id.frame_sintoma;

  public static final int frame_substancia = R.id.frame_substancia;

  public static final int frame_switch = R.id.frame_switch;

  public static final int frame_telefone = R.id.frame_telefone;

  public static final int frame_telefone2 = R.id.frame_telefone2;

  public static final int frame_tempo_preparo = R.id.frame_tempo_preparo;

  public static final int frame_tratamento = R.id.frame_tratamento;

  public static final int frequenciaRadioGroup = R.id.frequenciaRadioGroup;

  public static final int frequenciaSpinner = R.id.frequenciaSpinner;

  public static final int generoRadioGroup = R.id.generoRadioGroup;

  public static final int generoSpinner = R.id.generoSpinner;

  public static final int generoTextView = R.id.generoTextView;

  public static final int gerenciadorButton = R.id.gerenciadorButton;

  /**
   * ghost_view and glide_custom_view_target_tag are R.id entries. This class does not record
   * whether they mark views or serve other purposes; check the code that reads them before
   * changing them.
   */
  public static final int ghost_view = R.id.ghost_view;

  public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

  public static final int googleLoginButton = R.id.googleLoginButton;

  public static final int graficoLineChartView = R.id.graficoLineChartView;

  public static final int grid = R.id.grid;

  public static final int gridLayout = R.id.gridLayout;

  public static final int group1 = R.id.group1;

  public static final int group2 = R.id.group2;

  public static final int group3 = R.id.group3;

  public static final int group_divider = R.id.group_divider;

  /**
   * header, match_header, tv_header and date_picker_header are separate fields. Only exact-name
   * matching links a field to its R.id value.
   */
  public static final int header = R.id.header;

  public static final int hideable = R.id.hideable;

  public static final int hojeBanhoTextView = R.id.hojeBanhoTextView;

  public static final int hojeFraldaTextView = R.id.hojeFraldaTextView;

  public static final int hojeTemperaturaTextView = R.id.hojeTemperaturaTextView;

  public static final int hojeTroninhoTextView = R.id.hojeTroninhoTextView;

  /**
   * home, homeAsUp, showHome, disableHome and useLogo are ordinary R.id copies here. Their
   * spelling, including the capitals in homeAsUp, must match R.id exactly or this file will not
   * compile.
   */
  public static final int home = R.id.home;

  public static final int homeAsUp = R.id.homeAsUp;

  public static final int horaDatePicker = R.id.horaDatePicker;

  public static final int horaFimTimePicker = R.id.horaFimTimePicker;

  public static final int horaInicioTimePicker = R.id.horaInicioTimePicker;

  public static final int horaNascimentoTimePicker = R.id.horaNascimentoTimePicker;

  public static final int horaTextView = R.id.horaTextView;

  public static final int horaTimePicker = R.id.horaTimePicker;

  public static final int hora_banho = R.id.hora_banho;

  public static final int horizontal = R.id.horizontal;

  public static final int hospitalAutoComplete = R.id.hospitalAutoComplete;

  public static final int hospitalTextView = R.id.hospitalTextView;

  /**
   * hsv_galeria, ib_share and iv_crianca start with short lowercase prefixes that sort them among
   * the h and i names. Nothing in the code groups them by that prefix.
   */
  public static final int hsv_galeria = R.id.hsv_galeria;

  public static final int ib_share = R.id.ib_share;

  /**
   * The ic_ fields run from ic_alergias to ic_vacinas. Pairs such as ic_banho and ic_banho_text,
   * or ic_schedule_hora and ic_schedule_hora_fim, are separate ids. The shorter name always sorts
   * first as a prefix of the longer one.
   */
  public static final int ic_alergias = R.id.ic_alergias;

  public static final int ic_altura = R.id.ic_altura;

  public static final int ic_banho = R.id.ic_banho;

  public static final int ic_banho_text = R.id.ic_banho_text;

  public static final int ic_circunferencia_text = R.id.ic_circunferencia_text;

  public static final int ic_consultas = R.id.ic_consultas;

  public static final int ic_data_nascimento = R.id.ic_data_nascimento;

  public static final int ic_dt_fim = R.id.ic_dt_fim;

  public static final int ic_dt_inicio = R.id.ic_dt_inicio;

  public static final int ic_endereco = R.id.ic_endereco;

  public static final int ic_event_available = R.id.ic_event_available;

  public static final int ic_fralda = R.id.ic_fralda;

  public static final int ic_fralda_text = R.id.ic_fralda_text;

  public static final int ic_hora = R.id.ic_hora;

  public static final int ic_hospital = R.id.ic_hospital;

  public static final int ic_imagem_grande = R.id.ic_imagem_grande;

  public static final int ic_ingredientes = R.id.ic_ingredientes;

  public static final int ic_insert_invitation = R.id.ic_insert_invitation;

  public static final int ic_intercorrencias = R.id.ic_intercorrencias;

  public static final int ic_mamada = R.id.ic_mamada;

  public static final int ic_modo_preparo = R.id.ic_modo_preparo;

  public static final int ic_notas = R.id.ic_notas;

  public static final int ic_papinhas = R.id.ic_papinhas;

  public static final int ic_peso = R.id.ic_peso;

  public static final int ic_pra_que_idade = R.id.ic_pra_que_idade;

  public static final int ic_remedios = R.id.ic_remedios;

  public static final int ic_schedule = R.id.ic_schedule;

  public static final int ic_schedule_fim = R.id.ic_schedule_fim;

  public static final int ic_schedule_hora = R.id.ic_schedule_hora;

  public static final int ic_schedule_hora_fim = R.id.ic_schedule_hora_fim;

  public static final int ic_sintoma = R.id.ic_sintoma;

  public static final int ic_sono = R.id.ic_sono;

  public static final int ic_sono_text = R.id.ic_sono_text;

  public static final int ic_substancia = R.id.ic_substancia;

  public static final int ic_temperatura = R.id.ic_temperatura;

  public static final int ic_temperatura_text = R.id.ic_temperatura_text;

  public static final int ic_tempo_preparo = R.id.ic_tempo_preparo;

  public static final int ic_titulo = R.id.ic_titulo;

  public static final int ic_troninho = R.id.ic_troninho;

  public static final int ic_troninho_text = R.id.ic_troninho_text;

  public static final int ic_vacinas = R.id.ic_vacinas;

  /**
   * icon, icon_frame, icon_group and icon_only are four ids. They sort after the ic_ names because
   * "ic_" loses to "ico" at the third character ('_' 95 against 'o' 111).
   */
  public static final int icon = R.id.icon;

  public static final int icon_frame = R.id.icon_frame;

  public static final int icon_group = R.id.icon_group;

  public static final int icon_only = R.id.icon_only;

  public static final int idadeTextView = R.id.idadeTextView;

  public static final int ifRoom = R.id.ifRoom;

  /**
   * The ilm_ prefix covers 32 consecutive fields, from ilm_action_open_browser to ilm_video_view.
   * Seven of them begin ilm_private_id_. As elsewhere, each is only a copy of the R.id value of
   * the same name.
   */
  public static final int ilm_action_open_browser = R.id.ilm_action_open_browser;

  public static final int ilm_action_share = R.id.ilm_action_share;

  public static final int ilm_button = R.id.ilm_button;

  public static final int ilm_call_to_action = R.id.ilm_call_to_action;

  public static final int ilm_countdown_button_progressbar_textview = R.id.ilm_countdown_button_progressbar_textview;

  /**
   * ilm_cowntdown_button_progressbar and ilm_countdown_button_progressbar_textview spell the
   * shared word differently. Each must keep its exact spelling to match its R.id member, so
   * correcting one name here alone breaks compilation.
   */
  public static final int ilm_cowntdown_button_progressbar = R.id.ilm_cowntdown_button_progressbar;

  public static final int ilm_description = R.id.ilm_description;

  public static final int ilm_expiration = R.id.ilm_expiration;

  public static final int ilm_highlight = R.id.ilm_highlight;

  public static final int ilm_icon = R.id.ilm_icon;

  public static final int ilm_image = R.id.ilm_image;

  public static final int ilm_native_ad = R.id.ilm_native_ad;

  /**
   * ilm_private_id_placeholder through ilm_private_id_view_holder are seven R.id entries. This
   * class does not record whether they name views or are used as keys elsewhere.
   */
  public static final int ilm_private_id_placeholder = R.id.ilm_private_id_placeholder;

  public static final int ilm_private_id_recycled = R.id.ilm_private_id_recycled;

  public static final int ilm_private_id_request = R.id.ilm_private_id_request;

  public static final int ilm_private_id_request_listener = R.id.ilm_private_id_request_listener;

  public static final int ilm_private_id_url = R.id.ilm_private_id_url;

  public static final int ilm_private_id_user_listener = R.id.ilm_private_id_user_listener;

  public static final int ilm_private_id_view_holder = R.id.ilm_private_id_view_holder;

  public static final int ilm_title = R.id.ilm_title;

  public static final int ilm_video_action_button = R.id.ilm_video_action_button;

  public static final int ilm_video_banner_call_to_action = R.id.ilm_video_banner_call_to_action;

  public static final int ilm_video_banner_description = R.id.ilm_video_banner_description;

  public static final int ilm_video_banner_icon = R.id.ilm_video_banner_icon;

  public static final int ilm_video_banner_landscape = R.id.ilm_video_banner_landscape;

  public static final int ilm_video_banner_portrait = R.id.ilm_video_banner_portrait;

  public static final int ilm_video_banner_title = R.id.ilm_video_banner_title;

  public static final int ilm_video_countdown_button = R.id.ilm_video_countdown_button;

  public static final int ilm_video_interstitial_overlay = R.id.ilm_video_interstitial_overlay;

  public static final int ilm_video_overlay = R.id.ilm_video_overlay;

  public static final int ilm_video_overlay_mute_button = R.id.ilm_video_overlay_mute_button;

  public static final int ilm_video_view = R.id.ilm_video_view;

  /**
   * image, the image_view_ fields and imcTextView are unrelated beyond their spelling.
   * image_view_vacina_tomada sorts after image_view_state_scale because 's' (115) is lower than
   * 'v' (118).
   */
  public static final int image = R.id.image;

  public static final int image_view_crop = R.id.image_view_crop;

  public static final int image_view_logo = R.id.image_view_logo;

  public static final int image_view_state_aspect_ratio = R.id.image_view_state_aspect_ratio;

  public static final int image_view_state_rotate = R.id.image_view_state_rotate;

  public static final int image_view_state_scale = R.id.image_view_state_scale;

  public static final int image_view_vacina_tomada = R.id.image_view_vacina_tomada;

  public static final int imcTextView = R.id.imcTextView;

  public static final int img_categoria = R.id.img_categoria;

  public static final int img_patrocinado = R.id.img_patrocinado;

  public static final int img_tempo_preparo = R.id.img_tempo_preparo;

  /**
   * incisivoCentralInferiorDireito starts the eight incisivo fields, four Central and four
   * Lateral. Together with the caninos above and the primeiroMolar and segundoMolar fields below,
   * they make 20 fields that share one naming pattern.
   */
  public static final int incisivoCentralInferiorDireito = R.id.incisivoCentralInferiorDireito;

  public static final int incisivoCentralInferiorEsquerdo = R.id.incisivoCentralInferiorEsquerdo;

  public static final int incisivoCentralSuperiorDireito = R.id.incisivoCentralSuperiorDireito;

  public static final int incisivoCentralSuperiorEsquerdo = R.id.incisivoCentralSuperiorEsquerdo;

  public static final int incisivoLateralInferiorDireito = R.id.incisivoLateralInferiorDireito;

  public static final int incisivoLateralInferiorEsquerdo = R.id.incisivoLateralInferiorEsquerdo;

  public static final int incisivoLateralSuperiorDireito = R.id.incisivoLateralSuperiorDireito;

  public static final int incisivoLateralSuperiorEsquerdo = R.id.incisivoLateralSuperiorEsquerdo;

  public static final int includeButton = R.id.includeButton;

  public static final int info = R.id.info;

  public static final int infoIntercorrenciasTextView = R.id.infoIntercorrenciasTextView;

  public static final int infoTemperaturaTextView = R.id.infoTemperaturaTextView;

  public static final int infoVacinasEmAtrasoTextView = R.id.infoVacinasEmAtrasoTextView;

  public static final int infoVacinasTextView = R.id.infoVacinasTextView;

  public static final int ingredientesEditText = R.id.ingredientesEditText;

  public static final int ingredientesTextView = R.id.ingredientesTextView;

  public static final int inline = R.id.inline;

  public static final int intercorrenciasListView = R.id.intercorrenciasListView;

  public static final int intercorrenciasSwitch = R.id.intercorrenciasSwitch;

  public static final int intercorrencias_title = R.id.intercorrencias_title;

  public static final int italic = R.id.italic;

  /**
   * item_touch_helper_previous_elevation is an R.id entry like the rest. This class does not say
   * whether it is a view id or a tag key.
   */
  public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

  public static final int iv_crianca = R.id.iv_crianca;

  public static final int iv_include = R.id.iv_include;

  public static final int iv_start = R.id.iv_start;

  public static final int jaTenhoCadastroTextView = R.id.jaTenhoCadastroTextView;

  /**
   * The eight label_ fields come before labeled because '_' (95) is lower than 'e' (101). For
   * example, label_semana_1 precedes labeled even though "labeled" is shorter.
   */
  public static final int label_administracao = R.id.label_administracao;

  public static final int label_dose = R.id.label_dose;

  public static final int label_efeitos_possiveis = R.id.label_efeitos_possiveis;

  public static final int label_o_que_e = R.id.label_o_que_e;

  public static final int label_previne = R.id.label_previne;

  public static final int label_quando = R.id.label_quando;

  public static final int label_quando_tomar = R.id.label_quando_tomar;

  public static final int label_semana_1 = R.id.label_semana_1;

  public static final int labeled = R.id.labeled;

  public static final int large = R.id.large;

  public static final int largeLabel = R.id.largeLabel;

  /**
   * lavouACabecaTextView, lavouCabeloSwitch and lavouCabeloTextView are three separate ids. The
   * first sorts ahead because 'A' (65) is lower than 'C' (67).
   */
  public static final int lavouACabecaTextView = R.id.lavouACabecaTextView;

  public static final int lavouCabeloSwitch = R.id.lavouCabeloSwitch;

  public static final int lavouCabeloTextView = R.id.lavouCabeloTextView;

  public static final int layout_aspect_ratio = R.id.layout_aspect_ratio;

  public static final int layout_rotate_wheel = R.id.layout_rotate_wheel;

  public static final int layout_scale_wheel = R.id.layout_scale_wheel;

  /**
   * The 46 lbl_ fields run from lbl_agendamento to lbl_titulo_notificacao_push. They sort after
   * the layout_ names because 'a' (97) is lower than 'b' (98) at the second character.
   */
  public static final int lbl_agendamento = R.id.lbl_agendamento;

  public static final int lbl_campo_data_prematuro = R.id.lbl_campo_data_prematuro;

  public static final int lbl_categoria = R.id.lbl_categoria;

  public static final int lbl_celsius = R.id.lbl_celsius;

  public static final int lbl_circunferencia_cm = R.id.lbl_circunferencia_cm;

  public static final int lbl_comentario_title = R.id.lbl_comentario_title;

  public static final int lbl_comentario_value = R.id.lbl_comentario_value;

  public static final int lbl_copyright = R.id.lbl_copyright;

  public static final int lbl_data = R.id.lbl_data;

  public static final int lbl_dosagem = R.id.lbl_dosagem;

  public static final int lbl_dt_fim = R.id.lbl_dt_fim;

  public static final int lbl_dt_inicio = R.id.lbl_dt_inicio;

  public static final int lbl_duracao = R.id.lbl_duracao;

  public static final int lbl_duracao_frame = R.id.lbl_duracao_frame;

  public static final int lbl_especialidade = R.id.lbl_especialidade;

  public static final int lbl_frequencia = R.id.lbl_frequencia;

  public static final int lbl_hora_notificacao_push = R.id.lbl_hora_notificacao_push;

  public static final int lbl_hospital = R.id.lbl_hospital;

  public static final int lbl_idade = R.id.lbl_idade;

  public static final int lbl_idade_crianca = R.id.lbl_idade_crianca;

  public static final int lbl_mensagem = R.id.lbl_mensagem;

  public static final int lbl_modo_preparo_title = R.id.lbl_modo_preparo_title;

  public static final int lbl_modo_preparo_value = R.id.lbl_modo_preparo_value;

  public static final int lbl_nome = R.id.lbl_nome;

  public static final int lbl_nome_crianca = R.id.lbl_nome_crianca;

  public static final int lbl_nome_remedio = R.id.lbl_nome_remedio;

  public static final int lbl_num_dias = R.id.lbl_num_dias;

  public static final int lbl_patrocinado = R.id.lbl_patrocinado;

  public static final int lbl_peso_kg = R.id.lbl_peso_kg;

  public static final int lbl_por = R.id.lbl_por;

  /**
   * lbl_primeira_hora, lbl_segunda_hora, lbl_terceira_hora and lbl_quarta_hora are not adjacent,
   * because the names sort by their words, not by any number. Code handling all four must name
   * each field.
   */
  public static final int lbl_primeira_hora = R.id.lbl_primeira_hora;

  public static final int lbl_programado_para = R.id.lbl_programado_para;

  public static final int lbl_quanta_gente_copiou = R.id.lbl_quanta_gente_copiou;

  public static final int lbl_quarta_hora = R.id.lbl_quarta_hora;

  public static final int lbl_quem_enviou = R.id.lbl_quem_enviou;

  public static final int lbl_registro = R.id.lbl_registro;

  public static final int lbl_registro_intervalo = R.id.lbl_registro_intervalo;

  public static final int lbl_reset_senha = R.id.lbl_reset_senha;

  public static final int lbl_segunda_hora = R.id.lbl_segunda_hora;

  public static final int lbl_telefone_numero = R.id.lbl_telefone_numero;

  public static final int lbl_telefone_titulo = R.id.lbl_telefone_titulo;

  public static final int lbl_temperatura = R.id.lbl_temperatura;

  public static final int lbl_tempo_preparo = R.id.lbl_tempo_preparo;

  public static final int lbl_terceira_hora = R.id.lbl_terceira_hora;

  public static final int lbl_texto_notificacao_push = R.id.lbl_texto_notificacao_push;

  public static final int lbl_titulo_notificacao_push = R.id.lbl_titulo_notificacao_push;

  public static final int left = R.id.left;

  public static final int light = R.id.light;

  public static final int limparBuscaImageView = R.id.limparBuscaImageView;

  public static final int line1 = R.id.line1;

  public static final int line3 = R.id.line3;

  public static final int lineChartView = R.id.lineChartView;

  public static final int linear = R.id.linear;

  public static final int link_page = R.id.link_page;

  /**
   * listItems, listMode, list_item, list_telefones and lista appear in that order because 'I' (73)
   * < 'M' (77) < '_' (95) < 'a' (97). The longer lista_ names then follow lista.
   */
  public static final int listItems = R.id.listItems;

  public static final int listMode = R.id.listMode;

  public static final int list_item = R.id.list_item;

  public static final int list_telefones = R.id.list_telefones;

  public static final int lista = R.id.lista;

  public static final int listaFotosView = R.id.listaFotosView;

  public static final int lista_comentarios_online = R.id.lista_comentarios_online;

  public static final int lista_papinhas = R.id.lista_papinhas;

  public static final int lista_sugestoes_online = R.id.lista_sugestoes_online;

  public static final int loginButton = R.id.loginButton;

  public static final int logoImageView = R.id.logoImageView;

  /**
   * lv_traces, tv_spinner_trace_level and tv_trace are separate ids scattered by sort order. Their
   * shared word does not connect them in code.
   */
  public static final int lv_traces = R.id.lv_traces;

  public static final int lynx_view = R.id.lynx_view;

  public static final int main_content = R.id.main_content;

  public static final int maisInfosTableLayout = R.id.maisInfosTableLayout;

  public static final int maisInfosTextView = R.id.maisInfosTextView;

  public static final int mamadaAddImageView = R.id.mamadaAddImageView;

  /**
   * mamadaCronometro and containerMamadaCronometro are separate R.id entries. Renaming one in the
   * resources requires changing only its own line here.
   */
  public static final int mamadaCronometro = R.id.mamadaCronometro;

  public static final int mamadaSwitch = R.id.mamadaSwitch;

  public static final int mamadaTextView = R.id.mamadaTextView;

  public static final int mamada_title = R.id.mamada_title;

  public static final int mamadeiraMLContainer = R.id.mamadeiraMLContainer;

  public static final int mamadeiraRadioButton = R.id.mamadeiraRadioButton;

  public static final int marcarAgendaSwitch = R.id.marcarAgendaSwitch;

  public static final int marcarAgendaTextView = R.id.marcarAgendaTextView;

  public static final int masked = R.id.masked;

  public static final int match_header = R.id.match_header;

  public static final int maternidadeEditText = R.id.maternidadeEditText;

  public static final int mediaMamadaTextView = R.id.mediaMamadaTextView;

  public static final int media_actions = R.id.media_actions;

  public static final int media_mamada_semana_title = R.id.media_mamada_semana_title;

  /**
   * medicina_net is copied from R.id like every other field. Its lowercase-with-underscore
   * spelling must stay exact for this line to compile.
   */
  public static final int medicina_net = R.id.medicina_net;

  public static final int medicoAutoComplete = R.id.medicoAutoComplete;

  public static final int medicosListView = R.id.medicosListView;

  public static final int medicosSwitch = R.id.medicosSwitch;

  public static final int meninaRadioButton = R.id.meninaRadioButton;

  public static final int meninoRadioButton = R.id.meninoRadioButton;

  /**
   * menu_crop and menu_loader are R.id entries whose names do not show whether they mark menu
   * items or views. Check where they are read before changing them.
   */
  public static final int menu_crop = R.id.menu_crop;

  public static final int menu_loader = R.id.menu_loader;

  public static final int mesAnoTextView = R.id.mesAnoTextView;

  public static final int message = R.id.message;

  public static final int messenger_send_button = R.id.messenger_send_button;

  public static final int middle = R.id.middle;

  public static final int mini = R.id.mini;

  public static final int mlEditText = R.id.mlEditText;

  public static final int mlTotalTextView = R.id.mlTotalTextView;

  public static final int modoPreparoContainer = R.id.modoPreparoContainer;

  public static final int modoPreparoEditText = R.id.modoPreparoEditText;

  public static final int month_bar = R.id.month_bar;

  public static final int month_drop_select = R.id.month_drop_select;

  public static final int month_grid = R.id.month_grid;

  public static final int month_next = R.id.month_next;

  public static final int month_pager = R.id.month_pager;

  public static final int month_previous = R.id.month_previous;

  /**
   * mopub_ad_layout sorts before the mtrl_ fields because 'o' (111) is lower than 't' (116) at the
   * second character.
   */
  public static final int mopub_ad_layout = R.id.mopub_ad_layout;

  /**
   * mtrl_card_checked_layer_id, mtrl_child_content_container and mtrl_internal_children_alpha_tag
   * are three R.id entries. This class gives no sign of how other code uses them.
   */
  public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;

  public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

  public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

  public static final int multiply = R.id.multiply;

  public static final int musicaRadioGroup = R.id.musicaRadioGroup;

  public static final int musicaTextView = R.id.musicaTextView;

  public static final int nanaNenemRadioButton = R.id.nanaNenemRadioButton;

  public static final int naoQueroMaisCompartilharButton = R.id.naoQueroMaisCompartilharButton;

  public static final int naoTenhoCadastroTextView = R.id.naoTenhoCadastroTextView;

  public static final int nao_textview = R.id.nao_textview;

  public static final int native_large = R.id.native_large;

  public static final int native_offer = R.id.native_offer;

  public static final int native_small = R.id.native_small;

  public static final int nav_view = R.id.nav_view;

  public static final int navigation_header_container = R.id.navigation_header_container;

  public static final int nenhumUsuarioEncontradoTextView = R.id.nenhumUsuarioEncontradoTextView;

  /**
   * never and never_display are distinct ids. The shorter name sorts first as a prefix.
   */
  public static final int never = R.id.never;

  public static final int never_display = R.id.never_display;

  public static final int noScroll = R.id.noScroll;

  /**
   * nomeAutoComplete through nome_remedio_text_view are eleven separate ids.
   * nomeRemedioAutoComplete and nome_remedio_text_view differ in style as well as suffix, and each
   * matches only its own R.id member.
   */
  public static final int nomeAutoComplete = R.id.nomeAutoComplete;

  public static final int nomeCircularTextView = R.id.nomeCircularTextView;

  public static final int nomeCriancaTextView = R.id.nomeCriancaTextView;

  public static final int nomeDenteTextView = R.id.nomeDenteTextView;

  public static final int nomeEditText = R.id.nomeEditText;

  public static final int nomeImageView = R.id.nomeImageView;

  public static final int nomeLinhaPrincipalTextView = R.id.nomeLinhaPrincipalTextView;

  public static final int nomeRemedioAutoComplete = R.id.nomeRemedioAutoComplete;

  public static final int nomeTextView = R.id.nomeTextView;

  public static final int nomeVacinaTextView = R.id.nomeVacinaTextView;

  public static final int nome_remedio_text_view = R.id.nome_remedio_text_view;

  /**
   * none, normal and normalRadioButton follow the nome names because 'n' (110) is above 'm' (109)
   * at the third character.
   */
  public static final int none = R.id.none;

  public static final int normal = R.id.normal;

  public static final int normalRadioButton = R.id.normalRadioButton;

  public static final int notPushListView = R.id.notPushListView;

  public static final int notasListView = R.id.notasListView;

  public static final int notasSwitch = R.id.notasSwitch;

  public static final int notificacaoSwitch = R.id.notificacaoSwitch;

  public static final int notification_background = R.id.notification_background;

  public static final int notification_main_column = R.id.notification_main_column;

  public static final int notification_main_column_container = R.id.notification_main_column_container;

  public static final int novoEmailEditText = R.id.novoEmailEditText;

  public static final int numFotosTextView = R.id.numFotosTextView;

  public static final int numeroDeDiasRadioButton = R.id.numeroDeDiasRadioButton;

  public static final int oQueETextView = R.id.oQueETextView;

  public static final int oQueHouveImageView = R.id.oQueHouveImageView;

  /**
   * off, offline_button, okButton, on and onAttachStateChangeListener show the prefix rule: "off"
   * precedes "offline_button", and "on" precedes "onAttachStateChangeListener".
   */
  public static final int off = R.id.off;

  public static final int offline_button = R.id.offline_button;

  public static final int okButton = R.id.okButton;

  public static final int on = R.id.on;

  /**
   * onAttachStateChangeListener, onDateChanged, textWatcher and dataBinding are named like
   * callbacks or helpers, but each is only an int copied from R.id. This class keeps no listener
   * or object.
   */
  public static final int onAttachStateChangeListener = R.id.onAttachStateChangeListener;

  public static final int onDateChanged = R.id.onDateChanged;

  public static final int onboard_info = R.id.onboard_info;

  public static final int open_graph = R.id.open_graph;

  public static final int outline = R.id.outline;

  public static final int overlay = R.id.overlay;

  public static final int page = R.id.page;

  public static final int paisTextView = R.id.paisTextView;

  public static final int paisesSpinner = R.id.paisesSpinner;

  public static final int papinhaSwitch = R.id.papinhaSwitch;

  public static final int papinhasListView = R.id.papinhasListView;

  public static final int parallax = R.id.parallax;

  public static final int parentPanel = R.id.parentPanel;

  public static final int parent_matrix = R.id.parent_matrix;

  public static final int passaporteEditText = R.id.passaporteEditText;

  public static final int passaporteSwitch = R.id.passaporteSwitch;

  public static final int passaporteTextView = R.id.passaporteTextView;

  public static final int passwordEditText = R.id.passwordEditText;

  public static final int password_toggle = R.id.password_toggle;

  public static final int peekHeight = R.id.peekHeight;

  public static final int pergunta_pode_alterar_textview = R.id.pergunta_pode_alterar_textview;

  public static final int perimetroCefalicoSwitch = R.id.perimetroCefalicoSwitch;

  public static final int periodo = R.id.periodo;

  public static final int periodoLabelTextView = R.id.periodoLabelTextView;

  public static final int pesoEditText = R.id.pesoEditText;

  public static final int pesoSwitch = R.id.pesoSwitch;

  public static final int pesoTextView = R.id.pesoTextView;

  public static final int peso_title = R.id.peso_title;

  public static final int pesosListView = R.id.pesosListView;

  public static final int pin = R.id.pin;

  public static final int primeiraHoraDatePicker = R.id.primeiraHoraDatePicker;

  public static final int primeiroMolarInferiorDireito = R.id.primeiroMolarInferiorDireito;

  public static final int primeiroMolarInferiorEsquerdo = R.id.primeiroMolarInferiorEsquerdo;

  public static final int primeiroMolarSuperiorDireito = R.id.primeiroMolarSuperiorDireito;

  public static final int primeiroMolarSuperiorEsquerdo = R.id.primeiroMolarSuperiorEsquerdo;

  /**
   * progress_bar, progress_circular, progress_container, progress_horizontal,
   * progress_upload_container, progressbar and upload_progressbar are seven different ids.
   * progress_bar and progressbar differ only by the underscore, so choose carefully between them.
   */
  public static final int progress_bar = R.id.progress_bar;

  public static final int progress_circular = R.id.progress_circular;

  public static final int progress_container = R.id.progress_container;

  public static final int progress_horizontal = R.id.progress_horizontal;

  public static final int progress_upload_container = R.id.progress_upload_container;

  public static final int progressbar = R.id.progressbar;

  /**
   * The qtde camelCase fields come before the qtde_ snake_case fields by the same
   * uppercase-before-underscore rule. For example, qtdeTroninhoTextView precedes
   * qtde_fralda_coco_semana_title.
   */
  public static final int qtdeBanhoTextView = R.id.qtdeBanhoTextView;

  public static final int qtdeFotosTextView = R.id.qtdeFotosTextView;

  public static final int qtdeFraldaCocoTextView = R.id.qtdeFraldaCocoTextView;

  public static final int qtdeFraldaTextView = R.id.qtdeFraldaTextView;

  public static final int qtdeFraldaXixiCocoTextView = R.id.qtdeFraldaXixiCocoTextView;

  public static final int qtdeFraldaXixiTextView = R.id.qtdeFraldaXixiTextView;

  public static final int qtdeMamadaTextView = R.id.qtdeMamadaTextView;

  public static final int qtdeMamadeiraTextView = R.id.qtdeMamadeiraTextView;

  public static final int qtdeSeioDireitoTextView = R.id.qtdeSeioDireitoTextView;

  public static final int qtdeSeioEsquerdoTextView = R.id.qtdeSeioEsquerdoTextView;

  public static final int qtdeSonoTextView = R.id.qtdeSonoTextView;

  public static final int qtdeTroninhoTextView = R.id.qtdeTroninhoTextView;

  public static final int qtde_fralda_coco_semana_title = R.id.qtde_fralda_coco_semana_title;

  public static final int qtde_fralda_semana_title = R.id.qtde_fralda_semana_title;

  public static final int qtde_fralda_xixi_coco_semana_title = R.id.qtde_fralda_xixi_coco_semana_title;

  public static final int qtde_fralda_xixi_semana_title = R.id.qtde_fralda_xixi_semana_title;

  public static final int qtde_mamada_title = R.id.qtde_mamada_title;

  public static final int qtde_troninho_semana_title = R.id.qtde_troninho_semana_title;

  public static final int quandoTextView = R.id.quandoTextView;

  public static final int quartaCheckBox = R.id.quartaCheckBox;

  public static final int quartaHoraDatePicker = R.id.quartaHoraDatePicker;

  public static final int quemRealizouPartoEditText = R.id.quemRealizouPartoEditText;

  public static final int quintaCheckBox = R.id.quintaCheckBox;

  public static final int radio = R.id.radio;

  public static final int radio_sem_musica = R.id.radio_sem_musica;

  public static final int receitasTextView = R.id.receitasTextView;

  /**
   * recyclerView and recycler_view are separate R.id entries. A lookup with one does not find a
   * view declared with the other.
   */
  public static final int recyclerView = R.id.recyclerView;

  public static final int recycler_view = R.id.recycler_view;

  public static final int registroTextView = R.id.registroTextView;

  public static final int relatorioFiltroDataFinalDatePicker = R.id.relatorioFiltroDataFinalDatePicker;

  public static final int relatorioFiltroDataInicialDatePicker = R.id.relatorioFiltroDataInicialDatePicker;

  public static final int releaseNotesTextView = R.id.releaseNotesTextView;

  public static final int remediosListView = R.id.remediosListView;

  public static final int remediosSwitch = R.id.remediosSwitch;

  public static final int resetPassButton = R.id.resetPassButton;

  public static final int resetarSenhaButton = R.id.resetarSenhaButton;

  public static final int resumoTextView = R.id.resumoTextView;

  public static final int rgEditText = R.id.rgEditText;

  public static final int rgSwitch = R.id.rgSwitch;

  public static final int rgTextView = R.id.rgTextView;

  public static final int right = R.id.right;

  public static final int right_icon = R.id.right_icon;

  public static final int right_side = R.id.right_side;

  public static final int rotate_scroll_wheel = R.id.rotate_scroll_wheel;

  public static final int rounded = R.id.rounded;

  public static final int sabadoCheckBox = R.id.sabadoCheckBox;

  public static final int sairTextView = R.id.sairTextView;

  public static final int sair_imageview = R.id.sair_imageview;

  public static final int sair_textview = R.id.sair_textview;

  /**
   * salvarButton and salvar_button sit next to each other and differ only in style. Like
   * action_save, each is its own id, and a findViewById with the wrong one returns null unless a
   * view carries that id.
   */
  public static final int salvarButton = R.id.salvarButton;

  public static final int salvar_button = R.id.salvar_button;

  public static final int sangueSpinner = R.id.sangueSpinner;

  /**
   * save_image_matrix, save_non_transition_alpha and save_scale_type are R.id entries. This class
   * does not show whether they name views or serve as keys.
   */
  public static final int save_image_matrix = R.id.save_image_matrix;

  public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

  public static final int save_scale_type = R.id.save_scale_type;

  public static final int scale = R.id.scale;

  public static final int scale_scroll_wheel = R.id.scale_scroll_wheel;

  public static final int screen = R.id.screen;

  public static final int scroll = R.id.scroll;

  public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

  public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

  public static final int scrollView = R.id.scrollView;

  public static final int scrollable = R.id.scrollable;

  /**
   * search and the ten search_ fields after it are separate ids. search_bar, search_button and
   * search_plate, for example, each match only the view declared with that exact name.
   */
  public static final int search = R.id.search;

  public static final int search_badge = R.id.search_badge;

  public static final int search_bar = R.id.search_bar;

  public static final int search_button = R.id.search_button;

  public static final int search_close_btn = R.id.search_close_btn;

  public static final int search_edit_frame = R.id.search_edit_frame;

  public static final int search_go_btn = R.id.search_go_btn;

  public static final int search_mag_icon = R.id.search_mag_icon;

  public static final int search_plate = R.id.search_plate;

  public static final int search_src_text = R.id.search_src_text;

  public static final int search_voice_btn = R.id.search_voice_btn;

  /**
   * seekbar and seekbar_value are distinct ids. The first sorts before the second as its prefix.
   */
  public static final int seekbar = R.id.seekbar;

  public static final int seekbar_value = R.id.seekbar_value;

  public static final int segundaCheckBox = R.id.segundaCheckBox;

  public static final int segundaHoraDatePicker = R.id.segundaHoraDatePicker;

  public static final int segundoMolarInferiorDireito = R.id.segundoMolarInferiorDireito;

  public static final int segundoMolarInferiorEsquerdo = R.id.segundoMolarInferiorEsquerdo;

  public static final int segundoMolarSuperiorDireito = R.id.segundoMolarSuperiorDireito;

  public static final int segundoMolarSuperiorEsquerdo = R.id.segundoMolarSuperiorEsquerdo;

  public static final int seioDireitoRadioButton = R.id.seioDireitoRadioButton;

  public static final int seioEsquerdoRadioButton = R.id.seioEsquerdoRadioButton;

  public static final int seiosRadioGroup = R.id.seiosRadioGroup;

  public static final int select_dialog_listview = R.id.select_dialog_listview;

  public static final int selected = R.id.selected;

  public static final int semFotoImageView = R.id.semFotoImageView;

  /**
   * senhaAntigaEditText, senhaEditText and senhaNovaEditText are three ids. passwordEditText
   * further up is a fourth, unrelated by value.
   */
  public static final int senhaAntigaEditText = R.id.senhaAntigaEditText;

  public static final int senhaEditText = R.id.senhaEditText;

  public static final int senhaNovaEditText = R.id.senhaNovaEditText;

  public static final int sextaCheckBox = R.id.sextaCheckBox;

  public static final int shareTextView = R.id.shareTextView;

  public static final int share_page = R.id.share_page;

  public static final int shortcut = R.id.shortcut;

  public static final int showCustom = R.id.showCustom;

  public static final int showHome = R.id.showHome;

  public static final int showTitle = R.id.showTitle;

  public static final int sim_textview = R.id.sim_textview;

  public static final int sintomasEditText = R.id.sintomasEditText;

  public static final int skipCollapsed = R.id.skipCollapsed;

  public static final int slide = R.id.slide;

  public static final int small = R.id.small;

  public static final int smallLabel = R.id.smallLabel;

  public static final int snackbar_action = R.id.snackbar_action;

  public static final int snackbar_text = R.id.snackbar_text;

  public static final int snap = R.id.snap;

  public static final int snapMargins = R.id.snapMargins;

  public static final int sonoStatusImageView = R.id.sonoStatusImageView;

  public static final int sonoSwitch = R.id.sonoSwitch;

  public static final int sono_semana_title = R.id.sono_semana_title;

  public static final int sono_title = R.id.sono_title;

  public static final int sp_filter = R.id.sp_filter;

  public static final int spacer = R.id.spacer;

  public static final int spinner = R.id.spinner;

  public static final int split_action_bar = R.id.split_action_bar;

  public static final int src_atop = R.id.src_atop;

  public static final int src_in = R.id.src_in;

  public static final int src_over = R.id.src_over;

  public static final int staggered_grid = R.id.staggered_grid;

  /**
   * standard, start, startButton and the state_ fields sort by character codes. start comes before
   * startButton as a prefix, and "star" comes before "stat" because 'r' (114) is lower than 't'
   * (116).
   */
  public static final int standard = R.id.standard;

  public static final int start = R.id.start;

  public static final int startButton = R.id.startButton;

  public static final int state_aspect_ratio = R.id.state_aspect_ratio;

  public static final int state_rotate = R.id.state_rotate;

  public static final int state_scale = R.id.state_scale;

  public static final int statusConviteTextView = R.id.statusConviteTextView;

  public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

  public static final int sticky = R.id.sticky;

  public static final int stretch = R.id.stretch;

  public static final int subTituloTextView = R.id.subTituloTextView;

  public static final int submenuarrow = R.id.submenuarrow;

  public static final int submit_area = R.id.submit_area;

  public static final int substanciaEditText = R.id.substanciaEditText;

  public static final int subtitulo_progressbar_textview = R.id.subtitulo_progressbar_textview;

  public static final int susSwitch = R.id.susSwitch;

  public static final int susTextView = R.id.susTextView;

  public static final int swiperefresh = R.id.swiperefresh;

  public static final int switchWidget = R.id.switchWidget;

  public static final int switch_amamentacao = R.id.switch_amamentacao;

  public static final int swt_aceitar_convite = R.id.swt_aceitar_convite;

  public static final int tabMode = R.id.tabMode;

  /**
   * The eight tag_ fields, from tag_accessibility_actions to tag_unhandled_key_listeners, are R.id
   * copies like the rest. Their names do not change how this class treats them.
   */
  public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

  public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static final int tag_transition_group = R.id.tag_transition_group;

  public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  public static final int telefoneComercialEditText = R.id.telefoneComercialEditText;

  public static final int telefoneComercialImageView = R.id.telefoneComercialImageView;

  public static final int telefoneEditText = R.id.telefoneEditText;

  public static final int telefoneImageView = R.id.telefoneImageView;

  public static final int temperaturaAddImageView = R.id.temperaturaAddImageView;

  public static final int temperaturaEditText = R.id.temperaturaEditText;

  public static final int temperaturaSwitch = R.id.temperaturaSwitch;

  public static final int temperatura_title = R.id.temperatura_title;

  public static final int tercaCheckBox = R.id.tercaCheckBox;

  public static final int terceiraHoraDatePicker = R.id.terceiraHoraDatePicker;

  public static final int terminoTextView = R.id.terminoTextView;

  public static final int termosDeUsoTextView = R.id.termosDeUsoTextView;

  /**
   * text, text2, textEnd and the other text fields sort with digits before uppercase before
   * underscore. For example, text2 ('2' 50) precedes textEnd ('E' 69), which precedes
   * text_input_end_icon ('_' 95).
   */
  public static final int text = R.id.text;

  public static final int text2 = R.id.text2;

  public static final int textEnd = R.id.textEnd;

  public static final int textInputLayout_proc_medico = R.id.textInputLayout_proc_medico;

  public static final int textInputLayout_tratamento = R.id.textInputLayout_tratamento;

  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

  public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

  public static final int textStart = R.id.textStart;

  /**
   * textWatcher is an int copied from R.id, not a watcher object. The textinput_ fields after it
   * sort after text_ names because 'i' (105) is above '_' (95).
   */
  public static final int textWatcher = R.id.textWatcher;

  public static final int text_input_end_icon = R.id.text_input_end_icon;

  public static final int text_input_start_icon = R.id.text_input_start_icon;

  public static final int text_view_rotate = R.id.text_view_rotate;

  public static final int text_view_scale = R.id.text_view_scale;

  public static final int textinput_counter = R.id.textinput_counter;

  public static final int textinput_error = R.id.textinput_error;

  public static final int textinput_helper_text = R.id.textinput_helper_text;

  public static final int textoEditText = R.id.textoEditText;

  public static final int textoTituloPeriodoTextView = R.id.textoTituloPeriodoTextView;

  /**
   * The 19 til_ fields run from til_carteira_medica to til_tratamento. Several have matching
   * EditText fields elsewhere, such as til_cpf and cpfEditText, but the two ids are separate and
   * unrelated by value.
   */
  public static final int til_carteira_medica = R.id.til_carteira_medica;

  public static final int til_carteira_sus = R.id.til_carteira_sus;

  public static final int til_comentarios = R.id.til_comentarios;

  public static final int til_cpf = R.id.til_cpf;

  public static final int til_crm = R.id.til_crm;

  public static final int til_endereco = R.id.til_endereco;

  public static final int til_especialidade = R.id.til_especialidade;

  public static final int til_hospital = R.id.til_hospital;

  public static final int til_medico = R.id.til_medico;

  public static final int til_nome = R.id.til_nome;

  public static final int til_nome_remedio = R.id.til_nome_remedio;

  public static final int til_nome_vacina = R.id.til_nome_vacina;

  public static final int til_passaporte = R.id.til_passaporte;

  public static final int til_rg = R.id.til_rg;

  public static final int til_sintoma = R.id.til_sintoma;

  public static final int til_substancia = R.id.til_substancia;

  public static final int til_telefone = R.id.til_telefone;

  public static final int til_telefone_comercial = R.id.til_telefone_comercial;

  public static final int til_tratamento = R.id.til_tratamento;

  /**
   * time sorts after til_tratamento because 'l' (108) is lower than 'm' (109) at the third
   * character. tipoDosagemSpinner follows since 'm' is lower than 'p' (112).
   */
  public static final int time = R.id.time;

  public static final int tipoDosagemSpinner = R.id.tipoDosagemSpinner;

  public static final int tipoSanguineoTextView = R.id.tipoSanguineoTextView;

  public static final int tipoSeioTextView = R.id.tipoSeioTextView;

  public static final int tiposDePartoSpinner = R.id.tiposDePartoSpinner;

  /**
   * title, titleDividerNoCustom, title_template and the titulo fields come in this order because
   * 'D' (68) is lower than '_' (95), and "titl" beats "titu" ('l' 108 against 'u' 117).
   */
  public static final int title = R.id.title;

  public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

  public static final int title_template = R.id.title_template;

  public static final int tituloContainer = R.id.tituloContainer;

  public static final int tituloEditText = R.id.tituloEditText;

  public static final int tituloTextView = R.id.tituloTextView;

  public static final int titulo_progressbar_textview = R.id.titulo_progressbar_textview;

  public static final int titulo_textview = R.id.titulo_textview;

  public static final int todasInformacoesTextView = R.id.todasInformacoesTextView;

  public static final int todosDiasRadioButton = R.id.todosDiasRadioButton;

  public static final int tomouAVacinaSwitch = R.id.tomouAVacinaSwitch;

  public static final int tomouAVacinaTextView = R.id.tomouAVacinaTextView;

  /**
   * toolbar and toolbar_title are separate ids. Setting up the toolbar needs the exact one
   * declared in the layout.
   */
  public static final int toolbar = R.id.toolbar;

  public static final int toolbar_title = R.id.toolbar_title;

  public static final int top = R.id.top;

  public static final int topPanel = R.id.topPanel;

  public static final int totalPesoLabelTextView = R.id.totalPesoLabelTextView;

  public static final int totalPesoTextView = R.id.totalPesoTextView;

  public static final int totalTextView = R.id.totalTextView;

  public static final int total_mamadeira_title = R.id.total_mamadeira_title;

  public static final int total_seio_dir_title = R.id.total_seio_dir_title;

  public static final int total_seio_esq_title = R.id.total_seio_esq_title;

  public static final int total_sono_dia = R.id.total_sono_dia;

  public static final int touch_outside = R.id.touch_outside;

  /**
   * The five transition_ fields are R.id entries whose use is not shown by this class.
   */
  public static final int transition_current_scene = R.id.transition_current_scene;

  public static final int transition_layout_save = R.id.transition_layout_save;

  public static final int transition_position = R.id.transition_position;

  public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

  public static final int transition_transform = R.id.transition_transform;

  public static final int tratamentoImageView = R.id.tratamentoImageView;

  public static final int tratamentoTextView = R.id.tratamentoTextView;

  public static final int tristeRadioButton = R.id.tristeRadioButton;

  public static final int troninhoAddImageView = R.id.troninhoAddImageView;

  public static final int troninhoSwitch = R.id.troninhoSwitch;

  public static final int troninho_title = R.id.troninho_title;

  /**
   * tv_, txt_ and ucrop names follow one another by character order. txt_ sorts after tv_ because
   * 'v' (118) is lower than 'x' (120).
   */
  public static final int tv_header = R.id.tv_header;

  public static final int tv_spinner_trace_level = R.id.tv_spinner_trace_level;

  public static final int tv_trace = R.id.tv_trace;

  public static final int txt_acada = R.id.txt_acada;

  public static final int txt_altura_titulo = R.id.txt_altura_titulo;

  public static final int txt_consulta_titulo = R.id.txt_consulta_titulo;

  public static final int txt_documentos = R.id.txt_documentos;

  public static final int txt_peso_titulo = R.id.txt_peso_titulo;

  public static final int txt_pra_que_idade = R.id.txt_pra_que_idade;

  public static final int txt_tempo_preparo = R.id.txt_tempo_preparo;

  public static final int txt_vacina_data = R.id.txt_vacina_data;

  public static final int txt_vacina_dose = R.id.txt_vacina_dose;

  public static final int txt_vacina_nome = R.id.txt_vacina_nome;

  public static final int txt_vacinas_titulo = R.id.txt_vacinas_titulo;

  /**
   * ucrop, ucrop_frame and ucrop_photobox keep their exact lowercase spellings to match R.id.
   * Changing any one here without the resource breaks compilation.
   */
  public static final int ucrop = R.id.ucrop;

  public static final int ucrop_frame = R.id.ucrop_frame;

  public static final int ucrop_photobox = R.id.ucrop_photobox;

  public static final int unchecked = R.id.unchecked;

  public static final int uniform = R.id.uniform;

  public static final int unknown = R.id.unknown;

  public static final int unlabeled = R.id.unlabeled;

  public static final int up = R.id.up;

  /**
   * upload_progressbar is separate from progress_upload_container and progressbar. Each matches
   * only its own R.id member.
   */
  public static final int upload_progressbar = R.id.upload_progressbar;

  public static final int useLogo = R.id.useLogo;

  public static final int uteroRadioButton = R.id.uteroRadioButton;

  public static final int util_container = R.id.util_container;

  public static final int vacinasListView = R.id.vacinasListView;

  public static final int vacinasSwitch = R.id.vacinasSwitch;

  public static final int vacinas_title = R.id.vacinas_title;

  /**
   * vazio is copied from R.id like every other field. Its value has no relation to an empty or
   * zero id.
   */
  public static final int vazio = R.id.vazio;

  public static final int versionNumberTextView = R.id.versionNumberTextView;

  public static final int vertical = R.id.vertical;

  public static final int videoview = R.id.videoview;

  public static final int view_offset_helper = R.id.view_offset_helper;

  public static final int view_overlay = R.id.view_overlay;

  public static final int visible = R.id.visible;

  public static final int wide = R.id.wide;

  public static final int withText = R.id.withText;

  /**
   * wrap_content is an R.id entry here, not a layout size constant. This class treats it like any
   * other id.
   */
  public static final int wrap_content = R.id.wrap_content;

  /**
   * The four wrapper_ fields sort after wrap_content because "wrap_" loses to "wrapp" at the fifth
   * character ('_' 95 against 'p' 112).
   */
  public static final int wrapper_controls = R.id.wrapper_controls;

  public static final int wrapper_reset_rotate = R.id.wrapper_reset_rotate;

  public static final int wrapper_rotate_by_angle = R.id.wrapper_rotate_by_angle;

  public static final int wrapper_states = R.id.wrapper_states;

  /**
   * xixiCheckbox is last under the current names. A new id starting with 'y' or 'z' would go after
   * it, while one starting with an uppercase letter would go before ALT.
   */
  public static final int xixiCheckbox = R.id.xixiCheckbox;
}
