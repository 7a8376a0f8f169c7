package com.meizu.flyme.agentstore.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.InspirationItem
import com.meizu.flyme.agentstore.bean.InspirationTextItem
import com.meizu.flyme.agentstore.utils.AppUtils

class InspirationTextItemViewSmall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    var title: TextView? = null
    var author: TextView? = null
    var image: ImageView? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.recycler_inspiration_small_item, this, true)
        title = rootView.findViewById(R.id.content_title)
        author = rootView.findViewById(R.id.author)
        image = rootView.findViewById(R.id.image)
    }

    fun updateViews(item: InspirationTextItem) {
        title?.text = item.title
        AppUtils.loadRoundImageByGlide(image, item.image, { item.image = "" })
        author?.text = item.author
        title?.let { setTitleSize(it) }
        author?.let { setAuthorSize(it) }
    }


    fun updateViews(item: InspirationItem?) {
        title?.text = item?.title
        AppUtils.loadRoundImageByGlide(image, item?.icon, { item?.icon = "" })
        author?.text = item?.name
        title?.let { setTitleSize(it) }
        author?.let { setAuthorSize(it) }

    }

    private fun setAuthorSize(author: TextView) {
        if (author.textSize >= 62f) {
            author.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        }
    }

    private fun setTitleSize(title: TextView) {
        if (title.textSize >= 42f) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            title.typeface = Typeface.DEFAULT_BOLD;
        }
    }

}
