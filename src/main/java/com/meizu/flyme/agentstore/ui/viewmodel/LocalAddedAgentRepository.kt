/*
 * Gives app-wide access to the added-agent table. Writes and queries go straight to a lazily built
 * DAO. A coroutine started when the object initializes collects the all-agents stream on the IO
 * dispatcher and rebuilds an in-memory id list on each emission. getAddedAgentIds hands out that
 * live list, not a copy.
 */
package com.meizu.flyme.agentstore.ui.viewmodel

import com.meizu.flyme.agentstore.database.AgentID
import com.meizu.flyme.agentstore.database.AppDataBase
import com.meizu.flyme.agentstore.database.DBAddedAgentItem
import com.meizu.flyme.agentstore.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LocalAddedAgentRepository{
    private const val TAG = "LocalAddedAgentRepository"
    private val dao by lazy {
        AppDataBase.db().addedAgentDao()
    }

    private val lists = ArrayList<Long>()

    init {
        // Keeps the cached list of added agent ids in sync with the database
        CoroutineScope(Dispatchers.IO).launch {
            getAllAddedAgents().collect {
                LogUtil.d(TAG, "local added agents data changed : $it")
                lists.clear()
                it.forEach {
                    // A null agentId is stored as -1.
                    lists.add(it.agentId ?: -1)
                }
            }
        }
    }

    /**
     * Empty; calling it only forces the object's init block to run, which starts the collector.
     */
    fun initData() {}

    fun addAgent(item: DBAddedAgentItem) {
        dao.insert(item)
    }

    fun addAgents(items: List<DBAddedAgentItem>) {
        dao.insertList(items)
    }

    fun getDataByAgentId(id: Long) = dao.getDataByAgentId(id)

    fun getAddedAgentIds() = lists

    fun getAllAddedAgents() = dao.getAllData()

    fun removeAgents(items: List<AgentID>) {
        dao.deleteAgents(items)
    }

    fun removeAll() {
        dao.deleteAll()
    }
}
