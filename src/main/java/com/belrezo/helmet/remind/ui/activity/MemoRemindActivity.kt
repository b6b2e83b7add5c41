/*
 * Shows the memos in a RecyclerView built in code and rebuilds its adapter on every resume from
 * MemoRepository.queryAll, so changes made on the edit page appear on return. Each row opens
 * MemoEditActivity with its memo under "memo_info_extra".
 */
package com.belrezo.helmet.remind.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.base.ui.view.recv.DeviceInfoItem
import com.belrezo.helmet.remind.MemoRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The memo list (newest first); a memo opens its edit page. While it is open no reminder pops up. */
class MemoRemindActivity : AppCompatActivity() {
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        setContentView(list)
    }

    override fun onResume() {
        super.onResume()
        val format = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
        // Queried on the main thread. Each row shows the memo text and its time as month, day,
        // hour and minute in the device's time zone.
        list.adapter = InfoListAdapter(MemoRepository.queryAll().map { memo ->
            DeviceInfoItem(memo.desc, format.format(Date(memo.time)), itemListener = {
                startActivity(Intent(this, MemoEditActivity::class.java).putExtra("memo_info_extra", memo))
            })
        })
    }
}
