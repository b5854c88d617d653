/*
 * Lists lectures as rows showing subject name, time and faculty name. Tapping a row hands that
 * Lecture object to the constructor's callback. updateList swaps in a new list and refreshes every
 * row.
 */
package com.misalix.safeattendance.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misalix.safeattendance.R
import com.misalix.safeattendance.model.Lecture

class LectureAdapter(private var itemList: List<Lecture>,
                    private val onItemClick: (Lecture) -> Unit
): RecyclerView.Adapter<LectureAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val subjectTV: TextView = view.findViewById(R.id.tv_subject)
        val timeTV: TextView = view.findViewById(R.id.tv_time)
        val facultyTV: TextView = view.findViewById(R.id.tv_faculty)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_lecture, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.subjectTV.text = item.subject.name
        holder.timeTV.text = item.time
        holder.facultyTV.text = item.faculty.user.name
        // Replaced on each bind so that a recycled holder's click reports the lecture now at this
        // position, not the one bound before.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Row count and contents follow the new list at once. notifyDataSetChanged redraws every
     * visible row, with no per-item animation.
     */
    fun updateList(newItems: List<Lecture>) {
        itemList = newItems
        notifyDataSetChanged()
    }
}
