/*
 * Builds a three-slide intro pager and lets hardware and D-pad keys drive it, ending in the
 * account screen. onCreate inflates the binding and fills introSteps. It hands them to a
 * StepAdapter whose holders fill one intro_item per step with header, body, colour and image.
 * onKeyDown moves the pager, scrolls a slide's scroll view, and on the last slide opens the
 * account screen. Subclasses use slideShowPager, introSteps and binding, which are set only once
 * onCreate has run.
 */
package com.valsalia.apps.mydoro.intro

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core2.PreferenceStore
import app.databinding.IntroBinding
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.senior.R

abstract class BaseIntroActivity : AppCompatActivity() {

    protected lateinit var slideShowPager: ViewPager2
    protected lateinit var introSteps: MutableList<IntroStep>
    protected lateinit var binding: IntroBinding

    /**
     * Saves the onboarding-complete flag first, then starts AccountActivity and finishes this one,
     * so the intro is not left on the back stack. The SUW action is copied onto the new intent
     * only when this activity was started with it; otherwise the new intent has no action.
     */
    protected fun openAccountActivity() {
        PreferenceStore.getInstance(this).setOnboardingCompleted(true)
        val intent = Intent(this, AccountActivity::class.java)
        if (this.intent.action == "com.valsalia.apps.mydoro.senior.intent.action.SUW") intent.action = this.intent.action
        startActivity(intent)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        slideShowPager = binding.viewPager
        val slideShowPagerAdapter = StepAdapter()

        // Insertion order is page order: index 0 is the welcome slide and index 2, the last, is
        // the remote assistance slide.
        introSteps = ArrayList()
        introSteps.add(IntroStep(R.string.intro_welcome_header, R.string.intro_welcome_body,
                R.string.button_next_account, R.color.primary, R.drawable.ic_intro_mydoro))
        introSteps.add(IntroStep(R.string.intro_assistance_button_header, R.string.intro_assistance_button_body,
                R.string.button_next_account, R.color.intro_assistance_button, R.drawable.ic_intro_assistance_button))
        introSteps.add(IntroStep(R.string.intro_remote_assistance_header, R.string.intro_remote_assistance_body,
                R.string.button_lets_go, R.color.intro_remote_assistance, R.drawable.ic_intro_remote_assistance))
        // setSteps only swaps the list and sends no change notification, so the steps are given
        // before the adapter is attached.
        slideShowPagerAdapter.setSteps(introSteps)
        slideShowPager.adapter = slideShowPagerAdapter
        binding.introNextButton.requestFocus()
    }

    /**
     * ViewPager2 clamps currentItem to the adapter range. So back or left on page 0 stays on page
     * 0, and the key is still consumed, which means back never leaves the intro from here.
     */
    override fun onKeyDown(keyCode: Int, e: KeyEvent?): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT-> {
                slideShowPager.currentItem = slideShowPager.currentItem - 1
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP-> {
                // Searches every laid-out page under the pager and takes the first view with this
                // id. Each press scrolls it by 20 pixels.
                val sc: ScrollView = binding.viewPager.findViewById(R.id.intro_scrollview)
                sc.smoothScrollBy(0, -20)
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN-> {
                val sc: ScrollView = binding.viewPager.findViewById(R.id.intro_scrollview)
                sc.smoothScrollBy(0, 20)
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT-> {
                // With three steps this is index 2. The account screen opens, and the increment
                // below still runs, but it is clamped back to 2.
                if(slideShowPager.currentItem == introSteps.size -1){
                    openAccountActivity()
                }
                slideShowPager.currentItem = slideShowPager.currentItem + 1
                return true
            }
            else->return super.onKeyDown(keyCode, e)
        }
    }

    /**
     * Android resource ids for one slide, resolved when a page is bound. buttonTextResource is not
     * read by the adapter; it labels the next button in IntroActivity.
     */
    data class IntroStep(val headerTextResource: Int, val bodyTextResource: Int,
                         val buttonTextResource: Int, val stepColorResource: Int,
                         val iconResource: Int)


    /**
     * Single view type; position n shows steps[n], and the item count follows the list given to
     * setSteps.
     */
    private inner class StepAdapter : RecyclerView.Adapter<StepViewHolder>() {

        private var steps = emptyList<IntroStep>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
            return StepViewHolder(parent)
        }

        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            holder.bind(steps[position])
        }

        override fun getItemCount() = steps.size

        fun setSteps(newSteps: List<IntroStep>) {
            steps = newSteps
        }

    }

    /**
     * Inner so bind can resolve colours, strings and drawables through the activity. The secondary
     * constructor inflates intro_item without attaching it to the parent, leaving attachment to
     * RecyclerView.
     */
    inner class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context)
                .inflate(R.layout.intro_item, parent, false))

        /**
         * The header takes both the step colour and the header text; the body text has no colour
         * set here.
         */
        fun bind(step: IntroStep) {
            val color = ContextCompat.getColor(this@BaseIntroActivity, step.stepColorResource)
            itemView.findViewById<TextView>(R.id.intro_text_header).setTextColor(color)
            itemView.findViewById<TextView>(R.id.intro_text_header).text = getString(step.headerTextResource)
            itemView.findViewById<TextView>(R.id.intro_text_body).text = getString(step.bodyTextResource)
            itemView.findViewById<ImageView>(R.id.intro_image).setImageDrawable(getDrawable(step.iconResource))
        }

    }
}
