/*
 * A footer for a SwipeRecyclerView list that shows a progress bar and a status message for each
 * load-more state. The recycler's LoadMoreView callbacks each switch the footer visibility, the
 * spinner and the caption. onWaitToLoadMore stores a listener, and a tap anywhere on the footer
 * then asks that listener for the next page. Build the view, optionally call setTexts, then call
 * use() to attach it; use() shows the loading caption at once.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordario.piano.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 统一上拉加载更多控件
 */
public class CommonLoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView, View.OnClickListener
{
    private ProgressBar mProgressBar;
    private TextView mTvMessage;
    /**
     * Set only by onWaitToLoadMore and never cleared. It stays null until that callback, so
     * earlier taps do nothing.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    /**
     * Captions for the four footer states. The constructor fills them with defaults, and setTexts
     * can replace them.
     */
    private String txtMore;
    private String txtEmpty;
    private String txtNoMore;
    private String txtClickMore;

    public CommonLoadMoreView(Context context)
    {
        // Delegates to the two-argument constructor, which inflates the layout and sets the
        // default captions.
        this(context, null);
    }

    /**
     * Stores all four captions as given, nulls included. Captions take effect at the next state
     * callback or use(); the text already on screen is not changed here.
     */
    public void setTexts(String txtMore, String txtEmpty, String txtNoMore, String txtClickMore)
    {
        this.txtMore = txtMore;
        this.txtEmpty = txtEmpty;
        this.txtNoMore = txtNoMore;
        this.txtClickMore = txtClickMore;
    }

    private void setDefaultTexts()
    {
        this.txtMore = "数据加载中...";
        this.txtEmpty = "暂时没有数据";
        this.txtNoMore = "没有更多数据了";
        this.txtClickMore = "点击加载更多";
    }

    /**
     * addFooterView places this view at the end of the list, and setLoadMoreView registers it for
     * the load-more callbacks. It then shows the loading state with the txtMore caption.
     */
    public void use(SwipeRecyclerView recyclerView)
    {
        recyclerView.addFooterView(this);
        recyclerView.setLoadMoreView(this);
        this.setVisibility(View.VISIBLE);
        mTvMessage.setText(txtMore);
        mTvMessage.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
    }

    public CommonLoadMoreView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        // Inflates the layout into this LinearLayout. The lookups that follow only find the
        // progress bar and message after this call.
        inflate(getContext(), R.layout.common_load_more_view, this);
        mProgressBar = findViewById(R.id.progress_bar);
        mTvMessage = findViewById(R.id.tv_load_more_message);
        // The whole footer is the click target, not only the message.
        setOnClickListener(this);
        setDefaultTexts();
    }


    @Override
    public void onLoading()
    {
        this.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(txtMore);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore)
    {
        // There are three outcomes. With hasMore true, the footer is hidden. With hasMore false,
        // the spinner is removed and the caption is txtEmpty when dataEmpty is true, or txtNoMore
        // otherwise.
        if (!hasMore)
        {
            this.setVisibility(View.VISIBLE);
            if (dataEmpty)
            {
                mProgressBar.setVisibility(GONE);
                mTvMessage.setVisibility(VISIBLE);
                mTvMessage.setText(txtEmpty);
            }
            else
            {
                mProgressBar.setVisibility(GONE);
                mTvMessage.setVisibility(VISIBLE);
                mTvMessage.setText(txtNoMore);
            }
        }
        else
        {
            // INVISIBLE rather than GONE, so the footer keeps its space in the list while hidden.
            this.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener)
    {
        // Kept for onClick. Because it is never reset, later taps in any state still call this
        // listener.
        this.mLoadMoreListener = loadMoreListener;
        this.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(txtClickMore);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage)
    {
        this.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        // TextUtils.isEmpty is true for both null and "", so either falls back to the load-error
        // string resource.
        mTvMessage.setText(TextUtils.isEmpty(errorMessage) ? getContext().getString(R.string.x_recycler_load_error) : errorMessage);
    }

    @Override
    public void onClick(View v)
    {
        if (mLoadMoreListener != null)
        {
            mLoadMoreListener.onLoadMore();
        }
    }
}
