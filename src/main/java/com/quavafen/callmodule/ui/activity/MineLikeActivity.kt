/*
 * Shows the liked themes in a three-column grid; the list is read from ThemeDao on the IO
 * dispatcher and handed to MineLikeAdapter back in the launching coroutine's context.
 */
package com.quavafen.callmodule.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.databinding.ActivityMineLikeBinding
import com.quavafen.callmodule.simple.base.SimpleActivity
import com.quavafen.callmodule.ui.adapter.MineLikeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 我的喜欢: the themes the user liked, in a grid (delete / open each through [MineLikeAdapter])
 */
class MineLikeActivity : SimpleActivity<ActivityMineLikeBinding>(R.layout.activity_mine_like) {

    private lateinit var adapter: MineLikeAdapter

    override fun initView(savedInstanceState: Bundle?) {
        binding.imBack.setOnClickListener { finish() }
        adapter = MineLikeAdapter(this)
        binding.rvLike.layoutManager = GridLayoutManager(this, 3)
        binding.rvLike.adapter = adapter
    }

    override fun onResume() {
        // Reloading on every resume rather than once in initView picks up likes added or removed
        // on other pages before returning here.
        super.onResume()
        launch {
            // withContext suspends until the DAO call finishes, so setData always receives the
            // complete list.
            val list = withContext(Dispatchers.IO) { ThemeDao.getLikeThemeList() }
            adapter.setData(list)
        }
    }
}
