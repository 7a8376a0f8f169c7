/*
 * Feeds a RecyclerView from one mixed list of Item objects, mapping each concrete item class to a
 * view type, a view holder and the binding code for it, with an optional load-more footer row
 * after the data. The row count is the list size plus footerCount, which onLoadMore sets to 1 and
 * loadMoreFinished and updateData set back to 0, so positions at or past the list size belong to
 * the footer. Callers replace the data with updateData or forceUpdateData, append with
 * loadMoreData and drop rows with removeData, and each of these sends the matching notify call.
 * Clicks bound in onBindViewHolder go to the companion functions. Most of them start an agent
 * container through AppUtils and report a usage event, while the add button first goes through
 * network and login checks and then through onAddClickListener.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.meizu.common.widget.BadgeState
import com.meizu.common.widget.BadgeView
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.ChatItem
import com.meizu.flyme.agentstore.bean.DiscoverItem
import com.meizu.flyme.agentstore.bean.ImmersiveType
import com.meizu.flyme.agentstore.bean.InspirationItem
import com.meizu.flyme.agentstore.bean.InspirationTextFourItems
import com.meizu.flyme.agentstore.bean.InspirationTextItem
import com.meizu.flyme.agentstore.bean.InspirationTwoTextItem
import com.meizu.flyme.agentstore.bean.Item
import com.meizu.flyme.agentstore.bean.MyBuilderAgentItem
import com.meizu.flyme.agentstore.bean.SearchHistoryItem
import com.meizu.flyme.agentstore.bean.UpdateSessionListEvent
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.LogUtil
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import androidx.core.content.res.ResourcesCompat
import org.greenrobot.eventbus.EventBus

class ListAdapter : BaseListAdapter() {
    /**
     * Tag for the LogUtil debug lines in the companion click handlers; it resolves to the class's
     * simple name, "ListAdapter".
     */
    private val log_tag: String = ListAdapter::class.java.simpleName
    /**
     * View type of the load-more footer row, 0. No assignment is shown, so it stays 0 and must
     * differ from every content type below, because RecyclerView pools and recreates holders by
     * this value.
     */
    var TYPE_FOOTER_LOAD_MORE: Int = 0
        private set
    val TYPE_INVALID: Int = -1
    /**
     * The content types count up from TYPE_INVALID (-1): TYPE_CONTENT is -1 + 2 = 1, then chat 2,
     * inspiration image 3, search history 4, single-column text 5, four items 6, two items 7 and
     * builder agent 8, so none of them clashes with the footer's 0.
     */
    val TYPE_CONTENT: Int = TYPE_INVALID + 2
    val TYPE_CHAT: Int = TYPE_CONTENT + 1
    val TYPE_INSPIRATION_IMAGE: Int = TYPE_CHAT + 1
    val TYPE_SEARCH_HISTORY: Int = TYPE_INSPIRATION_IMAGE + 1
    val TYPE_INSPIRATION_TEXT_SINGLE_COLUMN: Int = TYPE_SEARCH_HISTORY + 1
    val TYPE_INSPIRATION_TEXT_FOUR_ITEMS: Int = TYPE_INSPIRATION_TEXT_SINGLE_COLUMN + 1
    val TYPE_INSPIRATION_TEXT_TWO_ITEMS: Int = TYPE_INSPIRATION_TEXT_FOUR_ITEMS + 1
    val TYPE_MY_BUILDER_AGENT_ITEMS: Int = TYPE_INSPIRATION_TEXT_TWO_ITEMS + 1
    /**
     * Number of footer rows added to the item count: onLoadMore sets it to 1, and loadMoreFinished
     * and updateData set it to 0.
     */
    var footerCount: Int = 0
    /**
     * Only read by selectableCount, which subtracts the entries of `list` found in it from the
     * list size; entries no longer in `list` do not count.
     */
    var unSelectableList: MutableList<Item> = mutableListOf()
    /**
     * The backing rows. forceUpdateData stores the caller's list object itself, so later appends,
     * removals and clears here also change that list.
     */
    override var list: MutableList<Item> = mutableListOf()
    /**
     * Receives the add request from onAddButtonClick, together with the two callbacks that update
     * the button afterwards.
     */
    var onAddClickListener: OnAddClickListener? = null
    /**
     * Called by onAddButtonClick, in place of adding, when no access token is stored.
     */
    var onGotoLoginFlymeListener : OnGotoLoginFlymeListener? = null
    /**
     * Sent as "fromCategoryPage" in every usage event from the click handlers; null is sent as an
     * empty string.
     */
    var pageType : String? = null

    /**
     * Reads the row at the holder's layout position. The cast throws ClassCastException when that
     * row holds another item class, and the list lookup throws past the end, for example on the
     * footer row.
     */
    private fun getClickInspirationTextItem(holder: RecyclerView.ViewHolder) : InspirationTextItem {
        return list!![holder.layoutPosition] as InspirationTextItem
    }

    /**
     * Duplicates are kept, but selectableCount only checks membership, so adding the same item
     * twice still counts it once.
     */
    fun addUnSelectableItem(item: Item) {
        unSelectableList.add(item)
    }

    /**
     * Empties the current list object in place, so a list handed in through forceUpdateData is
     * emptied too; the footer count is left as it is.
     */
    fun clearData() {
        list!!.clear()
        notifyDataSetChanged()
    }

    /**
     * Swaps the reference without comparing contents and redraws every row.
     */
    fun forceUpdateData(list: MutableList<Item>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Positions at or past the list size, such as the footer row, give null instead of throwing.
     */
    override fun getItem(position: Int): Item? {
        if (position >= list!!.size) {
            return null
        }
        return list!![position]
    }

    /**
     * For example, 10 items with the footer shown give 11 rows, and the last one is the footer.
     */
    override fun getItemCount(): Int {
        return realItemCount + footerCount
    }

    /**
     * get real item  count except footer
     */
    private val realItemCount: Int
        get() = list?.size ?: 0

    /**
     * Footer positions are checked first, since they lie past the end of the list and a list
     * lookup there would throw. An item of none of the listed classes gets TYPE_INVALID, which
     * onCreateViewHolder does not accept.
     */
    override fun getItemViewType(position: Int): Int {
        if (isFooterViewPos(position)) {
            return TYPE_FOOTER_LOAD_MORE
        }
        val item: Item? = list?.get(position)
        if (item is DiscoverItem) {
            return TYPE_CONTENT
        }
        if (item is ChatItem) {
            return TYPE_CHAT
        }
        if (item is InspirationItem) {
            return TYPE_INSPIRATION_IMAGE
        }
        if (item is SearchHistoryItem) {
            return TYPE_SEARCH_HISTORY
        }
        if (item is InspirationTextItem) {
            return TYPE_INSPIRATION_TEXT_SINGLE_COLUMN
        }
        if (item is InspirationTextFourItems) {
            return TYPE_INSPIRATION_TEXT_FOUR_ITEMS
        }
        if (item is InspirationTwoTextItem) {
            return TYPE_INSPIRATION_TEXT_TWO_ITEMS
        }
        if (item is MyBuilderAgentItem) {
            return TYPE_MY_BUILDER_AGENT_ITEMS
        }
        return TYPE_INVALID
    }


    /**
     * Counts only the unselectable entries still in `list`. For example, 10 items with 3
     * unselectable gives 7.
     */
    val selectableCount: Int
        get() = list!!.size - list.count { it in unSelectableList }

    /**
     * Counts data rows only; unlike getItemCount, it leaves out the footer.
     */
    override val size: Int
        get() = list.size

    /**
     * With 10 items and footerCount 1, position 10 is the footer. Position 11 is past itemCount
     * and returns false, and so does every position when footerCount is 0.
     */
    private fun isFooterViewPos(position: Int): Boolean {
        if (position >= itemCount) {
            return false
        }
        return position >= realItemCount
    }

    /**
     * Chat rows decide for themselves through their isSelectable flag; every other item class
     * falls back to the base adapter's rule.
     */
    override fun isSelectable(position: Int): Boolean {
        val item: Item? = list!![position]
        return if (item is ChatItem) {
            item.isSelectable
        } else super.isSelectable(position)
    }

    /**
     * New rows go at the old end of the list. With 10 rows and 5 new ones, positions 10 to 14 are
     * announced, and a shown footer moves down behind them.
     */
    override fun loadMoreData(list: List<Item>) {
        val range: Int = this.list!!.size
        this.list!!.addAll(range, list)
        notifyItemRangeInserted(range, list.size)
    }

    /**
     * Removes the footer at realItemCount, which is the position right after the last data row.
     */
    override fun loadMoreFinished() {
        footerCount = 0
        notifyItemRangeRemoved(realItemCount, 1)
    }

    /**
     * The base class binds first, then the holder's own class picks the branch. Each branch casts
     * the row at this position to the item class that getItemViewType chose its view type for.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ContentViewHolder) {
            val item: DiscoverItem = list!![position] as DiscoverItem
            holder.title?.text = item.title
            // An empty or null description hides the text view rather than leaving it blank, so
            // the row keeps no empty line.
            holder.des?.apply {
                if (TextUtils.isEmpty(item.des)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = item.des
                }
            }
            holder.from?.text = "@${item.author}"
            // The callback given to the image loader blanks item.image on the item itself, so
            // later binds of this row no longer have that value.
            AppUtils.loadRoundImageByGlide(holder.image, item.image) {
                item.image = ""
            }
            // The time field shows the heat level; a null heat level shows no text.
            holder.time?.text = item.heatLevel?.toString()

            // An added item keeps the button INVISIBLE rather than GONE, so it still takes its
            // space. It shows the add animation stopped at its last frame (progress 1) instead of
            // playing it.
            if (!item.isAdded) {
                holder.addBt?.visibility = View.VISIBLE
                holder.animationView?.visibility = View.GONE
            } else {
                holder.addBt?.visibility = View.INVISIBLE
                holder.animationView?.apply {
                    visibility = View.VISIBLE
                    setAnimation(R.raw.click_add)
                    progress = 1F
                }
            }
            // The listener is set on every bind, so a recycled holder always carries the item it
            // now shows.
            holder.addBt?.setOnClickListener { v -> onAddButtonClick(holder, this, item, v) }
        } else if (holder is ChatItemHolder) {
            val item: ChatItem = list!![position] as ChatItem
            holder.title?.text = item.title

            holder.des?.apply {
                if (TextUtils.isEmpty(item.finalChatMessage)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = item.finalChatMessage?.trim()
                }
            }

            AppUtils.loadRoundImageByGlide(holder.image, item.image) {
                item.image = ""
            }
            // A null count also differs from 0, so it takes the badge path as well.
            val count: Int? = item.unReadMessages
            if (count != 0) {
                // The badge view is created once per holder and kept across binds; later binds
                // only change its number.
                if (holder.badgeView == null) {
                    holder.badgeView = BadgeView(holder.image?.context)
                    holder.badgeView.apply {
                        this?.state = BadgeState.SHOWNUM
                        this?.setTargetView(holder.image)
                        this?.setBadgeGravity(53)
                        this?.setBadgeMargins(0, 0)
                        this?.setBadgeRadius(1)
                    }
                }
                holder.badgeView?.setBadgeNum(item.unReadMessages)
            } else {
                // With a zero count and an existing badge, the number is set to that count rather
                // than removing the badge view; a holder with no badge yet gets none.
                if (holder.badgeView != null) {
                    holder.badgeView?.setBadgeNum(item.unReadMessages)
                }
            }
            // Pinned chats show the top marker; all others hide it completely.
            holder.topView?.apply {
                if (item.isTop) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        } else if (holder is InspirationItemViewHolder) {
            val item = list?.get(position) as InspirationItem
            holder.author?.text = item.name

            // The cover image uses the large-card loader and the author avatar uses the round
            // loader. Neither call passes a callback, so the item's image fields are left
            // unchanged.
            AppUtils.loadLargeCardImageByGlide(holder.image, item.image);
            AppUtils.loadRoundImageByGlide(holder.avatar, item.icon);
            holder.des?.text = item.title
        } else if (holder is SearchHistoryViewHolder) {
            val item = list?.get(position) as SearchHistoryItem
            (holder as SearchHistoryViewHolder).name?.text = item.name
        } else if (holder is LoadMoreFooter) {
        } else if (holder is InspirationSingleColumnItemViewHolder) {
            val item = list?.get(position) as InspirationTextItem
            // updateView fills the holder's contents; the code below sets only the background, the
            // click handler and the span.
            holder.updateView(item)
            // HEAD and FOOTER rows get a rounded background and a click handler. ALONE and other
            // rows only get a background here.
            // A handler left from an earlier bind as HEAD or FOOTER is dropped, so the list's item
            // click handles the other rows.
            holder.itemView.setOnClickListener(null)
            if (item.immersive_type == ImmersiveType.HEAD) {
                holder.itemView.background = ResourcesCompat.getDrawable(holder.itemView.resources,
                        R.drawable.selectable_item_top_round_background, holder.itemView.context.theme)
                holder.itemView.setOnClickListener { v -> onHeaderClick(holder, this, item, v) }
            } else if (item.immersive_type == ImmersiveType.FOOTER) {
                holder.itemView.background = ResourcesCompat.getDrawable(holder.itemView.resources,
                        R.drawable.selectable_item_bottom_round_background, holder.itemView.context.theme)
                holder.itemView.setOnClickListener { v -> onFooterClick(holder, this, item, v) }
            } else if (item.immersive_type == ImmersiveType.ALONE){
                holder.itemView.background = ResourcesCompat.getDrawable(holder.itemView.resources,
                    R.drawable.selectable_item_round_background, holder.itemView.context.theme)
            } else {
                holder.itemView.background = ResourcesCompat.getDrawable(holder.itemView.resources,
                    R.drawable.selectable_item_background, holder.itemView.context.theme)
            }
            // The span is changed only when the row sits in a staggered grid; under another layout
            // manager the layout params are left as they are.
            if (item.columnType == 101) {
                // single-column items span the whole row in a staggered grid
                if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    val lp = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    lp.isFullSpan = true
                }
            } else if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                // other column types take one column, also when the holder spanned them all before
                (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = false
            }
        } else if (holder is InspirationTextFourItemViewHolder) {
            val item = list?.get(position) as InspirationTextFourItems
            holder.updateView(item.itemsList)
            var i = 0
            // The sub-view at index i gets a listener only when itemsList has an entry at i: with
            // 3 entries, views 0 to 2 are bound and view 3 is skipped. The index is copied into a
            // val so that every lambda keeps its own value rather than the loop counter.
            for (view in holder.viewList){
                if (item.itemsList.size > i) {
                    val index = i
                    view.setOnClickListener { v -> onFourItemsClick(holder, item, index, this, v) }
                }
                i++
            }
        } else if (holder is InspirationTextTwoItemViewHolder) {
            val item = list?.get(position) as InspirationTwoTextItem
            holder.updateView(item)
            // Each half of the two-item row starts its own entry, text1 for view1 and text2 for
            // view2.
            holder.view1?.setOnClickListener { v -> onTwoTextFirstClick(holder, item, this, v) }
            holder.view2?.setOnClickListener { v -> onTwoTextSecondClick(holder, item, this, v) }
        } else if (holder is MyBuilderAgentItemViewHolder) {
            val item = list?.get(position) as MyBuilderAgentItem
            holder.title?.text = item.title

            if (TextUtils.isEmpty(item.des)) {
                holder.des?.visibility = View.GONE
            } else {
                holder.des?.visibility = View.VISIBLE
                holder.des?.text = item.des
            }
            // The image loads only when the holder has a cover view. It goes into the view found
            // by R.id.iv_cover in the row and is scaled to fit inside it.
            val ivCover: View? = holder.ivCover
            if (ivCover != null) {
                Glide.with(ivCover).load(item.image).fitCenter()
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_cover)!!)
            }
            // Set on every bind so the handler always holds the item the holder currently shows.
            holder.itemView.setOnClickListener { v -> onMyBuilderAgentClick(holder, item, v) }
        }
    }

    /**
     * Every type returned by getItemViewType except TYPE_INVALID has a holder here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_CONTENT) {
            return ContentViewHolder(parent)
        }
        if (viewType == TYPE_CHAT) {
            return ChatItemHolder(parent)
        }
        if (viewType == TYPE_INSPIRATION_IMAGE) {
            return InspirationItemViewHolder(parent)
        }
        if (viewType == TYPE_SEARCH_HISTORY) {
            return SearchHistoryViewHolder(parent)
        }
        if (viewType == TYPE_FOOTER_LOAD_MORE) {
            return LoadMoreFooter(parent)
        }
        if (viewType == TYPE_INSPIRATION_TEXT_SINGLE_COLUMN) {
            return InspirationSingleColumnItemViewHolder(parent)
        }
        if (viewType == TYPE_INSPIRATION_TEXT_FOUR_ITEMS) {
            return InspirationTextFourItemViewHolder(parent)
        }
        if (viewType == TYPE_INSPIRATION_TEXT_TWO_ITEMS) {
            return InspirationTextTwoItemViewHolder(parent)
        }
        if (viewType == TYPE_MY_BUILDER_AGENT_ITEMS) {
            return MyBuilderAgentItemViewHolder(parent)
        }
        // Any other view type, including TYPE_INVALID, ends here with an exception rather than an
        // empty row.
        throw NullPointerException()
    }

    /**
     * Adds one footer row right after the last data row; loadMoreFinished or updateData takes it
     * away again.
     */
    override fun onLoadMore() {
        footerCount = 1
        notifyItemRangeInserted(realItemCount, 1)
    }

    /**
     * In a staggered grid the footer spans all columns. Layout params are only known once the view
     * is attached, so the span is set here rather than when the holder is created.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.itemViewType == TYPE_FOOTER_LOAD_MORE) {
            if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val lp = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                lp.isFullSpan = true
            }
        }
    }

    /**
     * Clears images and their tags in holders whose views load pictures, so a reused holder does
     * not show the previous row's picture before its own load finishes. Search history, load-more
     * and builder agent holders are left untouched.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ContentViewHolder) {
            holder.image?.setImageDrawable(null)
            holder.image?.tag = null
            // Stops the add animation so it does not keep running in a holder that is about to
            // show another row.
            holder.animationView?.cancelAnimation()
        } else if (holder is InspirationItemViewHolder) {
            holder.image?.setImageDrawable(null)
            holder.image?.tag = null
            holder.des?.text = ""
            holder.avatar?.setImageDrawable(null)
        } else if (holder is InspirationSingleColumnItemViewHolder ) {
            holder.image?.setImageDrawable(null)
            holder.image?.tag = null
        } else if (holder is InspirationTextTwoItemViewHolder) {
            holder.view1?.image?.setImageDrawable(null)
            holder.view1?.image?.tag = null
            holder.view2?.image?.setImageDrawable(null)
            holder.view2?.image?.tag = null
        } else if (holder is InspirationTextFourItemViewHolder) {
            for (small in holder.viewList) {
                small.image?.setImageDrawable(null)
                small.image?.tag = null
            }
        } else if (holder is ChatItemHolder) {
            holder.image?.setImageDrawable(null)
            holder.image?.tag = null
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun removeData(position: Int) {
        list!!.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun removeData(item: Item) {
        // The index is read before the removal, because afterwards the item can no longer be
        // found. Both indexOf and remove act on the first equal entry, so with duplicates the
        // notified row is the one removed.
        val indexOf = list!!.indexOf(item)
        list!!.remove(item)
        notifyItemRemoved(indexOf)
    }

    override fun updateData(list: MutableList<Item>) {
        // The footer state is read before it is zeroed, so the early return can still remove a
        // footer row that was on screen.
        val footerShown = footerCount
        footerCount = 0
        // Returns early without redrawing when the incoming list is non-empty and holds the same
        // entries in order. An empty incoming list always replaces the data. footerCount is zeroed
        // in both cases.
        if (this.list != null && list.size != 0 && this.list == list) {
            // the footer row goes as in loadMoreFinished
            if (footerShown != 0) notifyItemRangeRemoved(realItemCount, 1)
            return
        }
        // Different contents, or an empty incoming list, replace the data and redraw all rows. Any
        // footer is dropped too, since footerCount is already 0.
        forceUpdateData(list)
    }

    override fun updateFooter() {
        // Redraws the last data row, not the footer row: with 10 items it refreshes position 9.
        notifyItemRangeChanged(list!!.size - 1, 1)
    }

    companion object {
        /**
         * position indexes itemsList of the clicked four-item row, as captured when it was bound.
         * String.format("%s", null) writes the text "null", so a missing id, author or type is
         * reported as "null", while a missing prompt is sent as an empty string.
         */
        fun onFourItemsClick(holder: RecyclerView.ViewHolder, item: Item, position: Int, listAdapter: ListAdapter, v: View){
            val bannerItemList = (item as InspirationTextFourItems).itemsList
            AppUtils.startAgentContainer(holder.itemView.context,
                (bannerItemList[position] as InspirationTextItem).id, (bannerItemList[position] as InspirationTextItem).prompt)
            val map: MutableMap<String, String> = HashMap()
            map["agentId"] = String.format("%s", (bannerItemList[position] as InspirationTextItem).id)
            map["agentName"] = String.format("%s", (bannerItemList[position] as InspirationTextItem).author)
            map["inspirationType"] = String.format("%s", (bannerItemList[position] as InspirationTextItem).type)
            map["inspirationName"] = (bannerItemList[position] as InspirationTextItem).prompt ?: ""
            map["fromCategoryPage"] = listAdapter.pageType ?: ""
            MzUsageStatsHelper.onEvent("ClickInspiration", map)
        }
        /**
         * Starts the entry held in text1 with its own id and prompt; agentName comes from text1's
         * name, not from an author field. A null text1 sends a null id and prompt to
         * startAgentContainer and "null" strings in the event.
         */
        fun onTwoTextFirstClick(holder: RecyclerView.ViewHolder, item: Item, listAdapter: ListAdapter, v: View) {
            LogUtil.d(listAdapter.log_tag, "start agent ")
            AppUtils.startAgentContainer(holder.itemView.context,
                (item as InspirationTwoTextItem).text1?.id, item.text1?.prompt)
            val map: MutableMap<String, String> = HashMap()
            map["agentId"] = String.format("%s", item.text1?.id)
            map["agentName"] = String.format("%s", item.text1?.name)
            map["inspirationType"] = String.format("%s", item.text1?.type)
            map["inspirationName"] = item.text1?.prompt ?: ""
            map["fromCategoryPage"] = listAdapter.pageType ?: ""
            MzUsageStatsHelper.onEvent("ClickInspiration", map)
        }


        /**
         * Same steps as onTwoTextFirstClick, but for text2, the second half of the row.
         */
        fun onTwoTextSecondClick(holder: RecyclerView.ViewHolder, item: Item, listAdapter: ListAdapter, v: View) {
            LogUtil.d(listAdapter.log_tag, "start agent ")
            AppUtils.startAgentContainer(holder.itemView.context,
                (item as InspirationTwoTextItem).text2?.id, item.text2?.prompt)
            val map: MutableMap<String, String> = HashMap()
            map["agentId"] = String.format("%s", item.text2?.id)
            map["agentName"] = String.format("%s", item.text2?.name)
            map["inspirationType"] = String.format("%s", item.text2?.type)
            map["inspirationName"] = item.text2?.prompt ?: ""
            map["fromCategoryPage"] = listAdapter.pageType ?: ""
            MzUsageStatsHelper.onEvent("ClickInspiration", map)
        }


        /**
         * Bound only to HEAD rows of the single-column inspiration items.
         */
        fun onHeaderClick(holder: RecyclerView.ViewHolder, listAdapter: ListAdapter, item: Item, v: View) {
            LogUtil.d(listAdapter.log_tag, "start header")
            // The started agent's id, the prompt and the stats all come from the item captured at
            // bind time.
            val clickItem = item as InspirationTextItem
            AppUtils.startAgentContainer(holder.itemView.context,
                clickItem.id, (item as InspirationTextItem).prompt)
            val map: MutableMap<String, String> = HashMap()
            map["agentId"] = String.format("%s", item.id)
            map["agentName"] = String.format("%s", item.author)
            map["inspirationType"] = String.format("%s", item.type)
            map["inspirationName"] = item.prompt ?: ""
            map["fromCategoryPage"] = listAdapter.pageType ?: ""
            MzUsageStatsHelper.onEvent("ClickInspiration", map)
        }


         /**
          * Same steps as onHeaderClick, bound to FOOTER rows; only the log line differs.
          */
         fun onFooterClick(holder: RecyclerView.ViewHolder, listAdapter: ListAdapter, item: Item, v: View) {
            LogUtil.d(listAdapter.log_tag, "start footer")
            val clickItem = item as InspirationTextItem
            AppUtils.startAgentContainer(holder.itemView.context,
                clickItem.id, (item as InspirationTextItem).prompt)
            val map: MutableMap<String, String> = HashMap()
            map["agentId"] = String.format("%s", item.id)
            map["agentName"] = String.format("%s", item.author)
            map["inspirationType"] = String.format("%s", item.type)
            map["inspirationName"] = item.prompt ?: ""
            map["fromCategoryPage"] = listAdapter.pageType ?: ""
            MzUsageStatsHelper.onEvent("ClickInspiration", map)
        }

        /**
         * Starts the agent by id alone, with no prompt, and sends no usage event.
         */
        fun onMyBuilderAgentClick(holder: RecyclerView.ViewHolder, item: Item, v: View) {
            AppUtils.startAgentContainer(holder.itemView.context,
                (item as MyBuilderAgentItem).id)
        }


        /**
         * Without a working network the tap is ignored with no feedback. Without a stored access
         * token, the login listener is called if set and nothing is added.
         */
        fun onAddButtonClick(holder: RecyclerView.ViewHolder, listAdapter: ListAdapter, item: Item, v: View) {
            if (!AppUtils.checkNetworkIsOk(holder.itemView.context)) {
                return
            }
            if (TextUtils.isEmpty(MMKVUtils.getString("access_token"))) {
                listAdapter.onGotoLoginFlymeListener?.onGotoLoginFlyme()
                return
            }
            (holder as ContentViewHolder)?.apply {
                // While the request runs, the button shows the "added" text and is disabled, so
                // further taps are ignored until a callback re-enables it.
                addBt?.apply {
                    text = v.resources.getString(com.meizu.flyme.agentstore.R.string.list_item_added)
                    isEnabled = false
                }
            }

            // Click time, used below to hold back the animation until at least 200 ms after the
            // tap.
            val currentTime = System.currentTimeMillis()
            // A null item id is passed as -1. The first callback marks the item added and plays
            // the animation; the second restores the button.
            listAdapter.onAddClickListener?.onAddClicked((item as DiscoverItem).id?:-1,
                add@{
                    // The delay is 200 minus the elapsed milliseconds, or 0 once 200 ms have
                    // passed: a callback after 50 ms waits 150 ms, and one after 300 ms runs at
                    // once.
                    val delayTime = if ((System.currentTimeMillis() - currentTime > 200)) 0 else 200 - (System.currentTimeMillis() - currentTime)
                        (holder as ContentViewHolder)?.addBt?.postDelayed({
                            // 更新数据
                            (item as DiscoverItem).isAdded = true
                            // 更新UI
                            // only while the holder still shows this item; a later bind shows it added
                            if (listAdapter.list.getOrNull(holder.bindingAdapterPosition) !== item) return@postDelayed
                            (holder as ContentViewHolder)?.apply {
                                // The button stays INVISIBLE, not GONE, which matches the added
                                // state in onBindViewHolder. Its text and enabled state are reset
                                // here because onBindViewHolder sets neither.
                                addBt?.apply {
                                    visibility = View.INVISIBLE
                                    text = v.resources.getString(com.meizu.flyme.agentstore.R.string.list_item_add)
                                    isEnabled = true
                                }
                                animationView?.apply {
                                    setAnimation(com.meizu.flyme.agentstore.R.raw.click_add)
                                    visibility = View.VISIBLE
                                    playAnimation()
                                }
                            }

                        }, delayTime)
                    // The session list update event is posted at once, without waiting for the
                    // delayed UI change.
                    EventBus.getDefault().post(UpdateSessionListEvent())

                    val map: MutableMap<String, String> = HashMap()
                    map["agentName"] = (item as DiscoverItem)?.title ?: ""
                    // Status "0" marks this callback's event and "1" the other callback's;
                    // agentCategory is always sent empty.
                    map["Status"] = "0"
                    map["agentId"] = (item as DiscoverItem)?.id?.toString() ?: ""
                    map["author"] = (item as DiscoverItem)?.author ?: ""
                    map["agentCategory"] = ""
                    map["fromCategoryPage"] = listAdapter.pageType ?: ""
                    MzUsageStatsHelper.onEvent("AddAgent", map)
                },
                add@{
                        (holder as ContentViewHolder)?.addBt?.apply {
                            // Restores the add text and re-enables the button so the user can tap
                            // again; the item's isAdded flag is not changed.
                            text = v.resources.getString(com.meizu.flyme.agentstore.R.string.list_item_add)
                            isEnabled = true
                        }
                    val map: MutableMap<String, String> = HashMap()
                    map["agentName"] = (item as DiscoverItem)?.title ?: ""
                    map["Status"] = "1"
                    map["agentId"] = (item as DiscoverItem)?.id?.toString() ?: ""
                    map["author"] = (item as DiscoverItem)?.author ?: ""
                    map["agentCategory"] = ""
                    map["fromCategoryPage"] = listAdapter.pageType ?: ""
                    MzUsageStatsHelper.onEvent("AddAgent", map)
                })
        }
    }
}
