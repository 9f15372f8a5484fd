/*
 * Shows a single screen with a done button. The back button is ignored, so the button is the only
 * way to leave.
 */
package com.valsalia.apps.mydoro.account

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.FragmentSkipBinding

class SkipMydoroActivity : AppCompatActivity() {
    private lateinit var binding: FragmentSkipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSkipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonSkipDone.setOnClickListener(::onCloseClicked)
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {}

    private fun onCloseClicked(view: View) {
        // Ends this activity and also removes its task from the recent-tasks list.
        finishAndRemoveTask()
    }
}
