/*
 * Reads the seek bar's start value from the hosting activity once, when the view is created, and
 * hands each progress change straight back. The fragment keeps no value of its own, so anything
 * that lasts between openings lives on the activity side.
 */
package com.melrovan.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import com.melrovan.android.databinding.DialogUpdateTextBinding

/**
 * Seek bar dialog for the post text size; the hosting activity gives the start value and gets
 * every change.
 */
class TextSizeFragment : DialogFragment() {

    interface SeekUpdateListener {
        fun seekBarChangeListener(value: Int)
        fun getInitProgress(): Int
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogUpdateTextBinding.inflate(inflater, container, false)
        // Throws ClassCastException if the hosting activity doesn't implement SeekUpdateListener.
        val listener = activity as SeekUpdateListener
        // Set before the change listener is attached, so the start value is not reported back as a
        // change.
        binding.mySeekBar.progress = listener.getInitProgress()
        binding.mySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Reports changes made in code as well as touches, since fromUser is not checked.
                listener.seekBarChangeListener(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        return binding.root
    }
}
