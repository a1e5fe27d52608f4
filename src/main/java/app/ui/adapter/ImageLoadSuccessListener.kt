/*
 * Runs when a photo-bytes download task succeeds and hands the bytes to Glide, which decodes them
 * into the target ImageView using the adapter's Activity.
 */
package app.ui.adapter

import android.widget.ImageView
import br.com.zenlafen.meubebe.model.ListaComHeader
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnSuccessListener

class ImageLoadSuccessListener(val imageView: ImageView, val adapter: PapinhaAdapter, val viewType: Int, val item: ListaComHeader<PapinhaParcelable>) : OnSuccessListener<ByteArray> {

    override fun onSuccess(bytes: ByteArray?) {
        // bytes is nullable and is handed to Glide as is.
        val asset = Glide.with(adapter.context).load(bytes)
        asset.into(imageView)
    }
}
