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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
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
import com.bumptech.glide.Glide
import flyme.support.v7.app.ActionBar
import flyme.support.v7.app.AppCompatActivity
import flyme.support.v7.widget.TwoStateTextView
import flyme.support.v7.widget.MultiChoiceView
import flyme.support.v7.widget.MzRecyclerView
import com.meizu.flyme.agentstore.ui.adaper.ForwardClickListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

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
    var multiChoiceView: MultiChoiceView? = null
    var twoStateTextView: TwoStateTextView? = null
    private fun initMultiChoiceRecyclerView() {
        recyclerView.setChoiceMode(MzRecyclerView.CHOICE_MODE_MULTIPLE_MODAL)
        recyclerView.setMultiChoiceModeListener(MultiChoiceCallback(this))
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
            Glide.with(this).load(MMKVUtils.getString("icon"))
                .fitCenter()
                .error(R.drawable.mine_card_icon).into(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.option_menu_one_icon, menu) //将menu置为parent
        val item = menu.findItem(R.id.action_mine)
        topUserPhoto =
            item.actionView?.findViewById(R.id.iv_action_user_photo) as CircleImageView?
        item.actionView?.setOnClickListener(ForwardClickListener(this, Ref.ObjectRef<MenuItem>().apply { element = item }, 1))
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
        sessionViewModel = ViewModelProvider(this).get(SessionViewModel::class.java)
        localAddedAgentModel = ViewModelProvider(this).get(LocalAddedAgentModel::class.java)
        _binding = FragmentSessionBinding.inflate(inflater, container, false)
        val root: View = binding.root
        clSession = root.findViewById(R.id.cl_session)
        flMain = root.findViewById(R.id.fl_main)
        mzPAGEmptyLayout = root.findViewById(R.id.layout_no_agent)!!
        clSession?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        flMain?.addView(super.onCreateView(inflater, container, savedInstanceState))
        initMultiChoiceRecyclerView()
        EventBus.getDefault().register(this)
        return root
    }

    override fun createAdapter(): BaseListAdapter {
        return ListAdapter()
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    internal fun sendAgentRemovedEvent(agentList: ArrayList<Long>) {
        EventBus.getDefault().post(SessionRemovedEvent(agentList))
    }

    override fun updateData() {
        if (TextUtils.isEmpty(MMKVUtils.getString("nickname"))) {
            showNotLoginView()
        } else {
            lifecycleScope.launchWhenCreated {
                token.flatMapConcat { token ->
                    loadAddedAgents(token)
                }.catch {
                    loadDataFinished = true
                    onUpdateDataError(it)
                }.flowOn(Dispatchers.IO)
                    .collect(SessionFragmentUpdateDataCollector(this@SessionFragment))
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
            chatItem.isTop = true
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
                updateData()
                lifecycleScope.launchWhenCreated {
                    SubscribeChangedWork(isSubscribe, this@SessionFragment, agentId).run()
                    if (!isSubscribe) {
                        sendAgentRemovedEvent(arrayListOf<Long>(agentId))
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
        actionBar?.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD)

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
        EventBus.getDefault().unregister(this)
        _binding = null
    }

    override fun loadMore() {
        adapter?.onLoadMore()
        lifecycleScope.launchWhenCreated {
            // the last item's install id marks where the next page starts
            val installId = (adapter?.getItem((adapter?.size ?: 0) - 1) as ChatItem).installId
            token.flatMapConcat(
                LoadMoreFetch(this@SessionFragment, Ref.ObjectRef<Long>().apply { element = installId })::invoke
            ).retry {
                Log.d(log_tag, "loadMore: $it")
                LoadMoreRetry(this@SessionFragment)(it)
            }.catch {
                listSize = adapter?.size ?: 0
                LoadMoreErrorLogger(this@SessionFragment)(this, it)
            }.flowOn(Dispatchers.IO)
                .collect(LoadMoreCollector(this@SessionFragment))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlymeAccountEvent(event: FlymeAccountStatusEvent?) {
        Log.d(log_tag, "SessionFragment - onFlymeAccountEvent: ${event?.status}")
        loadUserPhoto()
        if (event?.status == 0) {
            updateData()
        }
        if (event?.status == 1) {
            lifecycleScope.launchWhenCreated {
                withContext(Dispatchers.IO) {
                    Log.d(log_tag, "onFlymeAccountEvent: logout")
                    removeAllLocalAddedAgents()
                }
            }
            adapter?.list?.clear()
            adapter?.notifyDataSetChanged()
            showNotLoginView()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UpdateSessionListEvent?) {
        updateData()

    }

    internal val token: Flow<String>
        get() = flow {
            val token = authenticatorViewModel?.getTokenSync(requireActivity()) ?: ""
            emit(token)
        }

    companion object {
        fun onMineMenuClick(fragment: SessionFragment, item: Ref.ObjectRef<*>, v: View) {
            fragment.onOptionsItemSelected(item.element as MenuItem)
        }
    }
}
