/*
 * Runs when a photo-bytes download task fails. It loads a fixed placeholder drawable into the
 * target ImageView through Glide, unless the adapter's Activity is already finishing.
 */
package app.ui.adapter

import android.widget.ImageView
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.ListaComHeader
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnFailureListener

class ImageLoadFailureListener(val imageView: ImageView, val adapter: PapinhaAdapter, val viewType: Int, val item: ListaComHeader<PapinhaParcelable>) : OnFailureListener {

    override fun onFailure(p0: Exception) {
        // Returns without loading once the Activity is finishing, so no image is put on a screen
        // that is going away.
        if (adapter.context.isFinishing) {
            return
        }
        Glide.with(adapter.context)
                .load(R.drawable.ic_sem_imagem_papinha)
                .into(imageView)
    }
}
