/*
 * Hosts a two-tab screen, history and favorites, in a view pager whose tab strip is looked up in
 * the activity. The host must implement OnBookmarkSelectedListener and BackPressAware, or onAttach
 * throws. While creating the view the fragment first asks the host to set up the toolbar, passing
 * the tab layout, and only then builds the pager and searches the activity for the tabs. Once the
 * view exists, the fragment registers with the navigator and sends back presses to the activity.
 * When the view is torn down, the pager's page change listeners are cleared.
 */
package com.privelio.itranslate.app.bookmarks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import at.nk.tools.iTranslate.R
import com.google.android.material.tabs.TabLayout
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.foundationkit.navigation.Navigator
import com.privelio.itranslate.app.offline.OfflineCallback
import dagger.android.support.DaggerFragment

class BookmarksFragment : DaggerFragment(), OfflineCallback {
    private var tabLayout: TabLayout? = null
    private lateinit var viewPager: ViewPager

    private var listener: OnBookmarkSelectedListener? = null
    private var backPressedListener: BackPressAware? = null

    /**
     * Pages belong to childFragmentManager, so they are nested in and restored with this fragment.
     */
    private fun setupPager(viewPager: ViewPager?) {
        val adapter = BookmarksPagerAdapter(childFragmentManager)
        viewPager?.adapter = adapter
    }

    inner class BookmarksPagerAdapter(
        manager: FragmentManager
    ) : FragmentStatePagerAdapter(manager,
                                  FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Position 0 is history and 1 is favorites; getCount returns 2, so only an
            // out-of-range position reaches the throwing branch.
            return when (position) {
                0    -> BookmarksFragment2()
                1    -> FavoritesFragment()
                else -> throw RuntimeException("")
            }
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.history)
                1 -> getString(R.string.favorites)
                else -> ""
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both interfaces are checked at attach, so a wrong host fails at once rather than when a
        // callback is first used.
        if (context is OnBookmarkSelectedListener) {
            this.listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnBookmarkSelectedListener")
        }

        if (context is BackPressAware) {
            this.backPressedListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnBackPressedInteraction")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(false)
        val rootView = inflater.inflate(R.layout.fragment_bookmarks, container, false)
        // The request also passes R.layout.tablayout_bookmarks, and the R.id.tabs lookup below
        // runs only after this call.
        this.listener?.let {
            it.setToolbar(
                    R.layout.toolbar,
                    getString(R.string.bookmarks), false,
                    R.layout.tablayout_bookmarks
            )
        }
        viewPager = rootView.findViewById<View>(R.id.viewpager) as ViewPager
        setupPager(viewPager)

        // The tab strip lives in the hosting activity's toolbar, if it has one
        tabLayout = getActivity()?.findViewById<View>(R.id.tabs) as? TabLayout
        // Builds one tab per page, titled by getPageTitle.
        tabLayout?.setupWithViewPager(viewPager)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // setupWithViewPager registers a page change listener on the pager; clearing the listeners
        // when the view goes drops that link to the activity's TabLayout.
        viewPager.clearOnPageChangeListeners()
    }

    override fun onDetach() {
        super.onDetach()
        // Only listener is dropped; it is always called through ?., so those calls do nothing
        // while the fragment is detached.
        this.listener = null
    }

    interface OnBookmarkSelectedListener : Navigator {
        fun onBookmarkSelected(
            inputDialectKey: String,
            inputText: String,
            outputDialectKey: String,
            outputText: String,
            response: String
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration with the navigator waits until the view exists.
        listener?.addFragment(this)
        // The enabled callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed; while it is active, it takes back presses and hands them to the activity.
        getActivity()?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressedListener?.activityHandlesBackPressEvent()
            }
        })
    }
}
