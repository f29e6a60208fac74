/*
 * Attaches the subject list fragment to a bare FragmentActivity and waits for its first request to
 * end in the retry view. It then feeds the adapter two subjects by hand. Those subjects must
 * render as two laid-out rows, with the first row's title showing the first subject's name.
 */
package com.quavafen.callmodule.subject.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obraren.tool.network.core.NetworkManager
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.FragmentSubjectListBinding
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callmodule.subject.adapter.SubjectAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The subject tab asks for the subjects; on the hidden host it shows its retry view; rows show the subjects. */
@RunWith(RobolectricTestRunner::class)
class SubjectListFragTest {

    @Test
    fun subjectTabLoadsAndShowsSubjects() {
        NetworkManager.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SubjectListFrag()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment's binding property is declared more generally, so it is cast to the subject
        // list layout's binding to reach that layout's views.
        val binding = fragment.binding as FragmentSubjectListBinding

        // Idles the main looper every 50 ms until the loading view is no longer visible and the
        // fail view is, giving up after 30 s; the two asserts that follow then show which
        // condition was not met.
        val until = System.currentTimeMillis() + 30_000
        while (binding.loadingView.visibility == View.VISIBLE || binding.loadFailView.visibility != View.VISIBLE) {
            if (System.currentTimeMillis() > until) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, binding.loadFailView.visibility)
        assertEquals(View.GONE, binding.loadingView.visibility)

        // the subjects the server gives are listed, one row each
        val adapter = binding.recyclerView.adapter as SubjectAdapter
        // The second subject leaves introduce out, so CategoryBean must give that parameter a
        // default; the adapter receives the list by hand rather than from the server.
        adapter.setData(listOf(CategoryBean(id = 3, name = "Love", introduce = "i"), CategoryBean(id = 4, name = "Sea")))
        // Rows exist as children only after a measure and layout pass, which the childCount and
        // getChildAt checks depend on.
        binding.recyclerView.measure(1080, 1920)
        binding.recyclerView.layout(0, 0, 1080, 1920)
        assertEquals(2, adapter.itemCount)
        assertEquals(2, binding.recyclerView.childCount) // a row is its own height, not the list's
        assertEquals("Love", binding.recyclerView.getChildAt(0).findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }
}
