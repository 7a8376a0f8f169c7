/*
 * Loads a paged list of agent entries from MyBuilderViewModel and shows it inside a styled
 * container, telling a listener whether to show an empty state instead. onCreateView inflates the
 * layout, nests the base fragment's list view in a frame, turns off pull-to-refresh and gets the
 * view model. updateData runs from getInitData and on every resume; it reloads the first page of
 * ten and resets the paging offset, and loadMore appends the next ten. Both requests retry once,
 * after forcing a token refresh, when the server reports an invalid access token and a token is
 * already stored.
 */
package com.meizu.flyme.agentstore.ui.mine

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.Item
import com.meizu.flyme.agentstore.bean.MyBuilderAgentItem
import com.meizu.flyme.agentstore.databinding.FragmentMyBuilderBinding
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.ui.adaper.BaseListAdapter
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.ui.fragment.BaseFragment
import com.meizu.flyme.agentstore.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch

class MyBuilderFragment : BaseFragment() {

    private var _binding: FragmentMyBuilderBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private lateinit var clMyBuilder: ConstraintLayout
    private lateinit var flContainer: FrameLayout
    private val tag = MyBuilderFragment::class.java.simpleName

    private var listSize = 0
    /**
     * Offset for the next loadMore request. updateData sets it to 0, then to 10 after a non-empty
     * first page, and each page that loadMore receives adds 10, so after the first page and two
     * more pages it is 30.
     */
    var loadDataStartNum = 0
    /**
     * Receives true when the first page is empty or the request fails with an APIException, and
     * false when a non-empty first page arrives.
     */
    var onShowEmptyViewListener: OnShowEmptyViewListener? = null
    private var myBuilderViewModel: MyBuilderViewModel? = null

    /**
     * Passed as a function reference so the view model reads the token at request time. It falls
     * back to an empty string when there is no authenticator view model or no token.
     */
    private fun getToken(): String {
        return getAuthenticatorViewModel()?.getTokenSync(null) ?: ""
    }

    /**
     * The container keeps its background only while entries are shown, so empty and error states
     * are drawn without it.
     */
    private fun setClBackground(isShow: Boolean){
        if (isShow){
            clMyBuilder.background = resources.getDrawable(R.drawable.shape_setting_bg)
        }else{
            clMyBuilder.background = null
        }
    }

    /**
     * The paging offset is left unchanged here; the next updateData call sets it back to 0.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearAllData() {
        Log.d(tag, "clearAllData: ")
        adapter?.list?.clear()
        adapter?.notifyDataSetChanged()
        setClBackground(false)
    }

    override fun createAdapter(): BaseListAdapter {
        return ListAdapter()
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun getInitData() {
        updateData()
    }

    override fun loadMore() {
        Log.d(tag, "MyBuilderFragment - loadMore: loadDataStartNum = $loadDataStartNum")
        adapter?.onLoadMore()
        // The block runs only while the lifecycle is at least CREATED and is suspended otherwise.
        lifecycleScope.launchWhenCreated {
            myBuilderViewModel?.getMyBuilderData(loadDataStartNum, 10, ::getToken)
                ?.retry(1) {
                    // AccessToken invalid
                    if (it is APIException && it.errCode == 198302) {
                        Log.w(tag, "getMyBuilderData loadMore retry ...")
                        // retry(1) retries once, and only while this block returns
                        // true. A refresh is attempted only when an access token is already
                        // stored.
                        if (!MMKVUtils.getString("access_token").isNullOrEmpty()) {
                            Log.w(tag, "loadMore token invalid,fetching token again")
                            getAuthenticatorViewModel()?.getTokenSync(requireActivity(), true)
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }?.flowOn(Dispatchers.IO)?.catch {
                    loadMoreFinish(false)
                    Log.w(tag, "getChatData error: ", it)
                }
                ?.collect {
                    if (it != null) {
                        loadMoreFinish(true)
                        val temp = arrayListOf<Item>()
                        for (msg in it.normalData) {
                            // Each entry must be non-null, because !! throws otherwise.
                            temp.add(MyBuilderAgentItem(msg!!))
                        }
                        // A missing hasMore is treated as no further pages.
                        setHasMore(it.hasMore ?: false)
                        adapter?.loadMoreData(temp)
                        // The offset advances by the page size, not by the number received, so a
                        // last page of 4 still moves it from 20 to 30.
                        loadDataStartNum += 10
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMyBuilderBinding.inflate(inflater, container, false)

        val root = binding.root

        clMyBuilder = root.findViewById(R.id.cl_my_builder)!!

        flContainer = root.findViewById(R.id.fl_recycler_container)!!
        // The base fragment builds the list view, and it is placed inside the frame container;
        // pull-to-refresh is then turned off.
        flContainer.addView(super.onCreateView(inflater,container,savedInstanceState))
        setEnablePull(false)
        // The view model is created once and scoped to this fragment, so it survives configuration
        // changes.
        if (myBuilderViewModel == null) {
            myBuilderViewModel = ViewModelProvider(this)[MyBuilderViewModel::class.java]
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Each return to the fragment fetches the first page again and replaces the list.
        updateData()
    }

    override fun updateData() {
        // With no stored nickname nothing is requested, and the list keeps its current contents.
        if (TextUtils.isEmpty(MMKVUtils.getString("nickname"))) {
            return
        }
        loadDataStartNum = 0
        lifecycleScope.launchWhenCreated {
            myBuilderViewModel?.getMyBuilderData(0, 10, ::getToken)
                ?.retry(1) {
                    // AccessToken invalid
                    if (it is APIException && it.errCode == 198302) {
                        Log.w(tag, "getMyBuilderData retry ...")
                        if (!MMKVUtils.getString("access_token").isNullOrEmpty()) {
                            Log.w(tag, "updateData token invalid,fetching token again")
                            getAuthenticatorViewModel()?.getTokenSync(requireActivity(), true)
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }?.catch {
                    Log.w(tag, "getMyBuilderData error: $it ")
                    if (it is APIException) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            onShowEmptyViewListener?.onShowEmptyView(true)
                            setClBackground(false)
                        }
                    }
                }
                ?.flowOn(Dispatchers.IO)
                ?.collect { myBuilderAgentBean ->
                    Log.d(tag, "getMyBuilderData: $myBuilderAgentBean")
                    if (myBuilderAgentBean != null) {
                        if (myBuilderAgentBean.normalData.isEmpty()) {
                            onShowEmptyViewListener?.onShowEmptyView(true)
                            setClBackground(false)
                        } else {
                            onShowEmptyViewListener?.onShowEmptyView(false)
                            setClBackground(true)
                            setHasMore(myBuilderAgentBean.hasMore ?: false)
                            val temp = arrayListOf<Item>()
                            for (msg in myBuilderAgentBean.normalData) {
                                temp.add(MyBuilderAgentItem(msg!!))
                            }
                            // The list is replaced rather than appended. The offset becomes 10, so
                            // the next loadMore asks for the second page.
                            adapter?.updateData(temp)
                            loadDataStartNum = 10
                        }
                    }

                }
        }

    }

    /**
     * Callback that the owner assigns to onShowEmptyViewListener to toggle its empty view.
     */
    interface OnShowEmptyViewListener {
        fun onShowEmptyView(isShow: Boolean)
    }

}
