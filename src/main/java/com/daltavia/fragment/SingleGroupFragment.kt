/*
 * Shows a paged, pull-to-refresh list of SingleGroup items from MiApi, with three cached lists
 * (male, female and search), each with its own next-page counter. The view is inflated once and
 * reused, and initView runs only on the first onViewCreated, where it picks the starting sex and
 * sends the first request. Both request methods set currMode before they enqueue. Their callbacks
 * then drop any reply whose list is no longer the one shown. notifyData pushes a list and mode
 * into the adapter. Pin and delete actions come back from the adapter through
 * MyOnClickViewListener and edit the cached list in place.
 */
package com.daltavia.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.daltavia.model.SingleGroup
import com.daltavia.utils.AppUtils
import com.daltavia.view.Loading
import com.daltavia.view.adapter.SingleGroupListAdapter

import java.util.ArrayList

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SingleGroupFragment : DaltaviaBaseFragment(), View.OnClickListener {

    /**
     * Tag passed to every Logger call in this class.
     */
    private val TAG = SingleGroupFragment::class.java.simpleName
    /**
     * 当前界面列表显示分类模式
     */
    private var currMode: Mode? = null
    /**
     * 当前选择的性别：0 男，1 女
     */
    private var currSex = 0
    /**
     * Next page to request for each list. A request stores the page it asks for, and a successful
     * reply adds one. After page 1 loads, load-more asks for page 2. After a failure the counter
     * is unchanged, so the next load-more retries the same page.
     */
    private var femalePage = 1
    private var malePage = 1
    private var searchPage = 1
    /**
     * A page 1 reply replaces the contents of the matching list, and later pages are appended to
     * it.
     */
    private val femaleList = ArrayList<SingleGroup>()
    private val maleList = ArrayList<SingleGroup>()
    private val searchList = ArrayList<SingleGroup>()
    private var recyclerAdapter: SingleGroupListAdapter? = null
    /**
     * Kept across view re-creation so the cached lists and the adapter survive when the fragment's
     * view is rebuilt.
     */
    private var mView: View? = null
    /**
     * Reset to false only when a new view is inflated. This keeps initView to a single run per
     * inflated view.
     */
    var onViewCreated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (mView == null) {
            mView = inflater.inflate(R.layout.daltavia_fragment_single_group, container, false)
            onViewCreated = false
        }
        (mView!!.parent as? ViewGroup)?.removeView(mView)

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!onViewCreated) {
            initView(mView)
        }
        onViewCreated = true
    }

    /**
     * Reloads page 1 of the shown sex list without the full-screen spinner. Does nothing before
     * inflation or while search results are shown.
     */
    fun notifyDataSetTabChanged() {
        if (mView != null && currMode != Mode.SEARCH_LIST) {
            getSingleGroupList(false, (if (currMode == Mode.FEMALE_LIST) 1 else 0), 1)
        }
    }

    protected override fun initView(view: View?) {
        initEditText()
        // The sex chooser is visible only when currentMember is a matchmaker.
        getView()!!.findViewById<RelativeLayout>(R.id.sexChooseLayout).visibility = if (currentMember != null && currentMember.isMatchmaker) View.VISIBLE else View.GONE
        initRecyclerView()
        initListener()
        // Matchmakers and members with sex 0 start on the female list (sex 1). Everyone else
        // starts on the male list.
        if (currentMember.isMatchmaker || currentMember.sex == 0) {
            currSex = 1
            currMode = Mode.FEMALE_LIST
            getSingleGroupList(true, 1, 1)
        } else {
            currSex = 0
            currMode = Mode.MALE_LIST
            getSingleGroupList(true, 0, 1)
        }
    }

    private fun initEditText() {
        getView()!!.findViewById<EditText>(R.id.editText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Typing does not search. Once the text becomes empty, the cached list of the current
            // sex is shown again without a request, which also takes currMode out of SEARCH_LIST.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length == 0) {
                    getView()!!.findViewById<ImageView>(R.id.clearImgButton).visibility = View.GONE
                    notifyData(
                            if (currSex == 0) maleList else femaleList,
                            if (currSex == 0) Mode.MALE_LIST else Mode.FEMALE_LIST)
                } else {
                    getView()!!.findViewById<ImageView>(R.id.clearImgButton).visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        getView()!!.findViewById<EditText>(R.id.editText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a search, and it always restarts at
                // page 1 with the spinner.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchSingleGroupList(true, 1)
                    return true
                }
                return false
            }
        })
    }

    private fun initRecyclerView() {
        recyclerAdapter = SingleGroupListAdapter(context, MyOnClickViewListener())
        getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).adapter = recyclerAdapter
        // The manager scrolls vertically only, and auto-measure is turned on below.
        val linearLayoutManager = object : LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        linearLayoutManager.isAutoMeasureEnabled = true
        getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).setPullRefreshEnabled(true)
        getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).setLoadingMoreEnabled(true)
        getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).defaultRefreshHeaderView.setRefreshTimeVisible(true)
        getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).setRefreshProgressStyle(0)
        // Refresh reloads page 1 of whichever list is shown. Load-more requests that list's stored
        // next-page counter.
        getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                if (currMode == Mode.SEARCH_LIST) {
                    getSearchSingleGroupList(false, 1)
                } else {
                    getSingleGroupList(false, currSex, 1)
                }
            }

            override fun onLoadMore() {
                if (currMode == Mode.SEARCH_LIST) {
                    getSearchSingleGroupList(false, searchPage)
                } else {
                    getSingleGroupList(false, currSex, if (currSex == 0) malePage else femalePage)
                }
            }
        })
    }

    /**
     * Works only in the male or female mode. In search mode the list stays null and nothing
     * changes. A stale position, past the end or pointing at an item with a different member id,
     * also leaves the list untouched.
     */
    private fun notifyDataDeleteSingleGroup(targetId: String, position: Int) {
        var list: MutableList<SingleGroup>? = null
        if (currMode == Mode.FEMALE_LIST) {
            list = femaleList
        } else if (currMode == Mode.MALE_LIST) {
            list = maleList
        }

        if (list == null || position >= list.size) {
            return
        }

        if (list[position].member!!.id == targetId) {
            list.removeAt(position)
            recyclerAdapter!!.setList(list)
        }
    }

    /**
     * Keeps pinned (top) items as a leading block. The item is removed and given the new flag. A
     * newly pinned item goes to index 0. An unpinned item goes just after the last pinned one. For
     * example, unpinning B at position 1 of [A*,B*,C,D] gives [A*,C,D], the search finds A, and B
     * is inserted at index 1, giving [A*,B,C,D].
     */
    private fun notifyDataSetTop(singleGroup: SingleGroup, position: Int) {
        var list: MutableList<SingleGroup>? = null
        if (currMode == Mode.FEMALE_LIST) {
            list = femaleList
        } else if (currMode == Mode.MALE_LIST) {
            list = maleList
        }

        if (list == null || position >= list.size) {
            return
        }

        if (list[position].member!!.id == singleGroup.member!!.id) {
            val topSingleGroup = list.removeAt(position)
            topSingleGroup.top = singleGroup.top
            if (singleGroup.top) {
                list.add(0, topSingleGroup)
            } else {
                // If the list is empty after removal or does not start with a pinned item, the
                // unpinned item goes to the front.
                if (list.size != 0 && list[0].top) {
                    // When first and last are both pinned, every remaining item is pinned. Page 1
                    // is then reloaded with the spinner, and the list with the item removed is
                    // shown until the reply arrives.
                    if (list[list.size - 1].top) {
                        getSingleGroupList(true, if (currMode == Mode.FEMALE_LIST) 1 else 0, 1)
                    } else {
                        // The search runs over a copy through subList views. Its result is then
                        // located in the real list with contains and indexOf.
                        val tempList = ArrayList<SingleGroup>()
                        tempList.addAll(list)
                        val mark = searchLastTopByBinary(tempList)

                        Logger.i(TAG, "notifyDataSetTop :: list contains = " + (if (mark == null) "result is null" else list.contains(mark))
                                + ", index of = " + (if (mark == null) "result is null" else list.indexOf(mark))
                                + ", list size = " + list.size)

                        // If no pinned item is found, or it is the last element, the item is
                        // appended instead.
                        if (mark != null && list.contains(mark) && list.indexOf(mark) + 1 < list.size) {
                            list.add(list.indexOf(mark) + 1, topSingleGroup)
                        } else {
                            list.add(topSingleGroup)
                        }
                    }

                } else {
                    list.add(0, topSingleGroup)
                }
            }
            recyclerAdapter!!.setList(list)
        }

    }

    /**
     * 二分查找列表中最后一个置顶的项
     */
    private fun searchLastTopByBinary(list: List<SingleGroup>): SingleGroup? {
        // Relies on pinned items forming a prefix. The base cases are one item or fewer, a first
        // item that is not pinned (returns null), or a last item that is pinned (returns the last
        // element). Callers pass a non-empty list.
        if (list.size <= 1 || !list[0].top || list[list.size - 1].top) {
            return if (list[0].top)
                list[list.size - 1]
            else
                null
        }

        // Rounds n/2 - 0.5 down to get the middle-left index. n=6 gives 2 and n=5 gives 2. For
        // [T,T,T,F,F,F], list[2] is pinned and list[3] is not, so list[2] is returned.
        val halfPos = (list.size / 2.0 - 1 + 0.5).toInt()
        if (list[halfPos].top && !list[halfPos + 1].top) {
            return list[halfPos]
        } else if (list[halfPos].top) {
            // Reached only when halfPos and halfPos+1 are both pinned, so the right slice starts
            // with a pinned item, as the base case expects.
            return searchLastTopByBinary(list.subList(halfPos + 1, list.size))
        } else if (list[halfPos - 1].top) {
            return list[halfPos - 1]
        } else {
            // Reached only when halfPos-1 is not pinned. Since list[0] is pinned, halfPos-1 is at
            // least 1 and the slice is non-empty. For [T,F,F,F,F], halfPos is 2 and the search
            // recurses on [T], which returns T.
            return searchLastTopByBinary(list.subList(0, halfPos - 1))
        }
    }

    private fun initListener() {
        getView()!!.findViewById<ImageView>(R.id.clearImgButton).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.chooseFemaleLayout).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.chooseMaleLayout).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.emptyDataRefresh).setOnClickListener(this)
    }

    /**
     * Stores the page and the mode before enqueuing, so the callbacks can tell whether the list
     * they fetched is still the one shown. sex 0 selects the male list and any other value the
     * female list.
     */
    private fun getSingleGroupList(showLoading: Boolean, sex: Int, page: Int) {
        Logger.i(TAG, "getSingleGroupList :: request api before :: showLoading = " + showLoading
                + ", currSex = " + currSex
                + ", sex = " + sex
                + ", currMode = " + currMode
                + ", page = " + page)

        if (sex == 0) {
            malePage = page
            currMode = Mode.MALE_LIST
        } else {
            femalePage = page
            currMode = Mode.FEMALE_LIST
        }
        currSex = sex

        if (showLoading) {
            getView()!!.findViewById<Loading>(R.id.loading).show()
        } else {
            getView()!!.findViewById<Loading>(R.id.loading).hide()
        }


        MiApi.getInstance().getSingleGroups(page, sex).enqueue(object : Callback<List<SingleGroup>> {
            override fun onResponse(call: Call<List<SingleGroup>>,
                                    response: Response<List<SingleGroup>>) {
                // Spinners are stopped first, even for replies that are then dropped.
                setRequestComplete()
                // Drops the reply if the user has since switched sex or entered search, or if the
                // context is gone.
                if ((sex == 0 && currMode != Mode.MALE_LIST)
                        || sex == 1 && currMode != Mode.FEMALE_LIST || !AppUtils.contextExist(context)) {
                    return
                }

                if (response.isSuccessful) {
                    // Page 1 replaces the cached list, and later pages are appended before the
                    // page counter advances.
                    if (page == 1 && sex == 0) {
                        maleList.clear()
                    } else if (page == 1) {
                        femaleList.clear()
                    }
                    if (sex == 0) {
                        maleList.addAll(response.body())
                        notifyData(maleList, Mode.MALE_LIST)
                        ++malePage
                    } else {
                        femaleList.addAll(response.body())
                        notifyData(femaleList, Mode.FEMALE_LIST)

                        ++femalePage
                    }
                } else {
                    // An unsuccessful HTTP reply goes to MiApi.makeText and leaves the list and
                    // page counter unchanged.
                    MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<List<SingleGroup>>, t: Throwable) {
                setRequestComplete()
                // Stale failures are dropped silently. The context check only guards showing the
                // error text.
                if ((sex == 0 && currMode != Mode.MALE_LIST)
                        || sex == 1 && currMode != Mode.FEMALE_LIST) {
                    return
                }

                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })

        // The log after the request already shows the new mode, although the reply is still
        // pending.
        Logger.i(TAG, "getSingleGroupList :: request api after :: showLoading = " + showLoading
                + ", currSex = " + currSex
                + ", sex = " + sex
                + ", currMode = " + currMode
                + ", page = " + page)
    }

    /**
     * Switches to SEARCH_LIST only after the query passes the empty check below, so a blank query
     * leaves the shown list and the counters alone.
     */
    private fun getSearchSingleGroupList(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getSearchSingleGroupList :: request api before :: showLoading = " + showLoading
                + ", currSex = " + currSex
                + ", currMode = " + currMode
                + ", page = " + page)

        // A query that is empty after trimming characters up to and including the space shows a
        // hint, stops a pull or load-more spinner and returns before the mode or page is changed.
        if (getView()!!.findViewById<EditText>(R.id.editText).text == null
                || TextUtils.isEmpty(getView()!!.findViewById<EditText>(R.id.editText).text.toString().trim { it <= ' ' })) {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show()
            getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
            getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
            return
        }

        searchPage = page
        currMode = Mode.SEARCH_LIST
        if (showLoading) {
            getView()!!.findViewById<Loading>(R.id.loading).show()
        } else {
            getView()!!.findViewById<Loading>(R.id.loading).hide()
        }

        // The query is trimmed the same way as in the empty check.
        MiApi.getInstance().searchSingleGroups(getView()!!.findViewById<EditText>(R.id.editText).text.toString().trim { it <= ' ' }, page)
                .enqueue(object : Callback<List<SingleGroup>> {
                    override fun onResponse(call: Call<List<SingleGroup>>,
                                            response: Response<List<SingleGroup>>) {
                        setRequestComplete()
                        // Drops the reply if clearing the text or picking a sex has left search
                        // mode.
                        if (currMode != Mode.SEARCH_LIST || !AppUtils.contextExist(context)) {
                            return
                        }

                        if (response.isSuccessful) {
                            // Page 1 starts a fresh result list, and later pages are appended.
                            if (page == 1) {
                                searchList.clear()
                            }

                            searchList.addAll(response.body())
                            notifyData(searchList, Mode.SEARCH_LIST)

                            ++searchPage
                        } else {
                            MiApi.makeText(context, response)
                        }
                    }

                    override fun onFailure(call: Call<List<SingleGroup>>, t: Throwable) {
                        setRequestComplete()
                        if (currMode != Mode.SEARCH_LIST || !AppUtils.contextExist(context)) {
                            return
                        }

                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                })

        Logger.i(TAG, "getSearchSingleGroupList :: request api after :: showLoading = " + showLoading
                + ", currSex = " + currSex
                + ", currMode = " + currMode
                + ", page = " + page)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Setting empty text fires the TextWatcher, which shows the cached sex list again.
            R.id.clearImgButton -> {
                getView()!!.findViewById<EditText>(R.id.editText).setText("")
            }

            R.id.chooseFemaleLayout -> setSexChooseLayoutChanged(1)

            R.id.chooseMaleLayout -> setSexChooseLayoutChanged(0)

            // Button inside the empty layout. While that layout shows, the recycler is hidden, so
            // pull-to-refresh is unavailable and this button does the reload.
            R.id.emptyDataRefresh -> {
                if (currMode == Mode.SEARCH_LIST) {
                    getSearchSingleGroupList(true, 1)
                } else {
                    getSingleGroupList(true, currSex, 1)
                }
            }
        }
    }

    /**
     * Swaps the highlighted chooser and shows the cached list for that sex. Only an empty cache
     * triggers a page 1 request with the spinner. The search text is not cleared, although the
     * displayed mode leaves SEARCH_LIST.
     */
    private fun setSexChooseLayoutChanged(sex: Int) {
        currSex = sex
        if (sex == 0) {
            getView()!!.findViewById<LinearLayout>(R.id.chooseFemaleLayout).setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg2)
            getView()!!.findViewById<ImageView>(R.id.femaleIcon).setImageResource(R.drawable.daltavia_icon_conversation_female_sex1)
            getView()!!.findViewById<TextView>(R.id.femaleText).setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color))
            getView()!!.findViewById<LinearLayout>(R.id.chooseMaleLayout).setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg)
            getView()!!.findViewById<ImageView>(R.id.maleIcon).setImageResource(R.drawable.daltavia_icon_conversation_male_sex)
            getView()!!.findViewById<TextView>(R.id.maleText).setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_dark_color))
            if (maleList.size == 0) {
                getSingleGroupList(true, sex, 1)
            } else {
                notifyData(maleList, Mode.MALE_LIST)
            }

        } else {
            getView()!!.findViewById<LinearLayout>(R.id.chooseFemaleLayout).setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg)
            getView()!!.findViewById<ImageView>(R.id.femaleIcon).setImageResource(R.drawable.daltavia_icon_conversation_female_sex)
            getView()!!.findViewById<TextView>(R.id.femaleText).setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_dark_color))
            getView()!!.findViewById<LinearLayout>(R.id.chooseMaleLayout).setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg2)
            getView()!!.findViewById<ImageView>(R.id.maleIcon).setImageResource(R.drawable.daltavia_icon_conversation_male_sex1)
            getView()!!.findViewById<TextView>(R.id.maleText).setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color))
            if (femaleList.size == 0) {
                getSingleGroupList(true, sex, 1)
            } else {
                notifyData(femaleList, Mode.FEMALE_LIST)
            }
        }
    }

    /**
     * Sets currMode before updating the adapter. Callbacks for other lists then see the change and
     * drop their replies.
     */
    private fun notifyData(list: List<SingleGroup>, mode: Mode) {
        currMode = mode
        recyclerAdapter!!.setList(list)
        recyclerAdapter!!.setMode(mode)
        setEmptyView(list)
        Logger.i(TAG, "notifyData :: currSex = " + currSex + ", currMode = " + currMode)
    }

    /**
     * A null or empty list shows the empty layout in place of the recycler.
     */
    private fun setEmptyView(list: List<SingleGroup>?) {
        if (list == null || list.isEmpty()) {
            getView()!!.findViewById<RelativeLayout>(R.id.emptyDataLayout).visibility = View.VISIBLE
            getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).visibility = View.GONE

        } else {
            getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            getView()!!.findViewById<RelativeLayout>(R.id.emptyDataLayout).visibility = View.GONE
        }
    }

    /**
     * Both the load-more footer and the refresh header are completed because the caller does not
     * record which one started the request. The keyboard is hidden as well. Does nothing once the
     * view is gone.
     */
    private fun setRequestComplete() {
        if (getView() == null) return
        getView()!!.findViewById<Loading>(R.id.loading).hide()
        getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        getView()!!.findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        hideSoftInput()
    }

    /**
     * Hides the keyboard using the decor view's window token, then clears focus from the search
     * box.
     */
    private fun hideSoftInput() {
        val v = getActivity()!!.window.peekDecorView()
        (getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(v.windowToken, 0)
        getView()!!.findViewById<EditText>(R.id.editText).clearFocus()
    }

    /**
     * Receives the adapter's callbacks. onStart and onEnd show and hide the full-screen spinner.
     * Pin and delete results are checked against the shown list by position and member id.
     */
    private inner class MyOnClickViewListener : SingleGroupListAdapter.OnClickViewListener {
        override fun onStart() {
            getView()!!.findViewById<Loading>(R.id.loading).show()
        }

        override fun onEnd() {
            getView()!!.findViewById<Loading>(R.id.loading).hide()
        }

        override fun onClickSetTop(singleGroup: SingleGroup, position: Int) {
            notifyDataSetTop(singleGroup, position)
        }

        override fun onClickDeleteSingleGroup(targetId: String, position: Int) {
            Logger.i(TAG, "MyOnClickViewListener :: targetId = " + targetId
                    + ", position = " + position)

            notifyDataDeleteSingleGroup(targetId, position)
        }
    }

    /**
     * Decides which cached list is displayed and which one a request callback may still update.
     * SEARCH_LIST also turns off local pin and delete edits.
     */
    enum class Mode {
        FEMALE_LIST, MALE_LIST, SEARCH_LIST
    }
}
