/*
 * When an animation ends, resets the ResumoActivity's dragging flag to false and clears its stored
 * animator by setting it to null.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener internal constructor(private val activity: ResumoActivity) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ResumoActivity.getDragging(activity).set(false)
        ResumoActivity.setAnimator(activity, null)
    }
}
