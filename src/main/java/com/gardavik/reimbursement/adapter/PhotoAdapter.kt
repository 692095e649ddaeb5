/*
 * Shows each Attachment's file path as an image, with a remove icon that deletes the attachment
 * directly from the photoFileList passed in by the caller.
 */
package com.gardavik.reimbursement.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.demohrm.R
import com.gardavik.model.Attachment
import java.io.File
import java.util.ArrayList

class PhotoAdapter(private val photoFileList: ArrayList<Attachment>) :
        RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    private fun onRemovePhoto(position: Int, view: View){
        try{
            // position is the one captured at bind time. notifyDataSetChanged rebinds every row so
            // each remove listener gets its new index; for example, removing index 0 of three
            // moves the others to 0 and 1. An out-of-range index is caught and printed.
            photoFileList.removeAt(position)
            notifyDataSetChanged()
        }catch(e: Exception){
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        try{
            // A path that cannot be turned into a file URI or loaded is caught, and the image view
            // keeps whatever it showed before.
            val filePath = photoFileList[position].path
            val uri: Uri = Uri.fromFile(File(filePath))
            holder.photoView.setImageURI(uri)
        }catch (e: Exception){
            e.printStackTrace()
        }

        holder.removeView.setOnClickListener { onRemovePhoto(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_photo, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return photoFileList.size
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView : ImageView = itemView.findViewById(R.id.iv_photo)
        val removeView : ImageView = itemView.findViewById(R.id.iv_cross)
    }
}
