package com.meizu.flyme.agentstore.ui.session

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.y0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meizu.common.widget.MzPAGEmptyLayout
import com.meizu.commonwidget.avastar.CircleImageView
import com.meizu.flyme.agentstore.MainActivity
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.AgentAddedDataBean
import com.meizu.flyme.agentstore.bean.ChatItem
import com.meizu.flyme.agentstore.bean.FlymeAccountStatusEvent
import com.meizu.flyme.agentstore.bean.Item
import com.meizu.flyme.agentstore.bean.SessionRemovedEvent
import com.meizu.flyme.agentstore.bean.UpdateSessionListEvent
import com.meizu.flyme.agentstore.databinding.FragmentSessionBinding
import com.meizu.flyme.agentstore.ui.adaper.BaseListAdapter
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.ui.fragment.BaseFragment
import com.meizu.flyme.agentstore.ui.mine.MineActivity
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentModel
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.BroadcastReceiverManager
import com.meizu.flyme.agentstore.utils.FastClickUtils
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import com.meizu.statsrpk.d_2
import flyme.support.v7.app.AppCompatActivity
import flyme.support.v7.widget.TwoStateTextView
import flyme.support.v7.widget.j0_2
import app.coroutine.p0
import i6.b_2
import i6.f_2
import o0.y_2
import o2.m_2
import o2.t_2
import okio.x_2
import org.greenrobot.eventbus.ThreadMode
import q6.e_2
import q6.k_2

class SessionFragment : BaseFragment() {
    private lateinit var mzPAGEmptyLayout: MzPAGEmptyLayout
    private var clSession: ConstraintLayout? = null
    private var flMain: FrameLayout? = null
    var listSize = 0
    private var topUserPhoto: CircleImageView? = null
    private var _binding: FragmentSessionBinding? = null
    private val binding get() = _binding!!
    lateinit var sessionViewModel: SessionViewModel
    lateinit var localAddedAgentModel: LocalAddedAgentModel
    var loadDataFinished = false
    var totalUnReadMessage = 0
    var multiChoiceView: j0_2? = null
    var twoStateTextView: TwoStateTextView? = null
    private fun initMultiChoiceRecyclerView() {
        recyclerView.setChoiceMode(4)
        recyclerView.setMultiChoiceModeListener(MultiChoiceListener(this))
        recyclerView.setOnItemClickListener { _, _, position, _ ->
            val chatItem = adapter?.getItem(position) as ChatItem
            if (chatItem.unReadMessages != 0) {
                totalUnReadMessage -= (chatItem.unReadMessages ?: 0)
                chatItem.unReadMessages = 0
                (adapter?.getItem(position) as ChatItem).unReadMessages = 0
                adapter?.notifyItemChanged(position)
                updateChatMessage()
            }
            AppUtils.startAgentContainer(context, chatItem.id)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        BroadcastReceiverManager.addCallback(broadcastCallback)
    }

    override fun getInitData() {
        updateData()
    }

    private fun loadUserPhoto() {
        topUserPhoto?.let {
            b2.b_2.c(activity).f(this).m(MMKVUtils.getString("icon"))
                .k(m_2.a, t_2(), true)
                .e(R.drawable.mine_card_icon).v(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.option_menu_one_icon, menu) //将menu置为parent
        val item = menu.findItem(R.id.action_mine)
        topUserPhoto =
            item.actionView?.findViewById(R.id.iv_action_user_photo) as CircleImageView?
        item.actionView?.setOnClickListener { onOptionsItemSelected(item) }
        loadUserPhoto()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_mine) {
            startActivity(Intent(activity, MineActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        sessionViewModel = y0_2(this).a(SessionViewModel::class.java)
        localAddedAgentModel = y0_2(this).a(LocalAddedAgentModel::class.java)
        _binding = FragmentSessionBinding.inflate(inflater, container, false)
        val root: View = binding.root
        clSession = root.findViewById(R.id.cl_session)
        flMain = root.findViewById(R.id.fl_main)
        mzPAGEmptyLayout = root.findViewById(R.id.layout_no_agent)
        clSession?.layoutParams = v.e_2(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        flMain?.addView(super.onCreateView(inflater, container, savedInstanceState))
        initMultiChoiceRecyclerView()
        e_2.b().i(this)
        return root
    }

    override fun crateAdapter(): BaseListAdapter {
        return ListAdapter()
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    internal fun sendAgentRemovedEvent(agentList: ArrayList<Long?>) {
        e_2.b().e(SessionRemovedEvent(agentList))
    }

    override fun updateData() {
        if (TextUtils.isEmpty(MMKVUtils.getString("nickname"))) {
            showNotLoginView()
        } else {
            x_2.d(this@SessionFragment).b {
                u5.b_2.u(
                    f_2(
                        u5.b_2.t(token) { token ->
                            sessionViewModel.getAgentAddedData(token)
                        }
                    ) {
                        loadDataFinished = true
                    },
                    p0.b
                )?.b { reponse ->
                    totalUnReadMessage = 0
                    val items = ArrayList<Item>()
                    setItems(items, reponse)
                    listSize = items.size
                    adapter?.list?.clear()
                    adapter?.list?.addAll(items)
                    adapter?.notifyDataSetChanged()
                    showSessionEmptyData(items.isEmpty())
                }
            }
        }

    }

    fun updateChatMessage() {}

    internal fun setItems(
        agentList: ArrayList<Item>,
        reponse: AgentAddedDataBean?
    ) {
        reponse?.topData?.forEach {
            if (it.chatInfo != null) {
                totalUnReadMessage += (it.unRead ?:0)
            }else{
                totalUnReadMessage += 1
            }

            val chatItem = ChatItem(it)
            chatItem.top = true
            agentList.add(chatItem)
        }

        reponse?.normalData?.forEach {
            if (it.chatInfo != null) {
                totalUnReadMessage += (it.unRead ?:0)
            }else{

                totalUnReadMessage += 1
            }
            agentList.add(ChatItem(it))
        }
    }

    private val broadcastCallback: BroadcastReceiverManager.Callback =
        object : BroadcastReceiverManager.Callback {
            private fun subscribeChanged(isSubscribe: Boolean, agentId: Long) {
                val sessionEmptyData = ArrayList<Long?>()
                sessionEmptyData.add(agentId)
                updateData()
                x_2.d(this@SessionFragment).b {
                    if (!isSubscribe) {
                        sendAgentRemovedEvent(arrayListOf<Long?>(agentId))
                    }
                }
            }

            override fun onSubscribeChanged(isSubscribe: Boolean, agentID: Long?) {
                agentID?.let { subscribeChanged(isSubscribe, it) }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastReceiverManager.removeCallback(broadcastCallback)
    }

    private fun showEmptyAnimation() {
        if (TextUtils.isEmpty(MMKVUtils.getString("nickname"))) {
            showNotLoginView()
        } else {
            if (adapter?.size == 0) {
                showSessionEmptyData(true)
            }
        }
    }

    internal fun showSessionEmptyData(isEmpty: Boolean) {
        if (isEmpty) {
            setEnablePull(false)
            mzPAGEmptyLayout.visibility = View.VISIBLE
            mzPAGEmptyLayout.hintView?.text = activity?.getString(R.string.no_agent)
            mzPAGEmptyLayout.buttonView?.visibility = View.GONE
            showPagView()
        } else {
            setEnablePull(true)
            mzPAGEmptyLayout.visibility = View.GONE
        }
    }

    internal fun showNotLoginView() {
        setEnablePull(false)
        mzPAGEmptyLayout.visibility = View.VISIBLE
        mzPAGEmptyLayout.hintView?.text = activity?.getString(R.string.look_after_login)
        mzPAGEmptyLayout.buttonView?.visibility = View.VISIBLE
        mzPAGEmptyLayout.buttonView?.setOnClickListener {
            //login
            if (!FastClickUtils.isFastClick()) {
                authenticatorViewModel?.loginAccountAsync(activity)
            }
        }
        showPagView()
    }

    private fun showPagView() {
        mzPAGEmptyLayout.playAnimation()
    }

    override fun onStart() {
        super.onStart()
        if (!isHidden) {
            setActionBar()
        }
        MzUsageStatsHelper.onPageStart("chat")
    }

    private fun setActionBar() {
        val actionBar = (activity as MainActivity).supportActionBar
        actionBar?.setDisplayShowCustomEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(false)
        actionBar?.setTitle(R.string.title_session)
        actionBar?.setNavigationMode(0)

        AppUtils.applyAppBackground(requireActivity() as AppCompatActivity, false)

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setActionBar()
            showEmptyAnimation()
            MzUsageStatsHelper.onPageStart("chat")
        } else {
            MzUsageStatsHelper.onPageStop("chat")
        }
    }

    override fun onPause() {
        super.onPause()
        MzUsageStatsHelper.onPageStop("chat")
    }

    var log_tag = "SessionFragment"
    override fun onResume() {
        super.onResume()
        Log.d(log_tag, "onResume: $loadDataFinished")
        if (loadDataFinished){
            showEmptyAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        e_2.b().k(this)
        _binding = null
    }

    override fun loadMore() {
        adapter?.onLoadMore()
        x_2.d(this).b {
            // the last item's install id marks where the next page starts
            val installId = (adapter?.getItem((adapter?.size ?: 0) - 1) as ChatItem).installId
            u5.b_2.u(
                f_2(
                    u5.b_2.i0(
                        u5.b_2.t(token) { token ->
                            sessionViewModel.getAgentAddedData(token, installId)
                        }
                    ) {
                        Log.d(log_tag, "loadMore: $it")
                    }
                ) {
                    listSize = adapter?.size ?: 0
                },
                p0.b
            )?.b { reponse ->
                val items = ArrayList<Item>()
                setItems(items, reponse)
                adapter?.list?.addAll(items)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    @k_2(threadMode = ThreadMode.MAIN)
    fun onFlymeAccountEvent(event: FlymeAccountStatusEvent?) {
        Log.d(log_tag, "SessionFragment - onFlymeAccountEvent: ${event?.status}")
        loadUserPhoto()
        if (event?.status == 0) {
            updateData()
        }
        if (event?.status == 1) {
            x_2.d(this).b {
                d_2.g0(this, p0.b) {
                    Log.d(log_tag, "onFlymeAccountEvent: logout")
                }
            }
            adapter?.list?.clear()
            adapter?.notifyDataSetChanged()
            showNotLoginView()
        }
    }


    @k_2(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UpdateSessionListEvent?) {
        updateData()

    }

    private val token: b_2<String>
        get() = y_2 {
            val token = authenticatorViewModel?.getTokenSync(requireActivity()) ?: ""
            emit(token)
        }

}
