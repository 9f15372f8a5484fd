/*
 * Adds click and page-change behaviour on top of the base intro, with a separate path when started
 * with the SUW action. Next advances one page, or on the last page either finishes (SUW) or opens
 * the account screen. Skip either starts SkipMydoroActivity and removes the task (SUW) or opens
 * the account screen. A page callback keeps the optional indicator and the next-button label in
 * step with the selected page. All of this is registered after super.onCreate, which sets binding
 * and introSteps.
 */
package com.valsalia.apps.mydoro.intro

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.valsalia.apps.mydoro.account.SkipMydoroActivity
import com.valsalia.apps.mydoro.senior.R
import com.rd.PageIndicatorView

/**
 * The intro wizard screen.
 */
class IntroActivity : BaseIntroActivity() {

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                // Read once here and captured by every listener below.
                val isSuw = intent.action == "com.valsalia.apps.mydoro.senior.intent.action.SUW"
                val activity = this

                binding.introNextButton.setOnClickListener { onNextClicked(activity, isSuw, it) }

                // Looked up by name at runtime; when no view is found, ?. skips the listener and
                // skip is simply absent.
                findViewById<TextView>(resources.getIdentifier("skip_intro", "id", packageName))
                        ?.setOnClickListener { onSkipClicked(isSuw, activity, it) }

                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                            // Example: with three steps in SUW mode, pos 2 shows "got it"; pos 0
                            // and 1, or any page outside SUW, show that step's own button text.
                            // The indicator, when present, takes the step colour.
                            override fun onPageSelected(pos: Int) {
                                super.onPageSelected(pos)
                            val step = introSteps[pos]
                            findViewById<PageIndicatorView>(resources.getIdentifier("pageIndicatorView", "id", packageName))?.run {
                                setSelected(pos)
                                selectedColor = ContextCompat.getColor(activity, step.stepColorResource)
                            }
                            binding.introNextButton.text =
                                    if (isSuw && pos == introSteps.size - 1) getString(R.string.button_got_it)
                                    else getString(introSteps[pos].buttonTextResource)
                        }
                    })
            }

            /**
             * With three steps, pages 0 and 1 advance; page 2 ends the intro.
             */
            private fun onNextClicked(activity: IntroActivity, isSuw: Boolean, v: View) {
                if (activity.slideShowPager.currentItem < activity.introSteps.size - 1) {
                    activity.slideShowPager.currentItem = activity.slideShowPager.currentItem + 1
                } else {
                    // this is the last page
                    if (isSuw) activity.finish()
                    else activity.openAccountActivity()
                }
            }

            /**
             * In SUW mode the skip screen is started before the whole task is removed; otherwise
             * skipping behaves like finishing the intro.
             */
            private fun onSkipClicked(isSuw: Boolean, activity: IntroActivity, v: View) {
                if (isSuw) {
                    // user exits SUW
                    activity.startActivity(Intent(activity, SkipMydoroActivity::class.java))
                    activity.finishAndRemoveTask()
                } else {
                    activity.openAccountActivity()
                }
            }


}
