/*
 * Lists a fixed set of strings, one per row. Tapping a row passes that row's string to the
 * callback given to the constructor. The list is read-only and has no update method, so a new set
 * of days needs a new adapter.
 */
package com.misalix.safeattendance.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misalix.safeattendance.R

class DayAdapter(
    private val itemList: List<String>,
    private val onItemClick: (String) -> Unit,
    ) : RecyclerView.Adapter<DayAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.tv_day)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_day, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.titleTextView.text = item
        // Set on every bind, so a recycled row drops the listener from its earlier position and
        // reports the item it now shows.
        holder.itemView.setOnClickListener {
            onItemClick(item) // Handle click
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
