/*
 * Switches the visible parts of a feeding form when the bottle radio is or is not checked. Every
 * view it needs is passed in once through the constructor. onCheckedChanged compares the checked
 * id with the bottle button's id and shows either the quantity container or the start button and
 * music controls. Leaving bottle mode also clears the input text.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

/**
 * Listener para rádio de tipo mamadeira
 *
 */
internal class MamadeiraRadioListener : RadioGroup.OnCheckedChangeListener {

    /**
     * All fields are nullable, but the only constructor sets every one of them, which the
     * assertions in onCheckedChanged rely on.
     */
    private var mamadeiraRadioButton: RadioButton? = null
    private var containerML: View? = null
    private var startButton: View? = null
    private var includeButton: View? = null
    private var musicaRadioGroup: RadioGroup? = null
    private var musicaTextView: TextView? = null
    private var inputEditText: EditText? = null

    constructor(mamadeiraRadioButton: RadioButton,
                containerML: View, startButton: View, includeButton: View,
                musicaRadioGroup: RadioGroup, musicaTextView: TextView, inputEditText: EditText) {
        this.mamadeiraRadioButton = mamadeiraRadioButton
        this.containerML = containerML
        this.startButton = startButton
        this.includeButton = includeButton
        this.musicaRadioGroup = musicaRadioGroup
        this.musicaTextView = musicaTextView
        this.inputEditText = inputEditText
    }

    /**
     * Alterna a visibilidade dos campos conforme o rádio selecionado
     *
     * @param group [RadioGroup]
     * @param checkedId [Integer]
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only the bottle button's id counts. Any other checked id, including -1 when the group is
        // cleared, takes the else branch.
        if (checkedId == mamadeiraRadioButton!!.id) {
            containerML!!.visibility = View.VISIBLE
            startButton!!.visibility = View.GONE
            includeButton!!.visibility = View.VISIBLE
            musicaRadioGroup!!.visibility = View.GONE
            musicaTextView!!.visibility = View.GONE
        } else {
            // The input is cleared only when leaving bottle mode, so a value typed for the bottle
            // does not stay behind in the other mode.
            inputEditText!!.setText("")
            containerML!!.visibility = View.GONE
            startButton!!.visibility = View.VISIBLE
            includeButton!!.visibility = View.VISIBLE
            musicaRadioGroup!!.visibility = View.VISIBLE
            musicaTextView!!.visibility = View.VISIBLE
        }
    }
}
