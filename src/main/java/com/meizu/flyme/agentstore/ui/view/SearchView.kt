/*
 * A search bar widget that inflates its own layout, wires up the edit field, clear icon and voice
 * icon, and passes text changes and search submissions to an OnQueryTextListener. When enableInput
 * is true, taps edit the field or start voice input through a FlymeVoiceManager. When it is false,
 * taps open SearchActivity with a shared-element transition instead. Voice input and the soft
 * keyboard are kept apart: typing, focus changes, submitting and the keyboard appearing through
 * window insets all call stopVoiceInput, and starting voice input hides the keyboard. Every voice
 * call goes through the nullable voiceManager, so binding, showing the voice window and listener
 * registration do nothing until initVoiceManager has run.
 */
package com.meizu.flyme.agentstore.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.transition.TransitionInflater
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.ui.search.FlymeVoiceManager
import com.meizu.flyme.agentstore.ui.search.OnVoiceListener
import com.meizu.flyme.agentstore.ui.search.SearchActivity
import com.meizu.flyme.agentstore.utils.LogUtil

class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener, View.OnFocusChangeListener {
    val TAG = "SearchView"
    private val rootView: View
    private lateinit var editText: EditText
    lateinit var clearView: ImageView
    lateinit var voiceIcon: View
    private var enableInput = true
    private var imm: InputMethodManager? = null
    private var voiceInput = false
    private var voiceManager: FlymeVoiceManager? = null
    private var voiceServiceBind = false
    private var isSoftInputShown = false
    private var onQueryTextListener: OnQueryTextListener? = null

    /**
     * binded tracks the service connection, and stopVoiceInput checks it so the voice window is
     * hidden while connected even if voiceInput is false. Recognised text goes through setQuery
     * with submit true, so it fills the field and also fires a search.
     */
    private val searchVoiceListener = object : OnVoiceListener {
        var binded = false
        override fun onStringOfVoiceRecieved(stringOfVoice: String?) { //接受语音识别结果
            Log.d(TAG, "voice service recieved text=$stringOfVoice")
            setQuery(stringOfVoice, true)
        }

        override fun onVoiceRecognitionFailed(msg: String?) {
            Log.d(TAG, "onVoiceRecognitionFailed")
        }

        override fun onServiceConnected() {
            Log.d(TAG, "onServiceConnected")
            binded = true
        }

        override fun onServiceDisconnected() {
            Log.d(TAG, "onServiceDisconnected")
            binded = false
        }
    }
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Fires for typed text and for programmatic setText from setQuery, the clear icon and
        // startVoiceInput, so each of these stops voice input and notifies the listener.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Log.d(TAG, "searchview text watcher: $s")
            this@SearchView.onTextChanged(s)
        }

        // An empty field shows the voice icon and a non-empty field shows the clear icon, so only
        // one of the two is ever visible.
        override fun afterTextChanged(s: Editable?) {
            if (s == null || s.isEmpty()) {
                clearView.visibility = GONE
                voiceIcon.visibility = VISIBLE
            } else {
                clearView.visibility = VISIBLE
                voiceIcon.visibility = GONE
            }
        }
    }

    /**
     * Views are fetched with !!, so a layout without these ids fails here during construction.
     */
    private fun initSearchView(rootView: View) {
        voiceIcon = rootView.findViewById(R.id.voice_icon)!!
        voiceIcon.visibility = VISIBLE
        voiceIcon.setOnClickListener(this)
        clearView = rootView.findViewById(R.id.clear_icon)!!
        clearView.setOnClickListener(this)
        editText = rootView.findViewById(R.id.search_edit_frame)!!
        editText.addTextChangedListener(textWatcher)
        editText.onFocusChangeListener = this
        editText.setOnClickListener(this)
        editText.setOnEditorActionListener(onEditorActionListener)
        setOnApplyWindowInsetsListener(windowInsetsListener)
        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Only the search action from this field is consumed (returns true). Other actions return
     * false and keep their default handling. setQuery with submit also arrives here through
     * onEditorAction.
     */
    private val onEditorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
        return@OnEditorActionListener if (view == editText && actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftKeyboard()
            onTextSubmit(editText.getText())
            true
        } else {
            false
        }
    }
    /**
     * A keyboard with a bottom inset above zero stops voice input. Returning CONSUMED keeps these
     * insets from reaching child views.
     */
    private val windowInsetsListener =
            View.OnApplyWindowInsetsListener { view: View, insets: WindowInsets ->
                val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                val imeVisible = imeInsets.bottom > 0
                isSoftInputShown = imeVisible
                if (imeVisible) {
                    stopVoiceInput()
                }
                WindowInsets.CONSUMED
            }

    /**
     * Property initializers run in declaration order, so the watcher, editor and insets listeners
     * above are already set when initSearchView registers them. Moving this block above them would
     * register nulls.
     */
    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.search_view, this, true)
        initSearchView(rootView)
    }

    internal fun onTextChanged(newText: CharSequence?) {
        stopVoiceInput()
        if (onQueryTextListener != null) {
            onQueryTextListener!!.onQueryTextChange(newText.toString())
        }
    }

    private fun onTextSubmit(query: CharSequence?) {
        stopVoiceInput()
        if (onQueryTextListener != null) {
            onQueryTextListener!!.onQueryTextSubmit(query.toString())
        }
    }

    /**
     * Views are matched by identity. The rootView branch only launches the search screen, and only
     * in non-input mode.
     */
    override fun onClick(v: View?) {
        if (v === editText) {
            if (enableInput) {
                stopVoiceInput()
            } else {
                startSearchActivity(false)
            }
        } else if (v === rootView) {
            LogUtil.d(TAG, "start searchView")
            if (!enableInput)
                startSearchActivity(false)
        } else if (v === voiceIcon) {
            LogUtil.d(TAG, "start voice assistant")
            if (enableInput) {
                handleVoiceClicked()
            } else {
                startSearchActivity( true)
            }
        } else if (v === clearView) {
            editText.setText(null)
            requestEditTextFocus()
        }
    }

    /**
     * Fails with a cast exception if the context is not an Activity. The exit and shared-element
     * transitions are set on the current window before launching. When the shared view is found,
     * the scene-transition animation is used and overridePendingTransition(0, 0) drops the default
     * window animation. Otherwise the activity starts plainly.
     */
    private fun startSearchActivity(openVoice: Boolean) {
        val intent = Intent(getContext(), SearchActivity::class.java)
        intent.putExtra(SearchActivity.EXTRA_KEY_FROM_VOICE, openVoice)
        val activity = context as Activity
        activity.window.exitTransition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.move_default)
        val transitionName = activity.getString(R.string.transition_search_back)
        val sharedView = activity.findViewById<View>(2131296744)
        activity.window
                .sharedElementEnterTransition = TransitionInflater.from(activity)
                .inflateTransition(R.transition.search_details_transition)
        if (sharedView != null) {
            val activityOptions = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, sharedView, transitionName)
            activity.startActivity(intent, activityOptions.toBundle())
            activity.overridePendingTransition(0, 0)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * The listener is told about every focus change first. If voice is active or its popup is
     * showing, voice is stopped. Otherwise losing focus hides the keyboard.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (view == editText) {
            if (onQueryTextListener != null) {
                onQueryTextListener!!.onViewFocusChange(hasFocus)
            }
            if (voiceInput || isPopWindowShowing()) {
                stopVoiceInput()
            } else if (!hasFocus && !voiceInput) {
                hideSoftKeyboard()
            }
        }
    }

    fun isPopWindowShowing(): Boolean {
        return voiceManager?.isPopWindowShowing()?: false
    }

    fun handleVoiceClicked() {
        startVoiceInput()
        hideSoftKeyboard()
    }

    fun hideSoftKeyboard() {
        if (imm != null) {
            imm!!.hideSoftInputFromWindow(editText.applicationWindowToken, 0)
        }
    }

    fun initVoiceManager(context: Context) {
        voiceManager = FlymeVoiceManager().apply {
            this.context = context
            this.packageName = context.packageName
            hintText = resources.getString(R.string.voice_search_hint)
            registerVoiceListener(searchVoiceListener)
        }
    }

    /**
     * Focus and showSoftInput run 30 ms later, not inside the current click handling. The
     * clear-icon path relies on this.
     */
    fun requestEditTextFocus() {
        editText.postDelayed({
            editText.requestFocus()
            if (imm != null) {
                imm!!.showSoftInput(editText, 0)
            }
        }, 30)
    }

    fun setOnQueryTextListener(onQueryTextListener: OnQueryTextListener) {
        this.onQueryTextListener = onQueryTextListener
    }

    fun onViewDestroy() {
        onQueryTextListener = null
    }

    /**
     * setText fires the watcher, and so stopVoiceInput, before any submit. The cursor moves to the
     * end only for a non-null query.
     */
    fun setQuery(query: CharSequence?, submit: Boolean) {
        editText.setText(query)
        if (submit) {
            editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        query?.let { editText.setSelection(editText.length()) }
    }

    /**
     * The text is cleared while voiceInput is still false, so the watcher's stopVoiceInput cannot
     * cancel the session that is about to start. Only then is the flag set and the window shown.
     */
    fun startVoiceInput() {
        if (!TextUtils.isEmpty(editText.text)) {
            editText.setText("")
        }
        voiceInput = true
        voiceManager?.showVoiceWindow()
        (editText.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * voiceInput is reset only when a manager exists, so without one the flag stays true after
     * startVoiceInput.
     */
    fun stopVoiceInput() {
        if (voiceInput || searchVoiceListener.binded) {
            voiceManager?.let {
                it.hideVoiceWindow()
                voiceInput = false
            }
        }
    }

    /**
     * The flag makes repeated calls bind only once, until unbindVoiceService clears it.
     */
    fun bindVoiceService() {
        if (!voiceServiceBind) {
            voiceManager?.bindService()
            voiceServiceBind = true
        }
    }

    /**
     * A non-focusable field lets taps reach onClick, where the false branch launches
     * SearchActivity instead of editing.
     */
    fun enableInput(enable: Boolean) {
        this.enableInput = enable
        editText.isFocusable = this.enableInput
        editText.isCursorVisible = this.enableInput
    }

    /**
     * Unbinds, which also hides any voice window, before unregistering the listener.
     */
    fun releaseVoiceService() {
        unbindVoiceService()
        voiceManager?.unregisterVoiceListener(searchVoiceListener)
    }

    fun unbindVoiceService() {
        if (voiceServiceBind) {
            stopVoiceInput()
            voiceManager?.unBindService()
            voiceServiceBind = false
        }
    }

    fun getKeyWords(): String {
        return editText.text.toString()
    }

    /**
     * Clearing focus here triggers onFocusChange with hasFocus false, so the listener hears about
     * it when the window is hidden.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility != View.VISIBLE) {
            editText.clearFocus()
            hideSoftKeyboard()
        }
    }

    val isVoiceInputting: Boolean
        get() = voiceInput
}
